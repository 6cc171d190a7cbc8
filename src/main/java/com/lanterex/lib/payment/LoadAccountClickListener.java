/*
 * Handles a tap on the bank-account form's second row. When an account is saved, it shows a
 * blocking progress dialog, disables the whole form and sends a bank-account request for that
 * account's id through RequestTask. BankAccountCallback receives the response. With no saved
 * account, the tap does nothing.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.view.View;

import com.lanterex.json.RequestBuilder;
import com.lanterex.net.RequestTask;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseGetBankAccount;
import com.lanterex.lib.util.CommonUtils;

final class LoadAccountClickListener implements android.view.View.OnClickListener {
	private BankAccountFragment fragment;

	LoadAccountClickListener(BankAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (CommonUtils.loadAccount(fragment.getActivity(), "KEY_ACC_MODEL") != null) {
			fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", Strings.checkingConnectedCardMessage[CommonUtils.selectedIndex],
					true);
			// Disabling the whole view tree blocks further taps while the request is running.
			CommonUtils.setEnabledRecursive(false, fragment.bankAccountView.root);

			String request = RequestBuilder.getBankAccountRequest(
					CommonUtils.loadAccount(fragment.getActivity(), "KEY_ACC_MODEL").getAccountID());

			BankAccountCallback callback = new BankAccountCallback(fragment);
			new RequestTask<>(fragment.getActivity(),
					ResponseGetBankAccount.class, true, callback).execute(request);
		}
	}
}
