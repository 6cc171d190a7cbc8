/*
 * Builds, in code, the view tree of the card payment form, using the same pattern as the bank
 * form. It has a white root, a scrollable section with two rows and a pay button, and a footer
 * added after that section. Both rows end in a right-aligned arrow. The rows, the second row's
 * text and the button are public so the owning screen can reach them to attach handlers and show
 * the chosen card. Labels are read from Strings at CommonUtils.selectedIndex once, when the
 * constructor runs.
 */
package com.lanterex.lib.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class CardMethodLayout {
    public LinearLayout root;
    private LinearLayout rowsContainer;
    public LinearLayout firstRow;// Pay with connected card
    private TextView firstRowText;// Pay with connected card
    public LinearLayout secondRow;// Choose Card
    public TextView secondRowText;// Choose Card
    public Button submitButton;

    public CardMethodLayout(Context context) {
        root = PaymentFormView.createRootLayout(context);
        root.setBackgroundColor(Color.WHITE);

        rowsContainer = PaymentFormView.addScrollableSection(context, root);

        // Row 1: Pay with connected card
        int gray = Colors.colorSilver;
        // The first row passes 20 where the second passes 10 in the same argument, matching the
        // first row of the bank form.
        firstRow = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 20, 0, 10, 10);
        firstRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView img1 = PaymentFormView.createImageView(context, BankIconRes.drawable,
                20, 30, 0, 0, 10, 0);
        firstRow.addView(img1);
        // WRAP_CONTENT width leaves the rest of the row to the arrow container that follows; a
        // MATCH_PARENT label would take all of it.
        firstRowText = PaymentFormView.createTextView(context, Strings.payWithConnectedCardLabel[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        firstRowText.setGravity(Gravity.CENTER_VERTICAL);
        firstRow.addView(firstRowText);

        // Fills the remaining width and uses RIGHT gravity so the arrow sits at the row's right
        // edge.
        LinearLayout lineArrowLayout1 = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        lineArrowLayout1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ImageView img1Arrow = PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
        lineArrowLayout1.addView(img1Arrow);
        firstRow.addView(lineArrowLayout1);

        rowsContainer.addView(firstRow);

        // Row 2: Choose card
        secondRow = PaymentFormView.createLinearLayout(context, gray, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
        secondRow.setGravity(Gravity.CENTER_VERTICAL);

        ImageView img2 = PaymentFormView.createImageView(context, CardIcons.icon, 20, 13, 0, 0, 10, 0);
        secondRow.addView(img2);

        secondRowText = PaymentFormView.createTextView(context, Strings.chooseCardPrompt[CommonUtils.selectedIndex], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 14, 0, 0, 20, 0, Colors.colorGray);
        secondRowText.setGravity(Gravity.CENTER_VERTICAL);
        // Single-line mode with an end ellipsis keeps a long prompt or card text from wrapping.
        // The label stays one line high and a long value is cut short at its end.
        secondRowText.setSingleLine();
        secondRowText.setEllipsize(TextUtils.TruncateAt.END);
        secondRow.addView(secondRowText);

        LinearLayout lineArrowLayout2 = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
        lineArrowLayout2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ImageView img2Arrow = PaymentFormView.createImageView(context, ArrowIconRes.drawable, 15, 9, 0, 0, 0, 0);
        lineArrowLayout2.addView(img2Arrow);
        secondRow.addView(lineArrowLayout2);

        rowsContainer.addView(secondRow);

        // [PAYMENT] Button
        submitButton = PaymentFormView.createButton(context, Strings.payButton[CommonUtils.selectedIndex], LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10, Color.WHITE, Colors.colorBlue);
        rowsContainer.addView(submitButton);

        // Create Footer
        LinearLayout footer = PaymentFormView.createFooterLayout(context);
        root.addView(footer);
    }
}
