/*
 * Validates the typed phone number and, if it passes, opens the web payment page for it. Spaces
 * are stripped first. The checks then run in order: empty, length outside 10–11, a 10-character
 * number whose first two characters are not in mobilePrefixes08, and an 11-character number whose
 * first three are not in mobilePrefixes01. The first failing check shows a toast and stops.
 */
package com.lanterex.lib.webview;

import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class PhoneSubmitListener implements View.OnClickListener {

	private PhoneNumberFragment fragment;

	PhoneSubmitListener(PhoneNumberFragment phoneNumberFragment) {
		this.fragment = phoneNumberFragment;
	}

	@Override
	public final void onClick(View view) {
		// Stripping spaces means a grouped entry is measured and prefix-checked on its characters
		// alone, so 10 characters typed with two spaces still count as 10.
		String phoneNumber = CommonUtils.removeSpaces(
				fragment.view.phoneInput.getText().toString());

		// Kiểm tra các đầu số di động được chấp nhận, và chiều dài chuỗi.
		if (phoneNumber.isEmpty()) {
            // Nothing is typed, so the required-field message is shown rather than the
            // invalid-number one.
            PaymentFormView.showNoticeToast(this.fragment.getActivity(),
                                            Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
        } else if (phoneNumber.length() > 11 || phoneNumber.length() < 10) {
            PaymentFormView.showNoticeToast(this.fragment.getActivity(),
                                            Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
        } else if (phoneNumber.length() == 10 &&
                          !CommonUtils.containsAny(Strings.mobilePrefixes08,
                                                   phoneNumber.substring(0, 2))) {
			// Example: a 10-character entry has only substring(0, 2) checked against the list,
			// while an 11-character entry has substring(0, 3) checked against the other list.
			PaymentFormView.showNoticeToast(this.fragment.getActivity(),
                                            Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
        } else if (phoneNumber.length() == 11 &&
                          !CommonUtils.containsAny(Strings.mobilePrefixes01,
                                                   phoneNumber.substring(0, 3))) {
			PaymentFormView.showNoticeToast(this.fragment.getActivity(),
                                            Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
        } else { // OK.
			// Chuyển đến nội dung trang web.
			CommonUtils.replaceFragmentWithBackStack(this.fragment.container,
                                                     WebPaymentFragment.newInstance(phoneNumber),
                                                     this.fragment.getActivity());
		}
	}

}
