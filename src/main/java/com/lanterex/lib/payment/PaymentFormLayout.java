/*
 * Builds the wallet login form in code. A white root holds a scrollable section with a header
 * (logo and two labels), an account-number row, a masked password row and a login button; a footer
 * is added to the root after that section. Only the views callers must read or wire are public
 * fields, while the others stay local to the constructor and are held only by the tree. Label
 * texts are read from the string arrays at CommonUtils.selectedIndex during construction, so a
 * later language change does not update an existing instance.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * Layout xử lý trong phương thức thanh toán bằng ví LanteRex
 */
public final class PaymentFormLayout {

    private LinearLayout contentLayout;
    /**
     * The view handed to the fragment; every row and the footer hang below it.
     */
    public LinearLayout rootLayout;
    /**
     * Shows the login label; the constructor attaches no listener, so whoever builds the layout
     * must add one.
     */
    public Button submitButton;
    /**
     * Takes the account number; the phone input type brings up a keyboard for digits and a few
     * dialing symbols.
     */
    public EditText accountField;
    /**
     * Kept on one line and masked with dots; its input type is left as
     * PaymentFormView.createEditText sets it.
     */
    public EditText passwordField;

    public PaymentFormLayout(Context context) {

        // Khởi tạo layout chính và vùng chứa bên trong có thể scroll
        rootLayout = PaymentFormView.createRootLayout(context);

        rootLayout.setBackgroundColor(Color.WHITE);
        // Rows go into the returned scrollable section, while the footer is later added to
        // rootLayout directly, so it sits outside that section.
        contentLayout = PaymentFormView.addScrollableSection(context, rootLayout);

        // Phần header
        LinearLayout headerLayout = PaymentFormView.createHorizontalRow(context, Color.WHITE, 20, 10, 10);

        LinearLayout logoSection = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
        logoSection.setGravity(Gravity.CENTER_VERTICAL);
        logoSection.addView(PaymentFormView.createImageView(context, ImageResources.logo, 40, 40, 0 ,0 ,0, 0));
        headerLayout.addView(logoSection);

        LinearLayout infoSection = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 10, 0);
        infoSection.setGravity(Gravity.CENTER_VERTICAL);

        // A horizontal wrapper holds the wallet label, so more views can sit on the same line
        // without changing infoSection.
        LinearLayout accountDepositSection = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.HORIZONTAL,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT , 0, 0, 0, 0);
        infoSection.addView(accountDepositSection);

        TextView walletLabel = PaymentFormView.createTextView(context, Strings.lanteRexEWalletLabel[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0, Colors.colorSteelBlue);
        walletLabel.setTypeface(null, Typeface.BOLD);
        accountDepositSection.addView(walletLabel);

        LinearLayout signinSection = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.HORIZONTAL,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT , 3, 0, 0, 0);
        infoSection.addView(signinSection);

        signinSection.addView(PaymentFormView.createTextView(context, Strings.freeOfChargeLabel[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 12, 0, 0, 0, 0, Colors.colorDarkGray));
        headerLayout.addView(infoSection);
        contentLayout.addView(headerLayout);

        // Phần trường nhập số tài khoản
        LinearLayout accountRow = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL,
                ViewGroup.LayoutParams.MATCH_PARENT, 40, 20, 0, 10, 10);
        accountRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView accountIcon = PaymentFormView.createImageView(context, BankIconRes.drawable, 20, 30, 0 ,0, 10, 0);
        accountField = PaymentFormView.createEditText(context, Strings.accountNumberLabel[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 14, 0, 0, 10, 0, Colors.colorGray);
        // The phone input type only changes the keyboard shown; it does not stop other characters
        // from being pasted in.
        accountField.setInputType(InputType.TYPE_CLASS_PHONE);
        accountField.setSingleLine();

        accountRow.addView(accountIcon);
        accountRow.addView(accountField);
        contentLayout.addView(accountRow);

        // Phần trường nhập mật khẩu
        LinearLayout passwordRow = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL,
                ViewGroup.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        passwordRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView passwordIcon = PaymentFormView.createImageView(context, PasswordIconRes.drawable, 20, 27, 0, 0, 10, 0);
        passwordField = PaymentFormView.createEditText(context, Strings.passwordLabel[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 14, 0, 0, 10, 0, Colors.colorGray);
        passwordField.setSingleLine();
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordRow.addView(passwordIcon);
        passwordRow.addView(passwordField);
        contentLayout.addView(passwordRow);

        // Phần nút thanh toán
        submitButton = PaymentFormView.createButton(context, Strings.loginButton[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE, Colors.colorBlue);
        contentLayout.addView(submitButton);

        // Phần dưới màn hình
        LinearLayout footerRow = PaymentFormView.createFooterLayout(context);
        rootLayout.addView(footerRow);
    }
}
