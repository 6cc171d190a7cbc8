/*
 * Opens one loading dialog per page load and closes it at full progress, using the fragment's
 * loading flag. Below 100 with loading true, it shows the dialog and clears the flag, so repeated
 * progress events do not stack dialogs. At 100 it dismisses the dialog and sets the flag again.
 */
package com.lanterex.lib.payment;

import android.app.ProgressDialog;
import android.webkit.WebView;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

final class ProgressWebChromeClient extends JsAlertWebChromeClient{
    private BankPaymentWebFragment fragment;
    ProgressWebChromeClient(BankPaymentWebFragment fragment){
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100 && fragment.loading) {
            fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", Strings.loadingPageMessage[CommonUtils.selectedIndex],
                    true);
            fragment.loading = false;
        }
        if (newProgress == 100) {

            CommonUtils.dismissSafely(fragment.progressDialog);
            fragment.loading = true;
        }
    }

}
