/*
 * Shows the confirmation step of a bank payment and sends the confirm request. newInstance stores
 * the transaction identifiers in static fields. onCreateView builds a BankPayConfirmView.
 * onActivityCreated fills that view from the order and bank account saved under fixed keys, then
 * attaches BankPayConfirmListener to the submit button. The listener calls submitBankConfirm,
 * which shows a progress dialog, disables the form and runs a RequestTask; its
 * BankPayConfirmCallback later undoes both.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponsePayBankConfirm;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.json.RequestBuilder;
import com.lanterex.net.RequestTask;

public final class BankPayConfirmFragment extends Fragment {

	BankPayConfirmView view;

	private BankAccountList bankAccountList;
	/**
	 * These are static, so the values from the most recent newInstance call are shared by every
	 * instance and read directly by BankPayConfirmListener.
	 */
	static String merchantTransCode, transactionsTempID, bankAccountID;

	/**
	 * These fields are package-private so the listener can read the loaded amount, account data
	 * and otherInfo when building the request.
	 */
	int amount;
	String bankAccountNumber, bankAccountName, otherInfo;
	private String openDate;

	/**
	 * Set by submitBankConfirm and dismissed by BankPayConfirmCallback; it stays null until the
	 * first submit.
	 */
	ProgressDialog progressDialog;

	/**
	 * The loginAccount argument is accepted but not stored anywhere.
	 */
	public static BankPayConfirmFragment newInstance(String loginAccount,
			String merchantTransCode, String transactionsTempID, String bankAccountID) {
		BankPayConfirmFragment instance = new BankPayConfirmFragment();

		BankPayConfirmFragment.merchantTransCode = merchantTransCode;
		BankPayConfirmFragment.transactionsTempID = transactionsTempID;
		BankPayConfirmFragment.bankAccountID = bankAccountID;
		return instance;
	}

	/**
	 * Arguments pass to RequestBuilder in this order; view must already exist, because both this
	 * method and the callback toggle view.rootLayout.
	 */
	public final void submitBankConfirm(String transDate, String merchantTransCode,
			int bankID, int amount, String bankAccount, String bankAccountName,
			String loginPassword, String bankAccountType, String sign, String transactionsTempID,
			String typeAuthen, String authenPass, String bankAccountID) {

		progressDialog = ProgressDialog
				.show(getActivity(),
						"",
						Strings.checkingBankInfoMessage[CommonUtils.selectedIndex],
						true);
		CommonUtils.setEnabledRecursive(false, view.rootLayout);
		String requestData = RequestBuilder.payByBankConfirmRequest(transDate,
				merchantTransCode, bankID, amount, bankAccount, bankAccountName, loginPassword, bankAccountType, sign,
				transactionsTempID, typeAuthen, authenPass, bankAccountID);
		RequestTask<ResponsePayBankConfirm> task = new RequestTask<ResponsePayBankConfirm>(
				this.getActivity(), ResponsePayBankConfirm.class, true,
				new BankPayConfirmCallback(this));
		task.execute(requestData);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so view is already built; the order and bank account list
		// are read from storage under these keys.
		ResponseOrder model = CommonUtils.loadOrder(getActivity(),
				"KEY_ORDER_MODEL");
		bankAccountList = CommonUtils.loadBankAccounts(getActivity(),
				"KEY_BANK_ACCOUNT_MODEL");

		amount = model.getAmount();
		bankAccountNumber = bankAccountList.getBankAccount();
		bankAccountName = bankAccountList.getBankAccountName();
		openDate = bankAccountList.getOpenDate();
		// Only a non-empty date is reformatted; for example, "2019-05" becomes "05/2019".
		if (!openDate.isEmpty()) {
			// Swap the two dash-separated parts: "a-b" becomes "b/a"
			String[] date = openDate.split("-");
			openDate = date[1] + "/" + date[0];
		}
		// When the account has no otherInfo, the field stays null and the SMS label keeps its
		// initial "SMS" text.
		if (bankAccountList.getOtherInfo() != null) {
			otherInfo = bankAccountList.getOtherInfo();
			view.smsLabel.setText(otherInfo);
		}

		view.accountNameText.setText(bankAccountName);
		// The account number and amount are formatted for display only; the raw values stay in the
		// fields used for signing.
		view.accountNumberText.setText(CommonUtils.formatWithSpaces(bankAccountNumber));
		view.amountText.setText(CommonUtils.formatMoney(amount) + " VN\u0110");
		view.openDateText.setText(openDate);

		// The listener is attached only after the fields are filled, so a click always sees loaded
		// values.
		view.submitButton.setOnClickListener(new BankPayConfirmListener(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = new BankPayConfirmView(getActivity());
		// Touches on the root layout are routed to keyboard hiding, and the window starts with the
		// soft keyboard hidden.
		CommonUtils.setupHideKeyboard(getActivity(), view.rootLayout);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return view.rootLayout;
	}
}
