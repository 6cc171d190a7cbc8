package com.belrevex.divinecomedy;

import android.os.Environment;
import android.os.StatFs;

public class ZipUtil {

	/** Free space of the external storage in MB. */
	public static long getAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() / (1024 * 1024);
	}
}
