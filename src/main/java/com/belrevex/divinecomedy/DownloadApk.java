package com.belrevex.divinecomedy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a worker thread, posting 2000 with the percent done and 1000 at the end to
 * the launcher's handler. Type 1 is an APK, handed to the package installer once saved.
 */
public class DownloadApk {

	private final Handler handler;
	private final Context context;

	private DownloadApk(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public static DownloadApk getDownLoader(Handler handler, Context context) {
		return new DownloadApk(handler, context);
	}

	public void showDownload(final String url, final String savePath, final int type) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					long length = conn.getContentLength();
					File file = new File(savePath);
					file.getParentFile().mkdirs();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long done = 0;
					int count;
					while ((count = is.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
						done += count;
						if (length > 0) {
							Message msg = handler.obtainMessage(2000, (int) (done * 100 / length));
							handler.sendMessage(msg);
						}
					}
					fos.close();
					is.close();
					if (type == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
					handler.sendEmptyMessage(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
