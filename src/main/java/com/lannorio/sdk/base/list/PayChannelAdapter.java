package com.lannorio.sdk.base.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannorio.sdk.activity.OasisSdkPayGameShopActivity;
import com.lannorio.sdk.activity.R;
import com.lannorio.sdk.base.entity.PayInfoDetail;

import java.util.List;

/**
 * 商城的支付渠道列表：图标、名称和价格，点击交给商城的 onPayChannelClick
 */
public class PayChannelAdapter extends RecyclerView.Adapter<PayChannelAdapter.ChannelHolder> {

    private final OasisSdkPayGameShopActivity activity;
    private final List<PayInfoDetail> data;

    public PayChannelAdapter(OasisSdkPayGameShopActivity activity, List<PayInfoDetail> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.oasisgames_sdk_pay_channel_item, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        final PayInfoDetail detail = data.get(position);
        holder.name.setText(TextUtils.isEmpty(detail.pay_way_title) ? detail.pay_way : detail.pay_way_title);
        holder.price.setText(detail.amount + (TextUtils.isEmpty(detail.currency) ? "" : " " + detail.currency));
        Glide.with(activity).load(detail.pay_way_icon)
                .placeholder(R.drawable.oasisgames_sdk_pay_channel_default)
                .into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onPayChannelClick(v, detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;

        ChannelHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.oasisgames_sdk_pay_channel_item_icon);
            name = (TextView) itemView.findViewById(R.id.oasisgames_sdk_pay_channel_item_name);
            price = (TextView) itemView.findViewById(R.id.oasisgames_sdk_pay_channel_item_price);
        }
    }
}
