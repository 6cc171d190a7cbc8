/*
 * Builds the bank payment form in code: a white root with a scrollable form section and, after it,
 * a footer. The form stacks silver rows of icon plus text: amount, payment method with a
 * right-aligned arrow, holder name, account number, a fixed masked line and the verification-code
 * input. The pay button comes last. PayBankFragment writes into the public text views, reads
 * passwordField and attaches its listener to confirmButton. Labels come from Strings arrays
 * indexed by CommonUtils.selectedIndex, read once here, so they do not follow a later language
 * change.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ArrowIconRes;
import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.MethodIconRes;
import com.lanterex.lib.images.NameIconRes;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * Public fields are the views the owning fragment fills in or listens to. The private ones are
 * only needed while building.
 */
public final class PayBankLayout
{

    private LinearLayout bankRow;
    public TextView accountNameText;
    public TextView amountText;
    public TextView accountNumberText;
    public TextView bankNameText;
    public Button confirmButton;
    private LinearLayout formLayout;
    /**
     * Plain text holding a fixed placeholder string. Unlike passwordField it takes no input.
     */
    private TextView maskedPasswordText;
    public EditText passwordField;
    public LinearLayout rootLayout;

    public PayBankLayout(Context context)
    {
        // Form rows go into the container returned by addScrollableSection. The footer is added
        // straight to rootLayout at the end, so it comes after that section.
        rootLayout = PaymentFormView.createRootLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        formLayout = PaymentFormView.addScrollableSection(context, rootLayout);
        // Every form row is built with the same createLinearLayout arguments; only the icon and
        // text differ between rows.
        LinearLayout linearlayout = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageview = PaymentFormView.createImageView(context, ImageResources.logo, 20, 20, 0, 0, 10, 0);
        // Starts with a placeholder label, which PayBankFragment replaces with the formatted
        // amount.
        amountText = PaymentFormView.createTextView(context, Strings.mobileNumberLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        amountText.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountText.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.addView(imageview);
        linearlayout.addView(amountText);
        formLayout.addView(linearlayout);
        // The only row kept in a field. It holds an extra nested container so the arrow icon can
        // sit at the right end.
        bankRow = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        bankRow.setGravity(Gravity.CENTER_VERTICAL);
        bankRow.addView(PaymentFormView.createImageView(context, MethodIconRes.drawable, 20, 20, 0, 0, 10, 0));
        // WRAP_CONTENT width leaves the rest of the row to the arrow container. With MATCH_PARENT
        // here, the arrow container would get no width.
        bankNameText = PaymentFormView.createTextView(context, Strings.chooseMethodPrompt[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        bankNameText.setGravity(Gravity.CENTER_VERTICAL);
        bankRow.addView(bankNameText);
        // The linearlayout variable is reused for each row, and every row is added to formLayout
        // before the variable is reassigned.
        linearlayout = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        // Right plus vertical-center gravity pushes the arrow to the far end of the full-width
        // container, centered in the row.
        linearlayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearlayout.addView(PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0));
        bankRow.addView(linearlayout);
        formLayout.addView(bankRow);
        linearlayout = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        imageview = PaymentFormView.createImageView(context, NameIconRes.drawable, 20, 16, 0, 0, 10, 0);
        accountNameText = PaymentFormView.createTextView(context, Strings.cardOwnerNameLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        accountNameText.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.addView(imageview);
        linearlayout.addView(accountNameText);
        formLayout.addView(linearlayout);
        linearlayout = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        imageview = PaymentFormView.createImageView(context, BankIconRes.drawable, 20, 30, 0, 0, 10, 0);
        // The placeholder joins three localized labels with ", ", for example "A, B, C".
        // PayBankFragment replaces it with the grouped account number.
        accountNumberText = PaymentFormView.createTextView(context, Strings.cardNumberLabel[CommonUtils.selectedIndex] + ", " + Strings.accountNumberLabel[CommonUtils.selectedIndex] + ", " + Strings.userIdLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        accountNumberText.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.addView(imageview);
        linearlayout.addView(accountNumberText);
        formLayout.addView(linearlayout);
        linearlayout = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        imageview = PaymentFormView.createImageView(context, PasswordIconRes.drawable, 20, 27, 0, 0, 10, 0);
        maskedPasswordText = PaymentFormView.createTextView(context, "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        maskedPasswordText.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.addView(imageview);
        linearlayout.addView(maskedPasswordText);
        formLayout.addView(linearlayout);
        linearlayout = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        imageview = PaymentFormView.createImageView(context, PasswordIconRes.drawable, 20, 27, 0, 0, 10, 0);
        // Holds the verification code that PayBankClickListener reads. It is single-line, and the
        // password transformation masks typed characters on screen.
        passwordField = PaymentFormView.createEditText(context, Strings.verificationCodeLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 10, 0, Colors.colorGray);
        passwordField.setSingleLine();
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        linearlayout.addView(imageview);
        linearlayout.addView(passwordField);
        formLayout.addView(linearlayout);
        // PayBankFragment attaches PayBankClickListener to this button, which follows all rows in
        // the scroll section.
        confirmButton = PaymentFormView.createButton(context, Strings.payButton[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE, Colors.colorBlue);
        formLayout.addView(confirmButton);
        // Added to rootLayout rather than formLayout, after the scroll section.
        LinearLayout footerLayout = PaymentFormView.createFooterLayout(context);
        rootLayout.addView(footerLayout);
    }
}
