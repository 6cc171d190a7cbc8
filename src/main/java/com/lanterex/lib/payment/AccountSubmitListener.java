package com.lanterex.lib.payment;

import android.view.View;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;
import com.lanterex.ui.PaymentFormView;

final class AccountSubmitListener implements View.OnClickListener {

    private AccountFragment fragment;

    AccountSubmitListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String phone_noRmSpace = CommonUtils.removeSpaces(this.fragment.views.pinField.getText().toString().trim());// So dien thoai
        String pass = this.fragment.views.passwordField.getText().toString().trim();// Password

        if (phone_noRmSpace.isEmpty() || pass.isEmpty()) {
            PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
        } else if (phone_noRmSpace.length() > 11 || phone_noRmSpace.length() < 10) {
            PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
        } else {
            if (phone_noRmSpace.length() == 10 && !CommonUtils.containsAny(Strings.mobilePrefixes08, phone_noRmSpace.substring(0, 2))) {
                PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
            } else if (phone_noRmSpace.length() == 11 && !CommonUtils.containsAny(Strings.mobilePrefixes01, phone_noRmSpace.substring(0, 3))) {
                PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
            } else {
                this.fragment.login(phone_noRmSpace, CommonUtils.md5(pass));
            }
        }
    }
}
