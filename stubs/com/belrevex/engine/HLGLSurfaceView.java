/*
 * Stand-in for the game engine's GL surface. The renderer is native code that is not part of this
 * project; this is a plain view holding the multi-touch switch the launcher sets.
 */
package com.belrevex.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class HLGLSurfaceView extends GLSurfaceView {

	public static boolean mMultiTouchEnabled = true;

	public HLGLSurfaceView(Context context) {
		super(context);
	}
}
