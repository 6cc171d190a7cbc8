/*
 * Shows the bank account details for a bank payment and sends the verify request. onCreateView
 * builds a BankMethodLayout and records the container as frameLayout. onActivityCreated loads the
 * order, bank account list and account saved under fixed keys, copies the values the submit step
 * needs into package-private fields, fills the layout's rows and attaches a PaymentSubmitListener.
 * submitBankVerify shows a progress dialog, disables view.root and runs a RequestTask whose
 * VerifyBankCallback receives the reply along with the login account.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.ResponseOrder;
import com.lanterex.lib.model.ResponseVerifyPayByBank;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.json.RequestBuilder;
import com.lanterex.net.RequestTask;

public final class BankPayVerifyFragment extends Fragment {

	BankMethodLayout view;
	FrameLayout frameLayout;
	/**
	 * These fields are package-private and filled in onActivityCreated, so code in the same
	 * package can read them when building the request.
	 */
	String bankAccountNumber, bankAccountName, otherInfo, openDate,
			description, orderCode, salerName, accountNumber, merchantName;
	private BankAccountList bankAccountList;

	int amount, websiteId, bankId;

	/**
	 * Created by submitBankVerify; it stays null until the first request is sent.
	 */
	ProgressDialog progressDialog;

	/**
	 * Arguments go to RequestBuilder in the same order, and loginAccount is also handed to
	 * VerifyBankCallback for the next step.
	 */
	public final void submitBankVerify(String transDate, int appID,
			String partnerPass, int amount, int bankID, String loginAccount,
			String description, String userNameSaler, String orderCode,
			String bankAccount, String bankAccountName, String bankAccountType, String loginPassword,
			String otpType, String sign, String cardHolderDate) {
		// The final true makes the dialog indeterminate, and view.root is disabled next so the
		// form cannot be resubmitted while the request runs.
		progressDialog = ProgressDialog.show(getActivity(), "",
				Strings.checkingConnectedCardMessage[CommonUtils.selectedIndex],
				true);
		CommonUtils.setEnabledRecursive(false, view.root);

		String requestData = RequestBuilder.verifyPayByBankRequest(transDate,
				appID, partnerPass, amount, bankID, loginAccount, description, userNameSaler,
				orderCode, bankAccount, bankAccountName, bankAccountType, loginPassword, otpType, sign,
				cardHolderDate);

		RequestTask<ResponseVerifyPayByBank> task = new RequestTask<ResponseVerifyPayByBank>(
				this.getActivity(), ResponseVerifyPayByBank.class, true,
				new VerifyBankCallback(this, loginAccount));
		task.execute(requestData);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ResponseOrder model = CommonUtils.loadOrder(getActivity(),
				"KEY_ORDER_MODEL");
		bankAccountList = CommonUtils.loadBankAccounts(getActivity(),
				"KEY_BANK_ACCOUNT_MODEL");
		AccountModel accountModel = CommonUtils.loadAccount(getActivity(),
				"KEY_ACC_MODEL");

		amount = model.getAmount();

		websiteId = model.getWebSiteID();
		// The merchant name comes from the static CommonUtils.bankName, not from the stored order.
		merchantName = CommonUtils.bankName;
		amount = model.getAmount();
		bankId = bankAccountList.getBankID();
		accountNumber = accountModel.getAccount();

		description = model.getDescription();
		salerName = model.getUsernamePGSaler();
		orderCode = model.getOrderCode();

		bankAccountNumber = bankAccountList.getBankAccount();
		bankAccountName = bankAccountList.getBankAccountName();

		// TextUtils.isEmpty treats null the same as an empty string; "2019-05" would display as
		// "05/2019", and a missing date shows as blank.
		if (!TextUtils.isEmpty(bankAccountList.getOpenDate())) {
			// Swap the two dash-separated parts: "a-b" becomes "b/a"
			openDate = bankAccountList.getOpenDate();
			String date[] = openDate.split("-");
			openDate = date[1] + "/" + date[0];
		} else {
			openDate = "";
		}
		// Defaulting to an empty string means setText below always receives a non-null value.
		if (bankAccountList.getOtherInfo() != null) {
			otherInfo = bankAccountList.getOtherInfo();
		} else
			otherInfo = "";

		// The first row shows the formatted amount, the second the owner name, the third the
		// spaced account number and the fourth the open date.
		view.smsText.setText(otherInfo);
		view.secondRowText.setText(bankAccountName);
		view.thirdRowText.setText(CommonUtils.formatWithSpaces(bankAccountNumber));
		view.firstRowText.setText(CommonUtils.formatMoney(amount) + " VN\u0110");
		view.fourthRowText.setText(openDate);

		view.submitButton.setOnClickListener(new PaymentSubmitListener(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = new BankMethodLayout(getActivity());
		// The cast throws a ClassCastException if the container is not a FrameLayout; a null
		// container leaves frameLayout null.
		frameLayout = (FrameLayout) container;
		return view.root;
	}
}
