/*
 * Builds the phone-entry layout entirely in code. A white root holds a scrollable section
 * containing a header, a grey phone field with an icon, and a full-width next button. The header
 * puts the logo on the left and a bold title followed by a subtitle on the right. A footer is
 * attached directly to root. Public fields expose what PhoneNumberFragment fills in or listens to,
 * and all labels come from string arrays indexed by CommonUtils.selectedIndex.
 */
package com.lanterex.lib.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.PhoneIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class PhoneNumberView {

	public LinearLayout root;
	public TextView title;
	public EditText phoneInput;
	public Button submitButton;
	public ImageView logo;
	/**
	 * Kept private because it keeps the fixed charge label and nothing outside changes it.
	 */
	private TextView subtitle;
	/**
	 * The scrollable section; every part except the footer is added here.
	 */
	private LinearLayout container;

	public PhoneNumberView(Context context) {
		// Bố cục chính.
		root = PaymentFormView.createRootLayout(context);
		// A white background, unlike the transparent root of the bank list screen.
		root.setBackgroundColor(Color.WHITE);
		container = PaymentFormView.addScrollableSection(context, root);

		// Phần đầu trang.
		LinearLayout header = PaymentFormView.createHorizontalRow(context,
                Color.WHITE, 20, 10,
                10);

        // Logo bên trái phần header.
        LinearLayout logoWrapper = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0, 0, 0);
        // Centres the logo vertically within the height of the header row.
        logoWrapper.setGravity(Gravity.CENTER_VERTICAL);
        // Starts with a bundled logo, which PhoneNumberFragment replaces with the bank's logo
        // loaded through ImageLoader.
        logo = PaymentFormView.createImageView(context, ImageResources.logo,
                67, 40, 0, 0, 0, 0);
        logoWrapper.addView(logo);

        // Nội dung tiêu đề bên phải phần header.
        LinearLayout titleWrapper = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0, 10, 0);
        // Centred vertically so the title line lines up with the logo beside it.
        titleWrapper.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout textWrapper = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.HORIZONTAL,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0);
        titleWrapper.addView(textWrapper);
		// The default text is the wallet label; PhoneNumberFragment overwrites it with the bank
		// name from its arguments.
		title = PaymentFormView.createTextView(context, Strings.lanteRexEWalletLabel[CommonUtils.selectedIndex],
                                 LinearLayout.LayoutParams.WRAP_CONTENT,
                                 LinearLayout.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0,
                                 Colors.colorSteelBlue);
        title.setTypeface(null, Typeface.BOLD);
        textWrapper.addView(title);
        // A separate horizontal wrapper holds the subtitle, so it follows the title on the same
        // line.
        LinearLayout subtitleWrapper = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.HORIZONTAL,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                3, 0, 0, 0);
        textWrapper.addView(subtitleWrapper);
		subtitle = PaymentFormView.createTextView(context, Strings.chargeLabel[CommonUtils.selectedIndex],
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0,
                                Colors.colorDarkGray);
		subtitleWrapper.addView(subtitle);
        header.addView(logoWrapper);
        header.addView(titleWrapper);
        container.addView(header);

		// Ô nhập số điện thoại.
		int fieldMarginTop = 40;
		int fieldPaddingTop = 20;
		LinearLayout phoneInputWrapper = PaymentFormView.createLinearLayout(context,
                Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, fieldMarginTop,
                fieldPaddingTop, 0, 10, 10);
		phoneInputWrapper.setGravity(Gravity.CENTER_VERTICAL);
        ImageView phoneIcon = PaymentFormView.createImageView(context, PhoneIconRes.drawable,
                20, 30, 0, 0, 10, 0);
        phoneInput = PaymentFormView.createEditText(context, Strings.mobileNumberLabel[CommonUtils.selectedIndex],
                                  LinearLayout.LayoutParams.MATCH_PARENT,
                                  LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0,
                                  10, 0, Colors.colorGray);
        // The phone input type brings up the phone keypad.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInputWrapper.addView(phoneIcon);
        phoneInputWrapper.addView(phoneInput);
        container.addView(phoneInputWrapper);

		// Nút bấm tiếp tục.
        submitButton = PaymentFormView.createButton(context, Strings.nextButton[CommonUtils.selectedIndex],
                LinearLayout.LayoutParams.MATCH_PARENT, 40,  10, 0,
                10, 10, Color.WHITE, Colors.colorBlue);
		// The button is the last child of the scrollable section, so it sits below the phone
		// field.
		container.addView(submitButton);
		
		// Chân trang.
		LinearLayout bottomWrapper = PaymentFormView.createFooterLayout(context);
		// Added to root rather than to the scrollable section, so the footer comes after that
		// section in the root layout.
		root.addView(bottomWrapper);
	}

}
