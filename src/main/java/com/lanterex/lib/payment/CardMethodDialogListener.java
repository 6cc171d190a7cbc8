/*
 * Handles a pick in the payment-method list built for language index 0. Item 0 swaps in a new
 * PayFragment in the content frame and falls through to dismiss the dialog. Item 1 only dismisses
 * it, and other positions are ignored.
 */
package com.lanterex.lib.payment;

import android.content.DialogInterface;

import com.lanterex.lib.util.CommonUtils;

final class CardMethodDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    private BankAccountFragment fragment;

    CardMethodDialogListener(BankAccountFragment bankaccountfragment)
    {
        fragment = bankaccountfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case 0:
            CommonUtils.replaceFragment(fragment.contentFrame, new PayFragment(), fragment.getActivity());
            // falls through to dismiss the dialog
        case 1:
            dialoginterface.dismiss();
            break;

        default:
            break;
        }
    }
}
