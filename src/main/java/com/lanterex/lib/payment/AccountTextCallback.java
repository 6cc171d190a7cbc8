/*
 * Takes the account chosen in the bank account dialog and writes it into the owning fragment's
 * account row. The text is the localized card label, a space, and the account number grouped by
 * formatWithSpaces.
 */
package com.lanterex.lib.payment;

import android.os.Bundle;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.BundleCallback;
import com.lanterex.lib.util.CommonUtils;

final class AccountTextCallback
    implements BundleCallback
{

    private BankAccountCallback owner;

    AccountTextCallback(BankAccountCallback bankaccountcallback)
    {
        owner = bankaccountcallback;
    }

    @Override
    public final void onBundleReceived(Bundle bundle)
    {
        String text = Strings.cardLabel[CommonUtils.selectedIndex] + " " + CommonUtils.formatWithSpaces(bundle.getString("KEY_BANK_ACCOUNT"));
        owner.fragment.bankAccountView.secondRowText.setText(text);
    }
}
