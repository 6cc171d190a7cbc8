package com.lanterex.lib.payment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

final class PaymentSubmitListener implements OnClickListener {
	private BankPayVerifyFragment fragment;

	PaymentSubmitListener(BankPayVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		String time_stamp = CommonUtils.currentTimestamp();

		String token_type = Strings.verificationMethods[0].toString();

		String rawSig = String.valueOf(time_stamp)
				+ String.valueOf(fragment.amount) + fragment.merchantName
				+ fragment.bankAccountNumber;
		// Same order as VerifyBankFragment's request; this card has no password, its open date
		// goes as the card holder date
		fragment.submitBankVerify(time_stamp, fragment.websiteId,
				fragment.merchantName, fragment.amount, fragment.bankId,
				fragment.accountNumber, fragment.description,
				fragment.salerName, fragment.orderCode,
				fragment.bankAccountNumber, fragment.bankAccountName,
				fragment.otherInfo, "", token_type,
				CommonUtils.md5(rawSig), fragment.openDate);
	}
}
