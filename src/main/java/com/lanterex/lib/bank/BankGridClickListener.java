/*
 * Routes a tap on a bank grid cell to the next payment screen. The tapped bank is looked up by
 * position in the fragment's filtered list, and its ID is stored in the shared CommonUtils.bankId.
 * Its name and grid logo are passed as arguments to a fragment chosen by the bank's type, which
 * replaces the current screen in the fragment's container.
 */
package com.lanterex.lib.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanterex.lib.model.Bank;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.webview.PhoneNumberFragment;

final class BankGridClickListener implements AdapterView.OnItemClickListener {

	private BankListFragment fragment;

	BankGridClickListener(BankListFragment bankListFragment) {
		this.fragment = bankListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid adapter is built over filteredBanks in BankListCallback, so grid positions are
        // taken from that list rather than from banks.
        Bank bank = (Bank) this.fragment.filteredBanks.get(position);
        CommonUtils.bankId = bank.getBankID();

        Bundle args = new Bundle();
        args.putString(CommonUtils.BANK_NAME_KEY, bank.getBankName());
        args.putString(CommonUtils.LOGO_BANK_KEY,bank.getLogoGrid());

        // Type 1 with bank ID 9 opens PaymentFragment, type 2 opens PhoneNumberFragment, and any
        // other type-1 bank opens BankVerifyFragment; a bank of any other type opens nothing. The
        // ID checks read the value just stored in CommonUtils.bankId.
        if (bank.getBankType() == 1 && CommonUtils.bankId == 9) {
            PaymentFragment targetFragment = new PaymentFragment();
            targetFragment.setArguments(args);
            CommonUtils.replaceFragmentWithBackStack(this.fragment.container, targetFragment, this.fragment.getActivity());
        } else if (bank.getBankType() == 2) {
            PhoneNumberFragment targetFragment = new PhoneNumberFragment();
            targetFragment.setArguments(args);
            CommonUtils.replaceFragmentWithBackStack(this.fragment.container, targetFragment, this.fragment.getActivity());
        }else if (bank.getBankType() == 1 & CommonUtils.bankId != 9) {
			BankVerifyFragment targetFragment = new BankVerifyFragment();
			targetFragment.setArguments(args);
			CommonUtils.replaceFragmentWithBackStack(this.fragment.container, targetFragment, this.fragment.getActivity());
		}
	}

}
