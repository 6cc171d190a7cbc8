/*
 * A text view that shows a country number, starting from DeviceUtils.getDefaultCountryNumber(),
 * and opens OasisSdkCountryListActivity for a result when clicked. The launch goes through the
 * Activity found behind the view's context. The hosting Activity must pass its onActivityResult
 * arguments to handleActivityResult, which replaces the text with the returned "country_number"
 * extra only for request code 64999 and RESULT_OK.
 */
package com.lannorio.sdk.base.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.lannorio.sdk.activity.OasisSdkCountryListActivity;
import com.lannorio.sdk.base.utils.DeviceUtils;

public class CountrySelectView extends AppCompatTextView {
    public CountrySelectView(Context context) {
        super(context);
        initView();
    }

    public CountrySelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountrySelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by every constructor, so each instance starts with the default number and the same
     * click behaviour.
     */
    private void initView() {
        setText(DeviceUtils.getDefaultCountryNumber());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code 64999 used below must match the one checked in
                // handleActivityResult, or the returned number is ignored.
                Intent intent = new Intent();
                intent.setClass(getContext(), OasisSdkCountryListActivity.class);
                // 沿ContextWrapper链向上查找所属的Activity
                findActivity(CountrySelectView.this).startActivityForResult(intent, 64999);
            }
        });
    }



    /**
     * 处理国家列表页返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 64999 && resultCode == Activity.RESULT_OK) {
            setText(data.getStringExtra("country_number"));
        }
    }

    /**
     * Walks the base-context chain because a view's context may be a wrapper around the Activity
     * rather than the Activity itself; returns null once a context that is not a ContextWrapper is
     * reached without an Activity being found.
     */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
