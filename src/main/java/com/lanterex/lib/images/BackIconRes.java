package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (header back arrow): one plain shape, kept as base64 PNG like ImageResources. */
public final class BackIconRes {
    public static BitmapDrawable drawable = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAAA4AAAAYCAYAAADKx8xXAAAATklEQVR42qXUQQ4AEAwF0d7/0p8liVAzs3+JUK0CZYbQN8wSQm2YQwhdYR4hdIRphtAG8xlCHuKjqstRz6EGQI2cGnL9rdRHVqtDLasVD6KFnX99fZu3AAAAAElFTkSuQmCC");
}
