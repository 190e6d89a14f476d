/*
 * Screen for looking up a customer's statement by year and month. Customer labels arrive from one
 * POST request, and picking one in the chooser dialog sets khno, hutou and bukrs. The search
 * button reads those fields, adds the query to a history of at most five entries saved as JSON in
 * SharedPreferences under F.phone, and posts the statement query. Tapping a history row re-posts
 * its stored values. Every statement request first shows proDialog; parseObject or the error
 * listener dismisses it, and on success the response is built into a three-level tree for the
 * expandable list.
 */
package com.example.achc.achcywapptest.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.CustomListEntity;
import com.example.achc.achcywapptest.entity.DuizhangdanEntity;
import com.example.achc.achcywapptest.entity.QueryDzdEntity;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.example.achc.achcywapptest.utils.OnMultiClickListener;
import com.example.achc.achcywapptest.utils.SharedPfUtils;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.utils.VolleyErrorHelper;
import com.example.achc.achcywapptest.view.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuizhangdanActivity extends BaseActivity {

    /**
     * History of recent queries. It is loaded from SharedPreferences in onCreate, appended by the
     * search button and read directly by MyAdapter and the history click handler.
     */
    private QueryDzdEntity queryDzdEntity;
    private MyAdapter adapter;


    /**
     * Holds the customer labels as "name/no/vkorg" strings. It stays null until the customer
     * request returns code 1, so the chooser dialog has no rows before then.
     */
    String[] items = null;// 定义一个数组用于显示列表项内容
    String results = "";//得到字符串结果
    /**
     * Starts as a single empty element, so the positive button's length check fails until the user
     * picks a customer.
     */
    String array[] = new String[]{""};
    /**
     * Set only by the chooser dialog and read by the search button. khno is the customer number
     * and bukrs is the last piece of the label.
     */
    String khno;
    String bukrs;
    String hutou;
    private CustomListEntity customListEntity;
    List<String> list;

    private DuizhangdanEntity duizhangdanEntity;

    /**
     * Replaced before every statement request. Each response path dismisses the newest one.
     */
    private ProgressDialog proDialog;

    public SharedPreferences sp;


    @BindView(R.id.et_customN)
    EditText etCustomN;
    @BindView(R.id.et_yearmonth)
    EditText etYearmonth;
    @BindView(R.id.btn_xz1)
    ImageButton btnXz1;
    @BindView(R.id.btn_yearmonth1)
    ImageButton btnyearmonth;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.lv)
    ExpandableListView lv;

    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.tv_custom)
    TextView tvCustomN;
    @BindView(R.id.tv_listview)
    XListView tvListview;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;

    /**
     * 定义要显示在Adapter中的数据结据
     */
    List<FirstModel> mListData;
    private ExpandListViewAdapter mAdapter;
    /**
     * Reassigned for each top-level row in initDate. After a build it holds only the last group's
     * children.
     */
    List<SecondModel> listSecondModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duizhangdan);

        // Binding must happen before initial(), which configures the bound edit texts.
        ButterKnife.bind(this);

        initial();

        // The customer list loads asynchronously. The chooser only has items after this response
        // arrives.
        getbdcustomN();

        /** 初始化要显示的数据 **/
        mListData = new ArrayList<>();
        /** 实例化适配器 **/
        mAdapter = new ExpandListViewAdapter(mListData, this);
        lv.setAdapter(mAdapter);


        // 默认显示上个月的年月
        Calendar mcalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so m already equals the previous month's 1-based number.
        // In March m is 2, which gives the year plus "02". In January m is 0, so the year drops by
        // one and the month becomes "12".
        int y = mcalendar.get(Calendar.YEAR);
        int m = mcalendar.get(Calendar.MONTH);
        String month;
        if (m == 0) {
            y--;
            month = "12";
            String yeari = String.valueOf(y);
            etYearmonth.setText(yeari + month);
        } else {
            // Months 1 to 9 get a leading zero. Values 10 and 11 are used as they are.
            if ((1 <= m) & (m <= 9)) {
                month = "0" + String.valueOf(m);
            } else {
                month = String.valueOf(m);
            }

            String yeari = String.valueOf(y);
            etYearmonth.setText(yeari + month);
        }


        ImageButton btn = (ImageButton) findViewById(R.id.btn_xz1);
        //按钮1用于显示客户选择对话框
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show();
            }
        });

        // Keeps the keyboard closed on entry, because both input fields are filled only through
        // dialogs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        btSearch.setOnClickListener(new MyOnClickLister());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuizhangdanActivity.this.finish();
            }
        });

        // Captured once in onCreate, so the date picker always opens on this date, not on the
        // field's current value.
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);

        btnyearmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(DuizhangdanActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // The picker's month is zero-based and is shifted by one, then
                                // zero-padded. For May the picker passes 4, and the field shows
                                // the year followed by "05".
                                etYearmonth.setText(String.format("%d%02d", year, month + 1));

                            }
                        }
                        , mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        // Reads the history JSON saved under F.phone. A null or empty value keeps the fresh empty
        // history built just below.
        String queryDuis = SharedPfUtils.getPreferencesUtils("AccountInfo").getString(this, F.phone);

        queryDzdEntity = new QueryDzdEntity();
        queryDzdEntity.setDzds(new ArrayList<QueryDzdEntity.DzdBean>());

        if (queryDuis != null && !queryDuis.isEmpty()) {
            queryDzdEntity = new Gson().fromJson(queryDuis, QueryDzdEntity.class);
        }

        adapter = new MyAdapter();
        tvListview.setAdapter(adapter);
        // The history list is a plain list, with both pull-to-refresh and load-more turned off.
        tvListview.setPullRefreshEnable(false);
        tvListview.setPullLoadEnable(false);


        // getCount and getView read queryDzdEntity directly. This call mainly triggers the first
        // draw.
        adapter.setData(queryDzdEntity.getDzds());

        tvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The click position is shifted down by one before indexing the history, so row
                // position i reads entry i - 1.
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", F.phone);
                params.put("token", F.token);
                params.put("bukrs", queryDzdEntity.getDzds().get(i - 1).getBukrs());
                params.put("ym", queryDzdEntity.getDzds().get(i - 1).getYearmonth());
                params.put("kunnr", queryDzdEntity.getDzds().get(i - 1).getKhno());


                // Shown before the request is queued. parseObject or the error listener dismisses
                // it.
                proDialog = ProgressDialog.show(DuizhangdanActivity.this, "", "数据加载中");
                RequestQueue queue = HttpUtil.getRequestQueue(DuizhangdanActivity.this);


                StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.dzd.example:38831/ywwtdapi/querydzd", params), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        parseObject(s);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        proDialog.dismiss();
                        ToastUtil.show(DuizhangdanActivity.this, VolleyErrorHelper.getMessage(volleyError, getApplicationContext()));
                    }
                });

                // Allows up to 600000 ms per attempt with zero retries, so a slow statement query
                // is sent once and not repeated.
                int socketTimeout = 600000;//600s
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);


                queue.add(request);
            }
        });

    }

    /**
     * The bt_search handler. It extends OnMultiClickListener, so clicks arrive through
     * onMultiClick.
     */
    private class MyOnClickLister extends OnMultiClickListener {

        @Override
        public void onMultiClick(View v) {

            switch (v.getId()) {
                case R.id.bt_search:

                    // Both fields can only be filled through dialogs. An empty customer field
                    // means nothing has been chosen yet.
                    if (TextUtils.isEmpty(etCustomN.getText().toString().trim())) {
                        ToastUtil.show(DuizhangdanActivity.this, getString(R.string.bd_warning15));
                        return;
                    }

                    if (TextUtils.isEmpty(etYearmonth.getText().toString().trim())) {
                        ToastUtil.show(DuizhangdanActivity.this, getString(R.string.bd_warning20));
                        return;
                    }


                    // Built from the values the chooser dialog last stored, together with the
                    // trimmed year-month text.
                    QueryDzdEntity.DzdBean dzdBean = new QueryDzdEntity.DzdBean(khno, hutou, etYearmonth.getText().toString().trim(), bukrs);
                    // An empty history simply takes the entry. Otherwise it is added only if it is
                    // not equal to the newest entry, so an equal entry further back is added
                    // again.
                    if (queryDzdEntity.getDzds().isEmpty()) {
                        queryDzdEntity.getDzds().add(dzdBean);
                        adapter.setData(queryDzdEntity.getDzds());
                        Gson gson = new Gson();
                        SharedPfUtils.getPreferencesUtils("AccountInfo").putString(DuizhangdanActivity.this, F.phone, gson.toJson(queryDzdEntity));
                    } else if (!queryDzdEntity.getDzds().get(queryDzdEntity.getDzds().size() - 1).equals(dzdBean)) {
                        // Caps the history at five. At exactly five the oldest entry at index 0 is
                        // dropped before the new one is appended.
                        if (queryDzdEntity.getDzds().size() == 5) {
                            queryDzdEntity.getDzds().remove(0);
                        }
                        queryDzdEntity.getDzds().add(dzdBean);
                        adapter.setData(queryDzdEntity.getDzds());
                        Gson gson = new Gson();
                        SharedPfUtils.getPreferencesUtils("AccountInfo").putString(DuizhangdanActivity.this, F.phone, gson.toJson(queryDzdEntity));
                    }


                    // Uses the same fields as the history click path, but takes them from the
                    // current selection.
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobile", F.phone);
                    params.put("token", F.token);
                    params.put("bukrs", bukrs);
                    params.put("ym", etYearmonth.getText().toString().trim());
                    params.put("kunnr", khno);


                    proDialog = ProgressDialog.show(DuizhangdanActivity.this, "", "数据加载中");
                    RequestQueue queue = HttpUtil.getRequestQueue(DuizhangdanActivity.this);

                    StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.dzd.example:38831/ywwtdapi/querydzd", params), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {

                            parseObject(s);

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            proDialog.dismiss();
                            ToastUtil.show(DuizhangdanActivity.this, VolleyErrorHelper.getMessage(volleyError, getApplicationContext()));
                        }
                    });

                    int socketTimeout = 600000;//600s
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    request.setRetryPolicy(policy);


                    queue.add(request);

                    break;
            }
        }
    }


    /**
     * Sets up the toolbar and makes both input fields non-focusable, so their values come only
     * from the chooser and date dialogs.
     */
    @Override
    protected void initial() {
        super.initial();

        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_27));
        setToolbarNavIcon(R.mipmap.back100);

        etCustomN.setCursorVisible(false);
        etCustomN.setFocusable(false);
        etCustomN.setFocusableInTouchMode(false);

        etYearmonth.setCursorVisible(false);
        etYearmonth.setFocusable(false);
        etYearmonth.setFocusableInTouchMode(false);
    }


    /**
     * Handles every statement response. Code 1 hides the ll_dzd layout and rebuilds the tree. Code
     * 9 leads to a dialog that opens the login screen. Any other code shows ll_dzd and empties the
     * tree. Each branch dismisses proDialog.
     */
    private void parseObject(String result) {
        Gson gson = new Gson();
        duizhangdanEntity = gson.fromJson(result, DuizhangdanEntity.class);

        LinearLayout lldzd = (LinearLayout) findViewById(R.id.ll_dzd);

        // On success the server's msg is still shown as a toast after the tree is rebuilt.
        if (duizhangdanEntity.getCode() == 1) {
            lldzd.setVisibility(View.GONE);
            initDate();
            proDialog.dismiss();
            ToastUtil.show(this, duizhangdanEntity.getMsg());
        } else if (duizhangdanEntity.getCode() == 9) {
            proDialog.dismiss();
            // Picks the password-expiry dialog when msg contains the marker phrase. Otherwise it
            // shows the login-elsewhere dialog.
            if (duizhangdanEntity.getMsg().indexOf("密码已到期") == -1) {
                showdialog(DuizhangdanActivity.this);
            } else {
                showdialog1(DuizhangdanActivity.this);
            }
        } else {
            // Clearing the tree and notifying the adapter removes any previous statement from
            // view.
            lldzd.setVisibility(View.VISIBLE);
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            proDialog.dismiss();
            ToastUtil.show(this, duizhangdanEntity.getMsg());
        }


    }

    /**
     * Shows items as a single-choice list with nothing preselected (-1). Each tap updates the
     * customer fields at once, not only on confirm.
     */
    private void show() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.dialogtitle_10));

        final TextView result = (TextView) findViewById(R.id.et_customN);
        // 通过单选菜单项监听器来设置结果标签中显示的内容
        alertBuilder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The label splits on "/". For "A/100/V1" this gives khno "100", hutou "A/100" and
                // bukrs "V1".
                if (which >= 0) {
                    results = items[which];
                    array = results.split("/");
                    khno = array[1];
                    hutou = array[0] + "/" + array[1];
                    result.setText(hutou);

                    bukrs = array[array.length - 1];
                }
            }
        });
        // Writes the name and number again from array. With the initial one-element array it does
        // nothing.
        alertBuilder.setPositiveButton(getString(R.string.dialogbutton_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 尚未选择客户时不更新
                if (array.length > 1) {
                    result.setText(array[0] + "/" + array[1]);
                }
            }
        });


        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }


    /**
     * Requests the customer list for the chooser. Errors only show a toast and leave items
     * unchanged.
     */
    private void getbdcustomN() {

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", F.phone);
        params.put("token", F.token);


        RequestQueue queue = HttpUtil.getRequestQueue(DuizhangdanActivity.this);


        StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.dzd.example:38831/ywwtdapi/getCustomer", params), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObject01(s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(DuizhangdanActivity.this, VolleyErrorHelper.getMessage(volleyError, getApplicationContext()));

            }
        });

        // Volley's DefaultRetryPolicy waits 5000 ms per attempt and retries up to two times, so
        // one call can try three times in all.
        int socketTimeout = 5000;//5s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        queue.add(request);
    }

    /**
     * Only code 1 rebuilds items, sized to the customer count. Any other code keeps the previous
     * array, which is null before the first success.
     */
    private void parseObject01(String result) {
        Gson gson = new Gson();
        customListEntity = gson.fromJson(result, CustomListEntity.class);
        list = new ArrayList<String>();
        if (customListEntity.getCode() == 1) {
            // Each label joins cust_name, cust_no and vkorg with "/". The chooser dialog later
            // splits on that separator.
            items = new String[customListEntity.getCustomers().size()];
            for (int i = 0; i < customListEntity.getCustomers().size(); i++) {
                String customer;
                customer = customListEntity.getCustomers().get(i).getCust_name() + "/" + customListEntity.getCustomers().get(i).getCust_no() + "/" + customListEntity.getCustomers().get(i).getVkorg();
                list.add(customer);
                items[i] = customer;
            }
        }
    }

    /**
     * Login-elsewhere dialog with a fixed message. Confirming opens loginPageActivity; this screen
     * stays on the back stack.
     */
    public void showdialog(final Activity context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle("异地登录提醒")
                .setMessage("账号在其他设备登录，请重新登录！")
                .setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, loginPageActivity.class);
                                startActivity(intent);

                            }
                        });
        builder.create().show();
    }

    /**
     * Same flow as showdialog, but the message is the server's msg from the last parsed statement.
     */
    public void showdialog1(final Activity context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle("密码过期提醒")
                .setMessage(duizhangdanEntity.getMsg())
                .setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, loginPageActivity.class);
                                startActivity(intent);

                            }
                        });
        builder.create().show();
    }


    /**
     * Rebuilds the three-level tree from the parsed statement. Each detail becomes a FirstModel,
     * each sub-item with a non-empty subtitle becomes a SecondModel, and each next sub-item with a
     * non-empty nexttitle becomes a ThirdModel.
     */
    private void initDate() {
        /** 初始化要显示的数据 **/
        if (duizhangdanEntity != null) {
            mListData.clear();
            for (int i = 0; i < duizhangdanEntity.getDetails().size(); i++) {
                FirstModel bean = new FirstModel();
                listSecondModel = new ArrayList<>();
                bean.setCheck(false);
                bean.setTitle(duizhangdanEntity.getDetails().get(i).getTitle());
                bean.setRightdata(duizhangdanEntity.getDetails().get(i).getData());
                // The row is added before its children are filled. Later additions show up because
                // the same list object is shared.
                bean.setListSecondModel(listSecondModel);
                mListData.add(bean);

                for (int j = 0; j < duizhangdanEntity.getDetails().get(i).getSubproject().size(); j++) {

                    // Sub-items with an empty subtitle are skipped, and so are all their next
                    // sub-items.
                    if (!"".equals(duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getSubtitle())) {

                        SecondModel secondModel = new SecondModel();
                        List<ThirdModel> listThirdModel = new ArrayList<>();
                        secondModel.setCheck(false);
                        secondModel.setTitle(duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getSubtitle());
                        secondModel.setRightdata(duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getSubdata());
                        secondModel.setListThirdModel(listThirdModel);

                        listSecondModel.add(secondModel);

                        for (int k = 0; k < duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getNextsubproject().size(); k++) {

                            if (!"".equals(duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getNextsubproject().get(k).getNexttitle())) {

                                ThirdModel thirdModel = new ThirdModel();
                                thirdModel.setCheck(false);
                                thirdModel.setTitle(duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getNextsubproject().get(k).getNexttitle());
                                thirdModel.setRightdata(duizhangdanEntity.getDetails().get(i).getSubproject().get(j).getNextsubproject().get(k).getNextsubdata());

                                listThirdModel.add(thirdModel);
                            }

                        }
                    }

                }
            }

            // A final top-level row holds the beizhu text. It has no right-side data and an empty
            // child list, so it cannot expand.
            FirstModel beizhu = new FirstModel();
            beizhu.setCheck(false);
            beizhu.setTitle(duizhangdanEntity.getBeizhu());
            beizhu.setListSecondModel(new ArrayList<SecondModel>());
            mListData.add(beizhu);

            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Adapter for the history list. Each row shows hutou, three spaces, then the year-month.
     */
    private class MyAdapter extends BaseAdapter {
        List<QueryDzdEntity.DzdBean> dzds;


        /**
         * Stores the list and notifies. The count and rows still come from queryDzdEntity.
         */
        public void setData(List<QueryDzdEntity.DzdBean> dzds) {
            this.dzds = dzds;
            notifyDataSetChanged();
        }


        /**
         * Returns 0 while the history object or its list is null.
         */
        @Override
        public int getCount() {
            if (queryDzdEntity != null && queryDzdEntity.getDzds() != null) {
                return queryDzdEntity.getDzds().size();
            }

            return 0;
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
            // Inflates a new row on every call instead of reusing the recycled view.
            View v = View.inflate(getApplication(), R.layout.dzdquery, null);
            TextView tv = v.findViewById(R.id.tv_querydzdname);
            if (queryDzdEntity.getDzds() != null) {
                tv.setText(queryDzdEntity.getDzds().get(i).getHutou() + "   " + queryDzdEntity.getDzds().get(i).getYearmonth());
            }
            return v;
        }
    }
}
