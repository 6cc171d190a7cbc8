/*
 * Image-loading listener that BankGridAdapter passes to every displayImage call. The constructor
 * ignores its adapter argument, and the start, failure and completion callbacks all have empty
 * bodies. As a result, only the ImageLoader's own display handling affects the grid cells.
 */
package com.lanterex.lib.bankadapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BankGridImageListener extends SimpleImageLoadingListener {

	/**
	 * Constructor.
	 * 
	 * @param bankGridAdapter
	 *            The enclosing {@code BankGridAdapter} instance.
	 */
	BankGridImageListener(BankGridAdapter bankGridAdapter) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	};

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	};

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	};
}
