/*
 * Callback interface through which a caller is handed an Android Bundle.
 */
package com.lanterex.lib.util;

import android.os.Bundle;

public interface BundleCallback {
	void onBundleReceived(Bundle bundle);
}
