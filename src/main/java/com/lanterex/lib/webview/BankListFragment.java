/*
 * Shows the grid of type-3 banks to choose from. onCreateView builds a BankListView and keeps the
 * parent container so later screens can replace this one. onActivityCreated hides the keyboard,
 * disables the layout behind a progress dialog and sends the bank-list request, whose reply
 * BankTypeListCallback handles. It then wires the grid tap and search listeners. The collaborating
 * classes read and write the package-private fields directly.
 */
package com.lanterex.lib.webview;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanterex.json.RequestBuilder;
import com.lanterex.lib.bankadapter.BankGridAdapter;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.model.Bank;
import com.lanterex.lib.model.ResponseGetBankList;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.net.RequestTask;

import java.util.ArrayList;

/**
 * Lớp Java xử lý phần hiển thị danh sách ngân hàng loại 3 để chọn lựa.
 */
public final class BankListFragment extends Fragment {
	
	// Các thuộc tính giao diện.
	BankListView view;
	/**
	 * This is the parent passed to onCreateView. BankFragmentClickListener uses it as the host
	 * when it swaps in PhoneNumberFragment.
	 */
	FrameLayout container;

	// Các thuộc tính liên quan tới tác vụ mạng.
    ArrayList<Bank> banks;
    /**
     * Created empty before the request is sent, so the callback can append the type-3 banks to it.
     */
    ArrayList<Bank> filteredBanks;
    BankGridAdapter adapter;
	ProgressDialog progressDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = new BankListView(getActivity());
		this.container = (FrameLayout) container;
		return view.root;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CommonUtils.setupHideKeyboard(getActivity(), view.root);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		filteredBanks = new ArrayList<Bank>();

		// Thực hiện lấy danh sách ngân hàng.
		progressDialog = ProgressDialog.show(getActivity(), "",
				Strings.fetchingBankDataMessage[CommonUtils.selectedIndex], true);
		// Stays disabled until BankTypeListCallback re-enables it on either a success or an error
		// reply.
		CommonUtils.setEnabledRecursive(false, view.root);
		String requestMessage = RequestBuilder.getBankListRequest();
		RequestTask<ResponseGetBankList> requestTask = new RequestTask<ResponseGetBankList>(
				getActivity(),
				ResponseGetBankList.class,
				true,
				new BankTypeListCallback(this));
		requestTask.execute(requestMessage);
		
		view.bankGrid.setNumColumns(3); // Hiển thị 3 cột.
		view.bankGrid.setOnItemClickListener(new BankFragmentClickListener(this));
		view.searchInput.addTextChangedListener(new BankSearchTextWatcher(this));
	}

}
