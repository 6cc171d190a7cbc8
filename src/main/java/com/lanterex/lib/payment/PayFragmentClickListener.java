/*
 * When the confirm button of a PayFragment is pressed, gathers the stored order and account values
 * and hands them to PayFragment.sendPayment; no user input is checked.
 */
package com.lanterex.lib.payment;

import android.view.View;

import com.lanterex.lib.util.CommonUtils;

final class PayFragmentClickListener implements View.OnClickListener {

    private PayFragment fragment;

    PayFragmentClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Thực hiện thanh toán khi người dùng click chọn nút thanh toán
     * @param view View khi click vào
     */
    @Override
    public final void onClick(View view) {

        int website_id = fragment.order.getWebSiteID();
        String username_saler = fragment.order.getUsernamePGSaler();

        String account =  fragment.account.getAccount();

        String pass_md5 = fragment.account.getPassmd5();
        int amount = fragment.order.getAmount();
        String desc = fragment.order.getDesc();

        String order_code =  fragment.order.getOrderCode();
        // Same scheme as PayClickListener: MD5 of account, amount, order code and seller name
        // joined with no separator.
        String sign = CommonUtils.md5(account+amount+order_code+username_saler);

        fragment.sendPayment(website_id, username_saler, account, pass_md5, amount, desc, order_code, sign);
    }
}
