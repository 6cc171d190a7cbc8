/*
 * Opens a dialog listing other payment methods when the method row of a PayFragment is tapped.
 */
package com.lanterex.lib.payment;

import android.app.AlertDialog;
import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

final class PayFragmentMethodListener implements View.OnClickListener {

    private PayFragment fragment;

    PayFragmentMethodListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Hiện lên hộp thoại để yêu cầu người dùng chọn dịch vụ khác
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // The list and its listener follow the language index. Index 0 uses paymentMethodOptions
        // with PayMethodDialogListener, and index 1 uses the English list with
        // PayMethodDialogAltListener. Any other index sets no items, so only the title and the
        // cancel button appear.
        switch (CommonUtils.selectedIndex) {
            case 0: {

                builder.setItems(Strings.paymentMethodOptions, new PayMethodDialogListener(fragment));
                break;
            }
            case 1: {

                builder.setItems(Strings.paymentMethodOptionsEn, new PayMethodDialogAltListener(fragment));
                break;
            }
        }
        builder.setNegativeButton(Strings.cancelButton[CommonUtils.selectedIndex], null);
        builder.setTitle(Strings.chooseMethodPrompt[CommonUtils.selectedIndex]);
        builder.show();
    }
}
