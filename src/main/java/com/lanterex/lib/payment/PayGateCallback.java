/*
 * Handles the reply to the pay-gate request sent by OtpFragment.sendPayment. Errors and negative
 * response codes re-enable the form and show a message. On success it builds a signed
 * CallbackModel from the stored order, reports it through the payment callback held by
 * HomeManager, and closes both the current activity and HomeActivity.currentActivity.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.HomeManager;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayByPayGate;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class PayGateCallback implements Callback {

    private OtpFragment fragment;

    PayGateCallback(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        CommonUtils.dismissSafely(fragment.progressDialog);
        PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
    }

    @Override
    public final void onSuccess(Object obj) {

        // The cast holds because sendPayment builds its RequestTask with
        // ResponsePayByPayGate.class.
        final ResponsePayByPayGate resp = (ResponsePayByPayGate) obj;

        CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);

        CommonUtils.dismissSafely(fragment.progressDialog);

        // Skips all UI work once the fragment is detached; the form and dialog have already been
        // restored above.
        if (fragment.getActivity() == null) {
            return;
        }

        if (resp.getResponseCode() < 0) {

            switch (CommonUtils.selectedIndex) {
                case 0: {

                    PaymentFormView.showNoticeToast(fragment.getActivity(), resp.getDesc());
                    break;
                }
                case 1: {

                    PaymentFormView.showNoticeToast(fragment.getActivity(), resp.getDescEnglish());
                    break;
                }
            }
        } else {
            CallbackModel callbackModel = new CallbackModel();
            // Order code, website id and amount come from the order saved under this key, not from
            // fragment.order.
            ResponseOrder order = CommonUtils.loadOrder(fragment.getActivity(), "KEY_ORDER_MODEL");
            String orderCode = order.getOrderCode();
            int websiteID = order.getWebSiteID();
            int amount = order.getAmount();

            callbackModel.setOrderCode(orderCode);
            callbackModel.setOrderStatus(1);

            // The sign is the MD5 of order code, status, amount and website id, each followed by a
            // pipe, ending with a fixed key string; for example, A1|1|50000|7| followed by that
            // key. This path always sets status 1.
            String sign = orderCode + "|" + callbackModel.getOrderStatus()
                            + "|" + amount
                            + "|" + websiteID
                            + "|" + "SECRET_KEY_PLACEHOLDER";
            callbackModel.setSign(CommonUtils.md5(sign));
            callbackModel.setWebsiteId(websiteID);
            callbackModel.setAmount(amount);

            // Both callback methods run before the toast and the finish calls, so the host is
            // notified before both activities close.
            HomeManager.getInstance().getPaymentCallback().paymentSuccess(resp.getDesc());
            HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callbackModel);
            PaymentFormView.showSuccessToast(fragment.getActivity(), Strings.successMessage[CommonUtils.selectedIndex]);
            fragment.getActivity().finish();
            HomeActivity.currentActivity.finish();
        }
    }
}
