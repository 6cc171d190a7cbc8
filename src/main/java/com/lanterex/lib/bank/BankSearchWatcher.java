/*
 * Filters the bank grid as the user types. After each change, the search text is lower-cased with
 * the default locale and passed to the fragment's adapter.
 */
package com.lanterex.lib.bank;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

final class BankSearchWatcher implements TextWatcher {
	
	private BankListFragment fragment;
	
	BankSearchWatcher(BankListFragment bankListFragment) {
		this.fragment = bankListFragment;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		String text = fragment.layout.searchInput.getText().toString()
                .toLowerCase(Locale.getDefault());
		// The adapter is assigned in BankListCallback.onSuccess, so filtering expects the bank
		// list to have loaded.
		fragment.adapter.filter(text);
	}

	@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
