/*
 * Shows the bank-account payment form built by CardMethodLayout. It attaches one click listener
 * each to the form's two rows and its submit button. Each listener gets this fragment, so it can
 * reach the view, frame and progress dialog through the package-private fields.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanterex.lib.util.CommonUtils;

public final class BankAccountFragment extends Fragment {
	/**
	 * Stored from onCreateView's container argument. The cast requires the parent to be a
	 * FrameLayout.
	 */
	FrameLayout contentFrame;
	CardMethodLayout bankAccountView;
	ProgressDialog progressDialog;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d("LANG", CommonUtils.selectedIndex + "");
		bankAccountView = new CardMethodLayout(getActivity());
		contentFrame = (FrameLayout) container;

		bankAccountView.secondRow.setOnClickListener(new LoadAccountClickListener(this));
		bankAccountView.firstRow.setOnClickListener(new OptionsDialogClickListener(this));
		bankAccountView.submitButton.setOnClickListener(new AccountCheckClickListener(this));
		return bankAccountView.root;
	}
}
