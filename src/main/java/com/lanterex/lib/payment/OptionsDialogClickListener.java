/*
 * On click, opens a dialog listing payment methods, using the option array and item listener that
 * match CommonUtils.selectedIndex. It adds a localized cancel button with no listener and a
 * localized title.
 */
package com.lanterex.lib.payment;

import android.app.AlertDialog;
import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

final class OptionsDialogClickListener implements View.OnClickListener
{
    private BankAccountFragment fragment;

    OptionsDialogClickListener(BankAccountFragment bankaccountfragment)
    {
        fragment = bankaccountfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // Indexes 0 and 1 each pair their own string array with their own listener. For any other
        // index no items are set, so the dialog shows only the title and the cancel button.
        switch (CommonUtils.selectedIndex)
        {
        case 0:
            builder.setItems(Strings.paymentMethodOptions, new CardMethodDialogListener(fragment));
            break;

        case 1:
            builder.setItems(Strings.paymentMethodOptionsEn, new CardMethodDialogAltListener(fragment));
            break;
        }
        builder.setNegativeButton(Strings.cancelButton[CommonUtils.selectedIndex], null);
        builder.setTitle(Strings.chooseMethodPrompt[CommonUtils.selectedIndex]);
        builder.show();
    }
}
