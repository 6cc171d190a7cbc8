/*
 * Static helpers for the game engine: copying assets to HLHelper's writable path, reading the
 * clipboard, opening URLs and settings, reporting free space and deleting folders. Recording and
 * playback calls are passed to Media on the Java main thread. Most methods reach the app through
 * DivineComedyMain's static context or instance, so they work only while that activity exists. The
 * two native methods are implemented in native code.
 */
package com.belrevex.divinecomedy;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.belrevex.engine.HLGLSurfaceView;
import com.belrevex.engine.HLHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MainJniHelper {

	/**
	 * Volatile because the UI thread writes it and the calling thread of getClipboardText reads
	 * it.
	 */
	private static volatile String clipboardText = "";

	public static String getDBVersion() {
		System.out.println("getDBVersion");
		return "2.7.464";
	}

	/**
	 * Overwrites sq_tr.db in the writable path on every call. Errors are only printed, and the
	 * version string is returned either way.
	 */
	public static String copyDBFile() {

		try (FileOutputStream fos = new FileOutputStream(HLHelper.getWritablePath() + "sq_tr.db");
				InputStream is = DivineComedyMain.getContext().getAssets()
					.open("sq_tr.db")) {
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return getDBVersion();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String getClipboardText() {

		System.out.println("getClipboardText");
		clipboardText = "";
		final CountDownLatch read = new CountDownLatch(1);
		DivineComedyMain.DivineComedyMainobj.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager cm =  (ClipboardManager) DivineComedyMain.DivineComedyMainobj.
		           getSystemService(Context.CLIPBOARD_SERVICE);
				if(cm != null){
				ClipData cd = cm.getPrimaryClip();
				if (cd != null && cd.getItemCount()>0) {
					ClipData.Item item = cd.getItemAt(0);
					if (item != null && item.getText() != null) {
						clipboardText = item.getText().toString();
					}
				}
				}
				read.countDown();
			}
		});
		try {
			read.await(500, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}

		return clipboardText;
	}

	/**
	 * Overwrites the named asset in the writable path; failures are only printed.
	 */
	public static void copyLanguage(String sLanguageF) {

		try (FileOutputStream fos = new FileOutputStream(HLHelper.getWritablePath() + sLanguageF);
				InputStream is = DivineComedyMain.getContext().getAssets()
					.open(sLanguageF)) {
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// 打开一个指定的浏览器
	public static void jOpenUrl(String sUrl) {
		Uri url = Uri.parse(sUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, url);
		DivineComedyMain.getContext().startActivity(it);
	}

	public static void openAndroidSettingWifi() {
		Intent it = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		DivineComedyMain.getContext().startActivity(it);
	}

	/**
	 * Returns the asset's first line. It is "" if the asset cannot be opened or read, and null if
	 * the asset is empty, because readLine returns null at end of stream.
	 */
	public static String getLanguageVersion(String sLanguageF) {

		String ret = "";

		try (InputStream is = DivineComedyMain.getContext().getAssets()
					.open(sLanguageF)) {
			InputStreamReader inputReader = new InputStreamReader(is);
			BufferedReader bufReader = new BufferedReader(inputReader);
			ret = bufReader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * Returns 1 at once. Recording starts later on the main thread, or never if no
	 * DivineComedyMain instance exists.
	 */
	private static int startRecordAndFile() {
		if (DivineComedyMain.DivineComedyMainobj != null) {
			DivineComedyMain.DivineComedyMainobj
					.runOnJavaMainThread(new Runnable() {

						@Override
						public void run() {
							Media.getInstance().startRecordAndFile();
						}
					});
		}
		return 1;
	}

	/**
	 * Unlike the other media calls, it runs directly on the caller's thread.
	 */
	private static int getMaxAmplitude() {
		return Media.getInstance().getMaxAmplitude();
	}

	private static void startPlayer() {

		if (DivineComedyMain.DivineComedyMainobj != null) {
			DivineComedyMain.DivineComedyMainobj
					.runOnJavaMainThread(new Runnable() {

						@Override
						public void run() {
							Media.getInstance().startPlaying();
						}
					});
		}
	}

	private static void stopPlayer() {

		if (DivineComedyMain.DivineComedyMainobj != null) {
			DivineComedyMain.DivineComedyMainobj
					.runOnJavaMainThread(new Runnable() {

						@Override
						public void run() {
							Media.getInstance().stopPlaying();
						}
					});
		}
	}

	private static void stopRecordAndFile() {

		if (DivineComedyMain.DivineComedyMainobj != null) {
			DivineComedyMain.DivineComedyMainobj
					.runOnJavaMainThread(new Runnable() {

						@Override
						public void run() {
							Media.getInstance().stopRecordAndFile();
						}
					});
		}
	}

	private static String getAMRFilePath() {
		return Media.getAMRFilePath();
	}

	private static String getAdXReferral() {

		if (DivineComedyMain.DivineComedyMainobj != null) {
			DivineComedyMain.DivineComedyMainobj
					.runOnJavaMainThread(new Runnable() {

						@Override
						public void run() {
						}
					});
		}

		return null;
	}

	// 获取存储卡的剩余空间

	public static String[] getExternCardFreeSize() {
		String sta = Environment.getExternalStorageState();
		String[] strs = null;
		if (sta.equals(Environment.MEDIA_MOUNTED)
				|| sta.equals(Environment.MEDIA_SHARED)) {
			// 取得sdcard文件路径
			File path = Environment.getExternalStorageDirectory();

			strs = fileSize(path.getFreeSpace());
		}
		return strs;
	}

	// 手机存储卡换算
	public static String[] fileSize(float size) {

		String str = "";

		if (size >= 1024) {
			str = "KB";
			size = size / 1024;
			if (size >= 1024) {

				str = "MB";
				size = size / 1024;
			}
		}
		return new String[] { String.valueOf(size), str };
	}
	
	//删除旧的资源文件夹
	public static void deleteOldRecourceFolder(Context context){
		String oldPath = Environment.getExternalStorageDirectory().getAbsolutePath()
               + File.separator + context.getApplicationInfo().packageName + File.separator;
		File oldFile = new File(oldPath);
		deleteFile(oldFile);
	}
	
	/**
	 * Deletes depth first, because File.delete fails on a directory that still has entries. A
	 * directory that cannot be listed is left with its entries.
	 */
	public static void  deleteFile(File file) 
	{
		if (file.exists()) 
		{                    // 判断文件是否存在
			if (file.isFile()) 
			{                // 判断是否是文件
				file.delete();// 删除文件   
			} else if (file.isDirectory()) 
			{ // 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; files != null && i < files.length; i++) 
				{            // 遍历目录下所有的文件
					deleteFile(files[i]);            // 把每个文件用这个方法进行迭代
				}
			}
			file.delete();
		} 
		else 
		{
			System.out.println("所删除的文件不存在！" + '\n');
		}
	}
	
	/*
	 * 判断SD卡上是否存在支付标记文件 pay_flag.txt
	 */
	public static boolean  hasPayFlag(){
		String sd_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pay_flag.txt";
		File flag_file  = new File(sd_path);
		return flag_file.exists();
	}
	
	public static void setMultiTouchEnabled(boolean enabled)
	{
		// Sets a static field, so it affects every HLGLSurfaceView at once.
		HLGLSurfaceView.mMultiTouchEnabled = enabled;
	}
	
	
	public static native void resumeBackground();

	public static native void setMaxAmplitude(int maxAmplitude);

	
}
