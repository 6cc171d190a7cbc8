/*
 * Shows the screen for paying with a one-time code, in one of three variants chosen by the static
 * otpType that newInstance stores before the view exists. onCreateView loads the saved account and
 * order, builds an OdpLayout and adapts it to the type. It then wires the method row, pay button
 * and resend link to listeners that call back into requestOtp and sendPayment. Each of those two
 * disables the form, keeps a progress dialog in progressDialog and starts a RequestTask whose
 * callback undoes both.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.ResponseODP;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayByPayGate;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.RequestTask;

public final class OtpFragment extends Fragment {

    /**
     * Static, so every instance and the callbacks share it; a later newInstance call changes it
     * for any fragment still on screen.
     */
    public static int otpType;
    /**
     * Chooses which progress message requestOtp shows; onCreateView sets it from otpType.
     */
    private boolean numericInput = true;

    FrameLayout container;
    OdpLayout layout;
    ProgressDialog progressDialog;

    AccountModel account;
    ResponseOrder order;

    /**
     * Also static; only type 200 reads it, to fill secureCodeText.
     */
    private static String secureCode;

    public static OtpFragment newInstance(int otpType, String secureCode) {
        OtpFragment instance = new OtpFragment();

        OtpFragment.otpType = otpType;
        OtpFragment.secureCode = secureCode;

        return instance;
    }

    /**
     * Must run after onCreateView because it uses layout; OdpCallback later restores the form and
     * dismisses the dialog.
     */
    public final void requestOtp(int accountID) {
        if (numericInput) {
            progressDialog = ProgressDialog.show(getActivity(), "", Strings.sendingOdpMessage[CommonUtils.selectedIndex], true);
        } else {
            progressDialog = ProgressDialog.show(getActivity(), "", Strings.sendingOtpMatrixMessage[CommonUtils.selectedIndex], true);
        }

        CommonUtils.setEnabledRecursive(false, layout.rootLayout);

        String request = RequestBuilder.getSendOdpRequest(accountID);
        RequestTask<ResponseODP> requestTask = new RequestTask<>(getActivity(),
                ResponseODP.class, true, new OdpCallback(this));
        requestTask.execute(request);
    }

    public final void sendPayment(int website_id, String username_saler, String account, String pass_md5, int amount,
                                  String desc, String order_code, String sign, String pin, int otp_type, int account_id) {
        progressDialog = ProgressDialog.show(getActivity(), "", Strings.checkingAccountMessage[CommonUtils.selectedIndex], true);

        CommonUtils.setEnabledRecursive(false, layout.rootLayout);

        String request = RequestBuilder.payByPaygateOtpRequest(website_id, username_saler, account, pass_md5, amount, desc,
                order_code, sign, pin, otp_type, account_id);
        RequestTask<ResponsePayByPayGate> requestTask = new RequestTask<>(getActivity(),
                ResponsePayByPayGate.class, true, new PayGateCallback(this));
        requestTask.execute(request);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // Both models are read from storage under fixed keys, so they must be saved before this
        // fragment is shown. The listeners read them from these fields.
        account = CommonUtils.loadAccount(getActivity(), "KEY_ACC_MODEL");
        order = CommonUtils.loadOrder(getActivity(), "KEY_ORDER_MODEL");

        layout = new OdpLayout(getActivity());
        // The parent is cast to FrameLayout, so the fragment must sit in one; the field is later
        // used to replace this fragment.
        this.container = (FrameLayout) container;

        // Type 1 is a numeric SMS code with a resend link and no matrix code. Type 200 shows the
        // matrix code with a change link and keeps the default input type. Type 201 is a numeric
        // app code with the secure-code box hidden. Any other value keeps the layout defaults.
        switch (otpType) {
            case 1:
                layout.smsField.setHint("ODP SMS");
                layout.smsField.setInputType(InputType.TYPE_CLASS_NUMBER);
                layout.secureCodeText.setVisibility(View.GONE);
                layout.changeCodeText.setText(Strings.resendLabel[CommonUtils.selectedIndex]);
                numericInput = true;
                break;
            case 200:
                layout.smsField.setHint(Strings.otpMatrixLabel[CommonUtils.selectedIndex]);
                layout.changeCodeText.setText(Strings.changeButtonSuffix[CommonUtils.selectedIndex]);
                layout.secureCodeText.setText(secureCode);
                numericInput = false;
                break;
            case 201:
                layout.smsField.setHint("OTP APP");
                layout.smsField.setInputType(InputType.TYPE_CLASS_NUMBER);
                layout.secureCodeBox.setVisibility(View.GONE);
                numericInput = true;
                break;
        }

        Log.d("OTP TYPE", "" + otpType);

        layout.methodRow.setOnClickListener(new OtpMethodClickListener(this));
        layout.submitButton.setOnClickListener(new PayClickListener(this));

        layout.changeCodeText.setOnClickListener(new ResendClickListener(this));

        return layout.rootLayout;
    }
}
