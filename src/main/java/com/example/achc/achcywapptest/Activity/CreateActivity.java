/*
 * Registration screen where one click listener class serves both buttons and tells them apart by
 * view id. The get-code button sends only the mobile number. The register button also sends the
 * code and password, and both requests go through BaseActivity.post. Reply toasts the server's msg
 * in every case and closes the screen only after a registration that returns code 1.
 */
package com.example.achc.achcywapptest.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.CreateCountEntity;
import com.example.achc.achcywapptest.utils.OnMultiClickListener;
import com.example.achc.achcywapptest.utils.Services_Interface;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册账号：获取验证码，注册后回到登录页
 */
public class CreateActivity extends BaseActivity {
    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        initial();
        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_31));
        // Each button gets its own listener instance. onMultiClick branches on the id of the
        // clicked view.
        findViewById(R.id.bt_getcode).setOnClickListener(new MyOnClickListener());
        findViewById(R.id.bt_regist).setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // The mobile number is trimmed before the empty checks, so input made only of spaces
            // counts as empty.
            String mobile = etMobile.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            if (v.getId() == R.id.bt_getcode) {
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(CreateActivity.this, getString(R.string.cr_warning2));
                    return;
                }
                // Reply(false) toasts the server's msg but keeps the screen open whatever code
                // comes back.
                post(Services_Interface.qu, params, new Reply(false));
            } else {
                // Any view other than the get-code button is handled as the register button.
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    ToastUtil.show(CreateActivity.this, getString(R.string.cr_warning1));
                    return;
                }
                // These are added only after all three fields pass the check. params then holds
                // mobile, password and code.
                params.put("password", password);
                params.put("code", code);
                post(Services_Interface.regist1, params, new Reply(true));
            }
        }
    }

    /**
     * 提示服务器的msg；注册成功后回到登录页
     */
    private class Reply implements Response.Listener<String> {
        /**
         * True for the register request and false for the verification-code request.
         */
        private final boolean regist;

        Reply(boolean regist) {
            this.regist = regist;
        }

        @Override
        public void onResponse(String response) {
            CreateCountEntity info = new Gson().fromJson(response, CreateCountEntity.class);
            ToastUtil.show(CreateActivity.this, info.getMsg());
            // Finishes only for a registration with code 1. finish() returns to whichever screen
            // started this one.
            if (regist && info.getCode() == 1) {
                finish();
            }
        }
    }
}
