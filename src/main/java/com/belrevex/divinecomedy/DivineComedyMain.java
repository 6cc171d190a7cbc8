package com.belrevex.divinecomedy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrevex.engine.HLGLSurfaceView;
import com.belrevex.engine.HLHelper;

/**
 * The game's main activity: it hosts the engine's surface view. MainJniHelper reaches the running
 * game through DivineComedyMainobj.
 */
public class DivineComedyMain extends Activity {

	public static DivineComedyMain DivineComedyMainobj;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DivineComedyMainobj = this;
		HLHelper.init(this);
		setContentView(new HLGLSurfaceView(this));
	}

	public static Context getContext() {
		return DivineComedyMainobj;
	}

	public void runOnJavaMainThread(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
