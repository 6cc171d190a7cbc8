/*
 * Handles the pay button of a VerifyBankFragment. It reads the trimmed PIN from the fragment's
 * layout, encrypts it with TripleDesEncryptor and builds an MD5 signature. It then calls the
 * fragment's submitVerify with the order and account fields the fragment holds. An empty PIN shows
 * the fill-required notice and sends nothing.
 */
package com.lanterex.lib.payment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.TripleDesEncryptor;
import com.lanterex.ui.PaymentFormView;

final class BankPinSubmitListener implements OnClickListener {
	private VerifyBankFragment fragment;

	BankPinSubmitListener(VerifyBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		String time_stamp = CommonUtils.currentTimestamp();

		// The token type is always the first entry of Strings.verificationMethods, whatever the
		// user chose.
		String token_type = Strings.verificationMethods[0].toString();

		// Trimming means an entry of only spaces counts as empty and is rejected below.
		String verification_code = fragment.layout.pinInput.getText()
				.toString().trim();
		// Stays as entered if encryption fails
		String sign_pin_code = verification_code;
		try {
			if (!verification_code.equals("")) {
				TripleDesEncryptor encryptor = new TripleDesEncryptor();
				// If encryption throws, the catch below only logs, and the trimmed plain PIN is
				// sent as is.
				sign_pin_code = encryptor.encrypt(verification_code, "DES_KEY_PLACEHOLDER");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The signature concatenates timestamp, amount, CommonUtils.bankName and account number
		// without separators; for example, "T", 50000, "B" and "0123" give "T50000B0123".
		String rawSig = String.valueOf(time_stamp)
				+ String.valueOf(fragment.amount) + CommonUtils.bankName
				+ fragment.bankAccountNumber;
		if (sign_pin_code.equals("")) {
			PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
		} else {
			// The encrypted PIN is sent as the login password and the MD5 signature as sign; the
			// final card-holder date argument is always empty.
			fragment.submitVerify(time_stamp, fragment.websiteId,
					fragment.bankName, fragment.amount, fragment.bankId,
					fragment.accountNumber, fragment.description,
					fragment.salerName, fragment.orderCode,
					fragment.bankAccountNumber, fragment.bankAccountName,
					fragment.bankCode, sign_pin_code, token_type,
					CommonUtils.md5(rawSig), "");
		}
	}
}
