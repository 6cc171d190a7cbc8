package com.lanterex.lib.bankadapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanterex.lib.constants.Colors;
import com.lanterex.lib.images.PlaceholderImage;
import com.lanterex.lib.model.Bank;
import com.lanterex.lib.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is an adapter to wrap a list of {@link Bank} objects to be displayed in a grid view.
 */
public final class BankGridAdapter extends BaseAdapter {
    /** The host activity. */
    private Activity activity;
    
    /** A reference to the list of {@link Bank} objects. */
    private List<Bank> banks;
    
    /** A full copy of the banks, used to rebuild the list when filtering. */
    private ArrayList<Bank>allBanks;
    /**
     * The {@link ImageLoader} used to load the bank logos.
     */
    private ImageLoader imageLoader;
    
    /** Option for {@link ImageLoader}. */
    private DisplayImageOptions displayOptions;
    
    /**
     * Constructs the {@code BankGridAdapter}.
     * 
     * @param activity
     *            The host {@link Activity activity}
     * @param banks
     *            A {@link List} of {@link Bank} objects that contain information of the host
     *            site's banks.
     */
    public BankGridAdapter(Activity activity, List<Bank> banks) {
        this.activity = activity;
        this.banks = banks;
        // allBanks is a separate copy made at construction, while banks is the caller's own list,
        // which filter clears and refills. Banks the caller adds later are not in allBanks.
        this.allBanks=new ArrayList<Bank>();
        allBanks.addAll(banks);
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(activity
                .getApplicationContext()));
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    /**
     * Keeps only the banks whose name contains the given text; an empty text shows all banks.
     */
    public final void filter(String text)
    
    {
    	// The query and every name are lower-cased with the default locale, so matching ignores
    	// case; "vi" matches a name containing "Vi" or "VI".
    	text=text.toLowerCase(Locale.getDefault());
    	// Clearing first and refilling from allBanks means an empty text restores every bank, and
    	// matches keep their original order.
    	banks.clear();
    	if(text.length()==0)
    	{
    		banks.addAll(allBanks);
    	}
    	else
    	{
    		for (Bank bank : allBanks) {
    			String name=bank.getBankName().toLowerCase(Locale.getDefault());
				if(name.contains(text))
				{
					banks.add(bank);
				}
			}
    	}
    	// Makes the grid redraw with the filtered list.
    	notifyDataSetChanged();
    }
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return banks.size();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change after each filter.
        return position;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        FrameLayout rowLayout;
        if (convertView == null) {
            rowLayout = new FrameLayout(activity);
            // The width is int-divided before becoming a double. A 1000 px display gives width
            // 333, height 0.73 × 333 = 243.09, cast to 243.
            double width = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
            
            double heightRatio = 0.73;
            double height = heightRatio * width;
            AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams((int) width, (int) height);
            
            Log.d("HEIGHT", "" + height);
            Log.d("WIDTH", "" + width);
            Log.d("COM", "" + heightRatio);
            
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setBackgroundColor(Colors.colorLightGray);
            
            imageView = new ImageView(activity);
            // The image has the same size as its cell, and FIT_XY stretches the logo over it. The
            // 1 dp padding leaves a thin border of the cell's gray background.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) width, (int) height);
            imageView.setLayoutParams(imageParams);
            imageView.setPadding(CommonUtils.dpToPx(1, activity),
                    CommonUtils.dpToPx(1, activity), CommonUtils.dpToPx(1, activity),
                    CommonUtils.dpToPx(1, activity));
            imageView.setImageDrawable(PlaceholderImage.placeholder);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            rowLayout.addView(imageView);
        } else {
            rowLayout = (FrameLayout) convertView;
        }
        // The logo is requested on every call, recycled cells included, so a reused cell is loaded
        // for its new position. The image view is always child 0 of the cell.
        String logoGrid = banks.get(position).getLogoGrid();
        imageLoader.displayImage(logoGrid, (ImageView) rowLayout.getChildAt(0), this.displayOptions,
                new BankGridImageListener(this), new ImageProgressListener(this));
        return rowLayout;
    }
}
