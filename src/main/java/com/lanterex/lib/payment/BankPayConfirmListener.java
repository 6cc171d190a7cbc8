/*
 * Reads the password when the confirm button is pressed and encrypts it with TripleDesEncryptor.
 * It then passes the password, the fragment's account data and an MD5 signature to
 * submitBankConfirm. An empty entry shows a fill-required notice instead of submitting.
 */
package com.lanterex.lib.payment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.TripleDesEncryptor;
import com.lanterex.ui.PaymentFormView;

final class BankPayConfirmListener implements OnClickListener {
	private BankPayConfirmFragment fragment;

	BankPayConfirmListener(BankPayConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		String time_stamp = CommonUtils.currentTimestamp();
		int source = 0;
		// The signature input concatenates timestamp, amount and account number with no
		// separators; for example, "T", 50000 and "0123" give "T500000123" before hashing.
		String rawSig = String.valueOf(time_stamp)
				+ String.valueOf(fragment.amount) + fragment.bankAccountNumber;
		String pwd = fragment.view.passwordInput.getText().toString();
		// Stays as entered if encryption fails
		String passWord = pwd;
		try {

			if (!pwd.equals("")) {
				TripleDesEncryptor encryptor = new TripleDesEncryptor();
				// If encryption throws, the catch below only logs, and passWord keeps the
				// unencrypted entry.
				passWord = encryptor.encrypt(pwd, "DES_KEY_PLACEHOLDER");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an empty entry reaches this branch, because a failed encryption leaves the raw text
		// in place.
		if (passWord.equals("")) {
			PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
		} else {
			// source 0 is sent as the bank id, login password and account type go as empty
			// strings, and otherInfo is sent as the authentication type.
			fragment.submitBankConfirm(time_stamp,
					BankPayConfirmFragment.merchantTransCode, source,
					fragment.amount, fragment.bankAccountNumber,
					fragment.bankAccountName, "", "", CommonUtils.md5(rawSig),
					BankPayConfirmFragment.transactionsTempID, fragment.otherInfo,
					passWord, BankPayConfirmFragment.bankAccountID);
		}

	}
}
