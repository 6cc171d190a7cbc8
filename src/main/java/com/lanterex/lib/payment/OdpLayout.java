/*
 * Builds the view tree in code for entering a one-time code. A white root holds a scrollable
 * section with a row that opens the payment-method chooser, a row with the masked code field and a
 * secure-code box, and a pay button; a footer is appended to the root after that section. The
 * public fields expose the views that OtpFragment adjusts per code type and attaches listeners to.
 * The constructor assigns every field, so each instance owns a fresh tree tied to the given
 * Context.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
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
import com.lanterex.lib.images.ArrowIconRes;
import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * Layout xử lý trong phương thức thanh toán bằng ví LanteRex
 */
public final class OdpLayout {

    private LinearLayout contentLayout;
    private TextView titleView;

    /**
     * Returned from OtpFragment.onCreateView, and disabled recursively while a request is running.
     */
    public LinearLayout rootLayout;
    /**
     * Tapping this row opens the dialog for switching to another payment method.
     */
    public LinearLayout methodRow;
    /**
     * Holds secureCodeText and changeCodeText; OtpFragment hides the whole box for type 201.
     */
    public LinearLayout secureCodeBox;

    /**
     * Serves as the resend or change link. OtpFragment sets its text per code type and attaches
     * ResendClickListener to it.
     */
    public TextView changeCodeText;
    /**
     * Shows the matrix challenge code; OdpCallback replaces its text after a successful resend for
     * type 200.
     */
    public TextView secureCodeText;

    public Button submitButton;

    /**
     * PayClickListener reads this field, rejects an empty value and sends its MD5 hash as the pin.
     */
    public EditText smsField;

    public OdpLayout(Context context) {

        // Khởi tạo layout chính và vùng chứa bên trong có thể scroll
        rootLayout = PaymentFormView.createRootLayout(context);

        rootLayout.setBackgroundColor(Color.WHITE);
        // Rows are added to the returned scrollable section, while the footer is added to
        // rootLayout itself at the end, so it is a sibling of that section and not inside it.
        contentLayout = PaymentFormView.addScrollableSection(context, rootLayout);

        // Phần chọn phương thức thanh toán khác
        methodRow = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL,
                ViewGroup.LayoutParams.MATCH_PARENT, 40, 20, 0, 10, 10);
        methodRow.setGravity(Gravity.CENTER_VERTICAL);

        ImageView bankIcon = PaymentFormView.createImageView(context, BankIconRes.drawable, 20, 30, 0 ,0, 10, 0);
        methodRow.addView(bankIcon);

        titleView = PaymentFormView.createTextView(context, Strings.payWithBalanceLabel[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        methodRow.addView(titleView);

        LinearLayout arrowBox = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        arrowBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ImageView arrowIcon = PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0 ,0, 0, 0);
        arrowBox.addView(arrowIcon);

        methodRow.addView(arrowBox);
        contentLayout.addView(methodRow);

        LinearLayout otpRow = PaymentFormView.createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL,
                ViewGroup.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        otpRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView passwordIcon = PaymentFormView.createImageView(context, PasswordIconRes.drawable, 20, 27, 0, 0, 10, 0);

        // The field is built here with weight 1, as is secureCodeBox, so the two share the row
        // space left beside the icon in equal proportion. dpToPx converts the 10 dp left margin to
        // pixels for the device density.
        smsField = new EditText(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = CommonUtils.dpToPx(10, context);
        linearLayoutParams.rightMargin = CommonUtils.dpToPx(0, context);
        linearLayoutParams.topMargin = CommonUtils.dpToPx(0, context);
        linearLayoutParams.bottomMargin = CommonUtils.dpToPx(0, context);
        linearLayoutParams.weight = 1;
        smsField.setLayoutParams(linearLayoutParams);
        smsField.setBackgroundColor(Color.TRANSPARENT);
        smsField.setHint("ODP SMS");
        smsField.setGravity(Gravity.CENTER_VERTICAL);
        smsField.setTextSize(14);
        smsField.setTextColor(Colors.colorGray);
        smsField.setGravity(Gravity.CENTER_VERTICAL);
        smsField.setSingleLine();
        // Masks the typed characters; OtpFragment may later set a numeric input type for types 1
        // and 201.
        smsField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        secureCodeBox = new LinearLayout(context);
        secureCodeBox.setBackgroundColor(Color.TRANSPARENT);
        secureCodeBox.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.leftMargin = CommonUtils.dpToPx(0, context);
        layoutParams.rightMargin = CommonUtils.dpToPx(0, context);
        layoutParams.topMargin = CommonUtils.dpToPx(0, context);
        layoutParams.bottomMargin = CommonUtils.dpToPx(0, context);
        secureCodeBox.setLayoutParams(layoutParams);
        secureCodeBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // Starts with fixed sample text that OtpFragment overwrites with the stored code for type
        // 200 and hides for type 1.
        secureCodeText = PaymentFormView.createTextView(context, "A2 C2 B2", ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 14, 0, 0, 0, 10, Color.BLACK);
        secureCodeText.setGravity(Gravity.CENTER_VERTICAL);
        secureCodeBox.addView(secureCodeText);
        // OtpFragment replaces this initial text for types 1 and 200, and for 201 it is hidden
        // along with the box.
        changeCodeText = PaymentFormView.createTextView(context, " | Đổi mã", ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 14, 0 ,0, 0, 10, Colors.colorSteelBlue);
        changeCodeText.setGravity(Gravity.CENTER_VERTICAL);
        secureCodeBox.addView(changeCodeText);

        otpRow.addView(passwordIcon);
        otpRow.addView(smsField);
        otpRow.addView(secureCodeBox);

        contentLayout.addView(otpRow);

        // Phần nút thanh toán
        submitButton = PaymentFormView.createButton(context, Strings.payButton[CommonUtils.selectedIndex],
                ViewGroup.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE, Colors.colorBlue);
        contentLayout.addView(submitButton);

        // Phần dưới màn hình
        LinearLayout footerRow = PaymentFormView.createFooterLayout(context);
        rootLayout.addView(footerRow);
    }
}
