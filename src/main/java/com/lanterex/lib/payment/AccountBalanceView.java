/*
 * Builds the balance screen in code. A white root holds a header row with a logo beside a two-line
 * account block. Below it is a frame that is handed, together with a new PayFragment, to
 * CommonUtils.replaceFragment. The name and balance text views start with localized labels chosen
 * by CommonUtils.selectedIndex. They are public so AccountBalanceFragment can overwrite them with
 * the phone number and the amount.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class AccountBalanceView {
	/**
	 * AccountBalanceFragment.onCreateView returns this as the fragment's view, and that fragment
	 * also fills in nameText and balanceText.
	 */
	public LinearLayout rootLayout;
	public TextView nameText;
	public TextView balanceText;
	private FrameLayout frameLayout;

	public AccountBalanceView(Context context, FragmentActivity activity) {
		rootLayout = PaymentFormView.createRootLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		LinearLayout infoLayout = PaymentFormView.createHorizontalRow(context, Color.WHITE, 20, 10, 10);
		//Logo
		LinearLayout logoLayout = PaymentFormView.createLinearLayout(context,
				Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		logoLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView logo = PaymentFormView.createImageView(context, ImageResources.logo, 40, 40, 0, 0, 0, 0);
		logoLayout.addView(logo);
		infoLayout.addView(logoLayout);
		//Info
		LinearLayout acInfoLayout = PaymentFormView.createLinearLayout(context,
				Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 10, 0);
		acInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout labelLayout = PaymentFormView.createLinearLayout(context,
				Color.TRANSPARENT, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
		acInfoLayout.addView(labelLayout);

		// Starts with the account label for the selected language, indexed by
		// CommonUtils.selectedIndex. AccountBalanceFragment replaces this text with the formatted
		// phone number.
		nameText = PaymentFormView.createTextView(context, Strings.accountLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0, Colors.colorSteelBlue);
		nameText.setTypeface(null, Typeface.BOLD);
		labelLayout.addView(nameText);

		LinearLayout valueLayout = PaymentFormView.createLinearLayout(context,
				Color.TRANSPARENT, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 3, 0, 0, 0);
		acInfoLayout.addView(valueLayout);

		// Starts as the localized balance label and is replaced by the formatted amount plus VND
		// in AccountBalanceFragment.
		balanceText = PaymentFormView.createTextView(context, Strings.balanceLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0, Colors.colorDarkGray);
		valueLayout.addView(balanceText);
		infoLayout.addView(acInfoLayout);

		rootLayout.addView(infoLayout);
		LinearLayout frameWrapper = new LinearLayout(context);
		LinearLayout.LayoutParams rlp =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
		frameWrapper.setLayoutParams(rlp);
		frameWrapper.setBackgroundColor(Color.TRANSPARENT);
		this.frameLayout = new FrameLayout(context);
		this.frameLayout.setBackgroundColor(Color.TRANSPARENT);
		// The fixed id 5 is set on the frame before the frame is passed to
		// CommonUtils.replaceFragment below.
		this.frameLayout.setId(5);
		rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.frameLayout.setLayoutParams(rlp);
		frameWrapper.addView(this.frameLayout);
		// Runs inside the constructor, before frameWrapper is added to rootLayout on the next
		// line. The activity argument exists for this call.
		CommonUtils.replaceFragment(this.frameLayout, new PayFragment(), activity);

		rootLayout.addView(frameWrapper);
	}
}
