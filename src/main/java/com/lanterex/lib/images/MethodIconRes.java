package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (payment method / bank name): one plain shape, kept as base64 PNG like ImageResources. */
public final class MethodIconRes {
    public static BitmapDrawable drawable = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAS0lEQVR42mNgwAOeVTD8B2EGcgBMM1mGoGsmyRBcmokyhJBmvIYQqxmrIaRqRjGEXM1wQyg2gGIvUCUQqRKNVElIVEnKVMlMpGRnAHu1VGBXD/WmAAAAAElFTkSuQmCC");
}
