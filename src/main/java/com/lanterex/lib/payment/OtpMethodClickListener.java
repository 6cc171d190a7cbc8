package com.lanterex.lib.payment;

import android.app.AlertDialog;
import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

final class OtpMethodClickListener implements View.OnClickListener {

    private OtpFragment fragment;

    OtpMethodClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Xử lý sự kiện khi người dùng click vào nút chọn dịch vụ thanh toán
     * @param view View khi click vào
     */
    @Override
    public final void onClick(View view) {

        // Hiện lên hộp thoại để yêu cầu người dùng chọn dịch vụ khác
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setItems(Strings.paymentMethodOptions, new OtpDialogClickListener(fragment));
        builder.setNegativeButton(Strings.cancelButton[CommonUtils.selectedIndex], null);
        builder.setTitle(Strings.chooseMethodPrompt[CommonUtils.selectedIndex]);
        builder.show();
    }
}
