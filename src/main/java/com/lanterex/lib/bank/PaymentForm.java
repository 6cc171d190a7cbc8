package com.lanterex.lib.bank;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.images.SearchIconRes;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

/**
 * This class contains references to the views of a search field above a grid of banks.
 */
public final class PaymentForm {
    
    /**
     * A reference to the root view of the form.
     * <p>
     * This is a container to host other views of the form.
     */
    public LinearLayout root;
    
    /**
     * A reference to the search input field.
     */
    public EditText searchInput;
    
    /**
     * A reference to the grid view that displays available banks.
     */
    
    public GridView bankGrid;
    
    /**
     * Constructs the {@code PaymentForm}.
     */
    public PaymentForm(Context mContext) {
        
        // Only the search row gets a white background; the root stays transparent, so the grid
        // area shows whatever lies behind the form.
        root = PaymentFormView.createRootLayout(mContext);
        root.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout container = PaymentFormView.createHorizontalRow(mContext, Color.WHITE,
                0, 0, 0);
        
        LinearLayout layout = PaymentFormView.createLinearLayout(mContext, Color.TRANSPARENT, LinearLayout.VERTICAL,
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0, 0, 10, 0);
        
        // Vertical centering keeps the search icon level with the text field beside it in the same
        // row.
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = PaymentFormView.createImageView(mContext, SearchIconRes.searchIcon, 25, 25, 0, 0, 0, 0);
        
        // The search field takes the rest of the row after the icon, and its hint follows the
        // selected language index.
        searchInput = PaymentFormView.createEditText(mContext, Strings.searchLabel[CommonUtils.selectedIndex],
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 14, 0, 0, 10, 0,
                Colors.colorGray);
        layout.addView(icon);
        container.addView(layout);
        container.addView(searchInput);
        root.addView(container);
        // The grid is added after the search row, so it always sits below it.
        bankGrid = PaymentFormView.createGridView(mContext, 1);
        root.addView(bankGrid);
    }
}
