/*
 * List adapter that shows each BankAccountList entry as a 65dp row, built in code. Each row has a
 * fixed connected-card icon and a text column with two lines: "number: bankCode" and the
 * account-number label with the bank account. A recycled row is updated by reaching its text views
 * through child indexes, so the build order in getView must stay as it is. The list reference is
 * kept rather than copied, so changes to the caller's list appear once the adapter is notified.
 */
package com.lanterex.lib.bankadapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.ConnectedCardIconRes;
import com.lanterex.lib.model.BankAccountList;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.lib.widget.IconImageView;
import com.lanterex.ui.PaymentFormView;

import java.util.List;

public final class BankAccountAdapter extends BaseAdapter {

	private Activity activity;

	private List<BankAccountList> accounts;

	private ImageLoader imageLoader;

	/**
	 * Reassigned for every newly built row, so it only ever holds the most recently created one.
	 */
	private LinearLayout rowLayout;

	public BankAccountAdapter(Activity activity, List<BankAccountList> list) {

		this.activity = activity;

		this.accounts = list;

		this.imageLoader = ImageLoader.getInstance();

		this.imageLoader.init(ImageLoaderConfiguration.createDefault(activity
				.getApplicationContext()));

	}

	private BankAccountList getAccount(int position) {

		return accounts.get(position);

	}

	@Override
	public int getCount() {

		return accounts.size();

	}

	@Override
	public Object getItem(int position) {

		return getAccount(position);

	}

	@Override
	public long getItemId(int position) {

		// The id is simply the position, so it changes whenever the list order changes.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String code = getAccount(position).getBankCode();
		String account = getAccount(position).getBankAccount();

		if (convertView == null) {

			rowLayout = new LinearLayout(activity);

			AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(65, activity));

			rowLayout.setLayoutParams(rowParams);

			rowLayout.setBackgroundColor(Color.TRANSPARENT);

			rowLayout.setGravity(Gravity.CENTER_VERTICAL);

			// A 45dp square icon with 10dp margins on all sides. Every row uses the same drawable,
			// so the recycle branch leaves the icon alone.
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					CommonUtils.dpToPx(45, activity), CommonUtils.dpToPx(45, activity));

			IconImageView iconView = new IconImageView(activity);
			iconView.setImageDrawable(ConnectedCardIconRes.icon);

			iconParams.leftMargin = CommonUtils.dpToPx(10, activity);
			iconParams.rightMargin = CommonUtils.dpToPx(10, activity);
			iconParams.topMargin = CommonUtils.dpToPx(10, activity);
			iconParams.bottomMargin = CommonUtils.dpToPx(10, activity);

			iconView.setLayoutParams(iconParams);

			rowLayout.addView(iconView);

			LinearLayout columnLayout = PaymentFormView.createLinearLayout(
					activity, Color.TRANSPARENT, LinearLayout.VERTICAL,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 10, 10, 0, 10);

			// Numbering is one-based: position 0 shows "1: " followed by the bank code.
			TextView codeView = PaymentFormView.createTextView(activity,
					(position +1) + ": " + code,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 15, 0, 0, 0, 0,
					Colors.colorDarkGray);

			TextView accountView = PaymentFormView.createTextView(
					activity,
					Strings.accountNumberLabel[CommonUtils.selectedIndex] + ": " + account,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 14, 5, 0, 0, 0,
					Colors.colorDarkGray);

			columnLayout.addView(codeView);

			columnLayout.addView(accountView);

			rowLayout.addView(columnLayout);

			convertView = rowLayout;

			// The tag carries no view references. The recycle branch below finds its views by
			// index instead of reading it.
			convertView.setTag(new BankViewHolder(this));

		} else {

			// Child 0 is the icon and child 1 is the text column. Inside the column, child 0 is
			// the code line and child 1 is the account line, matching the build order above.
			LinearLayout columnLayout = (LinearLayout) ((LinearLayout) convertView).getChildAt(1);
			((TextView) columnLayout.getChildAt(0)).setText((position +1) + ": " + code);
			((TextView) columnLayout.getChildAt(1)).setText(Strings.accountNumberLabel[CommonUtils.selectedIndex] + ": " + account);

		}

		return convertView;

	}

}
