/*
 * Handles the bank-list reply for the type-3 screen, in the same way as the bank package callback
 * but keeping only type-3 banks. Either outcome dismisses the progress dialog and re-enables the
 * root that was disabled during the request. A non-negative response code fills filteredBanks and
 * binds a new BankGridAdapter to the grid.
 */
package com.lanterex.lib.webview;

import com.lanterex.lib.bankadapter.BankGridAdapter;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.ResponseGetBankList;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.Callback;
import com.lanterex.ui.PaymentFormView;

final class BankTypeListCallback implements Callback {

	private BankListFragment fragment;

	BankTypeListCallback(BankListFragment bankListFragment) {
		this.fragment = bankListFragment;
	}

	@Override
	public final void onError() {
		CommonUtils.dismissSafely(fragment.progressDialog);
		PaymentFormView.showNoticeToast(fragment.getActivity(),
				Strings.networkErrorMessage[CommonUtils.selectedIndex]);
		CommonUtils.setEnabledRecursive(true, fragment.view.root);
	}

	@Override
	public final void onSuccess(Object response) {
		ResponseGetBankList bankRes = (ResponseGetBankList) response;
		CommonUtils.setEnabledRecursive(true, fragment.view.root);
		CommonUtils.dismissSafely(fragment.progressDialog);
		// Skips screen updates once the fragment is detached and has no activity.
		if (fragment.getActivity() != null) {
			if (bankRes.getResponseCode() < 0) {
				PaymentFormView.showNoticeToast(fragment.getActivity(),
						bankRes.getDesc());
			} else {
				fragment.banks = bankRes.getBankList();

                for (int i = 0;i < fragment.banks.size();i++){
                    // Example: banks of types [1, 3, 3, 2] leave only the two type-3 banks, in
                    // their original order.
                    if(fragment.banks.get(i).getBankType() == 3){
                        fragment.filteredBanks.add(fragment.banks.get(i));
                    }
                }

				fragment.adapter = new BankGridAdapter(fragment.getActivity(),
						fragment.filteredBanks);
				fragment.view.bankGrid.setAdapter(fragment.adapter);
			}
		}
	}

}
