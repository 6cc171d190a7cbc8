package com.lannorio.sdk.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lannorio.sdk.base.utils.SdkCache;

/**
 * Base of every SDK screen: the wait indicator and the action bar used as the screens' toolbar.
 */
public class OasisSdkBaseActivity extends Activity {

    private ProgressBar waitView;
    private boolean waiting = false;
    private View.OnClickListener backListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkCache.appContext = getApplicationContext();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // setContentView clears the content frame, so a shown wait indicator is put back on top.
        setWaitScreen(waiting);
    }

    public void setWaitScreen(boolean show) {
        waiting = show;
        if (waitView == null) {
            if (!show) {
                return;
            }
            waitView = new ProgressBar(this);
        }
        if (show && waitView.getParent() == null) {
            addContentView(waitView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        waitView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * backIcon 0 hides the back button; every caller passes no function button (0, null).
     */
    public void initializeToolbar(View.OnClickListener backListener, int backIcon, int functionIcon,
                                  View.OnClickListener functionListener) {
        this.backListener = backListener;
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(backIcon != 0);
            if (backIcon != 0) {
                bar.setHomeAsUpIndicator(backIcon);
            }
        }
    }

    public void initializeToolbar(int backIcon, int functionIcon, View.OnClickListener functionListener) {
        initializeToolbar(null, backIcon, functionIcon, functionListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (backListener != null) {
                backListener.onClick(null);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isPageClose() {
        return isFinishing() || isDestroyed();
    }
}
