package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.base.list.CountrySelectView;
import com.lannorio.sdk.base.list.VerifyButton;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkUtils;

/**
 * Binds the logged-in account to a phone number with a code the server sends to it.
 */
public class OasisSdkPersonalInfoActivity extends OasisSdkBaseActivity {

    CountrySelectView countrySelect;
    EditText phoneEdit;
    EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_personal_info);
        initializeToolbar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        setTitle(R.string.oasisgames_sdk_personal_info_title);
        countrySelect = (CountrySelectView) findViewById(R.id.oasisgames_sdk_personal_info_country);
        phoneEdit = (EditText) findViewById(R.id.oasisgames_sdk_personal_info_phone);
        codeEdit = (EditText) findViewById(R.id.oasisgames_sdk_personal_info_code);
        ((VerifyButton) findViewById(R.id.oasisgames_sdk_personal_info_verify)).setVerifySource(countrySelect, phoneEdit, "mobile", 0);
        findViewById(R.id.oasisgames_sdk_personal_info_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            SdkUtils.showMessage(this, getString(R.string.oasisgames_sdk_login_notice_23));
        } else if (!SdkUtils.isPhoneNumberValid(phone)) {
            SdkUtils.showMessage(this, getString(R.string.oasisgames_sdk_login_notice_29));
        } else if (TextUtils.isEmpty(code)) {
            SdkUtils.showMessage(this, getString(R.string.oasisgames_sdk_verify_code_empty));
        } else {
            setWaitScreen(true);
            PayService.getInstance().bindPhone(countrySelect.getText().toString(), phone, code, new RequestCallback() {
                @Override
                public void success(Object data, String code, String response) {
                    setWaitScreen(false);
                    SdkUtils.showMessage(OasisSdkPersonalInfoActivity.this, getString(R.string.oasisgames_sdk_bind_success));
                    PayService.getInstance().refreshUserData(null);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void fail(String code, String message) {
                    setWaitScreen(false);
                    SdkUtils.showMessage(OasisSdkPersonalInfoActivity.this, "-7".equals(code)
                            ? getString(R.string.oasisgames_sdk_verify_code_wrong)
                            : getString(R.string.oasisgames_sdk_common_errorcode_negative_999) + "  " + code);
                }

                @Override
                public void exception(Exception e) {
                    setWaitScreen(false);
                    SdkUtils.showMessage(OasisSdkPersonalInfoActivity.this, getString(R.string.oasisgames_sdk_login_notice_autologin_exception));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        countrySelect.handleActivityResult(requestCode, resultCode, data);
    }
}
