/*
 * Shows a progress dialog while the payment page loads. The first update below 100 opens one and
 * clears fragment.loading, so later updates in the same load don't open more. Reaching 100
 * dismisses the dialog and sets loading again for the next load.
 */
package com.lanterex.lib.webview;

import android.app.ProgressDialog;
import android.webkit.WebView;

import com.lanterex.lib.constants.Strings;
import com.lanterex.lib.util.CommonUtils;

final class WebProgressClient extends WebAlertClient {

	private WebPaymentFragment fragment;

	WebProgressClient(WebPaymentFragment webPaymentFragment) {
		this.fragment = webPaymentFragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress < 100 && fragment.loading) {
			// Cập nhật hộp thoại tiến trình này khi nội dung trang web chưa tải xong.
			fragment.progressDialog = ProgressDialog.show(fragment.getActivity(),
                    "", Strings.checkingAccountMessage[CommonUtils.selectedIndex], true);
			fragment.loading = false;
		}
		if (progress == 100) {
			CommonUtils.dismissSafely(fragment.progressDialog);
			fragment.loading = true;
		}
	}
}
