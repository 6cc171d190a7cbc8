package com.lanterex.lib.bankadapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Progress listener for logo loads. It ignores every update and keeps no reference to the adapter
 * passed in.
 */
final class ImageProgressListener implements ImageLoadingProgressListener {

	/**
	 * Constructor.
	 * 
	 * @param bankGridAdapter
	 *            The enclosing {@code BankGridAdapter} instance.
	 */
	ImageProgressListener(BankGridAdapter bankGridAdapter) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener#
	 * onProgressUpdate(java.lang.String, android.view.View, int, int)
	 */
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {

	}
}
