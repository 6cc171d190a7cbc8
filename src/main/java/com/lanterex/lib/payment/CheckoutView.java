/*
 * Builds a checkout screen in code. A white root holds a scrollable section containing a method
 * row and a full-width pay button, and a footer is added to the root after that section. The
 * method row has a bank icon, a localized pay-with-balance title and a right-aligned arrow. Labels
 * come from Strings arrays indexed by CommonUtils.selectedIndex.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ArrowIconRes;
import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class CheckoutView {
	public LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private TextView titleText;
	/**
	 * confirmButton and methodRow are public and get no click listener here. Any handling must be
	 * attached by the code that creates this view.
	 */
	public Button confirmButton;
	public LinearLayout methodRow;

	public CheckoutView(Context context) {
		rootLayout = PaymentFormView.createRootLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		// Content rows are added to the layout returned by addScrollableSection rather than
		// directly to rootLayout.
		contentLayout = PaymentFormView.addScrollableSection(context,rootLayout);

		methodRow = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL,
				LinearLayout.LayoutParams.MATCH_PARENT, 40, 20, 0, 10, 10);

		methodRow.setGravity(Gravity.CENTER_VERTICAL);
		ImageView imgLeft = PaymentFormView.createImageView(context, BankIconRes.drawable, 20, 30, 0, 0, 10, 0);
		methodRow.addView(imgLeft);

		titleText = PaymentFormView.createTextView(context, Strings.payWithBalanceLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		methodRow.addView(titleText);

		LinearLayout arrowLayout = PaymentFormView.createLinearLayout(context,
				Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
		// Right gravity on a wrapper created with MATCH_PARENT for both sizes pushes the arrow to
		// the end of the row.
		arrowLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ImageView arrowIcon = PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
		arrowLayout.addView(arrowIcon);
		methodRow.addView(arrowLayout);

		contentLayout.addView(methodRow);

		confirmButton = PaymentFormView.createButton(context, Strings.payButton[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT,
				40, 10, 0, 10, 10, Color.WHITE, Colors.colorBlue);
		contentLayout.addView(confirmButton);
		LinearLayout footerLayout = PaymentFormView.createFooterLayout(context);
		// The footer is added to rootLayout after the scroll section was created, so it follows
		// that section and is not one of the rows placed in contentLayout.
		rootLayout.addView(footerLayout);
	}
}
