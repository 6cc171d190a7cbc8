/*
 * Validates the login form on submit. It calls AccountFragment.login, with the password passed
 * through CommonUtils.md5, only when the mobile number and password pass every check.
 */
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
        // Spaces are stripped because the grouping watcher on the field inserts them. For example,
        // "0912 345 678" becomes "0912345678", which has length 10.
        String phone = CommonUtils.removeSpaces(this.fragment.views.accountField.getText().toString().trim());// So dien thoai
        String pass = this.fragment.views.passwordField.getText().toString().trim();// Password

        if (phone.isEmpty() || pass.isEmpty()) {
            PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.fillRequiredInfoMessage[CommonUtils.selectedIndex]);
        } else if (phone.length() > 11 || phone.length() < 10) {
            PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
        } else {
            // A 10-character number is checked by its first two characters against
            // mobilePrefixes08, and an 11-character one by its first three against
            // mobilePrefixes01. The length check above guarantees that substring has enough
            // characters.
            if (phone.length() == 10 && !CommonUtils.containsAny(Strings.mobilePrefixes08, phone.substring(0, 2))) {
                PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
            } else if (phone.length() == 11 && !CommonUtils.containsAny(Strings.mobilePrefixes01, phone.substring(0, 3))) {
                PaymentFormView.showNoticeToast(this.fragment.getActivity(), Strings.invalidMobileMessage[CommonUtils.selectedIndex]);
            } else {
                this.fragment.login(phone, CommonUtils.md5(pass));
            }
        }
    }
}
