/*
 * Shows the saved account's formatted phone number and a balance in VND above a nested payment
 * area. It keeps one shared fragment instance, and newInstance sets that instance's balance before
 * the view is built.
 */
package com.lanterex.lib.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.util.CommonUtils;

public final class AccountBalanceFragment extends Fragment {
	private static int balance;
	public static FrameLayout container;
	private AccountBalanceView accountView;
	private AccountModel account;
	private static AccountBalanceFragment instance = null;

	/**
	 * Creates the shared instance on the first call and reuses it afterward. Each call overwrites
	 * the static balance, so onCreateView shows the value from the latest call made before it
	 * runs.
	 */
	public static AccountBalanceFragment newInstance(int balance) {
		if (instance == null) {
			instance = new AccountBalanceFragment();
		}
		AccountBalanceFragment.balance = balance;
		return instance;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		CommonUtils.setupHideKeyboard(getActivity(), accountView.rootLayout);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		accountView = new AccountBalanceView(getActivity(), getActivity());
		this.container = (FrameLayout) container;
		account = CommonUtils.loadAccount(getActivity(), "KEY_ACC_MODEL");
		String name = CommonUtils.formatPhone(account.getAccount());
		accountView.nameText.setText(name);
		accountView.balanceText.setText(CommonUtils.formatMoney(balance) + " VND");

		return accountView.rootLayout;
	}
}
