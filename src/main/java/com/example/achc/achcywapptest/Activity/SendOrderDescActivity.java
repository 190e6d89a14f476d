/*
 * Shows the details of one entrust form. onCreate posts the mobile number, token and form number
 * held in F to the wtmx service, and the response is parsed into SelectEntrustZtEntity. Code 9
 * opens the session dialog. Code 1 with at least one entry writes that entry's fields as labelled
 * lines into one TextView. Anything else toasts the server's msg.
 */
package com.example.achc.achcywapptest.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.SelectEntrustZtEntity;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.Services_Interface;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 委托单明细（F.frmNo）
 */
public class SendOrderDescActivity extends BaseActivity {
    private TextView tvOrderdesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senddesc);
        tvOrderdesc = (TextView) findViewById(R.id.tv_orderdesc);
        initial();
        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_33));
        // Runs after tvOrderdesc is looked up, because the response handler writes into it.
        ininData();
    }

    private void ininData() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", F.phone);
        map.put("token", F.token);
        map.put("frmNo", F.frmNo);
        post(Services_Interface.wtmx, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObject(s);
            }
        });
    }

    private void parseObject(String response) {
        SelectEntrustZtEntity entity = new Gson().fromJson(response, SelectEntrustZtEntity.class);
        if (entity.getCode() == 9) {
            showSessionDialog(entity.getMsg());
        } else if (entity.getCode() == 1 && !entity.getEntrustdec().isEmpty()) {
            SelectEntrustZtEntity.EntrustdecBean bean = entity.getEntrustdec().get(0);
            // Values are concatenated as they are, so a null field appears as the text null.
            tvOrderdesc.setText("委托单号：" + bean.getFrmno()
                    + "\n客户代号：" + bean.getKhno()
                    + "\n客户名称：" + bean.getBzkhname()
                    + "\n预达地点：" + bean.getYddd()
                    + "\n订单号：" + bean.getDdno()
                    + "\n品种：" + bean.getCpname()
                    + "\n委托种类：" + bean.getFwtzl() + " " + bean.getYtnum()
                    + "\n发站/运单：" + bean.getFzyd()
                    + "\n申请日期：" + bean.getApplydate()
                    + "\n生成日期：" + bean.getScdate()
                    + "\n状态：" + bean.getState());
        } else {
            // Reached for code 0, for any other code except 9, and for code 1 with an empty list.
            ToastUtil.show(this, entity.getMsg());
        }
    }
}
