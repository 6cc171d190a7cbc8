package com.lanterex.lib.bankadapter;

/**
 * Tag object attached to each row view created by {@link BankAccountAdapter}.
 */
final class BankViewHolder {

	/**
	 * Constructor.
	 * 
	 * @param bankAccountAdapter
	 *            The enclosing {@code BankAccountAdapter} instance.
	 */
	BankViewHolder(BankAccountAdapter bankAccountAdapter) {

	}
}
