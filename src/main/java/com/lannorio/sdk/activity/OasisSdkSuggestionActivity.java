/*
 * Shows a suggestion feedback form, checks that the email looks valid and that the description is
 * non-empty, then sends both to PayService with a type value of 2. A wait screen covers the form
 * from the request until one of the three callbacks runs. On success a non-cancelable confirmation
 * dialog appears, and its button closes both the dialog and the screen. On fail or exception a
 * short message appears and the form stays open for another try.
 */
package com.lannorio.sdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkUtils;

public class OasisSdkSuggestionActivity extends OasisSdkBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_feedback);
        // The toolbar's back button just finishes the activity, and nothing is submitted.
        initializeToolbar(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        setTitle(R.string.oasisgames_sdk_feedback_suggest_title);
        // The notice view and text are found by resource name at runtime through SdkUtils, unlike
        // the generated R constants used just above.
        TextView view = (TextView) findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_feedback_view_notice"));
        view.setText(getString(SdkUtils.getResourceId("string","oasisgames_sdk_feedback_notice_suggest")));
        findViewById(R.id.oasisgames_sdk_feedback_view_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnClick(v);
            }
        });
    }

    /**
     * The email is checked first, so an empty or malformed email reports the email error even when
     * the description is also empty. The argument v may be null, and then the keyboard is left
     * open.
     */
    public void buttonOnClick(View v) {
        String email = ((EditText) findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_feedback_view_email"))).getText()
                .toString();
        String description = ((EditText) findViewById(SdkUtils.getResourceId("id", "oasisgames_sdk_feedback_view_discrip"))).getText()
                .toString();
        // The isEmpty check runs before isEmail, so an empty field goes straight to the email
        // error branch.
        if (!TextUtils.isEmpty(email) && SdkUtils.isEmail(email)) {
            if (TextUtils.isEmpty(description)) {
                SdkUtils.showMessage(this, getResources().getString(SdkUtils.getResourceId("string","oasisgames_sdk_feedback_submit_error_descrip")));
            } else {
                // The window token comes from the clicked view, so hiding the keyboard needs a
                // view that is attached to the window.
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (v != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Every callback path below calls setWaitScreen(false) before anything else, so
                // the wait screen never stays up after a reply.
                setWaitScreen(true);
                // The callbacks run after buttonOnClick has returned, so the form stays as it was
                // until one of them fires.
                PayService.getInstance().submitFeedback(email, description, 2, new RequestCallback() {
                    @Override
                    public void success(Object data, String code, String response) {
                        setWaitScreen(false);
                        // Because it is non-cancelable, the back key cannot dismiss the dialog,
                        // and the confirm button is the only way out.
                        final AlertDialog dialog = (new AlertDialog.Builder(OasisSdkSuggestionActivity.this)).setCancelable(false).create();
                        dialog.show();
                        // The content view is set after show(), so it replaces the dialog's
                        // default layout, and the lookups below rely on this layout.
                        dialog.setContentView(SdkUtils.getResourceId("layout", "oasisgames_sdk_common_dialog_notitle"));
                        TextView content = (TextView) dialog.findViewById(SdkUtils.getResourceId("id",
                                "oasisgames_sdk_common_dialog_notitle_content"));
                        TextView btsure = (TextView) dialog.findViewById(SdkUtils.getResourceId("id",
                                "oasisgames_sdk_common_dialog_notitle_sure"));
                        // setText with an int resolves the string resource id.
                        content.setText(SdkUtils.getResourceId("string",
                                "oasisgames_sdk_feedback_submit_success"));
                        btsure.setText(SdkUtils.getResourceId("string",
                                "oasisgames_sdk_common_btn_sure"));
                        btsure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        TextView btCancel = (TextView) dialog.findViewById(SdkUtils.getResourceId("id",
                                "oasisgames_sdk_common_dialog_notitle_cancle"));
                        // Hiding the layout's cancel button leaves confirm as the single action.
                        btCancel.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(String code, String message) {
                        // This path and exception both show the same message and keep the typed
                        // text, so the user can submit again.
                        setWaitScreen(false);
                        SdkUtils.showMessage(OasisSdkSuggestionActivity.this,
                                OasisSdkSuggestionActivity.this.getResources().getString(SdkUtils.getResourceId("string","oasisgames_sdk_login_notice_autologin_exception")));
                    }

                    @Override
                    public void exception(Exception e) {
                        setWaitScreen(false);
                        SdkUtils.showMessage(OasisSdkSuggestionActivity.this,
                                OasisSdkSuggestionActivity.this.getResources().getString(SdkUtils.getResourceId("string","oasisgames_sdk_login_notice_autologin_exception")));
                    }
                });
            }
        } else {
            SdkUtils.showMessage(this,getResources().getString(SdkUtils.getResourceId("string","oasisgames_sdk_feedback_submit_error_email")));
        }
    }
}
