package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (mobile number): one plain shape, kept as base64 PNG like ImageResources. */
public final class PhoneIconRes {
    public static BitmapDrawable drawable = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAAAoAAAAQCAYAAAAvf+5AAAAAFklEQVR42mNgmBbwnyg8qnBUIe0VAgChDS8wthiReAAAAABJRU5ErkJggg==");
}
