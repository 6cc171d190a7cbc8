/*
 * Shows the phone-number entry screen for the chosen bank. It builds a PhoneNumberView and sets up
 * the shared image loader. It then fills the header with the bank name and logo passed as
 * arguments, groups the number as the user types, and hands submission to PhoneSubmitListener,
 * which reads view and container.
 */
package com.lanterex.lib.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.util.GroupingTextWatcher;

public final class PhoneNumberFragment extends Fragment {

	PhoneNumberView view;
	/**
	 * The parent view; PhoneSubmitListener swaps the web payment fragment into it.
	 */
	FrameLayout container;
	private ImageLoader imageLoader;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = new PhoneNumberView(getActivity());
		this.container = (FrameLayout) container;
		this.imageLoader = ImageLoader.getInstance();
		// The singleton loader is initialised with the default configuration from the application
		// context each time the view is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
		return view.root;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CommonUtils.setupHideKeyboard(getActivity(), view.root);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Requires arguments carrying the bank-name and logo keys, which both bank click listeners
        // set.
        String tenNganHang = getArguments().getString(CommonUtils.BANK_NAME_KEY);

        String logoNganHang = getArguments().getString(CommonUtils.LOGO_BANK_KEY);
        view.title.setText(tenNganHang);
        imageLoader.displayImage(logoNganHang, view.logo);
		// Spaces are inserted as separators while typing; PhoneSubmitListener strips them again
		// before validating.
		view.phoneInput.addTextChangedListener(new GroupingTextWatcher(getActivity(),
				view.phoneInput, " ", 4, 7));
		view.submitButton.setOnClickListener(new PhoneSubmitListener(this));
	}

}
