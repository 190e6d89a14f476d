/*
 * Read-only screen showing four customer credit values already held in static fields of F. Nothing
 * is fetched here, so it shows whatever F holds when the screen opens.
 */
package com.example.achc.achcywapptest.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;

/**
 * 客户信用详情：户头名称、客户代号、可开单余额、已开委托余额
 */
public class CustomJcDetailListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customjc_detail);
        initial();
        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_32));
        ((TextView) findViewById(R.id.tv_khname)).setText("户头名称：" + F.curkhname);
        ((TextView) findViewById(R.id.tv_khdh)).setText("客户代号：" + F.khdh);
        ((TextView) findViewById(R.id.tv_kkdye)).setText("可开单余额：" + F.kkdye);
        ((TextView) findViewById(R.id.tv_ykwtye)).setText("已开委托余额：" + F.ykwtye);
    }
}
