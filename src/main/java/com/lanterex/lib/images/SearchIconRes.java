package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (bank search): one plain shape, kept as base64 PNG like ImageResources. */
public final class SearchIconRes {
    public static BitmapDrawable searchIcon = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwAJqamr+Y8MMhAAujUQZRKxmrIaQqhnDEIoMIFcz3JBRA6hgwMCnA6okZapkJnKzMwBsfv2ALiZR/QAAAABJRU5ErkJggg==");
}
