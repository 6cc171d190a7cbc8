/*
 * Hosts the bank payment form and sends the verify-payment request. Android calls onCreateView
 * before onActivityCreated, so form, container and imageLoader exist by the time arguments, text
 * watchers and click listeners are wired. The listeners share state through package-private
 * fields: dialog listeners write paymentType, and PayButtonClickListener reads form and
 * paymentType, then calls submitPayment. VerifyPaymentCallback later uses progressDialog, form,
 * container, title and imageUrl to finish or recover.
 */
package com.lanterex.lib.bank;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanterex.json.RequestBuilder;
import com.lanterex.net.Callback;
import com.lanterex.net.RequestTask;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseVerifyPayByBank;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.GroupingTextWatcher;

/**
 * This {@code Fragment} is used to facilitate payment processing using the user's selected bank.
 * <p>
 * The user fills in the payment details, which are then sent in a verify-payment request.
 */
public final class PaymentFragment extends Fragment {
    
    /** The container for the whole payment form */
    PaymentFormLayout form;
    /**
     * paymentType starts as "04", the same code as the first dialog choice, so paying without
     * opening the chooser sends that type. The title and imageUrl are filled from the arguments
     * and reused by the callback when building BankConfirmFragment.
     */
    String title, imageUrl, paymentType = "04";
    /**
     * Replaced on each submit and dismissed by VerifyPaymentCallback in both onError and
     * onSuccess.
     */
    ProgressDialog progressDialog;
    private ImageLoader imageLoader;
    
    /** The replace-able content region */
    FrameLayout container;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        
        super.onActivityCreated(savedInstanceState);
        CommonUtils.setupHideKeyboard(getActivity(), form.root);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The arguments must contain the bank-name and logo keys; both are shown in the header.
        Bundle input = getArguments();
        title = input.getString(CommonUtils.BANK_NAME_KEY);
        imageUrl = input.getString(CommonUtils.LOGO_BANK_KEY);
        form.titleView.setText(title);
        imageLoader.displayImage(imageUrl, form.logoView);
        // Both grouped inputs have their spaces stripped again by PayButtonClickListener before
        // validation.
        form.accountNumberInput.addTextChangedListener(new GroupingTextWatcher(getActivity(),
                form.accountNumberInput, " ", 4, 7));
        form.amountInput.addTextChangedListener(new GroupingTextWatcher(getActivity(),
                form.amountInput, " ", 4, 8));
        
        // onClickListener for linearLayout 'payment method'
        form.cardRow.setOnClickListener(new PaymentMethodClickListener(this));
        form.submitButton.setOnClickListener(new PayButtonClickListener(this));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        form = new PaymentFormLayout(getActivity());
        // The parent must be a FrameLayout or this cast throws. VerifyPaymentCallback swaps the
        // confirm screen into it on success.
        this.container = (FrameLayout) container;
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()
                .getApplicationContext()));
        return form.root;
    }
    
    /**
     * Shows a progress dialog, disables the form and sends a verify-payment request built from the
     * given values. The result is handled by {@link VerifyPaymentCallback}.
     */
    public void submitPayment(String timestamp, int webSiteId, String bankName, int amount,
            int sourceOfPayment, String bankAccount, String description, String paymentName,
            String orderCode, String bankCode, String cardOrAccountNumber, String typeData,
            String password, String authenMethod, String signature, String entry) {
        
        // The dialog is indeterminate and stays up until the callback dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "",
                Strings.checkingBankInfoMessage[CommonUtils.selectedIndex], true);
        // The whole form is disabled so no input or button can be used while the request is in
        // flight. Each callback path re-enables it.
        CommonUtils.setEnabledRecursive(false, form.root);
        String request = RequestBuilder.verifyPayByBankRequest(timestamp, webSiteId, bankName,
                amount, sourceOfPayment, bankAccount, description, paymentName, orderCode, bankCode,
                cardOrAccountNumber, typeData, password, authenMethod, signature, entry);
        // These form values are kept by the callback and forwarded to BankConfirmFragment on
        // success, along with the response fields.
        Callback callback = new VerifyPaymentCallback(this, bankAccount, typeData,
                cardOrAccountNumber, bankCode, password);
        RequestTask<ResponseVerifyPayByBank> requestTask = new RequestTask<ResponseVerifyPayByBank>(
                getActivity(), ResponseVerifyPayByBank.class, true, callback);
        requestTask.execute(request);
    }
}
