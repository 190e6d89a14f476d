/*
 * Shows the entries returned by the queryHyd service as a three-level list: a date heading, then a
 * product heading, then one row per entry. ininData posts the phone number and token from F,
 * parseObject decodes the reply with Gson, and on success MyAdapter.setData groups the entries and
 * flattens the groups into rows tagged with a level. The decoded reply is shared state: the
 * adapter's getCount reads its code, so rows are shown only while that code is 1. Pull-to-refresh
 * and load-more both re-run the same request after a two-second delay and share one countdown of
 * allowed reloads.
 */
package com.example.achc.achcywapptest.Activity;

import android.os.Build;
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

import com.android.volley.Response;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.HydListEntity;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.Services_Interface;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HuayandanListActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Filled by HuayandanListActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set
     * back to null by its unbind.
     */
    ImageButton back;
    TextView toolbarTitle;
    FrameLayout toolbarRightFrame;
    Toolbar toolbar;
    XListView tvOrderlist;
    TextView tvNodata1;
    TextView tvCustnameorder;

    /**
     * The latest decoded reply, replaced on every response; MyAdapter.getCount reads it, so a
     * failing reply also hides rows built from an earlier good one.
     */
    private HydListEntity hydListEntity;
    private Handler handler;
    /**
     * Countdown shared by onRefresh and onLoadMore. Each pull decrements it before the check, so
     * starting from 20 the first 19 pulls reload and every later pull only stops the spinner.
     */
    private int NUM = 20; // 后台请求次数
    private String customContent;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_huayandan_list);
        // Must follow setContentView, because the binding looks the views up under the window's
        // decor view; without it the view fields stay null and the next line throws.
        ButterKnife.bind(this);
        tvCustnameorder.setText(F.khname);
        // The adapter is attached before the first request, so the asynchronous response always
        // has an adapter to fill.
        adapter = new MyAdapter();
        tvOrderlist.setAdapter(adapter);
        ininData();
        initial();
        //允许下拉刷新
        tvOrderlist.setPullRefreshEnable(true);
        //启动加载更多
        tvOrderlist.setPullLoadEnable(true);
        //布局视图关联接口上下文
        tvOrderlist.setXListViewListener(this);

        tvOrderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_29));
        setToolbarNavIcon(R.mipmap.back100);
    }

    //刷新
    @Override
    public void onRefresh() {
        // The two-second delay keeps the header visible; the reload itself is asynchronous, so
        // stopRefresh runs before its reply arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NUM--;
                tvOrderlist.stopRefresh();
                if (NUM > 0) {
                    ininData();
                    // 结束刷新后，回到上次更新时间。
                    Date date = new Date(System.currentTimeMillis());
                    // The label shows the hour and minute of this pull, e.g. 14:05, not the time
                    // the server replied.
                    SimpleDateFormat simpldt = new SimpleDateFormat("HH:mm");
                    String strdate = simpldt.format(date);
                    tvOrderlist.setRefreshTime(strdate);// 刷新的时候设置时间
                    ToastUtil.show(HuayandanListActivity.this, getString(R.string.ty_warning2));
                }
            }
        }, 2000);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same counter as onRefresh, so refreshes and load-mores together use up the 19
                // reloads.
                NUM--;
                tvOrderlist.stopLoadMore();
                if (NUM > 0) {
                    ininData();
                    ToastUtil.show(HuayandanListActivity.this, getString(R.string.ty_warning2));
                }
            }
        }, 2000);
    }

    //初始化数据
    private void ininData() {
        // No page or offset is sent, so load-more sends the same request as refresh and setData
        // replaces the rows rather than appending.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", F.phone);
        map.put("token", F.token);
        post(Services_Interface.queryHyd, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseObject(s);
            }
        });
    }

    private void parseObject(String response) {
        // Code 1 fills the list, code 9 goes to showSessionDialog with the server message, and any
        // other code shows the message in place of the list.
        hydListEntity = new Gson().fromJson(response, HydListEntity.class);
        if (hydListEntity.getCode() == 1) {
            tvNodata1.setVisibility(View.GONE);
            tvOrderlist.setVisibility(View.VISIBLE);
            // getCount now returns the flattened size, because the stored reply has code 1.
            adapter.setData(hydListEntity.getHuayandan());
        } else if (hydListEntity.getCode() == 9) {
            showSessionDialog(hydListEntity.getMsg());
        } else {
            // The old rows stay in the adapter, but getCount reports 0 while this reply is stored.
            tvNodata1.setVisibility(View.VISIBLE);
            tvOrderlist.setVisibility(View.GONE);
            tvNodata1.setText(hydListEntity.getMsg());
        }
    }

    /**
     * Turns the flat entry list into a nested model (level-1 heading, pack types under it, details
     * under those) and then into fixedHydBeanss, one map per visible row holding "level" (1 to 3)
     * and "data" (the model for that row).
     */
    private class MyAdapter extends BaseAdapter {

        List<HydListEntity.HydBean> hydBeans;
        /**
         * Picks the grouping key: 1 groups by getCcdate and shows getYddd in each detail row, and
         * any other value swaps the two. Nothing here changes it from 1.
         */
        int flag = 1;

        public void setData(List<HydListEntity.HydBean> data) {
            this.hydBeans = data;
            List<HydListEntity.FixedTestSheetDataModel> fixedHydBeans = new ArrayList<>();
            // Entries keep their input order; an entry joins the first heading with the same key
            // and, under it, the first pack type with the same getCpname.
            for (int i = 0; i < data.size(); i++) {
                final HydListEntity.HydBean bean = data.get(i);
                // java.util.stream exists only from API 24, so below that level fixedHydBeans
                // stays empty and the list shows no rows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<HydListEntity.FixedTestSheetDataModel> resultLevel1 = fixedHydBeans.stream().filter(model -> {
                        if (flag == 1)
                            return bean.getCcdate().equals(model.getTitleLevel1());
                        else return bean.getYddd().equals(model.getTitleLevel1());
                    }).collect(Collectors.toList());
                    // No heading with this key yet, so a new heading is built holding one pack
                    // type, which holds one detail row for this entry.
                    if (resultLevel1.size() == 0) {
                        HydListEntity.FixedTestSheetDetailsDataModel testsheetDetails = new HydListEntity.FixedTestSheetDetailsDataModel();
                        testsheetDetails.setTestsheet(bean);
                        testsheetDetails.setStr1(flag == 1 ? bean.getYddd() : bean.getCcdate());
                        testsheetDetails.setStr2(bean.getStnum());
                        // Str3 and Str4 become " > " only when the type is exactly 7天 or 28天
                        // respectively, otherwise " - "; getView prefixes the day labels, so a 7天
                        // entry shows "7天 > " and "28天 - ".
                        String str3 = bean.getType().equals("7天") ? " > " : " - ";
                        testsheetDetails.setStr3(str3);
                        String str4 = bean.getType().equals("28天") ? " > " : " - ";
                        testsheetDetails.setStr4(str4);
                        HydListEntity.FixedTestSheetPackTypesDataModel testSheetPackTypes = new HydListEntity.FixedTestSheetPackTypesDataModel();
                        testSheetPackTypes.setTitlePackType(bean.getCpname());
                        testSheetPackTypes.setDetails(Collections.singletonList(testsheetDetails));
                        HydListEntity.FixedTestSheetDataModel testsheet = new HydListEntity.FixedTestSheetDataModel();
                        testsheet.setTitleLevel1(flag == 1 ? bean.getCcdate() : bean.getYddd());
                        testsheet.setPackTypes(Collections.singletonList(testSheetPackTypes));
                        fixedHydBeans.add(testsheet);
                    } else {
                        HydListEntity.FixedTestSheetDataModel dataModelLevel1 = resultLevel1.get(0);
                        List<HydListEntity.FixedTestSheetPackTypesDataModel> resultLevel2 = dataModelLevel1.getPackTypes().stream()
                                .filter(model -> model.getTitlePackType().equals(bean.getCpname())).collect(Collectors.toList());
                        // The heading exists but not this product, so a new pack type with a
                        // single detail is appended to it.
                        if (resultLevel2.size() == 0) {
                            HydListEntity.FixedTestSheetDetailsDataModel testSheetDetailsDataModel = new HydListEntity.FixedTestSheetDetailsDataModel();
                            testSheetDetailsDataModel.setTestsheet(bean);
                            testSheetDetailsDataModel.setStr1(flag == 1 ? bean.getYddd() : bean.getCcdate());
                            testSheetDetailsDataModel.setStr2(bean.getStnum());
                            String str3 = bean.getType().equals("7天") ? " > " : " - ";
                            testSheetDetailsDataModel.setStr3(str3);
                            String str4 = bean.getType().equals("28天") ? " > " : " - ";
                            testSheetDetailsDataModel.setStr4(str4);
                            HydListEntity.FixedTestSheetPackTypesDataModel testSheetPack = new HydListEntity.FixedTestSheetPackTypesDataModel();
                            testSheetPack.setTitlePackType(bean.getCpname());
                            testSheetPack.setDetails(Collections.singletonList(testSheetDetailsDataModel));
                            dataModelLevel1.getPackTypes().add(testSheetPack);
                        } else {
                            HydListEntity.FixedTestSheetPackTypesDataModel dataModelLevel2 = resultLevel2.get(0);
                            // Same heading and same product: the entry is added unless a detail
                            // with the same getId is already there, so repeated ids in the reply
                            // give one row.
                            List<HydListEntity.FixedTestSheetDetailsDataModel> resultLevel3 = dataModelLevel2.getDetails().stream().filter(model -> model.getTestsheet().getId() == bean.getId())
                                    .collect(Collectors.toList());
                            if (resultLevel3.size() == 0) {
                                HydListEntity.FixedTestSheetDetailsDataModel testsheetDetails = new HydListEntity.FixedTestSheetDetailsDataModel();
                                testsheetDetails.setTestsheet(bean);
                                testsheetDetails.setStr1(flag == 1 ? bean.getYddd() : bean.getCcdate());
                                testsheetDetails.setStr2(bean.getStnum());
                                String str3 = bean.getType().equals("7天") ? " > " : " - ";
                                testsheetDetails.setStr3(str3);
                                String str4 = bean.getType().equals("28天") ? " > " : " - ";
                                testsheetDetails.setStr4(str4);
                                // The lookup by index returns the same object as dataModelLevel2.
                                HydListEntity.FixedTestSheetPackTypesDataModel testSheetPack = dataModelLevel1.getPackTypes().get(dataModelLevel1.getPackTypes().indexOf(dataModelLevel2));
                                testSheetPack.getDetails().add(testsheetDetails);
                            }
                        }
                    }
                }
            }

            // The row list is rebuilt from scratch for every reply.
            fixedHydBeanss.clear();
            // Depth-first flattening puts each heading before its pack types and each pack type
            // before its details. For example, a heading whose two pack types hold one and two
            // details yields 1 + 1 + 1 + 1 + 2 = 6 rows.
            for (int i = 0; i < fixedHydBeans.size(); i++) {
                final HydListEntity.FixedTestSheetDataModel fixedTestSheetDataModel = fixedHydBeans.get(i);
                // Each row map is an anonymous HashMap subclass filled in its initializer; the
                // level is boxed as an Integer and unboxed again in getView.
                HashMap<String, Object> result = new HashMap<String, Object>() {{
                    put("level", 1);
                    put("data", fixedTestSheetDataModel);
                }};
                fixedHydBeanss.add(result);
                for (int j = 0; j < fixedTestSheetDataModel.getPackTypes().size(); j++) {
                    final HydListEntity.FixedTestSheetPackTypesDataModel fixedTestSheetPackTypesDataModel = fixedTestSheetDataModel.getPackTypes().get(j);
                    HashMap<String, Object> resultPack = new HashMap<String, Object>() {{
                        put("level", 2);
                        put("data", fixedTestSheetPackTypesDataModel);
                    }};
                    fixedHydBeanss.add(resultPack);
                    for (int k = 0; k < fixedTestSheetPackTypesDataModel.getDetails().size(); k++) {
                        final HydListEntity.FixedTestSheetDetailsDataModel fixedTestSheetDetailsDataModel = fixedTestSheetPackTypesDataModel.getDetails().get(k);
                        HashMap<String, Object> resultDetail = new HashMap<String, Object>() {{
                            put("level", 3);
                            put("data", fixedTestSheetDetailsDataModel);
                        }};
                        fixedHydBeanss.add(resultDetail);
                    }
                }
            }
            // Makes the list ask getCount and getView again for the new rows.
            notifyDataSetChanged();
        }

        /**
         * Rows in display order; only setData fills it.
         */
        ArrayList<HashMap<String, Object>> fixedHydBeanss = new ArrayList<>();

        @Override
        public int getCount() {
            // Hides every row unless the last reply had code 1, even when fixedHydBeanss still
            // holds rows from an earlier reply.
            if (hydListEntity != null && hydListEntity.getCode() == 1) {
                return fixedHydBeanss.size();
            }
            return 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; each call inflates the layout for the row's level, and
            // a level outside 1 to 3 would return null.
            View view = null;
            HashMap<String, Object> item = fixedHydBeanss.get(position);
            int level = (int) item.get("level");
            if (level == 1) {
                HydListEntity.FixedTestSheetDataModel testSheetDataModel = (HydListEntity.FixedTestSheetDataModel) item.get("data");
                view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level1, null);
                TextView title = view.findViewById(R.id.title_level1);
                title.setText(testSheetDataModel.getTitleLevel1());
            } else if (level == 2) {
                HydListEntity.FixedTestSheetPackTypesDataModel testSheetPackTypesDataModel = (HydListEntity.FixedTestSheetPackTypesDataModel) item.get("data");
                view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level2, null);
                TextView title = view.findViewById(R.id.title_level2);
                // Six leading spaces indent the product heading under the date heading.
                title.setText("      " + testSheetPackTypesDataModel.getTitlePackType());
            } else if (level == 3) {
                // Str1 (getYddd while flag is 1) and Str2 (getStnum) fill the first two fields,
                // and Str3 and Str4 follow their day labels.
                HydListEntity.FixedTestSheetDetailsDataModel testSheetDetailsDataModel = (HydListEntity.FixedTestSheetDetailsDataModel) item.get("data");
                HydListEntity.HydBean hydBean = testSheetDetailsDataModel.getTestsheet();
                view = View.inflate(getApplicationContext(), R.layout.entrustlist_item_level3, null);
                ((TextView) view.findViewById(R.id.etl_frmno)).setText(testSheetDetailsDataModel.getStr1());
                ((TextView) view.findViewById(R.id.etl_khdh)).setText(testSheetDetailsDataModel.getStr2());
                ((TextView) view.findViewById(R.id.etl_issend)).setText("7天" + testSheetDetailsDataModel.getStr3());
                ((TextView) view.findViewById(R.id.etl_isth)).setText("28天" + testSheetDetailsDataModel.getStr4());
                // Two controls in the shared level-3 layout are hidden here, so these rows show
                // text only.
                view.findViewById(R.id.etl_fszx).setVisibility(View.GONE);
                view.findViewById(R.id.chb_select_way_point).setVisibility(View.GONE);
            }
            return view;
        }
    }

}
