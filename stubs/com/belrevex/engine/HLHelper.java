/*
 * Stand-in for the game engine's Java helper. The engine itself is native code that is not part of
 * this project; this keeps only what the launcher calls: the init and the writable path.
 */
package com.belrevex.engine;

import android.content.Context;

import java.io.File;

public class HLHelper {

	private static String sWritablePath;

	public static void init(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		sWritablePath = dir.getAbsolutePath() + File.separator + "data" + File.separator;
		new File(sWritablePath).mkdirs();
	}

	/** The folder the game reads and writes its data in, ending with a separator. */
	public static String getWritablePath() {
		return sWritablePath;
	}
}
