/*
 * Handles the server reply to the bank payment confirmation request sent by
 * BankPayConfirmFragment. Both outcomes first dismiss the fragment's progress dialog and re-enable
 * its form. On a non-negative response code, it builds a signed CallbackModel from the stored
 * order and reports success through the HomeManager payment callback. It then closes both the
 * fragment's activity and HomeActivity.currentActivity. On a negative code, it shows the server's
 * description in the selected language.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.HomeManager;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayBankConfirm;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class BankPayConfirmCallback implements Callback {
	private BankPayConfirmFragment fragment;

	BankPayConfirmCallback(BankPayConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError() {
		// This error path restores the form so the user can press submit again after a network
		// failure.
		CommonUtils.dismissSafely(fragment.progressDialog);
		PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
		CommonUtils.setEnabledRecursive(true, fragment.view.rootLayout);
	}

	@Override
	public final void onSuccess(Object result) {
		ResponsePayBankConfirm response = (ResponsePayBankConfirm) result;
		CommonUtils.setEnabledRecursive(true, fragment.view.rootLayout);
		CommonUtils.dismissSafely(fragment.progressDialog);
		if (fragment.getActivity() != null) {
			// A response code of zero or above counts as success; any negative code goes to the
			// message branch.
			if (response.getResponseCode() >= 0) {

				CallbackModel model = new CallbackModel();
				ResponseOrder order = CommonUtils.loadOrder(
						fragment.getActivity(), "KEY_ORDER_MODEL");
				String orderCode = order.getOrderCode();
				int website = order.getWebSiteID(), amount = order.getAmount();
				model.setOrderCode(orderCode);
				// The status is set before the signature is built because the signature string
				// reads it back through getOrderStatus.
				model.setOrderStatus(1);
				String key = "SIGN_KEY_PLACEHOLDER";
				// Order code, status, amount, website id and key are joined with "|"; for example,
				// order "A1", status 1, amount 50000 and website 7 give "A1|1|50000|7|" followed
				// by the key, and that string is then MD5-hashed.
				String rawSign = orderCode + "|" + model.getOrderStatus() + "|"
						+ amount + "|" + website + "|" + key;
				model.setSign(CommonUtils.md5(rawSign));
				model.setWebsiteId(website);
				model.setAmount(amount);

				// The description reaches the payment callback before the model, and both calls
				// fetch the callback from the HomeManager singleton.
				HomeManager.getInstance().getPaymentCallback()
						.paymentSuccess(response.getDesc());
				HomeManager.getInstance().getPaymentCallback()
						.paymentModelSuccess(model);
				PaymentFormView.showSuccessToast(fragment.getActivity(), Strings.successMessage[CommonUtils.selectedIndex]);
				fragment.getActivity().finish();
				HomeActivity.currentActivity.finish();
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
