// Stand-in for the Facebook SDK's FacebookCallback: how the login screen's answer is handed back.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
