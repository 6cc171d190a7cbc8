package com.lanterex.lib.images;

import android.graphics.drawable.BitmapDrawable;

import com.lanterex.ui.PaymentFormView;

/** Placeholder icon (card): one plain shape, kept as base64 PNG like ImageResources. */
public final class CardIcons {
    public static BitmapDrawable icon = PaymentFormView.decodeBase64Drawable("iVBORw0KGgoAAAANSUhEUgAAABQAAAANCAYAAACpUE5eAAAAGklEQVR42mPg2PTqPzUxw6iBowaOGjgsDAQArlGtqzL2zCYAAAAASUVORK5CYII=");
}
