package com.lanterex.lib.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The icon at the start of a connected card row.
 */
public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
    }
}
