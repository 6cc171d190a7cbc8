package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (row arrow): one plain shape, kept as base64 PNG like ImageResources. */
public final class ArrowIconRes {
    public static BitmapDrawable drawable = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAAAkAAAAPCAYAAAA2yOUNAAAAO0lEQVR42mOoqan5z0AIgBQRVAhThFchsiKcCtEVYVWITRGGYnyK4AoJKQIrpNgkynxHeYgTjDtCiQAA782pAMaTUp4AAAAASUVORK5CYII=");
}
