package com.belrevex.divinecomedy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.belrevex.engine.HLHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainJniHelperTest {

	private DivineComedyMain main;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(DivineComedyMain.class).setup().get();
	}

	private static Object call(String method) {
		return ReflectionHelpers.callStaticMethod(MainJniHelper.class, method);
	}

	@Test
	public void filesAndVersions() throws Exception {
		File db = new File(HLHelper.getWritablePath(), "sq_tr.db");
		MainJniHelper.copyDBFile();
		assertTrue(db.length() > 0);

		MainJniHelper.copyLanguage("MSYH_Turkish.hlf");
		assertTrue(new File(HLHelper.getWritablePath(), "MSYH_Turkish.hlf").length() > 0);
		assertTrue(MainJniHelper.getLanguageVersion("sq_tr.db").startsWith("SQLite format 3"));
		assertEquals("", MainJniHelper.getLanguageVersion("missing.lang"));

		File old = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/data/a/b.txt");
		old.getParentFile().mkdirs();
		new FileOutputStream(old).close();
		MainJniHelper.deleteOldRecourceFolder(main);
		assertFalse(new File(Environment.getExternalStorageDirectory(), main.getPackageName()).exists());

		assertFalse(MainJniHelper.hasPayFlag());
		new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "pay_flag.txt")).close();
		assertTrue(MainJniHelper.hasPayFlag());
	}

	@Test
	public void sizesInBytesKilobytesAndMegabytes() {
		assertArrayEquals(new String[] { "512.0", "" }, MainJniHelper.fileSize(512));
		assertArrayEquals(new String[] { "2.0", "KB" }, MainJniHelper.fileSize(2048));
		assertArrayEquals(new String[] { "3.0", "MB" }, MainJniHelper.fileSize(3 * 1024 * 1024));
		assertEquals("MB", MainJniHelper.getExternCardFreeSize()[1]);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(MainJniHelper.getExternCardFreeSize());
	}

	@Test
	public void deviceCalls() {
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "gift code"));
		assertEquals("gift code", MainJniHelper.getClipboardText());

		MainJniHelper.jOpenUrl("http://localhost/news");
		Intent browse = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://localhost/news", browse.getDataString());
		MainJniHelper.openAndroidSettingWifi();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void anEmptiedClipboardReadsAsEmpty() {
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "gift code"));
		assertEquals("gift code", MainJniHelper.getClipboardText());
		clipboard.clearPrimaryClip();
		assertEquals("", MainJniHelper.getClipboardText());
	}

	@Test
	public void voiceRecordsAndPlaysTheAmrFile() {
		String path = (String) call("getAMRFilePath");
		assertEquals(new File(HLHelper.getWritablePath(), "voice.amr").getPath(), path);

		call("startRecordAndFile");
		shadowOf(Looper.getMainLooper()).idle();
		MediaRecorder recorder = ReflectionHelpers.getField(Media.getInstance(), "recorder");
		assertEquals(path, shadowOf(recorder).getOutputPath());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadowOf(recorder).getOutputFormat());
		call("stopRecordAndFile");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ReflectionHelpers.getField(Media.getInstance(), "recorder"));

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		call("startPlayer");
		shadowOf(Looper.getMainLooper()).idle();
		android.media.MediaPlayer player = ReflectionHelpers.getField(Media.getInstance(), "player");
		assertTrue(player.isPlaying());
		call("stopPlayer");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ReflectionHelpers.getField(Media.getInstance(), "player"));
	}
}
