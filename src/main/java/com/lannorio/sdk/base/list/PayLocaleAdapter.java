package com.lannorio.sdk.base.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorio.sdk.activity.OasisSdkPayGameShopActivity;
import com.lannorio.sdk.activity.R;
import com.lannorio.sdk.base.entity.PayInfoList;

import java.util.List;

/**
 * 切换国家对话框的列表，当前国家显示为选中
 */
public class PayLocaleAdapter extends RecyclerView.Adapter<PayLocaleAdapter.LocaleHolder> {

    public interface OnLocaleSelectedListener {
        void onLocaleSelected(String countryCode, int position);
    }

    private final Activity activity;
    private final List<PayInfoList> data;
    private OnLocaleSelectedListener listener;

    public PayLocaleAdapter(Activity activity, List<PayInfoList> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setOnLocaleSelectedListener(OnLocaleSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public LocaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.oasisgames_sdk_pay_locale_item, parent, false);
        return new LocaleHolder(view);
    }

    @Override
    public void onBindViewHolder(LocaleHolder holder, final int position) {
        final PayInfoList info = data.get(position);
        holder.name.setText(TextUtils.isEmpty(info.country_name) ? info.country_code2 : info.country_name);
        holder.itemView.setSelected(activity instanceof OasisSdkPayGameShopActivity
                && info.country_code2.equalsIgnoreCase(((OasisSdkPayGameShopActivity) activity).countryCode));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLocaleSelected(info.country_code2, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class LocaleHolder extends RecyclerView.ViewHolder {
        TextView name;

        LocaleHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.oasisgames_sdk_pay_locale_item_name);
        }
    }
}
