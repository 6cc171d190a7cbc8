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

import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.images.BankRowIconRes;
import com.lanterex.lib.images.ChevronIconRes;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.LockIconRes;
import com.lanterex.lib.images.OwnerIconRes;
import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class BankPayLayout {
	public LinearLayout rootLayout;
	private LinearLayout formLayout, bankRow;
	public TextView mobileText, bankNameText, ownerText, bankText;
	public EditText pinInput;
	public Button submitButton;

	public BankPayLayout(Context context) {
		rootLayout = PaymentFormView.createRootLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		formLayout = PaymentFormView.addScrollableSection(context, rootLayout);

		LinearLayout mobileRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, 0, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		mobileRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView mobileIcon = PaymentFormView.createImageView(context,
				ImageResources.logo, 20, 20, 0, 0, 10, 0);

		mobileText = PaymentFormView.createTextView(context,
				Strings.mobileNumberLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		mobileText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileText.setGravity(Gravity.CENTER_VERTICAL);

		mobileRow.addView(mobileIcon);
		mobileRow.addView(mobileText);
		formLayout.addView(mobileRow);

		bankRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, 0, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		bankRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imageView = PaymentFormView.createImageView(context,
				BankRowIconRes.icon, 20, 20, 0, 0, 10, 0);

		bankNameText = PaymentFormView.createTextView(context,
				Strings.chooseMethodPrompt[CommonUtils.selectedIndex],
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		bankNameText.setGravity(Gravity.CENTER_VERTICAL);

		bankRow.addView(imageView);
		bankRow.addView(bankNameText);

		LinearLayout layout = PaymentFormView.createLinearLayout(context, 0, 1,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
		layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ImageView chevron = PaymentFormView.createImageView(context,
				ChevronIconRes.icon, 15, 9, 0, 0, 0, 0);
		layout.addView(chevron);

		bankRow.addView(layout);
		formLayout.addView(bankRow);

		LinearLayout backRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, 0, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		backRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView ownerIcon = PaymentFormView.createImageView(context,
				OwnerIconRes.icon, 20, 16, 0, 0, 10, 0);

		ownerText = PaymentFormView.createTextView(context,
				Strings.cardOwnerNameLabel[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 20,
				0, Colors.colorGray);
		ownerText.setGravity(Gravity.CENTER_VERTICAL);

		backRow.addView(ownerIcon);
		backRow.addView(ownerText);
		formLayout.addView(backRow);

		LinearLayout bankNumRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, 0, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		bankNumRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView bankNumIcon = PaymentFormView.createImageView(context,
				BankIconRes.icon, 20, 30, 0, 0, 10, 0);

		bankText = PaymentFormView.createTextView(
				context,
				Strings.cardNumberLabel + ", " + Strings.accountNumberLabel
						+ ", " + Strings.userIdLabel, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
		bankText.setGravity(Gravity.CENTER_VERTICAL);

		bankNumRow.addView(bankNumIcon);
		bankNumRow.addView(bankText);
		formLayout.addView(bankNumRow);

		LinearLayout passwordRow = PaymentFormView.createLinearLayout(context,
				Colors.colorSilver, 0, LayoutParams.MATCH_PARENT, 40, 10, 0, 10,
				10);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);

		ImageView passwordIcon = PaymentFormView.createImageView(context,
				LockIconRes.icon, 20, 27, 0, 0, 10, 0);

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

		submitButton = PaymentFormView.createButton(context,
				Strings.payButton[CommonUtils.selectedIndex],
				LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE,
				Colors.colorButton);
		formLayout.addView(submitButton);

		LinearLayout footerLayout = PaymentFormView.createFooterLayout(context);

		rootLayout.addView(footerLayout);
	}
}
