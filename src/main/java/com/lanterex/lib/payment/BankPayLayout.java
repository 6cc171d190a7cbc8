/*
 * Builds in code a bank-payment entry form using the same row pattern as BankPayConfirmView. Its
 * rows are amount, a bank-selection row with a chevron, account owner, a combined
 * card/account/user-id row and a masked PIN field, followed by a pay button, all inside a
 * scrollable section. A footer goes on the white root layout. Public fields expose the root, the
 * four text views, pinInput and submitButton so a controller can fill and wire them. Every label
 * comes from a Strings array indexed by CommonUtils.selectedIndex.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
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
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.MethodIconRes;
import com.lanterex.lib.images.NameIconRes;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class BankPayLayout {
	public LinearLayout rootLayout;
	private LinearLayout formLayout, bankRow;
	public TextView amountText, bankNameText, accountNameText, accountNumberText;
	public EditText pinInput;
	public Button submitButton;

	public BankPayLayout(Context context) {
		rootLayout = PaymentFormView.createRootLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		// Rows are added to formLayout inside the scrollable section; only the footer goes
		// directly on rootLayout.
		formLayout = PaymentFormView.addScrollableSection(context, rootLayout);

		LinearLayout mobileRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		mobileRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView mobileIcon = PaymentFormView.createImageView(context,
				ImageResources.logo, 20, 20, 0, 0, 10, 0);

		// The field starts with the mobile-number label even though its name and the number input
		// type point to the amount.
		amountText = PaymentFormView.createTextView(context,
				Strings.mobileNumberLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		amountText.setInputType(InputType.TYPE_CLASS_NUMBER);
		amountText.setGravity(Gravity.CENTER_VERTICAL);

		mobileRow.addView(mobileIcon);
		mobileRow.addView(amountText);
		formLayout.addView(mobileRow);

		// bankRow is kept as a field, unlike the other rows, which are locals.
		bankRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		bankRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imageView = PaymentFormView.createImageView(context,
				MethodIconRes.drawable, 20, 20, 0, 0, 10, 0);

		// The starting text is the choose-method prompt, and WRAP_CONTENT leaves the remaining
		// width to the chevron container added next.
		bankNameText = PaymentFormView.createTextView(context,
				Strings.chooseMethodPrompt[CommonUtils.selectedIndex],
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		bankNameText.setGravity(Gravity.CENTER_VERTICAL);

		bankRow.addView(imageView);
		bankRow.addView(bankNameText);

		// A transparent full-size container with right gravity pins the chevron to the row's right
		// edge.
		LinearLayout layout = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
		layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ImageView chevron = PaymentFormView.createImageView(context,
				ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
		layout.addView(chevron);

		bankRow.addView(layout);
		formLayout.addView(bankRow);

		LinearLayout ownerRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		ownerRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView ownerIcon = PaymentFormView.createImageView(context,
				NameIconRes.drawable, 20, 16, 0, 0, 10, 0);

		accountNameText = PaymentFormView.createTextView(context,
				Strings.cardOwnerNameLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		accountNameText.setGravity(Gravity.CENTER_VERTICAL);

		ownerRow.addView(ownerIcon);
		ownerRow.addView(accountNameText);
		formLayout.addView(ownerRow);

		LinearLayout bankNumRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		bankNumRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView bankNumIcon = PaymentFormView.createImageView(context,
				BankIconRes.drawable, 20, 30, 0, 0, 10, 0);

		// The hint joins three localized labels with ", "; for example, "Card", "Account" and
		// "User ID" give "Card, Account, User ID".
		accountNumberText = PaymentFormView.createTextView(
				context,
				Strings.cardNumberLabel[CommonUtils.selectedIndex] + ", " + Strings.accountNumberLabel[CommonUtils.selectedIndex]
						+ ", " + Strings.userIdLabel[CommonUtils.selectedIndex], LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
		accountNumberText.setGravity(Gravity.CENTER_VERTICAL);

		bankNumRow.addView(bankNumIcon);
		bankNumRow.addView(accountNumberText);
		formLayout.addView(bankNumRow);

		LinearLayout passwordRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, LinearLayout.HORIZONTAL, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView passwordIcon = PaymentFormView.createImageView(context,
				PasswordIconRes.drawable, 20, 27, 0, 0, 10, 0);

		// The hint is the password label; single-line mode and the password transformation below
		// keep the PIN on one masked line.
		pinInput = PaymentFormView.createEditText(context,
				Strings.passwordLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 10, 0,
				Colors.colorGray);
		pinInput.setSingleLine();
		pinInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		passwordRow.addView(passwordIcon);
		passwordRow.addView(pinInput);
		formLayout.addView(passwordRow);

		// The pay button is created without a listener, so the controller must attach one.
		submitButton = PaymentFormView.createButton(context,
				Strings.payButton[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE,
				Colors.colorBlue);
		formLayout.addView(submitButton);

		// The footer sits on rootLayout after the scrollable section, so it stays outside the
		// scrolled rows.
		LinearLayout footerLayout = PaymentFormView.createFooterLayout(context);

		rootLayout.addView(footerLayout);
	}
}
