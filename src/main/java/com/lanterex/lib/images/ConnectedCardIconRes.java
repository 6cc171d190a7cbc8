package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (connected card row): one plain shape, kept as base64 PNG like ImageResources. */
public final class ConnectedCardIconRes {
    public static BitmapDrawable icon = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mPINDD4TwlmGDVg1IBRA4aLAQCZQ8gQc9mnwQAAAABJRU5ErkJggg==");
}
