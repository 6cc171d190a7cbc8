/*
 * Acts on the payment-method dialog choice. Item 0 only closes the dialog. Item 1 replaces
 * PayFragment's container with a new BankAccountFragment and then closes the dialog. Any other
 * item does nothing.
 */
package com.lanterex.lib.payment;

import android.content.DialogInterface;

import com.lanterex.lib.util.CommonUtils;

final class PayMethodDialogAltListener implements DialogInterface.OnClickListener {
    private PayFragment fragment;

    PayMethodDialogAltListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        switch (which)
        {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                CommonUtils.replaceFragment(fragment.container, new BankAccountFragment(),fragment.getActivity());
                dialog.dismiss();
            }
        }

    }
}
