/*
 * When the pay button of an OtpFragment is pressed, collects the typed code together with the
 * stored order and account data and submits them through OtpFragment.sendPayment.
 */
package com.lanterex.lib.payment;

import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class PayClickListener implements View.OnClickListener {

    private OtpFragment fragment;

    PayClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Thực hiện thanh toán khi người dùng click chọn nút thanh toán
     * @param view View khi click vào
     */
    @Override
    public final void onClick(View view) {

        // Lấy mã thẻ ODP người dùng vừa nhập
        String odp = fragment.layout.smsField.getText().toString();

        int website_id = fragment.order.getWebSiteID();
        String username_saler = fragment.order.getUsernamePGSaler();

        String account =  fragment.account.getAccount();

        String pass_md5 = fragment.account.getPassmd5();
        int amount = fragment.order.getAmount();
        String desc = fragment.order.getDesc();

        String order_code =  fragment.order.getOrderCode();
        // MD5 of account, amount, order code and seller name joined with no separator; for
        // example, account 0901, amount 50000, order A1 and seller s hash the string 090150000A1s.
        String sign = CommonUtils.md5(account+amount+order_code+username_saler);

        int account_id = fragment.account.getAccountID();

        // An empty code only shows a notice and sends nothing; a non-empty code is hashed with MD5
        // and passed as the pin.
        if (odp.isEmpty()) {
            PaymentFormView.showNoticeToast(fragment.getActivity(),
                    Strings.enterOdpMessage[CommonUtils.selectedIndex]);
        } else {
            fragment.sendPayment(website_id, username_saler, account, pass_md5, amount, desc, order_code, sign,
                    CommonUtils.md5(odp), OtpFragment.otpType, account_id);
        }
    }
}
