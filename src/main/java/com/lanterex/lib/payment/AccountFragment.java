/*
 * Hosts the mobile-number login form and drives the two requests behind it. AccountSubmitListener
 * validates the input and calls login, AccountCallback stores the account and calls fetchBalance,
 * and BalanceCallback opens the balance screen. Each request method disables the form and opens a
 * progress dialog, and the matching callback must re-enable the form and dismiss the dialog. The
 * package-private fields are shared state that those callbacks read and write.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.Balance;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.GroupingTextWatcher;
import com.lanterex.json.RequestBuilder;
import com.lanterex.net.RequestTask;

public final class AccountFragment extends Fragment {

    /**
     * AccountCallback sets this after a successful login; it stays null until then.
     */
    AccountModel account;

    // UI components
    PaymentFormLayout views;
    ProgressDialog progressDialog;
    FrameLayout container;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new PaymentFormLayout(getActivity());
        // BalanceCallback swaps the balance screen into this container. The cast requires the
        // fragment to be placed in a FrameLayout.
        this.container = (FrameLayout) container;

        // Mobile number, grouped with spaces
        views.accountField.addTextChangedListener(new GroupingTextWatcher(getActivity(), views.accountField, " ", 4, 7));

        // Button submit
        views.submitButton.setOnClickListener(new AccountSubmitListener(this));

        return views.rootLayout;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CommonUtils.setupHideKeyboard(getActivity(), views.rootLayout);

        // Keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // Foreground task: fetch balance
    public final void fetchBalance(int id) {
        // This overwrites progressDialog, so the callback dismisses whichever dialog the latest
        // request opened.
        progressDialog = ProgressDialog.show(getActivity(), "", Strings.checkingBalanceMessage[CommonUtils.selectedIndex], true);
        CommonUtils.setEnabledRecursive(false, views.rootLayout);

        String request = RequestBuilder.getAccountBalanceRequest(id);

        RequestTask<Balance> task = new RequestTask<Balance>(getActivity(), Balance.class, true, new BalanceCallback(this));
        task.execute(request);
    }

    public final void login(String phone, String passmd5) {
        // This follows the same disable-and-show pattern as fetchBalance. AccountCallback receives
        // phone and passmd5 so it can attach them to the returned account.
        progressDialog = ProgressDialog.show(getActivity(), "", Strings.checkingAccountMessage[CommonUtils.selectedIndex], true);
        CommonUtils.setEnabledRecursive(false, views.rootLayout);

        String request = RequestBuilder.getLoginRequest(phone, passmd5);

        RequestTask<AccountModel> task = new RequestTask<AccountModel>(getActivity(), AccountModel.class, true, new AccountCallback(this, phone, passmd5));
        task.execute(request);
    }

}
