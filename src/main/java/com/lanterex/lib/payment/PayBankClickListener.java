/*
 * On confirm, gathers payment data from PayBankFragment and its layout and encrypts the entered
 * verification code with TripleDesEncryptor. It then calls submitPayment, or shows a fill-in
 * notice when the entry is empty.
 */
package com.lanterex.lib.payment;

import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.TripleDesEncryptor;
import com.lanterex.ui.PaymentFormView;

final class PayBankClickListener
    implements android.view.View.OnClickListener
{

    private PayBankFragment fragment;

    PayBankClickListener(PayBankFragment paybankfragment)
    {
        fragment = paybankfragment;
    }

    @Override
    public final void onClick(View view)
    {
        String timestamp = CommonUtils.currentTimestamp();
        // The token type is always the first entry of the verification methods.
        String tokenType = Strings.verificationMethods[0].toString();
        // Plain concatenation with no separator, hashed with MD5 later. For example, timestamp T,
        // amount 50000 and account "123" give T + "50000123".
        String signData = timestamp + fragment.amount + fragment.accountNumber;
        String password = fragment.layout.passwordField.getText().toString();
        try
        {
            // Empty input is not encrypted, so the empty check below still sees an empty string.
            if (!password.equals(""))
            {
                password = new TripleDesEncryptor().encrypt(password, "YOUR_ENCRYPTION_KEY");
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        if (password.equals(""))
        {
            PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
            return;
        } else
        {
            // The per-screen fragment fields and the static session values set by newInstance are
            // passed together. The bank account type is passed as null, and the signature is the
            // MD5 of signData.
            fragment.submitPayment(timestamp, PayBankFragment.merchantTransCode, fragment.bankId, fragment.amount, fragment.accountNumber, fragment.accountName, PayBankFragment.loginPassword, null, CommonUtils.md5(signData), PayBankFragment.transactionsTempID, tokenType, password, PayBankFragment.bankAccountID);
            return;
        }
    }
}
