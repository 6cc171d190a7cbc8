/*
 * Handles the reply to the request that resends a one-time code for an OtpFragment, and is reached
 * through the Callback that OtpFragment.requestOtp gives its RequestTask. Both the error and the
 * success path re-enable the form the request disabled and dismiss the fragment's progress dialog.
 * A negative response code shows the server's description in the selected language. Otherwise the
 * notice shown depends on the static OtpFragment.otpType.
 */
package com.lanterex.lib.payment;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseODP;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class OdpCallback implements Callback {

    private OtpFragment fragment;

    OdpCallback(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        CommonUtils.dismissSafely(fragment.progressDialog);
        PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.networkErrorMessage[CommonUtils.selectedIndex]);
        CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);
    }

    @Override
    public final void onSuccess(Object responseObject) {

        // The cast holds because requestOtp builds its RequestTask with ResponseODP.class.
        final ResponseODP resp = (ResponseODP) responseObject;

        CommonUtils.setEnabledRecursive(true, fragment.layout.rootLayout);

        CommonUtils.dismissSafely(fragment.progressDialog);

        // The fragment may already be detached when the reply arrives, so the form and dialog are
        // restored before this check and no UI call is made after it.
        if (fragment.getActivity() == null) {
            return;
        }

        if (resp.getResponseCode() < 0) {

            // Language index 0 shows getDesc and index 1 shows the English description; any other
            // index shows nothing.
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
            // For type 200 the reply carries a new matrix code that replaces the one shown beside
            // the input. Type 201 only gets a notice, and any other type, including 1, shows
            // nothing here.
            switch (OtpFragment.otpType) {
                case 200: {

                    String secureCode  = resp.getSecureCode();
                    fragment.layout.secureCodeText.setText(secureCode);

                    PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.otpMatrixResentMessage[CommonUtils.selectedIndex]);
                    break;
                }
                case 201: {

                    PaymentFormView.showNoticeToast(fragment.getActivity(), Strings.odpResentMessage[CommonUtils.selectedIndex]);
                    break;
                }
            }
        }
    }
}
