package com.belrevex.divinecomedy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.oasgames.android.mloctr2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DivineComedyLoginTest {

	private File oldData;
	private File newData;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		oldData = new File(Environment.getExternalStorageDirectory(), pkg + "/data");
		newData = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "data");
	}

	private void freeSpace(int megabytes) {
		int blocks = megabytes * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2 * blocks, blocks, blocks);
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
	}

	private DivineComedyLogin launch() throws InterruptedException {
		DivineComedyLogin login = Robolectric.buildActivity(DivineComedyLogin.class).setup().get();
		// The copy runs on a thread of its own; the launcher closes when it is done (20 s at most).
		for (long end = System.currentTimeMillis() + 20000; !login.isFinishing() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return login;
	}

	@Test
	public void launchMovesOldDataCopiesAssetsAndOpensTheGame() throws Exception {
		freeSpace(2000);
		write(new File(oldData, "maps/city.map"), "city");
		write(new File(oldData, "save.dat"), "save");

		DivineComedyLogin login = launch();

		assertTrue(login.isFinishing());
		assertEquals(DivineComedyMain.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new File(newData, "maps/city.map").isFile());
		assertTrue(new File(newData, "save.dat").isFile());
		assertFalse(oldData.getParentFile().exists());
		for (String asset : new String[] { "sq_tr.db", "MSYH_Turkish.hlf", "BGM/601.mp3", "BGM/farm.mp3",
				"BGM/BGM000.mp3", "BGM/boss.mp3", "BGM/innercity.mp3" }) {
			assertTrue(asset, new File(newData, asset).length() > 0);
		}

		// A second launch finds the copy done: a new old folder is deleted, not copied again.
		write(new File(oldData, "late.dat"), "late");
		assertTrue(launch().isFinishing());
		assertFalse(new File(newData, "late.dat").exists());
		assertFalse(oldData.exists());
	}

	@Test
	public void aFailedCopyKeepsTheOldFolderAndTheNextLaunchCopiesAgain() throws Exception {
		freeSpace(2000);
		write(new File(oldData, "save.dat"), "save");
		// A file that fails with a read error: the process's own memory, unreadable at offset 0.
		File unreadable = new File(oldData, "maps/city.map");
		unreadable.getParentFile().mkdirs();
		Files.createSymbolicLink(unreadable.toPath(), Paths.get("/proc/self/mem"));

		assertTrue(launch().isFinishing());
		assertTrue(new File(oldData, "save.dat").isFile());

		Files.delete(unreadable.toPath());
		write(unreadable, "city");
		assertTrue(launch().isFinishing());
		assertEquals(4, new File(newData, "maps/city.map").length());
		assertEquals(4, new File(newData, "save.dat").length());
		assertFalse(oldData.exists());
	}

	@Test
	public void unmountedStorageShowsTheTipAndItsButtonClosesTheLauncher() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		DivineComedyLogin login = Robolectric.buildActivity(DivineComedyLogin.class).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.tc_login_tip01), shadowOf(dialog).getMessage());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void lowSpaceWarnsAndDeletesTheOldFolderWithoutMovingIt() throws Exception {
		freeSpace(100);
		write(new File(oldData, "save.dat"), "save");

		DivineComedyLogin login = launch();

		assertTrue(ShadowToast.showedToast(login.getString(R.string.tc_login_tip09)));
		assertTrue(ShadowToast.showedToast(login.getString(R.string.tc_login_tip08)));
		assertFalse(oldData.exists());
		assertFalse(new File(newData, "save.dat").exists());
		assertTrue(new File(newData, "sq_tr.db").exists());
		assertTrue(login.isFinishing());
	}
}
