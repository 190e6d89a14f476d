/*
 * Lists message entries from a Volley POST and opens SendOrderDescActivity for the tapped one.
 * ininData shows a progress dialog, sends the phone number and token from F, and hands the body to
 * parseObject. parseObject stores the decoded entity in messageListEntity and refreshes the
 * adapter. The adapter reads its rows straight from that stored entity and the click listener
 * indexes into it too, so both depend on the latest reply. Pulling down or up re-runs the same
 * request after two seconds, limited by the NUM countdown.
 */
package com.example.achc.achcywapptest.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.MessageListEntity;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.utils.VolleyErrorHelper;
import com.example.achc.achcywapptest.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//站内消息
public class MessageActivity extends BaseActivity implements XListView.IXListViewListener {


    /**
     * Filled by ButterKnife.bind in onCreate from the ids in activity_message.
     */
    ImageButton back;
    TextView toolbarTitle;
    FrameLayout toolbarRightFrame;
    Toolbar toolbar;
    XListView tvMessagelist;

    private MessageListEntity messageListEntity;
    /**
     * Shared by onRefresh and onLoadMore; starting from 20, the first 19 pulls reload, after which
     * a pull only stops the header or footer.
     */
    private int NUM = 20; // 后台请求次数
    private Handler handler;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initial();
        adapter = new MyAdapter();
        // The request below is asynchronous, so the adapter exists before parseObject can run.
        tvMessagelist.setAdapter(adapter);
        //初始化页面
        ininData();

        tvMessagelist.setPullRefreshEnable(true);
        tvMessagelist.setPullLoadEnable(true);
        tvMessagelist.setXListViewListener(this);
        tvMessagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new activity starts only after this handler returns, so the F values set
                // below are already in place when it reads them.
                Intent intent = new Intent(MessageActivity.this, SendOrderDescActivity.class);
                startActivity(intent);
                List<MessageListEntity.EdithistoryBean> edithistoryBeanList = messageListEntity.getEdithistory();
                // The position is reduced by one before indexing the entries. F.phone is
                // overwritten with the entry's number, and this activity's own later reloads send
                // that number too.
                F.phone = edithistoryBeanList.get(position - 1).getMobile();
                F.frmNo = messageListEntity.getEdithistory().get(position - 1).getFrmno();
                F.isQueryForm = 1;
            }
        });
    }


    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_6));
    }

    private void ininData() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", F.phone);
        map.put("token", F.token);
        // A background thread closes the dialog after about one second, whether or not the reply
        // has arrived or failed.
        final ProgressDialog proDialog = ProgressDialog.show(this, "", "");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                proDialog.dismiss();
            }
        };
        thread.start();
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        // A successful body goes to parseObject; any failure becomes a toast whose text comes from
        // VolleyErrorHelper.
        StringRequest sr = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://service.example:38831/ywwtdapi/Queryedithistoryfrmno", map), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObject(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(MessageActivity.this, VolleyErrorHelper.getMessage(volleyError, getApplicationContext()));
            }
        });
        // A 5000 ms first timeout, 2 retries and the default backoff multiplier of 1 give up to
        // three attempts, with timeouts of 5, 10 and 20 seconds.
        sr.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    @Override
    public void onRefresh() {
        // The delay keeps the refresh header shown for two seconds before it is stopped and the
        // request is sent again.
        handler.postDelayed(new Runnable() {
            /**
             * 刷新数据
             */
            @Override
            public void run() {
                NUM--;
                tvMessagelist.stopRefresh();
                if (NUM > 0) {
                    ininData();
                    //结束刷新后，回到上次更新时间。
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String strDate = sdf.format(date);
                    tvMessagelist.setRefreshTime(strDate);
                    ToastUtil.show(MessageActivity.this, getString(R.string.ty_warning2));
                }
            }
        }, 2000);
    }


    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                tvMessagelist.stopLoadMore();
                if (NUM > 0) {
                    ininData();
                    ToastUtil.show(MessageActivity.this, getString(R.string.ty_warning2));
                }
            }
        }, 2000);
    }

    private void parseObject(String body) {
        Gson gson = new Gson();
        // setData runs for every reply code, so the list always follows the entries of the latest
        // reply. Codes 1 and others only toast the message, and code 9 shows the relogin dialog
        // instead.
        messageListEntity = gson.fromJson(body, MessageListEntity.class);
        if (messageListEntity.getCode() == 1) {
            ToastUtil.show(MessageActivity.this, messageListEntity.getMsg());
        } else if (messageListEntity.getCode() == 9) {
            showdialog(MessageActivity.this);
        } else {
            ToastUtil.show(MessageActivity.this, messageListEntity.getMsg());
        }
        adapter.setData(messageListEntity.getEdithistory());
    }

    /**
     * Tells the user the account was signed in on another device; confirming opens
     * loginPageActivity, while this activity is not finished and stays in the back stack.
     */
    public void showdialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, loginPageActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private class MyAdapter extends BaseAdapter {

        List<MessageListEntity.EdithistoryBean> edithistoryBeans;

        public void setData(List<MessageListEntity.EdithistoryBean> data) {
            this.edithistoryBeans = data;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A reply without an entry list counts as empty.
            if (messageListEntity != null && messageListEntity.getEdithistory() != null) {
                return messageListEntity.getEdithistory().size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh view is inflated for each row and convertView is not reused; row i shows
            // getFrmno as the title and getMeno as the content of entry i.
            view = View.inflate(getApplication(), R.layout.message_item, null);
            TextView title = view.findViewById(R.id.tv_messagetitle);
            TextView content = view.findViewById(R.id.tv_messagecontent);
            if (messageListEntity != null) {
                title.setText(messageListEntity.getEdithistory().get(i).getFrmno());
                content.setText(messageListEntity.getEdithistory().get(i).getMeno());
            }
            return view;
        }
    }


}
