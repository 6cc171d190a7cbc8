/*
 * Static helpers for the library's Android screens: money, phone and timestamp formatting, dp
 * conversion, fragment navigation, keyboard hiding, network and view-enable checks, MD5 hashing,
 * and Gson persistence in one private SharedPreferences file. saveObject writes JSON under a key
 * that loadBankAccounts, loadAccount and loadOrder read back, each returning null when nothing is
 * stored. setupHideKeyboard attaches HideKeyboardTouchListener, which calls back into
 * hideKeyboard. The static fields at the end hold process-wide bank-selection state, and goBack
 * resets bankId when it closes the activity.
 */
package com.lanterex.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lanterex.lib.model.AccountModel;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.model.ResponseOrder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CommonUtils {
	/**
	 * Groups thousands with US commas, then swaps them for dots, e.g. 1234567 becomes "1.234.567".
	 */
	public final static String formatMoney(int money) {
		return NumberFormat.getIntegerInstance(Locale.US).format(money).replace(",", ".");
	}

	/**
	 * Returns twelve digits: two-digit year, month, day, 24-hour hour, minute and second in the
	 * device's default time zone.
	 */
	public final static String currentTimestamp() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		return sdf.format(cal.getTime());
	}

	/**
	 * True as soon as one element contains compare as a substring; an empty array gives false, and
	 * a null element throws.
	 */
	public final static boolean containsAny(String[] inputs, String compare) {
		boolean ret = false;
		for (int i = 0; i < inputs.length; i++) {
			if (inputs[i].contains(compare)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5
	 * + 0.5 = 5.
	 */
	public final static int dpToPx(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Pops one fragment if any is stacked; only when the stack is empty is bankId reset and the
	 * activity finished.
	 */
	public final static void goBack(FragmentActivity activity) {
		if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			activity.getSupportFragmentManager().popBackStack();
		} else {
			bankId = 0;
			activity.finish();
		}
	}

	/**
	 * Replace fragment without back stack.
	 */

	public final static void replaceFragment(FrameLayout fragmentContainer, Fragment newFrag, FragmentActivity activity) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(fragmentContainer.getId(), newFrag);
		transaction.commit();
	}

	/**
	 * Replace fragment with start back stack.
	 */
	public final static void replaceFragmentWithBackStack(FrameLayout fragmentContainer, Fragment newFrag, FragmentActivity activity) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(fragmentContainer.getId(), newFrag);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Stores the object as Gson JSON in the private "pref_common_app" file; commit writes
	 * synchronously, so an immediate load sees the value.
	 */
	public final static void saveObject(Context context, String key, Object obj) {
		String json = new Gson().toJson(obj);
		SharedPreferences settings = context.getSharedPreferences("pref_common_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, json);
		editor.commit();
	}

	/**
	 * A missing or empty entry yields null; otherwise the stored JSON is parsed with Gson.
	 */
	public final static BankAccountList loadBankAccounts(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("pref_common_app", Context.MODE_PRIVATE);
		String json = settings.getString(key, "");

		if (TextUtils.isEmpty(json))
			return null;

		return new Gson().fromJson(json, BankAccountList.class);
	}

	/**
	 * Same lookup as loadBankAccounts, parsed as AccountModel.
	 */
	public final static AccountModel loadAccount(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("pref_common_app", Context.MODE_PRIVATE);
		String json = settings.getString(key, "");

		if (TextUtils.isEmpty(json))
			return null;

		return new Gson().fromJson(json, AccountModel.class);
	}

	/**
	 * Same lookup as loadBankAccounts, parsed as ResponseOrder.
	 */
	public final static ResponseOrder loadOrder(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("pref_common_app", Context.MODE_PRIVATE);
		String json = settings.getString(key, "");

		if (TextUtils.isEmpty(json))
			return null;

		return new Gson().fromJson(json, ResponseOrder.class);
	}

	/**
	 * Walks the whole view tree from view. Every non-EditText, containers included, gets a
	 * listener that hides the keyboard, so touching a text box keeps it open.
	 */
	public static void setupHideKeyboard(final Activity activity, View view) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new HideKeyboardTouchListener(activity));
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupHideKeyboard(activity, innerView);
			}
		}
	}

	/**
	 * getCurrentFocus returns null when nothing has focus; the resulting exception is caught and
	 * printed, and the soft input mode is then left unchanged.
	 */
	public final static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true at the first network reporting CONNECTED; a null service or a null network list
	 * gives false.
	 */
	public final static boolean isNetworkConnected(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Only descendants change, not parent itself. The cast runs before the try, so parent must be
	 * a ViewGroup; an exception inside the loop is swallowed and stops the remaining children.
	 */
	public final static void setEnabledRecursive(boolean enabled, View parent) {
		ViewGroup myViewGroup = ((ViewGroup) parent);

		try {
			for (int i = 0; i < myViewGroup.getChildCount(); i++) {
				View child = myViewGroup.getChildAt(i);

				child.setEnabled(enabled);

				if (child instanceof ViewGroup) {
					setEnabledRecursive(enabled, child);
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Hashes the bytes of s in the platform default charset and returns 32 lowercase hex
	 * characters, or null if MD5 is unavailable.
	 */
	public final static String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder(messageDigest.length << 1);
			for (int i = 0, totalBytes = messageDigest.length; i < totalBytes; i++) {
				// High nibble first; masking first works on a positive int, so byte 0x3A gives
				// "3a".
				hexString.append(Character.forDigit((messageDigest[i] & 0xf0) >> 4, 16));
				hexString.append(Character.forDigit(messageDigest[i] & 0xf, 16));
			}
			return hexString.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Any exception thrown by dismiss is ignored.
	 */
	public final static void dismissSafely(Dialog dialog) {
		try {
			dialog.dismiss();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Ten characters get spaces before indexes 3 and 6 ("0123456789" gives "012 345 6789"); any
	 * other length before 4 and 7 ("01234567890" gives "0123 456 7890").
	 */
	public final static String formatPhone(String phone) {
		StringBuilder builder = new StringBuilder(phone.length());
		char[] chars = phone.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (phone.length() == 10) {
				if (i == 3 || i == 6)
					builder.append(" ");
			} else {
				if (i == 4 || i == 7)
					builder.append(" ");
			}
			builder.append(chars[i]);
		}

		return builder.toString();
	}

	/**
	 * Inserts a space before every fourth character after the first, e.g. "123456789" gives "1234
	 * 5678 9".
	 */
	public final static String formatWithSpaces(String phone) {
		StringBuilder builder = new StringBuilder(phone.length());
		char[] chars = phone.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i != 0 && i % 4 == 0)
				builder.append(" ");
			builder.append(chars[i]);
		}
		return builder.toString();
	}

	/**
	 * Splits on single spaces and joins the pieces, e.g. "1234 5678" gives "12345678".
	 */
	public final static String removeSpaces(String input) {
		String[] result = input.split(" ");
		String str = "";
		if (result != null) {
			for (int i = 0; i < result.length; i++)
				str += result[i];
		}
		return str;
	}

	/**
	 * Static state shared by every caller in the process; goBack sets bankId back to 0.
	 */
	public static int bankId = 0;
	public static String LOGO_BANK_KEY = "KEY_LOGO_BANK";
	public static String BANK_NAME_KEY = "KEY_BANK_NAME";
	public static int selectedIndex = 0;
	public static String bankName = "";
}
