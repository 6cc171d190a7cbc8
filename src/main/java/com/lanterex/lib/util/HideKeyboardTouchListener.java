/*
 * Touch listener that hides the soft keyboard on every touch and returns false, so the touched
 * view still receives the event.
 */
package com.lanterex.lib.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	private final Activity activity;

	HideKeyboardTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		CommonUtils.hideKeyboard(activity);
		return false;
	}
}
