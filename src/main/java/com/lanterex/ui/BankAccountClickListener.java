package com.lanterex.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.util.BundleCallback;
import com.lanterex.lib.util.CommonUtils;

import java.util.ArrayList;

/**
 * The list is raw-typed, so each element is cast to BankAccountList on click. A different element
 * type fails with ClassCastException.
 */
final class BankAccountClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList bankAccounts;
    private final FragmentActivity activity;
    private final BundleCallback callback;
    private final Dialog dialog;
    BankAccountClickListener(ArrayList bankAccounts, FragmentActivity activity, BundleCallback callback, Dialog dialog) {
        this.bankAccounts = bankAccounts;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position comes from the adapter over the same list, so it indexes that list
        // directly.
        BankAccountList bankAccount = (BankAccountList) this.bankAccounts.get(position);
        // The chosen account is saved before the callback fires, so the callback can already read
        // it under this key.
        CommonUtils.saveObject(this.activity, "KEY_BANK_ACCOUNT_MODEL", bankAccount);
        bundle.putString("KEY_BANK_CODE", bankAccount.getBankCode());
        bundle.putString("KEY_BANK_ACCOUNT", bankAccount.getBankAccount());
        bundle.putInt("KEY_POSITION", position);
        this.callback.onBundleReceived(bundle);
        // The dialog is dismissed only after the callback returns; an exception thrown in the
        // callback leaves it open.
        this.dialog.dismiss();
    }
}
