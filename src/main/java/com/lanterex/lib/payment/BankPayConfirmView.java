/*
 * Builds in code the form used by BankPayConfirmFragment. A white root layout holds a scrollable
 * section with rows for amount, account owner, account number, open date, SMS info and a masked
 * password field, followed by a submit button; a footer is added to the root. Each row is a silver
 * horizontal LinearLayout holding an icon and gray text, and the open-date and SMS rows also carry
 * a right-aligned chevron. Public fields expose the views that the fragment fills and the listener
 * reads.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.images.ArrowIconRes;
import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.images.CardIcons;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.NameIconRes;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class BankPayConfirmView {

	/**
	 * The fragment returns this view from onCreateView and disables it recursively while a request
	 * runs.
	 */
	public LinearLayout rootLayout;
	private LinearLayout formLayout;
	private LinearLayout openDateRow, smsRow;

	/**
	 * Each text view starts with a localized label chosen by CommonUtils.selectedIndex; the
	 * fragment later overwrites all of them except smsLabel, which it overwrites only when
	 * otherInfo is present.
	 */
	public TextView amountText, accountNameText, accountNumberText, openDateText, smsLabel;
	public Button submitButton;
	public EditText passwordInput;

	public BankPayConfirmView(Context context) {
		rootLayout = PaymentFormView.createRootLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		// Every row goes into formLayout; only the footer is added straight to rootLayout, after
		// the scrollable section.
		formLayout = PaymentFormView.addScrollableSection(context, rootLayout);

		LinearLayout amountRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 20, 0, 10,
				10);
		amountRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView amountIcon = PaymentFormView.createImageView(context,
				ImageResources.logo, 20, 20, 0, 0, 10, 0);
		
		// Starts with the mobile-number label; onActivityCreated replaces it with the formatted
		// amount and currency suffix.
		amountText = PaymentFormView.createTextView(context,
				Strings.mobileNumberLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0,
				Colors.colorGray);
		amountText.setGravity(Gravity.CENTER_VERTICAL);

		amountRow.addView(amountIcon);
		amountRow.addView(amountText);
		formLayout.addView(amountRow);

		LinearLayout accountRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		accountRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView ownerIcon = PaymentFormView.createImageView(context,
				NameIconRes.drawable, 20, 16, 0, 0, 10, 0);

		// Holds the account owner's name once the fragment has loaded the bank account list.
		accountNameText = PaymentFormView.createTextView(context,
				Strings.cardOwnerNameLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0,
				Colors.colorGray);
		accountNameText.setGravity(Gravity.CENTER_VERTICAL);

		accountRow.addView(ownerIcon);
		accountRow.addView(accountNameText);
		formLayout.addView(accountRow);

		LinearLayout orderRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		orderRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView orderIcon = PaymentFormView.createImageView(context,
				BankIconRes.drawable, 20, 30, 0, 0, 10, 0);

		// Receives the account number, formatted with spaces by the fragment.
		accountNumberText = PaymentFormView.createTextView(context,
				Strings.cardNumberLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		accountNumberText.setGravity(Gravity.CENTER_VERTICAL);

		orderRow.addView(orderIcon);
		orderRow.addView(accountNumberText);
		formLayout.addView(orderRow);

		openDateRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		openDateRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imageView = PaymentFormView.createImageView(context,
				CardIcons.icon, 20, 20, 0, 0, 10, 0);

		// WRAP_CONTENT width leaves the rest of the row for the chevron container added after it.
		openDateText = PaymentFormView.createTextView(context,
				Strings.cardOpenDateLabel[CommonUtils.selectedIndex],
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0,
				Colors.colorGray);
		openDateText.setGravity(Gravity.CENTER_VERTICAL);

		openDateRow.addView(imageView);
		openDateRow.addView(openDateText);

		// This transparent vertical container fills the remaining width with right gravity, which
		// pushes the chevron to the row's right edge.
		LinearLayout layout = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
		layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ImageView chevron = PaymentFormView.createImageView(context,
				ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
		layout.addView(chevron);

		openDateRow.addView(layout);
		formLayout.addView(openDateRow);

		smsRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		smsRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView smsIcon = PaymentFormView.createImageView(context,
				PasswordIconRes.drawable, 20, 20, 0, 0, 10, 0);

		// The literal "SMS" stays visible unless the fragment sets the account's otherInfo here.
		smsLabel = PaymentFormView.createTextView(context, "SMS",
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0,
				Colors.colorGray);
		smsLabel.setGravity(Gravity.CENTER_VERTICAL);

		smsRow.addView(smsIcon);
		smsRow.addView(smsLabel);

		// The local variable is reused for the SMS row's chevron container; the open-date row
		// keeps the earlier instance it was given.
		layout = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
		layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ImageView smsChevron = PaymentFormView.createImageView(context,
				ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
		layout.addView(smsChevron);

		smsRow.addView(layout);
		formLayout.addView(smsRow);

		LinearLayout passwordRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView passwordIcon = PaymentFormView.createImageView(context,
				PasswordIconRes.drawable, 20, 20, 0, 0, 10, 0);

		// The hint is the verification-code label, and BankPayConfirmListener reads this field's
		// text as the password to encrypt.
		passwordInput = PaymentFormView.createEditText(context,
				Strings.verificationCodeLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 10, 0,
				Colors.colorGray);
		passwordInput.setSingleLine();
		// The transformation masks the typed characters, and setSingleLine keeps the entry on one
		// line within the 40-high row.
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		passwordRow.addView(passwordIcon);
		passwordRow.addView(passwordInput);
		formLayout.addView(passwordRow);

		// No click handler is set here; the fragment attaches BankPayConfirmListener after filling
		// the fields.
		submitButton = PaymentFormView.createButton(context,
				Strings.payButton[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE,
				Colors.colorBlue);
		formLayout.addView(submitButton);

		// The footer is built separately and placed below the scrollable form in the root layout.
		LinearLayout footerLayout = PaymentFormView.createFooterLayout(context);

		rootLayout.addView(footerLayout);
	}
}
