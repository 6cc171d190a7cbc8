package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (password lock): one plain shape, kept as base64 PNG like ImageResources. */
public final class PasswordIconRes {
    public static BitmapDrawable drawable = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAAA4AAAASCAYAAABrXO8xAAAAGUlEQVR42mNITEz8Tw5mGNU4qnFU49DXCABjOhmX6DzJcgAAAABJRU5ErkJggg==");
}
