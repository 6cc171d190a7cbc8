/*
 * Opens a chooser for the payment identification type when the card row is tapped. Index 0 lists
 * Strings.paymentIdTypes, handled by PaymentMethodDialogListener, and index 1 lists
 * paymentIdTypesEn, handled by PaymentMethodDialogAltListener.
 */
package com.lanterex.lib.bank;

import android.app.AlertDialog;
import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

/**
 * Shows a dialog for choosing the payment identification type.
 */
final class PaymentMethodClickListener implements View.OnClickListener {

	private PaymentFragment fragment;

	PaymentMethodClickListener(PaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PaymentFragment fr = this.fragment;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fr.getActivity());

		switch (CommonUtils.selectedIndex) {
		case 0:
			dialogBuilder.setItems(Strings.paymentIdTypes,
					new PaymentMethodDialogListener(fr));
			break;
		case 1:
			dialogBuilder.setItems(Strings.paymentIdTypesEn,
					new PaymentMethodDialogAltListener(fr));
			break;
		// For any other index the dialog has no items, only a title and a cancel button.
		default:
			break;
		}

		// A null listener means cancel just closes the dialog, leaving paymentType unchanged.
		dialogBuilder.setNegativeButton(Strings.cancelButton[CommonUtils.selectedIndex], null);
		dialogBuilder.setTitle(Strings.choosePaymentMethodTitle[CommonUtils.selectedIndex]);
		dialogBuilder.show();
	}
}
