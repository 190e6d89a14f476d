/*
 * Home screen that fills its labels from static fields in F and starts a version check by
 * constructing UpdateApp. Each of seven buttons opens another screen. Before starting that screen,
 * onClick writes F.category and F.clickpage, which the opened screen can read. Some cases leave
 * one or both values unchanged, so those keep whatever an earlier click set.
 */
package com.example.achc.achcywapptest.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.UpdateApp;

/**
 * 首页：登录时取得的金额、通知和密码状态，各功能入口，检查新版本
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initial();
        setToolbarTitle(getString(R.string.toolbartitle_30));
        // initToolbar() is not called here and the back button is hidden, so this screen has no
        // toolbar back action.
        findViewById(R.id.back).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_kkd)).setText(getString(R.string.home_kkd, F.pushKkd));
        ((TextView) findViewById(R.id.tv_zrfh)).setText(getString(R.string.home_zrfh, F.pushZrfh));
        ((TextView) findViewById(R.id.tv_ykwt)).setText(getString(R.string.home_ykwt, F.pushYkwt));
        ((TextView) findViewById(R.id.tv_byfh)).setText(getString(R.string.home_byfh, F.pushByfh));
        ((TextView) findViewById(R.id.tv_paomadeng)).setText(F.paomadeng);
        TextView tvCheckmessage = (TextView) findViewById(R.id.tv_checkmessage);
        tvCheckmessage.setText(F.Checkmessage);
        // The colour is applied only when F.colour is non-empty. Color.parseColor throws on a
        // string it cannot parse.
        if (!TextUtils.isEmpty(F.colour)) {
            tvCheckmessage.setTextColor(Color.parseColor(F.colour));
        }

        // All seven ids share this activity as their listener, and onClick tells them apart by id.
        int[] buttons = {R.id.bt_customjc, R.id.bt_sent, R.id.bt_entrustquery, R.id.bt_cancel,
                R.id.bt_dzd, R.id.bt_hyd, R.id.bt_message};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        // The object is only constructed and is not kept in a field.
        new UpdateApp(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> page;
        switch (v.getId()) {
            case R.id.bt_customjc:
                F.clickpage = 1;
                page = CustomJcListActivity.class;
                break;
            case R.id.bt_sent:
                F.category = 1;
                F.clickpage = 2;
                page = CustomJcListActivity.class;
                break;
            // Sets category but leaves clickpage at its earlier value.
            case R.id.bt_entrustquery:
                F.category = 2;
                page = SelectEntrustActivity.class;
                break;
            case R.id.bt_cancel:
                F.category = 3;
                F.clickpage = 2;
                page = CustomJcListActivity.class;
                break;
            // Neither F field is changed for the statement screen or the test-sheet screen.
            case R.id.bt_dzd:
                page = DuizhangdanActivity.class;
                break;
            case R.id.bt_hyd:
                page = HuayandanListActivity.class;
                break;
            // Among the wired ids, only bt_message reaches this case, and it opens
            // MessageActivity.
            default:
                page = MessageActivity.class;
                break;
        }
        startActivity(new Intent(this, page));
    }
}
