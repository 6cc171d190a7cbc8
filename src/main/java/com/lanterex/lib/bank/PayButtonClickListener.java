/*
 * Validates the bank payment form when the pay button is tapped and, if every check passes, hands
 * the order and form values to PaymentFragment.submitPayment. The order comes from
 * CommonUtils.loadOrder and the bank name and id come from static CommonUtils fields. The three
 * inputs and paymentType are read from the fragment at click time. The password is 3DES-encrypted
 * and an MD5 signature is built before validation runs. Each failed check shows exactly one toast
 * and sends nothing.
 */
package com.lanterex.lib.bank;

import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.TripleDesEncryptor;
import com.lanterex.ui.PaymentFormView;

/**
 * Handles the pay button of {@link PaymentFragment}.
 */
final class PayButtonClickListener implements View.OnClickListener {
	/**
	 * The fragment whose form views and paymentType are read on every click, so values reflect the
	 * form at the moment of the tap.
	 */
	private PaymentFragment fragment;

	PayButtonClickListener(PaymentFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * This method performs input validations on the payment input fields.
	 * <p>
	 * It also constructs the parameters' values needed for the main payment verification method in
	 * {@link PaymentFragment}.
	 */
	@Override
	public void onClick(View v) {
		PaymentFragment fr = this.fragment;
		String timestamp = CommonUtils.currentTimestamp();
		ResponseOrder order = CommonUtils.loadOrder(fr.getActivity(),
				"KEY_ORDER_MODEL");
		int webSiteId = order.getWebSiteID();
		String bankName = CommonUtils.bankName;
		int amount = order.getAmount();
		int sourceofPayment = CommonUtils.bankId;
		// The field gets a GroupingTextWatcher with a " " separator in PaymentFragment, so spaces
		// are stripped here before the length and prefix checks below.
		String bankAccount = CommonUtils.removeSpaces(fr.form.accountNumberInput.getText().toString().trim());
		String orderInfo = order.getDescription();
		String paymentName = order.getUsernamePGSaler();
		String orderCode = order.getOrderCode();
		// Despite the input's name, this value is sent as bankCode and is also part of the
		// signature. Spaces are removed for the same reason as above.
		String bankCode = CommonUtils
				.removeSpaces(fr.form.amountInput.getText().toString());
		String cardOrAccountNumber = fr.form.accountNameInput.getText().toString();
		String typeData = fr.paymentType;
		String password = fr.form.passwordInput.getText().toString().trim();
		try {
			// An empty password is left empty rather than encrypted, so the required-field check
			// below still sees it as missing.
			if (!password.equals(""))
				password = new TripleDesEncryptor().encrypt(password,
						"ENCRYPTION_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String authenMethod = Strings.verificationMethods[0].toString();
		// Concatenated as text, then MD5-hashed at the call. For example, an amount of 50000
		// contributes the characters "50000" between the timestamp and the bank name.
		String rawSignature = timestamp + amount + CommonUtils.bankName + bankCode;
		String entry = "";

		// validate input, show a notice on failure
		if (bankAccount.equals("") || bankCode.equals("")
				|| cardOrAccountNumber.equals("") | password.equals("")) {
			// Messages are picked from per-index arrays by CommonUtils.selectedIndex, as are all
			// other user-facing strings here.
			PaymentFormView.showNoticeToast(fr.getActivity(),
					Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
		} else if (bankAccount.length() > 11 || bankAccount.length() < 10)
			PaymentFormView.showNoticeToast(fr.getActivity(),
					Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
		else if (bankAccount.length() == 10
				&& !CommonUtils.containsAny(Strings.mobilePrefixes08, bankAccount.substring(0, 2)))
			PaymentFormView.showNoticeToast(fr.getActivity(),
					Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
		else if (bankAccount.length() == 11
				&& !CommonUtils.containsAny(Strings.mobilePrefixes01, bankAccount.substring(0, 3)))
			PaymentFormView.showNoticeToast(fr.getActivity(),
					Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
		else {
			
			 // Reached only when all checks pass. The order and form values are passed unchanged,
			 // and the signature is hashed here.
			 fr.submitPayment(timestamp, webSiteId, bankName, amount, sourceofPayment, bankAccount, 
			 orderInfo, paymentName, orderCode, bankCode,
			 cardOrAccountNumber, typeData, password, authenMethod,
			 CommonUtils.md5(rawSignature), entry);
		}
	}
}
