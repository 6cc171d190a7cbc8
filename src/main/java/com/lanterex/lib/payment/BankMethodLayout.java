/*
 * Builds, in code, the view tree of the bank payment form: a white root, a scrollable section
 * holding five icon-and-label rows and a pay button, and a footer after that section. Labels come
 * from the Strings arrays at CommonUtils.selectedIndex when the constructor runs, so changing that
 * index later does not relabel an existing layout. The public text views and button let the owning
 * screen change the shown values and attach a submit handler.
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
import com.lanterex.lib.images.CardIcons;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.NameIconRes;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class BankMethodLayout {
    public LinearLayout root;
    private LinearLayout rowsContainer;
    public TextView firstRowText;
    public TextView secondRowText;
    public TextView thirdRowText;// Card Number - So the NH
    private LinearLayout fourthRow;
    public TextView fourthRowText;// Card open date
    private LinearLayout smsRow;
    public TextView smsText;// SMS
    public Button submitButton;

    public BankMethodLayout(Context context) {
        root = PaymentFormView.createRootLayout(context);
        root.setBackgroundColor(Color.WHITE);

        // The rows and the pay button go into this returned container so they scroll together;
        // only the footer is added to root directly.
        rowsContainer = PaymentFormView.addScrollableSection(context, root);

        // Row 1: Mobile number
        int gray = Colors.colorSilver;
        // Every row uses the same silver background held in gray and the same height argument of
        // 40. The first row passes 20 where later rows pass 10 in the same argument.
        LinearLayout first = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 20, 0, 10, 10);
        first.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imgPhone = PaymentFormView.createImageView(context, ImageResources.logo,
                20, 20, 0, 0, 10, 0);
        // The label is MATCH_PARENT wide so it takes the rest of the row after the icon. Rows 1 to
        // 3 have no trailing arrow, so nothing else needs that space.
        firstRowText = PaymentFormView.createTextView(context, Strings.mobileNumberLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        firstRowText.setGravity(Gravity.CENTER_VERTICAL);

        first.addView(imgPhone);
        first.addView(firstRowText);

        rowsContainer.addView(first);

        // Row 2: Card owner name
        LinearLayout secondRow = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        secondRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView img2 = PaymentFormView.createImageView(context, NameIconRes.drawable,
                20, 16, 0, 0, 10, 0);
        secondRowText = PaymentFormView.createTextView(context, Strings.cardOwnerNameLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        secondRowText.setGravity(Gravity.CENTER_VERTICAL);

        secondRow.addView(img2);
        secondRow.addView(secondRowText);

        rowsContainer.addView(secondRow);


        // Row 3: Card number
        LinearLayout thirdRow = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        thirdRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView img3 = PaymentFormView.createImageView(context, BankIconRes.drawable, 20, 30, 0, 0, 10, 0);
        thirdRowText = PaymentFormView.createTextView(context, Strings.cardNumberLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        thirdRowText.setGravity(Gravity.CENTER_VERTICAL);

        thirdRow.addView(img3);
        thirdRow.addView(thirdRowText);
        rowsContainer.addView(thirdRow);

        // Row 4: Card open date
        fourthRow = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        fourthRow.setGravity(Gravity.CENTER_VERTICAL);

        ImageView img4 = PaymentFormView.createImageView(context, CardIcons.icon, 20, 20, 0, 0, 10, 0);
        fourthRow.addView(img4);

        // Unlike rows 1 to 3, this label is WRAP_CONTENT, which leaves the rest of the horizontal
        // row for the arrow container added next. A MATCH_PARENT label would leave that container
        // no room.
        fourthRowText = PaymentFormView.createTextView(context, Strings.cardOpenDateLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        fourthRowText.setGravity(Gravity.CENTER_VERTICAL);
        fourthRow.addView(fourthRowText);
        // This MATCH_PARENT container fills what the label leaves. Its RIGHT gravity pins the
        // arrow to the row's right edge, and CENTER_VERTICAL centres it against the label.
        LinearLayout lineArrowlayout = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        lineArrowlayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ImageView lineArrowImageView = PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
        lineArrowlayout.addView(lineArrowImageView);
        fourthRow.addView(lineArrowlayout);

        rowsContainer.addView(fourthRow);

        // Row 5: SMS
        smsRow = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        smsRow.setGravity(Gravity.CENTER_VERTICAL);

        ImageView img5 = PaymentFormView.createImageView(context, PasswordIconRes.drawable, 20, 20, 0, 0, 10, 0);
        smsRow.addView(img5);

        // Unlike the other rows, this label is the fixed text "SMS" rather than an entry picked by
        // selectedIndex, so it reads the same in every language.
        smsText = PaymentFormView.createTextView(context, "SMS", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        smsText.setGravity(Gravity.CENTER_VERTICAL);
        smsRow.addView(smsText);
        // Uses the same wrap-and-fill arrangement as row 4 to right-align the arrow.
        LinearLayout lineArrowLayout2 = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        lineArrowLayout2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ImageView lineArrowImageView2 = PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
        lineArrowLayout2.addView(lineArrowImageView2);
        smsRow.addView(lineArrowLayout2);

        rowsContainer.addView(smsRow);


        // [PAYMENT] Button
        submitButton = PaymentFormView.createButton(context, Strings.payButton[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE, Colors.colorBlue);
        rowsContainer.addView(submitButton);

        // Create Footer
        LinearLayout footer = PaymentFormView.createFooterLayout(context);
        root.addView(footer);
    }
}
