package com.lanterex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterex.lib.bankadapter.BankAccountAdapter;
import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ArrowIconRes;
import com.lanterex.lib.images.BackIconRes;
import com.lanterex.lib.images.BankIconRes;
import com.lanterex.lib.images.ImageResources;
import com.lanterex.lib.images.MethodIconRes;
import com.lanterex.lib.images.NameIconRes;
import com.lanterex.lib.images.PasswordIconRes;
import com.lanterex.lib.images.PhoneIconRes;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.util.BundleCallback;
import com.lanterex.lib.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the payment form in code; the public fields expose the views callers fill in or attach
 * listeners to after construction.
 */
public class PaymentFormView {
   public LinearLayout rootLayout;
   public LinearLayout contentLayout;
   public ImageView logoView;
   public TextView titleView;
   public TextView subtitleView;
   public TextView numberView;
   public LinearLayout detailsRow;
   public TextView detailsLabel;
   public TextView holderLabel;
   public TextView accountInfoLabel;
   public TextView passwordView;
   public EditText inputField;
   public Button submitButton;

   public PaymentFormView(Context context) {
      // The root stacks a weighted scrolling section above the footer, so the footer stays at the
      // bottom while the form scrolls.
      this.rootLayout = createRootLayout(context);
      this.rootLayout.setBackgroundColor(Color.WHITE);
      this.contentLayout = addScrollableSection(context, this.rootLayout);
      LinearLayout headerLayout = createHorizontalRow(context, Color.WHITE, 20, 10, 10);
      LinearLayout logoLayout = createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
      logoLayout.setGravity(Gravity.CENTER_VERTICAL);
      this.logoView = createImageView(
              context,
              ImageResources.logo,
              67,
              50,
              0,
              0,
              0,
              0
      );
      logoLayout.addView(this.logoView);
      headerLayout.addView(logoLayout);
      LinearLayout titleLayout = createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 10, 0);
      titleLayout.setGravity(Gravity.CENTER_VERTICAL);
      LinearLayout titleTextLayout = createLinearLayout(context, Color.TRANSPARENT, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
      titleLayout.addView(titleTextLayout);
      // Every localized label is an array indexed by CommonUtils.selectedIndex, so that index must
      // stay within each array's bounds.
      this.titleView = createTextView(
              context,
              Strings.lanteRexEWalletLabel[CommonUtils.selectedIndex],
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT,
              12,
              0,
              0,
              0,
              0,
              Colors.colorSteelBlue
      );
      this.titleView.setTypeface(null, Typeface.BOLD);
      titleTextLayout.addView(this.titleView);
      LinearLayout subtitleLayout = createLinearLayout(context, Color.TRANSPARENT, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3, 0, 0, 0);
      titleLayout.addView(subtitleLayout);
      this.subtitleView = createTextView(
              context,
              "",
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT,
              12,
              0,
              0,
              0,
              0,
              Colors.colorDarkGray
      );
      subtitleLayout.addView(this.subtitleView);
      headerLayout.addView(titleLayout);
      this.contentLayout.addView(headerLayout);
      LinearLayout numberRow = createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
      numberRow.setGravity(Gravity.CENTER_VERTICAL);
      ImageView phoneIcon = createImageView(
              context,
              PhoneIconRes.drawable,
              20,
              20,
              0,
              0,
              10,
              0
      );
      this.numberView = createTextView(
              context,
              Strings.mobileNumberLabel[CommonUtils.selectedIndex],
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              14,
              0,
              0,
              20,
              0,
              Colors.colorGray
      );
      // The input type is numeric, but numberView is a TextView, so it only takes effect if the view
      // is made editable.
      this.numberView.setInputType(InputType.TYPE_CLASS_NUMBER);
      this.numberView.setGravity(Gravity.CENTER_VERTICAL);
      numberRow.addView(phoneIcon);
      numberRow.addView(this.numberView);
      this.contentLayout.addView(numberRow);
      this.detailsRow = createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
      this.detailsRow.setGravity(Gravity.CENTER_VERTICAL);
      ImageView bankIcon = createImageView(
              context,
              MethodIconRes.drawable,
              20,
              20,
              0,
              0,
              10,
              0
      );
      this.detailsRow.addView(bankIcon);
      this.detailsLabel = createTextView(
              context,
              Strings.chooseMethodPrompt[CommonUtils.selectedIndex],
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              14,
              0,
              0,
              20,
              0,
              Colors.colorGray
      );
      this.detailsLabel.setGravity(Gravity.CENTER_VERTICAL);
      this.detailsRow.addView(this.detailsLabel);
      LinearLayout arrowLayout = createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 10);
      arrowLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      ImageView arrowIcon = createImageView(
              context,
              ArrowIconRes.drawable,
              15,
              9,
              0,
              0,
              0,
              0
      );
      arrowLayout.addView(arrowIcon);
      this.detailsRow.addView(arrowLayout);
      this.contentLayout.addView(this.detailsRow);
      LinearLayout nameRow = createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
      nameRow.setGravity(Gravity.CENTER_VERTICAL);
      ImageView nameIcon = createImageView(
              context,
              NameIconRes.drawable,
              20,
              16, 0, 0, 10, 0
      );
      this.holderLabel = createTextView(
              context,
              Strings.cardOwnerNameLabel[CommonUtils.selectedIndex],
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              14,
              0,
              0,
              20,
              0,
              Colors.colorGray
      );
      this.holderLabel.setGravity(Gravity.CENTER_VERTICAL);
      nameRow.addView(nameIcon);
      nameRow.addView(this.holderLabel);
      this.contentLayout.addView(nameRow);
      LinearLayout accountInfoRow = createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
      accountInfoRow.setGravity(Gravity.CENTER_VERTICAL);
      ImageView accountIcon = createImageView(
              context,
              BankIconRes.drawable,
              20,
              30,
              0,
              0,
              10,
              0
      );
      // Only these three labels are concatenated without a selectedIndex lookup.
      this.accountInfoLabel = createTextView(
              context,
              Strings.cardNumberLabel + ", " + Strings.accountNumberLabel + ", " + Strings.userIdLabel,
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              14,
              0,
              0,
              20,
              0,
              Colors.colorGray
      );
      this.accountInfoLabel.setGravity(Gravity.CENTER_VERTICAL);
      accountInfoRow.addView(accountIcon);
      accountInfoRow.addView(this.accountInfoLabel);
      this.contentLayout.addView(accountInfoRow);
      LinearLayout passwordRow = createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
      passwordRow.setGravity(Gravity.CENTER_VERTICAL);
      ImageView passwordIcon = createImageView(
              context,
              PasswordIconRes.drawable,
              20,
              27,
              0,
              0,
              10,
              0
      );
      this.passwordView = createTextView(
              context,
              "•••••••••••••••••",
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              14,
              0,
              0,
              20,
              0,
              Colors.colorGray
      );
      this.passwordView.setGravity(Gravity.CENTER_VERTICAL);
      passwordRow.addView(passwordIcon);
      passwordRow.addView(this.passwordView);
      this.contentLayout.addView(passwordRow);
      LinearLayout verificationRow = createLinearLayout(context, Colors.colorSilver, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 40, 10, 0, 10, 10);
      verificationRow.setGravity(Gravity.CENTER_VERTICAL);
      ImageView verificationIcon = createImageView(
              context,
              PasswordIconRes.drawable,
              20,
              20,
              0,
              0,
              10,
              0
      );
      this.inputField = createEditText(
              context,
              Strings.verificationCodeLabel[CommonUtils.selectedIndex],
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              14,
              0,
              0,
              10,
              0,
              Colors.colorGray
      );
      this.inputField.setSingleLine();
      this.inputField.setGravity(Gravity.CENTER_VERTICAL);
      verificationRow.addView(verificationIcon);
      verificationRow.addView(this.inputField);
      this.contentLayout.addView(verificationRow);
      // createButton ignores the width, height, margin and text color arguments passed here and
      // applies fixed values.
      this.submitButton = createButton(
              context,
              Strings.payButton[CommonUtils.selectedIndex],
              LinearLayout.LayoutParams.MATCH_PARENT,
              40,
              10,
              0,
              10,
              10,
              Color.WHITE,
              Colors.colorBlue
      );
      this.contentLayout.addView(this.submitButton);
      LinearLayout footerLayout = createFooterLayout(context);
      this.rootLayout.addView(footerLayout);
   }

   /**
    * Decodes with Base64 flag 0 (default). If the bytes are not a decodable image, the bitmap is
    * null and the drawable is empty.
    */
   public static BitmapDrawable decodeBase64Drawable(String base64String) {
      byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
      Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
      return new BitmapDrawable(bitmap);
   }

   /**
    * The height argument is ignored; the grid always fills its parent, with a 1 dp top margin.
    */
   public static GridView createGridView(Context context, int height) {
      GridView gridView = new GridView(context);
      gridView.setGravity(Gravity.CENTER);
      gridView.setBackgroundColor(Color.TRANSPARENT);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      params.topMargin = CommonUtils.dpToPx(1, context);
      gridView.setLayoutParams(params);
      return gridView;
   }

   /**
    * Only width, height and leftMargin take effect; right, top and bottom margins are always 0
    * whatever is passed.
    */
   public static ImageView createImageView(Context context, Drawable drawable, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              CommonUtils.dpToPx(width, context),
              CommonUtils.dpToPx(height, context)
      );
      ImageView imageView = new ImageView(context);
      imageView.setImageDrawable(drawable);
      layoutParams.leftMargin = CommonUtils.dpToPx(leftMargin, context);
      layoutParams.rightMargin = CommonUtils.dpToPx(0, context);
      layoutParams.topMargin = CommonUtils.dpToPx(0, context);
      layoutParams.bottomMargin = CommonUtils.dpToPx(0, context);
      imageView.setLayoutParams(layoutParams);
      return imageView;
   }

   public static LinearLayout createRootLayout(Context context) {
      LinearLayout rootLayout = new LinearLayout(context);
      rootLayout.setOrientation(LinearLayout.VERTICAL);
      rootLayout.setGravity(Gravity.CENTER_HORIZONTAL); // Center horizontal
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT
      );
      rootLayout.setLayoutParams(layoutParams);
      return rootLayout;
   }

   /**
    * The color argument is ignored (background is always white) and the height is fixed at 60 dp.
    */
   public static LinearLayout createHorizontalRow(Context context, int color, int topMarginDp, int leftMarginDp, int rightMarginDp) {
      LinearLayout row = new LinearLayout(context);
      row.setBackgroundColor(Color.WHITE);
      row.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              CommonUtils.dpToPx(60, context)
      );
      params.leftMargin = CommonUtils.dpToPx(leftMarginDp, context);
      params.rightMargin = CommonUtils.dpToPx(rightMarginDp, context);
      params.topMargin = CommonUtils.dpToPx(topMarginDp, context);
      row.setLayoutParams(params);
      return row;
   }

   /**
    * Positive sizes are dp converted to pixels; negative sizes pass through as MATCH_PARENT (-1)
    * or WRAP_CONTENT (-2). A zero width or height matches no branch and leaves params null, so the
    * margin assignments below throw a NullPointerException.
    */
   public static LinearLayout createLinearLayout(Context context, int backgroundColor, int orientation, int width, int height, int topMarginDp, int bottomMarginDp, int leftMarginDp, int rightMarginDp) {
      LinearLayout linearLayout = new LinearLayout(context);
      linearLayout.setBackgroundColor(backgroundColor);
      linearLayout.setOrientation(orientation);
      LinearLayout.LayoutParams params = null;
      if (width > 0 && height > 0) {
         params = new LinearLayout.LayoutParams(
                 CommonUtils.dpToPx(width, context),
                 CommonUtils.dpToPx(height, context)
         );
      } else if (width < 0 && height < 0) {
         params = new LinearLayout.LayoutParams(width, height);
      } else if (width < 0 && height > 0) {
         params = new LinearLayout.LayoutParams(width, CommonUtils.dpToPx(height, context));
      } else if (width > 0 && height < 0) {
         params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(width, context), height);
      }
      params.leftMargin = CommonUtils.dpToPx(leftMarginDp, context);
      params.rightMargin = CommonUtils.dpToPx(rightMarginDp, context);
      params.topMargin = CommonUtils.dpToPx(topMarginDp, context);
      params.bottomMargin = CommonUtils.dpToPx(bottomMarginDp, context);
      linearLayout.setLayoutParams(params);
      return linearLayout;
   }

   /**
    * Returns the innermost layout, where callers add content. The container takes weight 1 so it
    * fills whatever space the siblings leave.
    */
   public static LinearLayout addScrollableSection(Context context, LinearLayout parent) {
      LinearLayout scrollContainer = new LinearLayout(context);
      scrollContainer.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT,
              1.0f
      ));
      scrollContainer.setGravity(Gravity.CENTER_HORIZONTAL); // Center horizontally
      scrollContainer.setOrientation(LinearLayout.VERTICAL);
      ScrollView scrollView = new ScrollView(context);
      LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT
      );
      scrollView.setLayoutParams(scrollViewParams);
      // Fill viewport stretches short content to the scroll view's height.
      scrollView.setFillViewport(true);
      scrollView.setVerticalScrollBarEnabled(false); // Hide vertical scrollbar
      scrollView.setHorizontalScrollBarEnabled(false); // Hide horizontal scrollbar
      scrollContainer.addView(scrollView);
      parent.addView(scrollContainer); // Add to the parent layout
      LinearLayout contentLayout = new LinearLayout(context);
      contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
      ));
      contentLayout.setGravity(Gravity.CENTER_HORIZONTAL); // Center horizontally
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      scrollView.addView(contentLayout); // Add content layout to scrollView
      LinearLayout innerLayout = new LinearLayout(context);
      LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT
      );
      innerLayout.setLayoutParams(innerLayoutParams);
      innerLayout.setOrientation(LinearLayout.VERTICAL);
      contentLayout.addView(innerLayout); // Add inner layout to content layout
      return innerLayout;
   }

   /**
    * Adds a 56 dp cyan bar with a back icon and bold title; tapping anywhere on the bar runs
    * CommonUtils.goBack.
    */
   public static LinearLayout createHeaderBar(FragmentActivity activity, LinearLayout parent, String headerText) {
      LinearLayout headerLayout = new LinearLayout(activity);
      headerLayout.setBackgroundColor(Colors.colorCyan);
      LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              CommonUtils.dpToPx(56, activity)
      );
      headerLayout.setLayoutParams(headerParams);
      LinearLayout.LayoutParams backIconParams = new LinearLayout.LayoutParams(
              CommonUtils.dpToPx(14, activity),
              CommonUtils.dpToPx(24, activity)
      );
      backIconParams.leftMargin = CommonUtils.dpToPx(16, activity);
      // The -1 sizes are replaced immediately by the fixed 14x24 dp params set next.
      ImageView backIcon = createImageView(activity, BackIconRes.drawable, -1, -1, 0, 0, 0, 0);
      backIcon.setLayoutParams(backIconParams);
      headerLayout.setOnClickListener(new ActivityCloseListener(activity)); // Tapping the bar goes back
      headerLayout.addView(backIcon);
      TextView headerTextView = createTextView(activity, headerText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16, 0, 0, 16, 0, Color.WHITE);
      headerTextView.setTypeface(null, Typeface.BOLD);
      headerLayout.addView(headerTextView);
      parent.addView(headerLayout);
      return headerLayout;
   }

   /**
    * Shows the account list in a full-screen dialog. Choosing a row reports it through the
    * callback and closes the dialog; tapping the header or outside only closes it.
    */
   public static void showBankAccountDialog(FragmentActivity activity, ArrayList<BankAccountList> bankAccounts, String headerText, BundleCallback callback) {
      // Width and height come from the deprecated Display getters in pixels, and the window is set
      // to that exact size.
      int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
      int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
      Dialog dialog = new Dialog(activity);
      // It must be requested before setContentView.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
      dialog.setCanceledOnTouchOutside(true);
      LinearLayout rootLayout = new LinearLayout(activity);
      rootLayout.setBackgroundColor(Color.WHITE);
      rootLayout.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
      rootLayout.setLayoutParams(rootParams);
      dialog.setContentView(rootLayout);
      dialog.getWindow().setLayout(screenWidth, screenHeight);
      LinearLayout headerLayout = new LinearLayout(activity);
      headerLayout.setGravity(Gravity.CENTER_VERTICAL); // Center vertical
      headerLayout.setBackgroundColor(Colors.colorCyan);
      LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              CommonUtils.dpToPx(56, activity)
      );
      headerLayout.setLayoutParams(headerParams);
      LinearLayout.LayoutParams backIconParams = new LinearLayout.LayoutParams(
              CommonUtils.dpToPx(14, activity),
              CommonUtils.dpToPx(24, activity)
      );
      backIconParams.leftMargin = CommonUtils.dpToPx(16, activity);
      ImageView backIcon = createImageView(activity, BackIconRes.drawable, -1, -1, 0, 0, 0, 0);
      backIcon.setLayoutParams(backIconParams);
      headerLayout.addView(backIcon);
      TextView headerTextView = createTextView(activity, headerText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16, 0, 0, 16, 0, Color.WHITE);
      headerTextView.setTypeface(null, Typeface.BOLD);
      headerLayout.addView(headerTextView);
      rootLayout.addView(headerLayout);
      ListView listView = new ListView(activity); // ListView mặc định của Android
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT
      );
      listParams.topMargin = CommonUtils.dpToPx(0, activity);
      listView.setLayoutParams(listParams);
      rootLayout.addView(listView);
      headerLayout.setOnClickListener(new DialogDismissListener(dialog));
      listView.setAdapter(new BankAccountAdapter(activity, bankAccounts));
      listView.setOnItemClickListener(new BankAccountClickListener(bankAccounts, activity, callback, dialog));
      dialog.show();
   }

   /**
    * Sizes follow the same sign rules as createLinearLayout, and a zero size also leaves the params
    * null.
    */
   public static TextView createTextView(Context context, String text, int width, int height, int textSize, int topMargin, int bottomMargin, int leftMargin, int rightMargin, int textColor) {
      TextView textView = new TextView(context);
      LinearLayout.LayoutParams layoutParams = null;
      if (width > 0 && height > 0) {
         layoutParams = new LinearLayout.LayoutParams(
                 CommonUtils.dpToPx(width, context),
                 CommonUtils.dpToPx(height, context)
         );
      } else if (width < 0 && height < 0) {
         layoutParams = new LinearLayout.LayoutParams(width, height);
      } else if (width < 0 && height > 0) {
         layoutParams = new LinearLayout.LayoutParams(width, CommonUtils.dpToPx(height, context));
      } else if (width > 0 && height < 0) {
         layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(width, context), height);
      }
      layoutParams.leftMargin = CommonUtils.dpToPx(leftMargin, context);
      layoutParams.rightMargin = CommonUtils.dpToPx(rightMargin, context);
      layoutParams.topMargin = CommonUtils.dpToPx(topMargin, context);
      layoutParams.bottomMargin = CommonUtils.dpToPx(bottomMargin, context);
      textView.setLayoutParams(layoutParams);
      textView.setText(text);
      textView.setTextSize(textSize);
      textView.setTextColor(textColor);
      return textView;
   }

   public static void showNoticeToast(Activity activity, String message) {
      int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
      LinearLayout toastLayout = new LinearLayout(activity);
      toastLayout.setOrientation(LinearLayout.HORIZONTAL);
      toastLayout.setBackgroundColor(Colors.colorDarkRed);
      toastLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, CommonUtils.dpToPx(55, activity)));
      toastLayout.setGravity(Gravity.CENTER); // Center
      // The screen width is already in pixels but is passed as a positive size, so it is converted
      // as dp again, making the text view wider than the screen on dense displays.
      TextView textView = createTextView(activity, message, screenWidth, 55, 16, 0, 0, 0, 0, Color.WHITE);
      textView.setGravity(Gravity.CENTER);
      toastLayout.addView(textView);
      Toast toast = new Toast(activity);
      toast.setGravity(Gravity.BOTTOM, 0, 0);
      // The second call overrides this one. Toast durations are normally LENGTH_SHORT (0) or
      // LENGTH_LONG (1), so 5000 is not a millisecond count.
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setDuration(5000);
      toast.setView(toastLayout);
      toast.show();
   }

   /**
    * Only the hint and text color are used; size, margins and text size are fixed (fills parent,
    * 10 dp left margin, 14 sp).
    */
   public static EditText createEditText(Context context, String hint, int width, int height, int textSize, int topMargin, int bottomMargin, int leftMargin, int rightMargin, int textColor) {
      EditText editText = new EditText(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT
      );
      layoutParams.leftMargin = CommonUtils.dpToPx(10, context);
      layoutParams.rightMargin = CommonUtils.dpToPx(0, context);
      layoutParams.topMargin = CommonUtils.dpToPx(0, context);
      layoutParams.bottomMargin = CommonUtils.dpToPx(0, context);
      editText.setLayoutParams(layoutParams);
      editText.setBackgroundColor(Color.TRANSPARENT);
      editText.setHint(hint);
      editText.setGravity(Gravity.CENTER_VERTICAL); // Center vertical
      editText.setTextSize(14.0f);
      editText.setTextColor(textColor);
      return editText;
   }

   public static LinearLayout createFooterLayout(Context context) {
      // The footer text shows the current year from the device clock.
      String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      LinearLayout footerLayout = new LinearLayout(context);
      footerLayout.setOrientation(LinearLayout.HORIZONTAL);
      footerLayout.setBackgroundColor(Color.TRANSPARENT);
      footerLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // Bottom-center
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              CommonUtils.dpToPx(40, context),
              0.0f
      );
      params.gravity = Gravity.BOTTOM;
      params.bottomMargin = CommonUtils.dpToPx(10, context);
      params.rightMargin = CommonUtils.dpToPx(10, context);
      params.leftMargin = CommonUtils.dpToPx(10, context);
      footerLayout.setLayoutParams(params);
      TextView copyrightText = createTextView(
              context,
              "Copyright @2006 - " + currentYear + " Sample Company. All right reserved.",
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 8, 0, 0, 0, 0, Colors.colorSlate
      );
      footerLayout.addView(copyrightText);
      ImageView footerImage = createImageView(context, ImageResources.logo, 77, 30, 0, 0, 10, 0);
      footerLayout.addView(footerImage);
      return footerLayout;
   }

   /**
    * Same layout as showNoticeToast, with an opaque green (0xFF00FF00) background in place of dark
    * red.
    */
   public static void showSuccessToast(Activity activity, String message) {
      int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
      LinearLayout toastLayout = new LinearLayout(activity);
      toastLayout.setOrientation(LinearLayout.HORIZONTAL);
      toastLayout.setBackgroundColor(Color.GREEN);
      toastLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, CommonUtils.dpToPx(55, activity)));
      toastLayout.setGravity(Gravity.CENTER); // Center
      TextView textView = createTextView(activity, message, screenWidth, 55, 16, 0, 0, 0, 0, Color.WHITE);
      textView.setGravity(Gravity.CENTER);
      toastLayout.addView(textView);
      Toast toast = new Toast(activity);
      toast.setGravity(Gravity.BOTTOM, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setDuration(5000);
      toast.setView(toastLayout);
      toast.show();
   }

   /**
    * Only text and backgroundColor are used; every button is full width and 40 dp tall with fixed
    * margins.
    */
   public static Button createButton(Context context, String text, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin, int textColor, int backgroundColor) {
      Button button = new Button(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              CommonUtils.dpToPx(40, context)
      );
      layoutParams.leftMargin = CommonUtils.dpToPx(10, context);
      layoutParams.rightMargin = CommonUtils.dpToPx(10, context);
      layoutParams.topMargin = CommonUtils.dpToPx(10, context);
      layoutParams.bottomMargin = CommonUtils.dpToPx(0, context);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(backgroundColor);
      drawable.setCornerRadius(5.0f);
      button.setLayoutParams(layoutParams);
      button.setText(text);
      button.setBackgroundColor(backgroundColor);
      button.setTextColor(Color.WHITE);
      // The rounded drawable replaces the flat color set above, so the final background is the 5
      // px rounded shape.
      button.setBackgroundDrawable(drawable);
      return button;
   }
}
