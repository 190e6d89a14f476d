/*
 * Lists entrust forms in one of three modes chosen by F.category, grouping each server result into
 * three nested list levels: customer and destination, then order number, then individual forms.
 * Modes 1 and 3 load forms with state "20" through initData in onCreate and again in every
 * onResume; parseObject feeds the result to MyAdapter. Mode 3 also shows a toolbar action that
 * cancels every checked form. Mode 2 first loads a destination list, then shows a search form
 * whose query button fills the read-only MyAdapterN. Rows, checkboxes and button handlers share
 * selectEntrustZtEntity, mCheckedData and stateCheckedMap. Every response handler treats code 1 as
 * success and code 9 as a cue to show a re-login dialog.
 */
package com.example.achc.achcywapptest.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.DeliveryEntity;
import com.example.achc.achcywapptest.entity.ScDeleteEntrustEntry;
import com.example.achc.achcywapptest.entity.ScEntrustEntity;
import com.example.achc.achcywapptest.entity.SelectEntrustTjEntity;
import com.example.achc.achcywapptest.entity.SelectEntrustZtEntity;
import com.example.achc.achcywapptest.entity.SelectEntrustZtFilterEntity;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.example.achc.achcywapptest.utils.OnMultiClickListener;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.utils.VolleyErrorHelper;
import com.example.achc.achcywapptest.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Registers itself both as the XListView's refresh and load-more listener and as the item click
 * listener for whichever adapter the current mode installs.
 */
public class SelectEntrustActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    // 作废按钮
    Button btZhuxiao;
    // 反选按钮
    Button btFanxuan;
    // 全选按钮
    Button btQuanxuan;
    // 查询
    Button btQuery;
    //清空按钮
    Button btQuanbuxuan;
    //有效期内
    RadioButton yxqflag;
    //全部
    RadioButton allflag;
    // 客户代号
    EditText etKhdh;
    // 起始日期
    EditText etStartdate;
    // 起始日期对话框
    ImageButton btnstartdate;
    /**
     * Opens the end date picker, which writes its result into etEnddate.
     */
    ImageButton btnenddate;
    // 结束日期
    EditText etEnddate;
    // 客户名称
    EditText etCpmc;
    //查询界面返回按钮
    ImageButton back;

    //起始日期
    TextView tvStartdate;
    //结束日期
    TextView tvEnddate;
    /**
     * Search form container; hidden in modes 1 and 3, so only mode 2 shows the search fields.
     */
    LinearLayout tvSelect;
    /**
     * Destination field; lifting a finger on it opens show04, which picks from items2.
     */
    TextView yddd;
    /**
     * Result list; its adapter is MyAdapter in modes 1 and 3 and MyAdapterN in mode 2.
     */
    XListView tvSelview;
    // toolbar
    Toolbar toolbar;
    /**
     * Title view; onCreate sets it to a different string resource for each mode.
     */
    TextView toolbarTitle;
    // tool bar 右侧内容
    FrameLayout toolbarRightFrame;

    RelativeLayout rlCheck;
    // RadioGroup：有效期内/全部委托单
    RadioGroup radioGroupflag;
    // 关键字
    EditText etSearchfrmno;
    // 订单号
    EditText etSearchddno;
    /**
     * Form numbers of the rows whose checkboxes are ticked, in tick order. getView's checkbox
     * listener adds and removes entries, and delete empties the list as it sends one cancel
     * request per entry.
     */
    private List<String> mCheckedData = new ArrayList<>();
    /**
     * Set to the same list object as mCheckedData in onRefresh and onLoadMore, so both names refer
     * to one list after either call.
     */
    private List<String> newmCheckedData = new ArrayList<>();
    /**
     * Tick state keyed by a form's index in the adapter's entrusts list, not by its list row
     * position. parseObject resets it to false for every index before new data is shown.
     */
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();
    /**
     * Destination text last picked in show04.
     */
    String results2 = "";
    /**
     * Destination names for the show04 dialog. Stays null until parseObject003 handles a code 1
     * response, which happens only in mode 2.
     */
    String[] items2 = null;
    /**
     * True only in mode 1; getView then hides each row's send/cancel button and checkbox.
     */
    Boolean issendpage = false;
    /**
     * Empty-state message, shown in place of tvSelview when a query fails or returns no forms.
     */
    TextView tvNodata2;

    /**
     * Copied from F.phone in onCreate and sent as the mobile parameter by initData.
     */
    String phone;
    /**
     * Sent as the state parameter by initData. Modes 1 and 3 set it to "20"; mode 2 leaves it
     * null.
     */
    String state;
    /**
     * Latest send/cancel response, overwritten by both parseObjectNew01 and parseObjectNew02.
     */
    private ScEntrustEntity scEntrustEntity;
    /**
     * Latest mode 2 search result. MyAdapterN.getCount reads it to decide whether any rows exist.
     */
    private SelectEntrustTjEntity selectEntrustTjEntity;
    /**
     * Latest mode 1/3 result. MyAdapter.getCount and onClick read it, and onClick uses row tags as
     * indexes into its entrustdec list.
     */
    private SelectEntrustZtEntity selectEntrustZtEntity;
    private SelectEntrustZtFilterEntity selectEntrustZtFilterEntity;
    private DeliveryEntity deliveryEntity;
    /**
     * Progress dialog shared by delete and initDataNew. Timer threads and several response
     * handlers dismiss it, so a later show replaces the reference that earlier handlers will
     * dismiss.
     */
    private ProgressDialog proDialog;
    /**
     * Created only in modes 1 and 3; null in mode 2.
     */
    private MyAdapter adapter;
    /**
     * Created only in mode 2; null in modes 1 and 3.
     */
    private MyAdapterN adapterN;

    /**
     * Countdown for the delayed refresh and load-more callbacks. Each callback subtracts one and
     * acts only while the result is above zero. Starting from 20, calls 1 to 19 act, and from the
     * 20th call on nothing happens.
     */
    private int NUM = 20;
    /**
     * Created in onCreate on the main thread, so runnables posted by onRefresh and onLoadMore run
     * on that thread.
     */
    private Handler handler;
    /**
     * Filled with destination names in parseObject003, in the same order as items2.
     */
    List<String> list02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before the list listener is registered, because onRefresh and
        // onLoadMore post to it.
        handler = new Handler();
        phone = F.phone;
        setContentView(R.layout.activity_selectentrust1);
        ButterKnife.bind(this);
        // Runs before any mode-specific setup, because mode 3 makes toolbarRightFrame visible, and
        // that frame only holds the cancel label after initial has run.
        initial();
        // In mode 2 the destination list is requested first. The response arrives asynchronously,
        // so show04 sees items2 as null until parseObject003 fills it.
        if(F.category==2) {
            getbdydddno01();
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the search form has
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if(F.category==1){
            // Mode 1 queries state "20" and is view-only. initData can run before the adapter
            // exists because Volley delivers the response later on the main thread, after onCreate
            // has finished.
            state = "20";
            issendpage = true;
            initData();
            toolbarTitle.setText(R.string.main_2);
            tvSelect.setVisibility(View.GONE);
            adapter = new MyAdapter();
            tvSelview.setAdapter(adapter);
            tvSelview.setOnItemClickListener(this);
        }else if(F.category==2){
            toolbarTitle.setText(R.string.main_3);
            adapterN = new MyAdapterN();
            tvSelview.setAdapter(adapterN);
            tvSelview.setOnItemClickListener(this);
            F.isQueryForm = 1;
            radioGroupflag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Resolves the checked button by id and compares it with yxqflag: "*" selects
                    // forms still in their validity period, and "" selects all forms.
                    RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                    if (radioButton == yxqflag) {
                        F.flag = "*";
                        ToastUtil.show(SelectEntrustActivity.this,"选择了有效期内委托单");
                    } else {
                        F.flag = "";
                        ToastUtil.show(SelectEntrustActivity.this,"选择了全部委托单");
                    }
                }
            });

        }else if (F.category == 3) {
            // Mode 3 uses the same query and adapter as mode 1, but issendpage is false, so rows
            // show their button and checkbox for sending, cancelling and batch cancel.
            state = "20";
            issendpage = false;
            toolbarTitle.setText(R.string.main_4);
            initData();
            tvSelect.setVisibility(View.GONE);
            adapter = new MyAdapter();
            tvSelview.setAdapter(adapter);
            tvSelview.setOnItemClickListener(this);
            toolbarRightFrame.setVisibility(View.VISIBLE);
            // The toolbar action cancels all checked forms through delete.
            toolbarRightFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
        }
        // Pull-to-refresh and load-more gestures are turned off, although the activity stays
        // registered as the list's listener.
        tvSelview.setPullRefreshEnable(false);
        tvSelview.setPullLoadEnable(false);
        tvSelview.setXListViewListener(this);
        back.setImageResource(R.mipmap.back100);
        btQuery.setOnClickListener(new MyOnClickLister());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The date is read once in onCreate, so both pickers always open on the day the screen was
        // created, not on the date already in the field.
        final Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        btnstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(SelectEntrustActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // monthOfYear is zero-based, so one is added. Month and day are
                                // zero-padded to two digits and joined with slashes; month index 2
                                // and day 7 give ".../03/07".
                                etStartdate.setText(String.format("%d/%02d/%02d",year,monthOfYear+1,dayOfMonth));
                            }
                        }
                        ,mYear,mMonth,mDay);
                datePickerDialog.show();
            }
        });
        btnenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(SelectEntrustActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Same format as the start date; the text goes into etEnddate.
                                etEnddate.setText(String.format("%d/%02d/%02d", year,monthOfYear+1,dayOfMonth));
                            }
                        }
                        ,mYear,mMonth,mDay);
                datePickerDialog.show();
            }
        });
        yddd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger-up event opens the dialog, so a single tap opens it once.
                // Returning false leaves the event to the view's own handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    show04();
                }
                return false;
            }
        });

    }

    /**
     * Clears F.yddd before the dialog opens, so closing the dialog without a pick leaves F.yddd
     * empty even though the text view keeps its old text. The mode 2 query reads the text view,
     * not F.yddd.
     */
    private void show04(){
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        F.yddd = "";
        builder2.setTitle(getString(R.string.dialogtitle_9));
        // -1 means no item is preselected. Tapping an item copies it into results2, F.yddd and the
        // text view at once, before OK is pressed.
        builder2.setSingleChoiceItems(items2, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(which >= 0) {
                    results2 = items2[which];
                    F.yddd = results2;
                    yddd.setText(F.yddd);
                }
            }
        });
        // OK copies F.yddd back into the view. If nothing was picked, this blanks the field
        // because F.yddd was cleared when the dialog opened.
        builder2.setPositiveButton(getString(R.string.dialogbutton_1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                yddd.setText(F.yddd);
            }
        });
        builder2.create().show();
    }

    /**
     * Sends mobile and token as parameters of a URL built by HttpUtil.getRequestUrl. The result,
     * or an error toast, arrives on the main thread.
     */
    private void getbdydddno01() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", F.phone);
        params.put("token", F.token);
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://apitest.example:38831/ywwtdapi/Queryarriveplace", params), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                parseObject003(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(SelectEntrustActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });

        // Volley's DefaultRetryPolicy with a 5000 ms timeout, 2 retries and the default backoff
        // multiplier of 1 allows up to three attempts, with timeouts of 5 s, 10 s and 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Only code 1 changes state. An empty place list sets F.bdexpectedplace to 2 and resets
     * F.expectedplace to "" and F.expectedplaceid to -1. A non-empty list sets F.bdexpectedplace
     * to 0 and copies every place name, in server order, into items2 and list02. Any other code
     * leaves items2 as it was.
     */
    private void parseObject003(String jsonObject) {
        Gson gson = new Gson();
        deliveryEntity = gson.fromJson(jsonObject, DeliveryEntity.class);
        list02 = new ArrayList<String>();
        if (deliveryEntity.getCode() == 1){
            // The array is sized before the empty check, so an empty result gives a zero-length
            // items2 rather than leaving it null.
            items2= new String[deliveryEntity.getExpectedaplace().size()];
            if (deliveryEntity.getExpectedaplace().size() <= 0){
                F.bdexpectedplace = 2;
                F.expectedplace = "";
                F.expectedplaceid = -1;
            }else {
                for (int i = 0; i < deliveryEntity.getExpectedaplace().size(); i++) {
                    String expectedplacena = deliveryEntity.getExpectedaplace().get(i).getExpectedplace();
                    list02.add(expectedplacena);
                    items2[i] = expectedplacena;
                    F.bdexpectedplace = 0;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Modes 1 and 3 reload on every return to the screen, for example after the detail screen
        // closes. Because onResume also runs right after onCreate, the first display sends
        // initData twice.
        if(F.category==1||F.category==3) {
            initData();
        }
    }

    @Override
    protected void initial(){
        // Builds the toolbar, then puts a white 20sp label into the right frame and hides the
        // frame; only mode 3 shows it again.
        super.initial();
        initToolbar();
        setToolbarTitle(F.frmNo);
        setToolbarNavIcon(R.mipmap.back100);
        TextView tvzhuxiao = new TextView(activity);
        tvzhuxiao.setText(R.string.zhuxiao);
        tvzhuxiao.setTextSize(20);
        tvzhuxiao.setTextColor(Color.parseColor("#ffffff"));
        addToolbarRightFrame(tvzhuxiao);

        toolbarRightFrame.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
        // After 2 s the posted runnable stops the refresh indicator, stamps the refresh time and
        // toasts a warning while NUM stays positive. Because newmCheckedData is the same list,
        // clearing mCheckedData empties the checked selection.
        newmCheckedData = mCheckedData;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM = NUM - 1;
                if (NUM > 0) {
                    tvSelview.stopRefresh();
                    Date date = new Date(System.currentTimeMillis());
                    // Refresh time is shown as 24-hour hours and minutes.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String date1 = simpleDateFormat.format(date);
                    tvSelview.setRefreshTime(date1);
                    mCheckedData.clear();
                    mCheckedData= newmCheckedData;
                    ToastUtil.show(SelectEntrustActivity.this,getString(R.string.ty_warning2));
                }
            }
        }, 2000);
    }
    @Override
    public void onLoadMore() {
        // Same delayed handling as onRefresh, but it does not set a refresh time, and it also
        // calls stopRefresh. It likewise empties the checked list while NUM stays positive.
        newmCheckedData = mCheckedData;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM = NUM - 1;
                if (NUM > 0) {
                    tvSelview.stopRefresh();
                    mCheckedData.clear();
                    mCheckedData= newmCheckedData;
                    ToastUtil.show(SelectEntrustActivity.this,getString(R.string.ty_warning2));
                }
            }
        }, 2000);
    }

    /**
     * Mode 3 batch cancel. With nothing checked it only toasts; otherwise it asks for confirmation
     * and lists every checked form number.
     */
    private void delete(){
        if(mCheckedData.size() == 0){
            ToastUtil.show(this,"您还没有选中任何数据！");
            return;
        }
        String itemids = "";
        // Each number is followed by two spaces; checked ["A1","B2"] gives "A1  B2  ".
        for (int i=0;i<mCheckedData.size();i++){
            itemids=itemids+mCheckedData.get(i)+"  ";
        }
        String resultdialog = "确定要注销此单吗？"+"\n委托单号："+itemids;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resultdialog);
        builder.setTitle(R.string.dialogtitle_8);
        builder.setPositiveButton(R.string.dialogbutton_1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The progress dialog is dismissed either by the 20 s timer thread or by
                // parseObjectNew02 and the error handler of initDataNew02, whichever comes first.
                proDialog = ProgressDialog.show(SelectEntrustActivity.this, "提示", "注销中......");
                new Thread() {
                    public void run() {
                        try {
                            sleep(20000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        proDialog.dismiss();
                    }
                }.start();
                // Queues one cancel request (flag "4") per checked number and removes it from the
                // list. The loop finishes before any response is delivered, so each
                // parseObjectNew02 call sees an empty list and reloads the data.
                while (mCheckedData.size()>0){
                    initDataNew02(mCheckedData.get(0),"4");
                    mCheckedData.remove(0);
                }
            }
        });
        builder.setNegativeButton(R.string.dialogbutton_2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Clears the checked list, refreshes the list rows and toasts a success message.
     */
    private void beSureDelete() {
        mCheckedData.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * Adapter for modes 1 and 3. It flattens SelectEntrustZtEntity records into a three-level list
     * and renders form rows with a send/cancel button and a checkbox.
     */
    private class MyAdapter extends BaseAdapter implements View.OnClickListener{
        private Context mContext;
        private boolean isShowCheckBox = false;
        List<SelectEntrustZtEntity.EntrustdecBean> entrusts;
        HashMap<Integer, View> lmap = new HashMap<Integer, View>();
        ViewHolder holder;
        /**
         * Flattened rows in display order. Each map holds "level" (1 group, 2 order, 3 form) and
         * "data", the model object for that level.
         */
        ArrayList<HashMap<String, Object>> fixedEntrusts = new ArrayList<HashMap<String, Object>>();

        /**
         * Groups records by customer name plus destination, then by order number within a group,
         * then by form id within an order, keeping the order in which each first appears. On
         * devices below Android N the grouping branch is skipped, so the group list stays empty
         * and no rows are produced.
         */
        public void setData(List<SelectEntrustZtEntity.EntrustdecBean> data) {
            this.entrusts = data;
            List<SelectEntrustZtEntity.FixedQueryDataModel> fixedQueryDataModelList = new ArrayList<SelectEntrustZtEntity.FixedQueryDataModel>();
            for (int i = 0; i < data.size(); i++) {
                final SelectEntrustZtEntity.EntrustdecBean model = data.get(i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Two destinations match when both are null or both are non-null and equal.
                    // Customer names are compared with equals, so a null name on an existing group
                    // would throw.
                    List<SelectEntrustZtEntity.FixedQueryDataModel> fixedQueryDataModelFilter = fixedQueryDataModelList.stream()
                            .filter(model2 ->
                                    model2.getBzkhname().equals(model.getBzkhname()) &&
                                            (((model2.getYddd() == null) && (model.getYddd() == null))||
                                                    (model2.getYddd() != null) && (model.getYddd() != null) &&model2.getYddd().equals(model.getYddd()))
                            )
                            .collect(Collectors.toList());
                    if (fixedQueryDataModelFilter.size() == 0) {
                        //新建客户/运达地点分组
                        final SelectEntrustZtEntity.FixedQueryPacksDataModel fixedQueryPacks = new SelectEntrustZtEntity.FixedQueryPacksDataModel();
                        // A new group starts with one order holding this one form; group and order
                        // both come from the same record.
                        fixedQueryPacks.setQuery(model);
                        fixedQueryPacks.setStr1(model.getFrmno());
                        fixedQueryPacks.setStr2(model.getScdate());
                        fixedQueryPacks.setStr3(model.getFzyd());
                        fixedQueryPacks.setStr4(model.getFwtzl());
                        fixedQueryPacks.setStr5(model.getState());

                        final SelectEntrustZtEntity.FixedQueryOrdersDataModel fixedQueryOrders = new SelectEntrustZtEntity.FixedQueryOrdersDataModel();
                        fixedQueryOrders.setOrderNo(model.getDdno());
                        fixedQueryOrders.setOrderSpecification(model.getCpname());
                        fixedQueryOrders.setPacks(Collections.singletonList(fixedQueryPacks));

                        final SelectEntrustZtEntity.FixedQueryDataModel fixedQueryData = new SelectEntrustZtEntity.FixedQueryDataModel();
                        fixedQueryData.setBzkhname(model.getBzkhname());
                        fixedQueryData.setYddd(model.getYddd());
                        // The destination value also serves as the display name shown in the level
                        // 1 title.
                        fixedQueryData.setYdddName(model.getYddd());
                        fixedQueryData.setOrders(Collections.singletonList(fixedQueryOrders));
                        fixedQueryDataModelList.add(fixedQueryData);
                    } else {
                        //分组已存在
                        final SelectEntrustZtEntity.FixedQueryDataModel fixedQueryData = fixedQueryDataModelFilter.get(0);
                        // Within the group, orders are matched by order number against the
                        // record's ddno.
                        List<SelectEntrustZtEntity.FixedQueryOrdersDataModel> fixedQueryOrdersFilter = fixedQueryData.getOrders().stream()
                                .filter(model2 -> model2.getOrderNo().equals(model.getDdno()))
                                .collect(Collectors.toList());
                        if (fixedQueryOrdersFilter.size() == 0) {
                            //分组内无此订单
                            final SelectEntrustZtEntity.FixedQueryPacksDataModel fixedQueryPacks = new SelectEntrustZtEntity.FixedQueryPacksDataModel();
                            fixedQueryPacks.setQuery(model);
                            fixedQueryPacks.setStr1(model.getFrmno());
                            fixedQueryPacks.setStr2(model.getScdate());
                            fixedQueryPacks.setStr3(model.getFzyd());
                            fixedQueryPacks.setStr4(model.getFwtzl());
                            fixedQueryPacks.setStr5(model.getState());
                            final SelectEntrustZtEntity.FixedQueryOrdersDataModel fixedQueryOrders = new SelectEntrustZtEntity.FixedQueryOrdersDataModel();
                            fixedQueryOrders.setOrderNo(model.getDdno());
                            fixedQueryOrders.setOrderSpecification(model.getCpname());
                            fixedQueryOrders.setPacks(Collections.singletonList(fixedQueryPacks));
                            fixedQueryData.getOrders().add(fixedQueryOrders);
                        } else {
                            //订单已存在
                            final SelectEntrustZtEntity.FixedQueryOrdersDataModel fixedQueryOrders = fixedQueryOrdersFilter.get(0);
                            // Within the order, a form is skipped when a form with the same id is
                            // already present.
                            List<SelectEntrustZtEntity.FixedQueryPacksDataModel> fixedQueryPacksFilter = fixedQueryOrders.getPacks().stream()
                                    .filter(model2 -> model2.getQuery().getId() == model.getId())
                                    .collect(Collectors.toList());
                            if (fixedQueryPacksFilter.size() == 0) {
                                //订单内无此委托单
                                final SelectEntrustZtEntity.FixedQueryPacksDataModel fixedQueryPacks = new SelectEntrustZtEntity.FixedQueryPacksDataModel();
                                fixedQueryPacks.setQuery(model);
                                fixedQueryPacks.setStr1(model.getFrmno());
                                fixedQueryPacks.setStr2(model.getScdate());
                                fixedQueryPacks.setStr3(model.getFzyd());
                                fixedQueryPacks.setStr4(model.getFwtzl());
                                fixedQueryPacks.setStr5(model.getState());
                                // Finds the matched order again through the group list and the
                                // group's order list by index, and adds the new form entry to that
                                // order's packs.
                                List<SelectEntrustZtEntity.FixedQueryOrdersDataModel> fixedQueryOrdersDataModelList = fixedQueryDataModelList.get(fixedQueryDataModelList.indexOf(fixedQueryData)).getOrders();
                                SelectEntrustZtEntity.FixedQueryOrdersDataModel fixedQueryOrdeFilter = fixedQueryOrdersDataModelList.get(fixedQueryData.getOrders().indexOf(fixedQueryOrdersFilter.get(0)));
                                fixedQueryOrdeFilter.getPacks().add(fixedQueryPacks);
                            }
                        }
                    }
                }
            }
            // Cleared before rebuilding so repeated setData calls replace the rows instead of
            // appending. For example, one group with orders holding one and two forms yields six
            // rows: L1, L2, L3, L2, L3, L3.
            fixedEntrusts.clear();
            for (int i = 0; i < fixedQueryDataModelList.size(); i++) {
                final SelectEntrustZtEntity.FixedQueryDataModel fixedQueryDataModel = fixedQueryDataModelList.get(i);
                // Each row is an anonymous HashMap subclass filled in an instance initializer.
                fixedEntrusts.add(new HashMap<String, Object>() {
                    {
                        put("level", 1);
                        put("data", fixedQueryDataModel);
                    }
                });
                for (int iOrder = 0; iOrder < fixedQueryDataModel.getOrders().size(); iOrder++) {
                    final SelectEntrustZtEntity.FixedQueryOrdersDataModel fixedQueryOrdersDataModel = fixedQueryDataModel.getOrders().get(iOrder);
                    fixedEntrusts.add(new HashMap<String, Object>() {
                        {
                            put("level", 2);
                            put("data", fixedQueryOrdersDataModel);
                        }
                    });
                    for (int iPack = 0; iPack < fixedQueryOrdersDataModel.getPacks().size(); iPack++) {
                        final SelectEntrustZtEntity.FixedQueryPacksDataModel fixedQueryPacksDataModel = fixedQueryOrdersDataModel.getPacks().get(iPack);
                        fixedEntrusts.add(new HashMap<String, Object>() {
                            {
                                put("level", 3);
                                put("data", fixedQueryPacksDataModel);
                            }
                        });
                    }
                }
            }
            // Fires only after fixedEntrusts is fully rebuilt, so the list never sees a half-built
            // row set.
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Shows no rows until a mode 1/3 result with a non-null entrustdec list exists, even
            // if fixedEntrusts still holds rows from earlier.
            if (selectEntrustZtEntity != null && selectEntrustZtEntity.getEntrustdec() != null) {
                return fixedEntrusts.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Placeholder; onItemClick reads fixedEntrusts directly instead of using getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new view for every call, ignoring convertView, so each row gets fresh views
         * and listeners. The layout is chosen by the row's level.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HashMap<String, Object> item = fixedEntrusts.get(position);
            final int level = (int) item.get("level");
            View _view = null;
            if (level == 1) {
                final SelectEntrustZtEntity.FixedQueryDataModel data = (SelectEntrustZtEntity.FixedQueryDataModel) item.get("data");
                _view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level1, null);
                TextView title = _view.findViewById(R.id.title_level1);
                // A null customer or destination shows as "null", following Java string
                // concatenation.
                title.setText("▽ " + data.getBzkhname() + "/" + data.getYdddName());
            } else if (level == 2) {
                final SelectEntrustZtEntity.FixedQueryOrdersDataModel data = (SelectEntrustZtEntity.FixedQueryOrdersDataModel) item.get("data");
                _view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level2, null);
                TextView title = _view.findViewById(R.id.title_level2);
                TextView content = _view.findViewById(R.id.content_level2);
                // The leading spaces indent order rows under their group heading.
                title.setText("      ▽ " + data.getOrderNo());
                content.setText(data.getOrderSpecification());
            } else if (level == 3) {
                final SelectEntrustZtEntity.EntrustdecBean data1=((SelectEntrustZtEntity.FixedQueryPacksDataModel)item.get("data")).getQuery();
                _view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level3, null);
                TextView etl_ordertype = _view.findViewById(R.id.etl_ordertype);
                TextView etl_issend = _view.findViewById(R.id.etl_issend);
                TextView etl_isth = _view.findViewById(R.id.etl_isth);
                TextView etl_frmno = _view.findViewById(R.id.etl_frmno);
                TextView etl_kddate = _view.findViewById(R.id.etl_kddate);
                TextView etl_khdh = _view.findViewById(R.id.etl_khdh);
                TextView etl_cpmc = _view.findViewById(R.id.etl_cpmc);
                TextView etl_1a1c = _view.findViewById(R.id.etl_1a1c);
                TextView etl_zydd = _view.findViewById(R.id.etl_zydd);
                Button etl_fszx = _view.findViewById(R.id.etl_fszx);
                CheckBox cbSelectWaytoPoint = _view.findViewById(R.id.chb_select_way_point);

                // Mode 1 rows are view-only, so the button and the checkbox are both hidden.
                if (issendpage) {
                    etl_fszx.setVisibility(View.GONE);
                    cbSelectWaytoPoint.setVisibility(View.GONE);
                }
                // Position of the form in the raw response list. It is the key for stateCheckedMap
                // and the tag onClick uses to index selectEntrustZtEntity's entrustdec list, which
                // is the same list setData received from parseObject.
                final int index = entrusts.indexOf(data1);
                etl_fszx.setTag(R.id.etl_fszx, index);
                etl_fszx.setOnClickListener(this);
                // The stored tick state is applied before the listener is attached, so restoring a
                // checked box does not add its number to mCheckedData again.
                cbSelectWaytoPoint.setChecked(stateCheckedMap.get(index));
                cbSelectWaytoPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking appends the form number and unticking removes the first matching
                        // entry, keeping mCheckedData in step with the boxes.
                        stateCheckedMap.put(index, isChecked);
                        if (isChecked) {
                            mCheckedData.add(data1.getFrmno());
                        } else {
                            mCheckedData.remove(data1.getFrmno());
                        }
                    }
                });
                etl_ordertype.setText(data1.getFwtzl());
                // States "10" and "20" fill the sent-status field, while "99" and "40" fill the
                // pickup-status field. Any other state blanks only the pickup field, so each row
                // fills at most one of the two.
                if (data1.getState().equals("10")) {
                    etl_issend.setText("未发送");
                } else if (data1.getState().equals("20")) {
                    etl_issend.setText("已发送");
                } else if (data1.getState().equals("99")) {
                    etl_isth.setText("已提");
                } else if (data1.getState().equals("40")) {
                    etl_isth.setText("未提完");
                } else {
                    etl_isth.setText("");
                }
                String str_frmno = data1.getFrmno().toString();
                // Shows "*" plus the last four characters, so "ABC12345" becomes "*2345". The
                // number must have at least four characters, or substring throws.
                etl_frmno.setText("*" + str_frmno.substring(str_frmno.length() - 4, str_frmno.length()));
                String str_applydate = data1.getApplydate().toString();
                // The apply date and the customer number show their last five characters; each
                // needs at least five.
                etl_kddate.setText(str_applydate.substring(str_applydate.length() - 5, str_applydate.length()));
                String str_khno = data1.getKhno().toString();
                etl_khdh.setText(str_khno.substring(str_khno.length() - 5, str_khno.length()));
                etl_cpmc.setText(data1.getCpname());
                // Only type "1A" adds ytnum after the type; for other types this field keeps its
                // layout text.
                if (data1.getFwtzl().equals("1A")) {
                    etl_1a1c.setText(data1.getFwtzl() + " " + data1.getYtnum());
                }

                etl_zydd.setText(data1.getFzyd());

            }
            return _view;
        }

        @Override
        public void onClick(View v) {
            // Handles taps on a row's send/cancel button. The tag set in getView gives the form's
            // index in the response list.
            switch (v.getId()){
                case R.id.etl_fszx:
                    int position = (int)v.getTag(R.id.etl_fszx);
                    if (F.category == 1 || F.category == 3) {
                        F.frmNo = selectEntrustZtEntity.getEntrustdec().get(position).getFrmno();
                    } else {
                        F.frmNo = selectEntrustTjEntity.getEntrustdec().get(position).getFrmno();
                    }
                    // State "10" opens a send confirmation (flag "1"), and state "20" opens a
                    // cancel confirmation (flag "4"). Any other state only updates F.frmNo.
                    if(selectEntrustZtEntity.getEntrustdec().get(position).getState().equals("10")) {
                        String resultdialog = "确定要发送此单吗？" + "\n委托单号：" + selectEntrustZtEntity.getEntrustdec().get(position).getFrmno();
                        fszxDialog(F.frmNo,"1",resultdialog);
                    } else if(selectEntrustZtEntity.getEntrustdec().get(position).getState().equals("20")) {
                        String resultdialog = "确定要注销此单吗？" + "\n委托单号：" + selectEntrustZtEntity.getEntrustdec().get(position).getFrmno();
                        fszxDialog(F.frmNo,"4",resultdialog);
                    }
                    break;
                // Opens the detail screen and then sets F.frmNo. The new activity is created only
                // after this callback returns, so it sees the updated number.
                case R.id.ll_selectview:
                    position = (int)v.getTag(R.id.ll_selectview);
                    Intent intent = new Intent(SelectEntrustActivity.this,SendOrderDescActivity.class);
                    startActivity(intent);
                    if (F.category == 1 || F.category == 3) {
                        F.frmNo = selectEntrustZtEntity.getEntrustdec().get(position).getFrmno();
                    } else {
                        F.frmNo=selectEntrustTjEntity.getEntrustdec().get(position).getFrmno();
                    }
                    break;
                default:
                    break;
            }
        }

        public boolean isShowCheckBox() {
            return isShowCheckBox;
        }

        public void setShowCheckBox(boolean showCheckBox) {
            isShowCheckBox = showCheckBox;
        }

        public class ViewHolder{
            public TextView orderType;
            public TextView issend;
            public TextView isth;
            public TextView frmno;
            public TextView kddate;
            public TextView khdh;
            public TextView cpmc;
            public TextView tv1a1c;
            public TextView zydd;
            public Button fszx;
            public CheckBox check;
            public LinearLayout llselectview;
        }
    }
    /**
     * Queries forms by mode state plus F.khdh, F.yddd and F.ddNo. The result goes to parseObject,
     * and a failure shows only a toast.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("token", F.token);
        params.put("state", state);
        params.put("khNo", F.khdh);
        params.put("yddd", F.yddd);
        params.put("ddNo", F.ddNo);
        // This local dialog is closed by a timer thread after 2 s, whether or not the response has
        // arrived.
        final ProgressDialog proDialog = ProgressDialog.show(SelectEntrustActivity.this, "", "");
        new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                proDialog.dismiss();
            }
        }.start();
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://apitest.example:38831/ywwtdapi/queryother", params), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                parseObject(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(SelectEntrustActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });

        // Up to three attempts with timeouts of 5 s, 10 s and 20 s, as in getbdydddno01.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    private void parseObject(String jsonObject) {
        Gson gson = new Gson();
        selectEntrustZtEntity = gson.fromJson(jsonObject, SelectEntrustZtEntity.class);
        // Code 1 shows the list and toasts the server message. A null form list shows the
        // empty-state text instead.
        if (selectEntrustZtEntity.getCode() == 1){
            tvNodata2.setVisibility(View.GONE);
            tvSelview.setVisibility(View.VISIBLE);
            tvNodata2.setText("");
            ToastUtil.show(SelectEntrustActivity.this,selectEntrustZtEntity.getMsg());
            if (selectEntrustZtEntity.getEntrustdec() != null) {
                for (int i = 0; i < selectEntrustZtEntity.getEntrustdec().size(); i++) {
                    // Resets tick state for indexes 0 to n-1 before rendering, so checkboxes start
                    // clear. mCheckedData itself is not cleared here.
                    stateCheckedMap.put(i, false);
                }
                adapter.setData(selectEntrustZtEntity.getEntrustdec());
            } else {
                tvNodata2.setVisibility(View.VISIBLE);
                tvSelview.setVisibility(View.GONE);
                tvNodata2.setText(getString(R.string.se_warning1));
            }
        } else if (selectEntrustZtEntity.getCode() == 9) {
            String str=selectEntrustZtEntity.getMsg();
            int n=str.indexOf("密码已到期");
            if (n==-1) {
                showdialog(SelectEntrustActivity.this);
            } else {
                showdialog1(SelectEntrustActivity.this);
            }
        } else {
            tvNodata2.setVisibility(View.VISIBLE);
            tvSelview.setVisibility(View.GONE);
            tvNodata2.setText(getString(R.string.se_warning1));
        }

    }



    /**
     * After confirmation, posts id, mobile, token and "verson" as URL parameters and hands the
     * reply to parseObjectdelete.
     */
    private void deleteDialog( final Integer id,String resultdialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resultdialog);
        builder.setTitle(R.string.dialog_title);
        builder.setPositiveButton(R.string.dialog_btnsure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put("id", id);
                params.put("mobile", F.phone);
                params.put("token", F.token);
                params.put("verson", "android");
                RequestQueue queue = HttpUtil.getRequestQueue(SelectEntrustActivity.this);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://apitest.example:38831/ywwtdapi/notes/DeleteEntrustdec", params), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        parseObjectdelete(jsonObject);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(SelectEntrustActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
                    }
                });

                // Zero retries with a 10000 ms timeout means a single attempt.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(stringRequest);
            }
        });
        builder.setNegativeButton(R.string.dialog_btncancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Always toasts the server message; code 1 also reloads the list through initData.
     */
    private void parseObjectdelete(String jsonObject) {
        Gson gson = new Gson();
        ScDeleteEntrustEntry scDeleteEntrustEntry = gson.fromJson(jsonObject, ScDeleteEntrustEntry.class);
        if (scDeleteEntrustEntry.getCode() == 1){
            ToastUtil.show(SelectEntrustActivity.this, scDeleteEntrustEntry.getMsg());
            initData();
        }else {
            ToastUtil.show(SelectEntrustActivity.this, scDeleteEntrustEntry.getMsg());
        }
    }

    /**
     * Confirms a single send or cancel and passes the number and flag on to initDataNew.
     */
    private void fszxDialog(final String frmno, final String flag, String resultdialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resultdialog);
        builder.setTitle(R.string.dialogtitle_8);
        builder.setPositiveButton(R.string.dialogbutton_1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initDataNew(frmno,flag);

            }
        });
        builder.setNegativeButton(R.string.dialogbutton_2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts frmNo, flag, mobile, token and "verson" as a JSON body, where flag "1" sends and "4"
     * cancels. It shows proDialog, which a 10 s timer thread or parseObjectNew01 dismisses.
     */
    private void initDataNew(String frmno, String flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("frmNo", frmno);
        params.put("flag", flag);
        params.put("mobile", F.phone);
        params.put("token", F.token);
        params.put("verson", "android");
        proDialog = ProgressDialog.show(SelectEntrustActivity.this, "提示", "注销中......");
        new Thread() {
            public void run() {
                try {
                    sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                proDialog.dismiss();
            }
        }.start();
        RequestQueue queue = HttpUtil.getRequestQueue(getApplicationContext());
        // The JSON body is built from the parameter map, one key per entry.
        JSONObject jsonObject = new JSONObject(params);
        JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://apitest.example:38831/ywwtdapi/sap/ZSD_CREATE_BILL", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                parseObjectNew01(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(SelectEntrustActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        }) {
            // Sends JSON Accept and UTF-8 Content-Type headers with the JSON body.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // One attempt with a 10 s timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Code 1 toasts, pauses the delivering thread for one second, dismisses proDialog and reloads.
     * Code 9 opens a re-login dialog, and any other code just toasts.
     */
    private void parseObjectNew01(String jsonObject) {
        Gson gson = new Gson();
        scEntrustEntity = gson.fromJson(jsonObject, ScEntrustEntity.class);
        if (scEntrustEntity.getCode() == 1) {
            ToastUtil.show(SelectEntrustActivity.this, scEntrustEntity.getMsg());
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            proDialog.dismiss();
            initData();
        } else if (scEntrustEntity.getCode() == 9) {
            String str=scEntrustEntity.getMsg();
            int n=str.indexOf("密码已到期");
            if (n==-1) {
                showdialog(SelectEntrustActivity.this);
            } else {
                showdialog1(SelectEntrustActivity.this);
            }
        } else {
            ToastUtil.show(SelectEntrustActivity.this,scEntrustEntity.getMsg());
        }
    }

    /**
     * The batch variant of initDataNew: same endpoint and body, but no dialog of its own. It
     * relies on the proDialog that delete shows, and its error handler dismisses that dialog.
     */
    private void initDataNew02(String frmno, String flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("frmNo", frmno);
        params.put("flag", flag);
        params.put("mobile", F.phone);
        params.put("token", F.token);
        params.put("verson", "android");
        RequestQueue queue = HttpUtil.getRequestQueue(getApplicationContext());
        JSONObject jsonObject = new JSONObject(params);
        JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://apitest.example:38831/ywwtdapi/sap/ZSD_CREATE_BILL", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                parseObjectNew02(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(SelectEntrustActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
                proDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Called once per batch cancel response. A code 9 reply dismisses the dialog before showing a
     * re-login prompt.
     */
    private void parseObjectNew02(String jsonObject) {
        Gson gson = new Gson();
        scEntrustEntity = gson.fromJson(jsonObject, ScEntrustEntity.class);
        if (scEntrustEntity.getCode() == 1) {
            ToastUtil.show(SelectEntrustActivity.this, scEntrustEntity.getMsg());
        } else if (scEntrustEntity.getCode() == 9) {
            proDialog.dismiss();
            String str=scEntrustEntity.getMsg();
            int n=str.indexOf("密码已到期");
            if (n==-1) {
                showdialog(SelectEntrustActivity.this);
            } else {
                showdialog1(SelectEntrustActivity.this);
            }
        }else {
            ToastUtil.show(SelectEntrustActivity.this,scEntrustEntity.getMsg());
        }
        // When no checked numbers remain, the dialog is closed and the list reloaded. delete
        // empties the list before any response, so this runs on every response.
        if(mCheckedData.size()==0) {
            proDialog.dismiss();
            initData();
        }
    }

    /**
     * Login-elsewhere prompt; confirming starts loginPageActivity without finishing this activity.
     */
    public void showdialog(final Activity a){
        AlertDialog.Builder builder=new AlertDialog.Builder(a);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent= new Intent(a, loginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Password-expired prompt; confirming also starts loginPageActivity and leaves this activity
     * open.
     */
    public void showdialog1(final Activity a){
        AlertDialog.Builder builder=new AlertDialog.Builder(a);
        builder.setTitle("密码过期提醒");
        builder.setMessage("账号密码已到期，请修改密码后重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent= new Intent(a, loginPageActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of fixedEntrusts indexes, so list position 1 reads row 0.
        // The adapter whose rows are read is chosen by mode.
        HashMap<String, Object> item = (F.category == 2 ? adapterN.fixedEntrusts : adapter.fixedEntrusts).get(position - 1);
        // Only level 3 form rows open the detail screen; group and order headings do nothing.
        if ((int) item.get("level") != 3) {
            return;
        }
        Intent intent = new Intent(SelectEntrustActivity.this,SendOrderDescActivity.class);
        startActivity(intent);
        // Set after startActivity, which is still in time because the detail activity is created
        // after this callback returns.
        F.frmNo = ((SelectEntrustZtEntity.FixedQueryPacksDataModel) item.get("data")).getQuery().getFrmno();
    }

    private class MyOnClickLister extends OnMultiClickListener {
        @Override
        public void onMultiClick(View v) {
            // Posts every search field as a JSON body. Dates are sent as typed or as set by the
            // pickers, F.flag comes from the radio group, and the destination comes from the text
            // view.
            if (v.getId() == R.id.bt_query) {
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", F.phone);
                params.put("token", F.token);
                params.put("khNo", etKhdh.getText().toString().trim());
                params.put("date1", (etStartdate.getText().toString() + "").trim());
                params.put("date2", (etEnddate.getText().toString() + "").trim());
                params.put("bzKhName", etCpmc.getText().toString().trim());
                params.put("frmNo", etSearchfrmno.getText().toString().trim());
                params.put("flag", F.flag);
                params.put("ddNo", etSearchddno.getText().toString().trim());
                params.put("yddd", yddd.getText().toString().trim());
                RequestQueue queue = HttpUtil.getRequestQueue(SelectEntrustActivity.this);
                JSONObject jsonObject = new JSONObject(params);
                JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://apitest.example:38831/ywwtdapi/query", jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        parseObjectNew(jsonObject.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(SelectEntrustActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json");
                        headers.put("Content-Type", "application/json; charset=UTF-8");
                        return headers;
                    }
                };
                // Up to three attempts with timeouts of 5 s, 10 s and 20 s.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonObjectRequest);
            }
        }

        /**
         * Sets the list and empty-state visibility by response code as parseObject does. It then
         * passes any non-null form list to MyAdapterN whatever the code, but getCount shows rows
         * only when the code is 1.
         */
        private void parseObjectNew(String jsonObject) {
            Gson gson = new Gson();
            selectEntrustTjEntity = gson.fromJson(jsonObject, SelectEntrustTjEntity.class);
            if (selectEntrustTjEntity.getCode() == 1) {
                tvNodata2.setVisibility(View.GONE);
                tvSelview.setVisibility(View.VISIBLE);
                tvNodata2.setText("");
                ToastUtil.show(SelectEntrustActivity.this, selectEntrustTjEntity.getMsg());
            } else if (selectEntrustTjEntity.getCode() == 9) {
                String str = selectEntrustTjEntity.getMsg();
                int n = str.indexOf("密码已到期");
                if (n == -1) {
                    showdialog(SelectEntrustActivity.this);
                } else {
                    showdialog1(SelectEntrustActivity.this);
                }

            } else {
                tvNodata2.setVisibility(View.VISIBLE);
                tvSelview.setVisibility(View.GONE);
                tvNodata2.setText(getString(R.string.se_warning1));
            }
            if (selectEntrustTjEntity.getEntrustdec() != null) {
                adapterN.setDataN(selectEntrustTjEntity.getEntrustdec());
            }
        }
    }
    /**
     * Read-only adapter for mode 2 search results, built from SelectEntrustTjEntity records with
     * the same three-level grouping as MyAdapter.
     */
    private class MyAdapterN extends BaseAdapter {

        ArrayList<HashMap<String, Object>> fixedEntrusts = new ArrayList<HashMap<String, Object>>();
        List<SelectEntrustTjEntity.EntrustdecBean> entrusts;

        /**
         * Uses the same grouping and flattening rules as MyAdapter.setData, including producing no
         * rows below Android N.
         */
        public void setDataN(List<SelectEntrustTjEntity.EntrustdecBean> data) {
            this.entrusts = data;
            List<SelectEntrustTjEntity.FixedQueryDataModel> fixedQueryDataModelList = new ArrayList<SelectEntrustTjEntity.FixedQueryDataModel>();
            for (int i = 0; i < data.size(); i++) {
                final SelectEntrustTjEntity.EntrustdecBean model = data.get(i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<SelectEntrustTjEntity.FixedQueryDataModel> fixedQueryDataModelFilter = fixedQueryDataModelList.stream()
                            .filter(model2 ->
                                    model2.getBzkhname().equals(model.getBzkhname()) &&
                                            (((model2.getYddd() == null) && (model.getYddd() == null))||
                                                    (model2.getYddd() != null) && (model.getYddd() != null) &&model2.getYddd().equals(model.getYddd()))
                            )
                            .collect(Collectors.toList());
                    if (fixedQueryDataModelFilter.size() == 0) {
                        //新建客户/运达地点分组
                        final SelectEntrustTjEntity.FixedQueryPacksDataModel fixedQueryPacks = new SelectEntrustTjEntity.FixedQueryPacksDataModel();
                        fixedQueryPacks.setQuery(model);
                        fixedQueryPacks.setStr1(model.getFrmno());
                        fixedQueryPacks.setStr2(model.getScdate());
                        fixedQueryPacks.setStr3(model.getFzyd());
                        fixedQueryPacks.setStr4(model.getFwtzl());
                        fixedQueryPacks.setStr5(model.getState());

                        final SelectEntrustTjEntity.FixedQueryOrdersDataModel fixedQueryOrders = new SelectEntrustTjEntity.FixedQueryOrdersDataModel();
                        fixedQueryOrders.setOrderNo(model.getDdno());
                        fixedQueryOrders.setOrderSpecification(model.getCpname());
                        fixedQueryOrders.setPacks(Collections.singletonList(fixedQueryPacks));

                        final SelectEntrustTjEntity.FixedQueryDataModel fixedQueryData = new SelectEntrustTjEntity.FixedQueryDataModel();
                        fixedQueryData.setBzkhname(model.getBzkhname());
                        fixedQueryData.setYddd(model.getYddd());
                        fixedQueryData.setYdddName(model.getYddd());
                        fixedQueryData.setOrders(Collections.singletonList(fixedQueryOrders));
                        fixedQueryDataModelList.add(fixedQueryData);
                    } else {
                        //分组已存在
                        final SelectEntrustTjEntity.FixedQueryDataModel fixedQueryData = fixedQueryDataModelFilter.get(0);
                        List<SelectEntrustTjEntity.FixedQueryOrdersDataModel> fixedQueryOrdersFilter = fixedQueryData.getOrders().stream()
                                .filter(model2 -> model2.getOrderNo().equals(model.getDdno()))
                                .collect(Collectors.toList());
                        if (fixedQueryOrdersFilter.size() == 0) {
                            //分组内无此订单
                            final SelectEntrustTjEntity.FixedQueryPacksDataModel fixedQueryPacks = new SelectEntrustTjEntity.FixedQueryPacksDataModel();
                            fixedQueryPacks.setQuery(model);
                            fixedQueryPacks.setStr1(model.getFrmno());
                            fixedQueryPacks.setStr2(model.getScdate());
                            fixedQueryPacks.setStr3(model.getFzyd());
                            fixedQueryPacks.setStr4(model.getFwtzl());
                            fixedQueryPacks.setStr5(model.getState());
                            final SelectEntrustTjEntity.FixedQueryOrdersDataModel fixedQueryOrders = new SelectEntrustTjEntity.FixedQueryOrdersDataModel();
                            fixedQueryOrders.setOrderNo(model.getDdno());
                            fixedQueryOrders.setOrderSpecification(model.getCpname());
                            fixedQueryOrders.setPacks(Collections.singletonList(fixedQueryPacks));
                            fixedQueryData.getOrders().add(fixedQueryOrders);
                        } else {
                            //订单已存在
                            final SelectEntrustTjEntity.FixedQueryOrdersDataModel fixedQueryOrders = fixedQueryOrdersFilter.get(0);
                            List<SelectEntrustTjEntity.FixedQueryPacksDataModel> fixedQueryPacksFilter = fixedQueryOrders.getPacks().stream()
                                    .filter(model2 -> model2.getQuery().getId() == model.getId())
                                    .collect(Collectors.toList());
                            if (fixedQueryPacksFilter.size() == 0) {
                                //订单内无此委托单
                                final SelectEntrustTjEntity.FixedQueryPacksDataModel fixedQueryPacks = new SelectEntrustTjEntity.FixedQueryPacksDataModel();
                                fixedQueryPacks.setQuery(model);
                                fixedQueryPacks.setStr1(model.getFrmno());
                                fixedQueryPacks.setStr2(model.getScdate());
                                fixedQueryPacks.setStr3(model.getFzyd());
                                fixedQueryPacks.setStr4(model.getFwtzl());
                                fixedQueryPacks.setStr5(model.getState());
                                List<SelectEntrustTjEntity.FixedQueryOrdersDataModel> fixedQueryOrdersDataModelList = fixedQueryDataModelList.get(fixedQueryDataModelList.indexOf(fixedQueryData)).getOrders();
                                SelectEntrustTjEntity.FixedQueryOrdersDataModel fixedQueryOrdeFilter = fixedQueryOrdersDataModelList.get(fixedQueryData.getOrders().indexOf(fixedQueryOrdersFilter.get(0)));
                                fixedQueryOrdeFilter.getPacks().add(fixedQueryPacks);
                            }
                        }
                    }
                }
            }
            fixedEntrusts.clear();
            for (int i = 0; i < fixedQueryDataModelList.size(); i++) {
                final SelectEntrustTjEntity.FixedQueryDataModel fixedQueryDataModel = fixedQueryDataModelList.get(i);
                fixedEntrusts.add(new HashMap<String, Object>() {
                    {
                        put("level", 1);
                        put("data", fixedQueryDataModel);
                    }
                });
                for (int iOrder = 0; iOrder < fixedQueryDataModel.getOrders().size(); iOrder++) {
                    final SelectEntrustTjEntity.FixedQueryOrdersDataModel fixedQueryOrdersDataModel = fixedQueryDataModel.getOrders().get(iOrder);
                    fixedEntrusts.add(new HashMap<String, Object>() {
                        {
                            put("level", 2);
                            put("data", fixedQueryOrdersDataModel);
                        }
                    });
                    for (int iPack = 0; iPack < fixedQueryOrdersDataModel.getPacks().size(); iPack++) {
                        final SelectEntrustTjEntity.FixedQueryPacksDataModel fixedQueryPacksDataModel = fixedQueryOrdersDataModel.getPacks().get(iPack);
                        fixedEntrusts.add(new HashMap<String, Object>() {
                            {
                                put("level", 3);
                                put("data", fixedQueryPacksDataModel);
                            }
                        });
                    }
                }
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // Rows appear only when the stored search result has code 1, regardless of whether its
            // list is null.
            if (selectEntrustTjEntity != null && selectEntrustTjEntity.getCode() == 1) {
                return fixedEntrusts.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Same per-level inflation as MyAdapter.getView, without reusing convertView.
            final HashMap<String, Object> item = fixedEntrusts.get(position);
            final int level = (int) item.get("level");
            View _view = null;
            if (level == 1) {
                final SelectEntrustTjEntity.FixedQueryDataModel data = (SelectEntrustTjEntity.FixedQueryDataModel) item.get("data");
                _view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level1, null);
                TextView title = _view.findViewById(R.id.title_level1);
                title.setText("▽ " + data.getBzkhname()+"/"+data.getYdddName());
            } else if (level == 2) {
                final SelectEntrustTjEntity.FixedQueryOrdersDataModel data = (SelectEntrustTjEntity.FixedQueryOrdersDataModel) item.get("data");
                _view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level2, null);
                TextView title = _view.findViewById(R.id.title_level2);
                TextView content = _view.findViewById(R.id.content_level2);
                title.setText("      ▽ " + data.getOrderNo());
                content.setText(data.getOrderSpecification());
            } else if (level == 3) {
                final SelectEntrustTjEntity.EntrustdecBean data1 = ((SelectEntrustTjEntity.FixedQueryPacksDataModel) item.get("data")).getQuery();
                _view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level3, null);
                TextView etl_ordertype = _view.findViewById(R.id.etl_ordertype);
                TextView etl_issend = _view.findViewById(R.id.etl_issend);
                TextView etl_isth = _view.findViewById(R.id.etl_isth);
                TextView etl_frmno = _view.findViewById(R.id.etl_frmno);
                TextView etl_kddate = _view.findViewById(R.id.etl_kddate);
                TextView etl_khdh = _view.findViewById(R.id.etl_khdh);
                TextView etl_cpmc = _view.findViewById(R.id.etl_cpmc);
                TextView etl_1a1c = _view.findViewById(R.id.etl_1a1c);
                TextView etl_zydd = _view.findViewById(R.id.etl_zydd);

                etl_ordertype.setText(data1.getFwtzl());
                if (data1.getState().equals("10")) {
                    etl_issend.setText("未发送");
                } else if (data1.getState().equals("20")) {
                    etl_issend.setText("已发送");
                } else if (data1.getState().equals("99")) {
                    etl_isth.setText("已提");
                } else if (data1.getState().equals("40")) {
                   etl_isth.setText("未提完");
                } else {
                   etl_isth.setText("");
                }
                String str_frmno = data1.getFrmno().toString();
                // Uses the same four- and five-character tails as MyAdapter, with the same minimum
                // lengths.
                etl_frmno.setText("*" + str_frmno.substring(str_frmno.length() - 4, str_frmno.length()));
                String str_applydate = data1.getApplydate().toString();
                etl_kddate.setText(str_applydate.substring(str_applydate.length() - 5, str_applydate.length()));
                String str_khno = data1.getKhno().toString();
                etl_khdh.setText(str_khno.substring(str_khno.length() - 5, str_khno.length()));
                etl_cpmc.setText(data1.getCpname());
                if (data1.getFwtzl().equals("1A")) {
                    etl_1a1c.setText(data1.getFwtzl() + " " + data1.getYtnum());
                }

                etl_zydd.setText(data1.getFzyd());
                Button etl_fszx = _view.findViewById(R.id.etl_fszx);
                CheckBox cbSelectWaytoPoint = _view.findViewById(R.id.chb_select_way_point);
                // Mode 2 rows never show the send/cancel button or the checkbox, so tick state is
                // not tracked for them.
                etl_fszx.setVisibility(View.GONE);
                cbSelectWaytoPoint.setVisibility(View.GONE);

            }
            return _view;
        }

    }

}
