/*
 * Handles the response to a pay request started from PayFragment, and both methods dismiss the
 * progress dialog and re-enable the form. A response code of zero or above reports success and
 * finishes the screens, and -900 moves to the OTP fragment. Any other negative code shows the
 * gateway's description.
 */
package com.lanterex.lib.payment;

import com.lanterex.net.Callback;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.HomeManager;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayByPayGate;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class PaymentResultCallback implements Callback {
	private PayFragment fragment;

	PaymentResultCallback(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object msg) {
		// The cast expects a ResponsePayByPayGate. The form is re-enabled before the activity
		// check, so this happens even when the fragment has no activity.
		ResponsePayByPayGate res = (ResponsePayByPayGate) msg;
		CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
		CommonUtils.dismissSafely(fragment.progressDialog);
		if (fragment.getActivity() != null) {
			if (res.getResponseCode() >= 0) {
				ResponseOrder order =
						CommonUtils.loadOrder(fragment.getActivity(), "KEY_ORDER_MODEL");
				String orderCode = order.getOrderCode();
				int websiteId = order.getWebSiteID();
				int amount = order.getAmount();
				CallbackModel callback = new CallbackModel();
				callback.setOrderCode(orderCode);
				callback.setOrderStatus(1);
				// The sign is the MD5 of orderCode|status|amount|websiteId followed by the
				// merchant key suffix. For order A1 with amount 50000 on site 3, the input starts
				// A1|1|50000|3|.
				callback.setSign(CommonUtils.md5(orderCode + "|" + callback.getOrderStatus() + "|" +
								amount + "|" + websiteId + "|MERCHANT_SIGN_KEY"));
				callback.setWebsiteId(websiteId);
				callback.setAmount(amount);
				HomeManager.getInstance().getPaymentCallback().paymentSuccess(res.getDesc());
				HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callback);
				PaymentFormView.showSuccessToast(fragment.getActivity(),
						Strings.successMessage[CommonUtils.selectedIndex]);
				// Both this activity and HomeActivity.currentActivity are finished after the two
				// callbacks and the toast.
				fragment.getActivity().finish();
				HomeActivity.currentActivity.finish();

			} else if (res.getResponseCode() < 0
					&& res.getResponseCode() != -900) {
				// Index 0 uses getDesc and index 1 uses getDescEnglish. Any other index shows no
				// toast.
				switch (CommonUtils.selectedIndex) {
					case 0: {
						PaymentFormView.showNoticeToast(fragment.getActivity(), res.getDesc());
						break;
					}
					case 1: {
						PaymentFormView.showNoticeToast(fragment.getActivity(), res.getDescEnglish());
						break;
					}
				}


			} else if (res.getResponseCode() == -900) {
				// The gateway asks for a secure code: continue on the OTP screen
				int serviceId = res.getServiceId();
				String secureCode = res.getSecureCode();
				CommonUtils.replaceFragment(fragment.container,
						OtpFragment.newInstance(serviceId, secureCode), fragment.getActivity());


			}
		}
	}

	@Override
	public final void onError() {
		CommonUtils.dismissSafely(fragment.progressDialog);
		PaymentFormView.showNoticeToast(fragment.getActivity(),
				Strings.networkErrorMessage[CommonUtils.selectedIndex]);
		CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
	}
}
