/*
 * Builds the bank-selection layout in code. A transparent root holds a scrollable section, which
 * contains a white search row (an icon beside a text field) above the bank grid. The fragment
 * reads the public root, bankGrid and searchInput fields to attach the layout, fill the grid and
 * listen for search text.
 */
package com.lanterex.lib.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.SearchIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

public final class BankListView {

	public LinearLayout root;
    public GridView bankGrid;
    public EditText searchInput;
    /**
     * The scrollable section returned by addScrollableSection; the search row and grid are added
     * here rather than to root.
     */
    private LinearLayout container;

	public BankListView(Context context) {
		root = PaymentFormView.createRootLayout(context);
		root.setBackgroundColor(Color.TRANSPARENT);
		container = PaymentFormView.addScrollableSection(context, root);

		// Ô nhập liệu tìm kiếm ngân hàng.
		LinearLayout searchBox = PaymentFormView.createHorizontalRow(context,
                Color.WHITE, 0, 0, 0);
		// The icon is wrapped in a full-height vertical layout with centre-vertical gravity, so it
		// sits at mid-height beside the search field.
		LinearLayout searchIconWrapper = PaymentFormView.createLinearLayout(context, Color.TRANSPARENT, LinearLayout.VERTICAL,
                                 LinearLayout.LayoutParams.WRAP_CONTENT,
                                 LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 10, 0);
		searchIconWrapper.setGravity(Gravity.CENTER_VERTICAL);
		ImageView searchIcon = PaymentFormView.createImageView(context,
                                SearchIconRes.searchIcon, 25, 25, 0, 0, 0, 0);
		// The hint text, like every label, is picked from a string array by
		// CommonUtils.selectedIndex.
		searchInput = PaymentFormView.createEditText(context, Strings.searchLabel[CommonUtils.selectedIndex],
                                  LinearLayout.LayoutParams.MATCH_PARENT,
                                  LinearLayout.LayoutParams.MATCH_PARENT, 14,
                                  0, 0, 10, 0, Colors.colorGray);
		searchIconWrapper.addView(searchIcon);
        searchBox.addView(searchIconWrapper);
        searchBox.addView(searchInput);
        container.addView(searchBox);

		// Lưới danh sách ngân hàng.
		bankGrid = PaymentFormView.createGridView(context, 1);
		container.addView(bankGrid);
	}

}
