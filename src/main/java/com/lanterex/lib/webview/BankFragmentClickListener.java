/*
 * Handles a tap on the type-3 bank grid. It stores the tapped bank's ID in CommonUtils.bankId and
 * opens PhoneNumberFragment with the bank's name and logo as arguments.
 */
package com.lanterex.lib.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanterex.lib.model.Bank;
import com.lanterex.lib.util.CommonUtils;

final class BankFragmentClickListener implements AdapterView.OnItemClickListener {

	private BankListFragment fragment;

	BankFragmentClickListener(BankListFragment bankListFragment) {
		this.fragment = bankListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // BankTypeListCallback builds the grid adapter over filteredBanks, so the tapped position
        // indexes that list.
        Bank bank = (Bank) this.fragment.filteredBanks.get(position);
        CommonUtils.bankId = bank.getBankID();
        Bundle args = new Bundle();
        args.putString(CommonUtils.BANK_NAME_KEY, bank.getBankName());
        // Passes getLogo, where the bank package listener passes getLogoGrid; PhoneNumberFragment
        // loads this value into its header image.
        args.putString(CommonUtils.LOGO_BANK_KEY, bank.getLogo());

        // Chuyển sang trang phụ nhập số điện thoại.
		PhoneNumberFragment targetFragment = new PhoneNumberFragment();
		targetFragment.setArguments(args);
		CommonUtils.replaceFragmentWithBackStack(this.fragment.container, targetFragment, this.fragment.getActivity());
	}

}
