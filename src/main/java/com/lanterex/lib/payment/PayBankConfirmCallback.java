/*
 * Handles the reply to the pay-by-bank confirmation sent by PayBankFragment.submitPayment. Both
 * outcomes re-enable the layout and dismiss the progress dialog, and a network error also shows a
 * notice. On a non-negative code it builds a signed CallbackModel from the stored order and
 * reports success through HomeManager's payment callback. It then shows a success toast and
 * finishes both the current activity and HomeActivity.currentActivity. A negative code shows the
 * server description in the current language.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.HomeManager;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayBankConfirm;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class PayBankConfirmCallback
    implements Callback
{

    private PayBankFragment fragment;

    PayBankConfirmCallback(PayBankFragment paybankfragment)
    {
        fragment = paybankfragment;
    }

    @Override
    public final void onError()
    {
        CommonUtils.dismissSafely(fragment.progressDialog);
        PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ResponsePayBankConfirm response = (ResponsePayBankConfirm) obj;
        CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
        CommonUtils.dismissSafely(fragment.progressDialog);
        // If the fragment is detached, getActivity() is null, so no callback, toast or finish
        // happens.
        if (fragment.getActivity() != null)
        {
            if (response.getResponseCode() >= 0)
            {
                CallbackModel callbackmodel = new CallbackModel();
                ResponseOrder responseorder = CommonUtils.loadOrder(fragment.getActivity(), "KEY_ORDER_MODEL");
                String orderCode = responseorder.getOrderCode();
                int websiteId = responseorder.getWebSiteID();
                int amount = responseorder.getAmount();
                callbackmodel.setOrderCode(orderCode);
                // The sign below reads the status back through getOrderStatus(), so the signed
                // status always matches the one set here.
                callbackmodel.setOrderStatus(1);
                // sign = md5(orderCode|status|amount|websiteId|secret)
                callbackmodel.setSign(CommonUtils.md5(orderCode + "|" + callbackmodel.getOrderStatus() + "|" + amount + "|" + websiteId + "|" + "YOUR_SIGN_SECRET"));
                callbackmodel.setWebsiteId(websiteId);
                callbackmodel.setAmount(amount);
                // Both payment callbacks fire, description first and then the model, before either
                // activity is finished.
                HomeManager.getInstance().getPaymentCallback().paymentSuccess(response.getDesc());
                HomeManager.getInstance().getPaymentCallback().paymentModelSuccess(callbackmodel);
                PaymentFormView.showSuccessToast(fragment.getActivity(), Strings.successMessage[CommonUtils.selectedIndex]);
                fragment.getActivity().finish();
                HomeActivity.currentActivity.finish();
                return;
            }
            // Only language indexes 0 and 1 produce a failure message. Other indexes return
            // silently.
            switch (CommonUtils.selectedIndex)
            {
            default:
                return;

            case 0:
                PaymentFormView.showNoticeToast(fragment.getActivity(), response.getDesc());
                return;

            case 1:
                PaymentFormView.showNoticeToast(fragment.getActivity(), response.getDescEnglish());
                break;
            }
        }
    }
}
