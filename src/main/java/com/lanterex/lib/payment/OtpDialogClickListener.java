package com.lanterex.lib.payment;

import android.content.DialogInterface;

import com.lanterex.lib.util.CommonUtils;

final class OtpDialogClickListener implements DialogInterface.OnClickListener{

    private OtpFragment fragment;

    OtpDialogClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Delegate sự kiện khi người dùng click vào một dịch vụ
     * @param dialogInterface Dialog interface khi người dùng click vào
     * @param option Chỉ số của cách thanh toán muốn sử dụng
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int option) {

        // Only option 1 is handled. It swaps the container to BankAccountFragment and then
        // dismisses the dialog. Any other option does nothing and leaves the dialog open.
        switch (option) {
            case 1: { // Số tài khoản và password

                // fragment.container is set in OtpFragment.onCreateView, so this needs the
                // fragment's view to exist.
                CommonUtils.replaceFragment(fragment.container, new BankAccountFragment(), fragment.getActivity());

                dialogInterface.dismiss();
                break;
            }
        }
    }
}
