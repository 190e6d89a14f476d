/*
 * Base for the app's screens. It wires a shared toolbar layout with a back button, a title and a
 * right-hand frame. It sends POST requests through a shared Volley queue and shows a toast when a
 * request fails. It also shows the session-rejected dialog, which leads to the login page.
 * Subclasses call initial() and usually initToolbar() after setContentView, because each toolbar
 * helper looks its views up in the current content view.
 */
package com.example.achc.achcywapptest.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.utils.VolleyErrorHelper;

import java.util.Map;

/**
 * 各页面的基类：公共的toolbar（返回、标题、右侧内容）
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set by initial(). It stays null until a subclass calls initial().
     */
    protected Activity activity;

    protected void initial() {
        activity = this;
    }

    /**
     * Only wires the back button. If the layout has no R.id.back, findViewById returns null and
     * setOnClickListener throws.
     */
    protected void initToolbar() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.toolbarTitle)).setText(title);
    }

    protected void setToolbarNavIcon(int resId) {
        ((ImageButton) findViewById(R.id.back)).setImageResource(resId);
    }

    /**
     * Views are appended to the frame. Calling this twice leaves both views in the frame.
     */
    protected void addToolbarRightFrame(View view) {
        ((FrameLayout) findViewById(R.id.toolbarRightFrame)).addView(view);
    }

    /**
     * POST请求，参数放在url的查询串里；网络出错时提示
     */
    protected void post(String url, Map<String, Object> params, Response.Listener<String> listener) {
        // HttpUtil.getRequestUrl places the params in the URL rather than in a form body. The
        // success listener receives the raw response string unchanged.
        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(url, params), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(BaseActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });
        // The timeout starts at 5000 ms, with up to 2 retries and Volley's default backoff
        // multiplier of 1. A request is therefore tried at most three times, with timeouts of 5 s,
        // 10 s and 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        HttpUtil.getRequestQueue(this).add(request);
    }

    /**
     * 会话被拒（code 9）：密码到期或在其他设备登录，确认后回到登录页
     */
    protected void showSessionDialog(String msg) {
        // A null msg counts as not expired, so the other-device wording is shown. For an expired
        // password, the server's own message is shown as it is.
        boolean expired = msg != null && msg.contains("密码已到期");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(expired ? "密码过期提醒" : "异地登录提醒");
        builder.setMessage(expired ? msg : "账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only starts the login page. finish() is not called, so this activity stays on
                // the back stack below it.
                startActivity(new Intent(BaseActivity.this, loginPageActivity.class));
            }
        });
        builder.create().show();
    }
}
