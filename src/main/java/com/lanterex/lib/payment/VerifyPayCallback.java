/*
 * Handles the reply to a bank verify request made from a VerifyBankFragment. Both outcomes first
 * dismiss the fragment's progress dialog and re-enable its layout. On a non-negative code, it
 * reads three transaction identifiers from the response and replaces fragment.rootFrame's content
 * with a PayBankFragment built from them, adding the step to the back stack. A negative code shows
 * the server description in the selected language.
 */
package com.lanterex.lib.payment;

import android.support.v4.app.Fragment;

import com.lanterex.lib.model.ResponseVerifyPayByBank;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class VerifyPayCallback implements Callback {
	private VerifyBankFragment fragment;
	/**
	 * Stored only to be passed on as the first argument of PayBankFragment.newInstance.
	 */
	private final String loginPassword;

	VerifyPayCallback(VerifyBankFragment fragment, String loginPassword) {
		this.fragment = fragment;
		this.loginPassword = loginPassword;
	}

	@Override
	public final void onError() {
		CommonUtils.dismissSafely(fragment.progressDialog);
		PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
		CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
	}

	@Override
	public final void onSuccess(Object result) {
		ResponseVerifyPayByBank response = (ResponseVerifyPayByBank) result;
		CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
		CommonUtils.dismissSafely(fragment.progressDialog);
		// Controls are restored before this check, so a detached fragment still ends up with its
		// form enabled and no dialog showing.
		if (fragment.getActivity() != null) {
			if (response.getResponseCode() >= 0) {
				String merchantTransCode = response
						.getMerchantTransCode();
				String transactionsTempID = response
						.getTransactionsTempID();
				String bankAccountID = response.getBankAccountID();

				// The merchant transaction code, temporary transaction id and bank account id from
				// this reply become the next step's inputs.
				Fragment payBankFragment = PayBankFragment.newInstance(
						loginPassword, merchantTransCode,
						transactionsTempID, bankAccountID);

				// Using the back stack lets the back button return to the verify screen.
				CommonUtils.replaceFragmentWithBackStack(fragment.rootFrame,
						payBankFragment, fragment.getActivity());

			} else {
				// Only indexes 0 and 1 are handled; any other selectedIndex shows no message.
				switch (CommonUtils.selectedIndex) {
				case 0:
					PaymentFormView.showNoticeToast(fragment.getActivity(),
							response.getDesc());
					break;
				case 1:
					PaymentFormView.showNoticeToast(fragment.getActivity(),
							response.getDescEnglish());
					break;
				}
			}

		}

	}
}
