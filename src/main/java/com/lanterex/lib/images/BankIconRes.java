package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (bank account or card number): one plain shape, kept as base64 PNG like ImageResources. */
public final class BankIconRes {
    public static BitmapDrawable drawable = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mPQzVz2nxLMMGrAqAGjBgwXAwDGajsfzNojIQAAAABJRU5ErkJggg==");
}
