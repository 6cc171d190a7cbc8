/*
 * Applies a choice from the paymentIdTypesEn dialog. Each of the three positions shows its entry
 * in hintView and stores the code "04", "05" or "06" in paymentType, which PayButtonClickListener
 * later sends as typeData. It also swaps amountInput's hint and clears the field, so a value typed
 * for the previous type is never submitted under the new one.
 */
package com.lanterex.lib.bank;

import android.content.DialogInterface;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

/**
 * Applies the payment identification type chosen from {@link Strings#paymentIdTypesEn}.
 */
final class PaymentMethodDialogAltListener implements DialogInterface.OnClickListener {
	private PaymentFragment fragment;

	PaymentMethodDialogAltListener(PaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PaymentFragment fr = this.fragment;
		switch (which) {
		case 0:
			fr.form.hintView.setText(Strings.paymentIdTypesEn[0]);
			fr.paymentType = "04";
			fr.form.amountInput
					.setHint(Strings.cardNumberLabel[CommonUtils.selectedIndex]);
			fr.form.amountInput.setText("");
			dialog.dismiss();
			break;
		case 1:
			fr.form.hintView.setText(Strings.paymentIdTypesEn[1]);
			fr.paymentType = "05";
			fr.form.amountInput.setHint(Strings.accountNumberLabel[CommonUtils.selectedIndex]);
			fr.form.amountInput.setText("");
			dialog.dismiss();
			break;
		case 2:
			fr.form.hintView.setText(Strings.paymentIdTypesEn[2]);
			fr.paymentType = "06";
			fr.form.amountInput.setHint(Strings.userIdLabel[CommonUtils.selectedIndex]);
			fr.form.amountInput.setText("");
			dialog.dismiss();
			break;

		// Positions past 2 change nothing and leave dismissal to the dialog itself.
		default:
			break;
		}
	}
}
