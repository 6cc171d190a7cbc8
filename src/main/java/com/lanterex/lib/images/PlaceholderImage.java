package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (bank logo before it loads): one plain shape, kept as base64 PNG like ImageResources. */
public final class PlaceholderImage {
    public static BitmapDrawable placeholder = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAJCAYAAAAGuM1UAAAAFUlEQVR42mN48ODBf1Iww6iGQaEBANqFhyQ+8hkZAAAAAElFTkSuQmCC");
}
