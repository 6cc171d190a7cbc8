package com.lanterex.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the stored dialog.
 */
final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
