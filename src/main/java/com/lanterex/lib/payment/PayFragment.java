/*
 * Shows the screen that pays an order directly from the saved account, with no one-time code.
 * onCreateView loads the stored account and order, builds a CheckoutView and connects its confirm
 * button and method row to listeners. sendPayment then disables the form, keeps a progress dialog
 * in progressDialog and posts the pay-gate request. PaymentResultCallback receives this fragment
 * and handles the reply.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayByPayGate;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.RequestTask;

public final class PayFragment extends Fragment {

    FrameLayout container;
    CheckoutView layout;
    ProgressDialog progressDialog;

    AccountModel account;
    ResponseOrder order;

    /**
     * Needs onCreateView to have run because it uses layout; the caller computes sign.
     */
    public final void sendPayment(int website_id, String username_saler, String account, String pass_md5, int amount,
                                  String desc, String order_code, String sign) {
        progressDialog = ProgressDialog.show(getActivity(), "", Strings.checkingAccountMessage[CommonUtils.selectedIndex], true);

        CommonUtils.setEnabledRecursive(false, layout.rootLayout);

        String request = RequestBuilder.payByPaygateRequest(website_id, username_saler, account, pass_md5, amount, desc,
                order_code, sign);
        RequestTask<ResponsePayByPayGate> requestTask = new RequestTask<>(getActivity(),
                ResponsePayByPayGate.class, true, new PaymentResultCallback(this));
        requestTask.execute(request);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // Loads the account and order from storage under the same keys OtpFragment uses;
        // PayFragmentClickListener reads them from these fields.
        account = CommonUtils.loadAccount(getActivity(), "KEY_ACC_MODEL");
        order = CommonUtils.loadOrder(getActivity(), "KEY_ORDER_MODEL");

        layout = new CheckoutView(getActivity());
        // Cast to FrameLayout, so the parent view must be one.
        this.container = (FrameLayout) container;

        layout.confirmButton.setOnClickListener(new PayFragmentClickListener(this));
        layout.methodRow.setOnClickListener(new PayFragmentMethodListener(this));

        return layout.rootLayout;
    }
}
