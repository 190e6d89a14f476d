/*
 * Shows the signed-in user's customer accounts fetched by a POST request and, when F.clickpage is
 * 2, also a list of expected arrival places and a search over order numbers. onCreate binds the
 * views and starts the customer request. In page 2 it also starts the place request and wires the
 * search button. Only after that does it attach one adapter to each XListView. Volley delivers
 * responses on the main thread after onCreate returns, so the adapters exist by the time a parser
 * calls setData. Each parser stores a Gson entity in a field that the matching adapter reads for
 * its count and rows. Row clicks copy the chosen values into static fields of F and start the next
 * screen. A response code of 9 shows a dialog that leads to the login screen.
 */
package com.example.achc.achcywapptest.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.entity.CustomListEntity;
import com.example.achc.achcywapptest.entity.DdnoListEntity;
import com.example.achc.achcywapptest.entity.YdddListEntity;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.utils.VolleyErrorHelper;
import com.example.achc.achcywapptest.view.XListView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomJcListActivity extends BaseActivity {
    public SharedPreferences sp;
    private Handler handler;
    /**
     * One adapter per list: customers in tvListview, arrival places in tvListyddd and order
     * numbers in tvListddno.
     */
    private MyAdapter adapter;
    private MyAdapter1 adapterYddd;
    private MyAdapter2 adapterDdno;
    /**
     * The latest parsed responses, replaced on every reply; the adapters and click handlers index
     * into these directly.
     */
    private CustomListEntity customListEntity;
    private YdddListEntity ydddListEntity;
    private DdnoListEntity ddnoListEntity;
    private String Phone;
    /**
     * Opened by ininData and closed either by its two-second timer thread or by parseObject on
     * codes other than 9.
     */
    private ProgressDialog proDialog;
    private int NUM = 20;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_customname)
    TextView tvCustomname;
    @BindView(R.id.tv_listview)
    XListView tvListview;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.tv_listyddd)
    XListView tvListyddd;
    @BindView(R.id.tv_yddd)
    TextView tvYddd;
    @BindView(R.id.ll_yddd)
    LinearLayout llYddd;
    @BindView(R.id.bt_wtdsearch)
    Button wtdsearch;
    @BindView(R.id.et_wtdddno)
    EditText ddno;
    @BindView(R.id.tv_listddno)
    XListView tvListddno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_customjc);
        ButterKnife.bind(this);

        // The customer list is requested for every page value, before the page-2 sections are set
        // up.
        ininData();

        // Page 2 reveals the arrival-place and order-search section and loads the places right
        // away; for other values that section keeps its layout visibility.
        if (F.clickpage == 2) {
            llYddd.setVisibility(View.VISIBLE);
            ininYddd();
            tvListyddd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    F.tag = "3";
                    // The clicked position is shifted down by one before indexing, so position 1
                    // selects entry 0 of the place list.
                    F.yddd = ydddListEntity.getExpectedaplace().get(i - 1).getExpectedplace();
                    // The customer number and order number are blanked so that the place is the
                    // only selection carried in F to SelectEntrustActivity.
                    F.khdh = "";
                    F.ddNo = "";
                    Intent mIntent = new Intent(CustomJcListActivity.this, SelectEntrustActivity.class);
                    startActivity(mIntent);

                }
            });
            // Each tap sends a new order query built from the current text in the order field.
            wtdsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ininDdno();
                }
            });
            tvListddno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    F.tag = "3";
                    // Same one-off mapping as the place list: position 1 selects the first order
                    // entry; the place and customer fields are cleared.
                    F.ddNo = ddnoListEntity.getDdnolist().get(i - 1).getDdno();
                    F.yddd = "";
                    F.khdh = "";
                    Intent mIntent = new Intent(CustomJcListActivity.this, SelectEntrustActivity.class);
                    startActivity(mIntent);

                }
            });

        }

        // Toolbar and header text are set up after the requests are queued; adapters follow, still
        // before any response arrives.
        initial();
        adapter = new MyAdapter();
        tvListview.setAdapter(adapter);
        // Pull-to-refresh and load-more are switched off on all three lists, so each list is
        // filled only by its one request.
        tvListview.setPullRefreshEnable(false);
        tvListview.setPullLoadEnable(false);
        adapterYddd = new MyAdapter1();
        tvListyddd.setAdapter(adapterYddd);
        tvListyddd.setPullRefreshEnable(false);
        tvListyddd.setPullLoadEnable(false);
        adapterDdno=new MyAdapter2();
        tvListddno.setAdapter(adapterDdno);
        tvListddno.setPullRefreshEnable(false);
        tvListddno.setPullLoadEnable(false);


        tvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Page 1 opens the customer detail screen and also copies the customer's name and
                // its two credit figures into F; any other page goes straight to
                // SelectEntrustActivity.
                if (F.clickpage == 1) {
                    F.khdh = customListEntity.getCustomers().get(i - 1).getCust_no();
                    F.curkhname = customListEntity.getCustomers().get(i - 1).getCust_name();
                    F.kkdye = customListEntity.getCustomers().get(i - 1).getP_klimk();
                    F.ykwtye = customListEntity.getCustomers().get(i - 1).getP_sauft();
                    F.tag = "3";
                    Intent mIntent = new Intent(CustomJcListActivity.this, CustomJcDetailListActivity.class);
                    startActivity(mIntent);
                } else {
                    // Here only the customer number selects; the place and order fields are
                    // cleared, mirroring the other two click handlers.
                    F.tag = "3";
                    F.khdh = customListEntity.getCustomers().get(i - 1).getCust_no();
                    F.yddd = "";
                    F.ddNo = "";
                    Intent mIntent = new Intent(CustomJcListActivity.this, SelectEntrustActivity.class);
                    startActivity(mIntent);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.toolbartitle_1));
        setToolbarNavIcon(R.mipmap.back100);

        tvCustomname.setText("请选择户头");
    }


    /**
     * Queries the customer list with the stored mobile number and token, and shows a progress
     * dialog meanwhile.
     */
    private void ininData() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", F.phone);
        map.put("token", F.token);
        proDialog = ProgressDialog.show(this, "", "");
        // The background thread closes the dialog after two seconds whatever the reply, so the
        // dialog also goes away on errors and on code 9, where parseObject does not close it.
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
        // The mobile and token map is handed to HttpUtil.getRequestUrl together with the endpoint
        // address; the reply is taken as a raw string.
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        //通过volley获取json
        StringRequest mRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://server.example:38831/ywwtdapi/sap/ZWTSD_GET_CUSTOMER_CREDIT", map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw body goes to parseObject, which decides visibility, messages and
                        // list contents from its code.
                        parseObject(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only show a toast; the list and no-data text stay as they were.
                ToastUtil.show(CustomJcListActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });
        // Five-second initial timeout with two retries, so one call makes up to three attempts
        // before the error listener runs.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(mRequest);
    }

    /**
     * Fetches the user's preset arrival places, authenticated like ininData but without a progress
     * dialog.
     */
    private void ininYddd() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", F.phone);
        map.put("token", F.token);
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        //通过volley获取json
        StringRequest mRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://server.example:38831/ywwtdapi/Queryarriveplace", map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObject1(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(CustomJcListActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(mRequest);
    }
    /**
     * Searches orders by the trimmed text of the order field; an empty field is still sent, as an
     * empty value.
     */
    private void ininDdno() {
        Map<String,Object> map=new HashMap<>();
        map.put("mobile",F.phone);
        map.put("token",F.token);
        map.put("ddNo",ddno.getText().toString().trim());
        RequestQueue queue = HttpUtil.getRequestQueue(this);
        //通过volley获取json
        StringRequest mRequest=new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://server.example:38831/ywwtdapi/queryddno",map),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObject2(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(CustomJcListActivity.this,VolleyErrorHelper.getMessage(error,getApplicationContext()));
            }
        });
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(mRequest);
    }

    /**
     * Code 1 shows the list, code 9 means the session is no longer valid, and any other code shows
     * the no-data warning.
     */
    private void parseObject(String response) {
        Gson gson = new Gson();
        customListEntity = gson.fromJson(response, CustomListEntity.class);

        // On success the server's message is still shown as a toast.
        if (customListEntity.getCode() == 1) {
            tvNodata.setVisibility(View.GONE);
            tvListview.setVisibility(View.VISIBLE);
            tvNodata.setText("");
            proDialog.dismiss();
            ToastUtil.show(CustomJcListActivity.this, customListEntity.getMsg());
        } else if (customListEntity.getCode() == 9) {
            // indexOf returns -1 when the expiry phrase is absent, so the other-device login
            // dialog is shown; otherwise the password-expiry dialog is shown.
            if (customListEntity.getMsg().indexOf("密码已到期") == -1) {
                showdialog(CustomJcListActivity.this);
            } else {
                showdialog1(CustomJcListActivity.this);
            }
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            tvListview.setVisibility(View.GONE);
            tvNodata.setText(getString(R.string.cl_warning1));
            proDialog.dismiss();
        }
        // Runs for every code, including 9, so the list always reflects the entity just parsed.
        adapter.setData(customListEntity.getCustomers());
    }
    /**
     * Codes 1 and other non-9 values refresh the order list; other codes also toast the server
     * message, and code 9 shows a login dialog instead.
     */
    private void parseObject2(String response) {
        Gson gson=new Gson();
        ddnoListEntity=gson.fromJson(response,DdnoListEntity.class);
        if (ddnoListEntity.getCode() == 1) {
            adapterDdno.setData(ddnoListEntity.getDdnolist());
        }else if(ddnoListEntity.getCode()==9){
            if(ddnoListEntity.getMsg().indexOf("密码已到期")==-1) {
                showdialog(CustomJcListActivity.this);
            }else {
                showdialog1(CustomJcListActivity.this);
            }
        }else{
            adapterDdno.setData(ddnoListEntity.getDdnolist());
            ToastUtil.show(CustomJcListActivity.this,ddnoListEntity.getMsg());
        }
    }

    /**
     * Same code handling as parseObject for the arrival places, but without a progress dialog or
     * success toast; other codes show a hint to add a delivery place in settings.
     */
    private void parseObject1(String response) {

        Gson gson = new Gson();
        ydddListEntity = gson.fromJson(response, YdddListEntity.class);
        if (ydddListEntity.getCode() == 1) {
            tvYddd.setVisibility(View.GONE);
            tvListyddd.setVisibility(View.VISIBLE);
            tvYddd.setText("");
        } else if (ydddListEntity.getCode() == 9) {
            if (ydddListEntity.getMsg().indexOf("密码已到期") == -1) {
                showdialog(CustomJcListActivity.this);
            } else {
                showdialog1(CustomJcListActivity.this);
            }
        } else {
            tvYddd.setVisibility(View.VISIBLE);
            tvListyddd.setVisibility(View.GONE);
            tvYddd.setText("暂无预达地点，请在设置中新增预设送货地点");

        }
        // Called after every branch, as in parseObject.
        adapterYddd.setData(ydddListEntity.getExpectedaplace());
    }

    /**
     * Other-device login notice; confirming closes the dialog and starts the login screen from the
     * given activity.
     */
    public void showdialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent mIntent = new Intent(activity, loginPageActivity.class);
                startActivity(mIntent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Password-expiry notice with the same confirm action as showdialog, so only the title and
     * message differ.
     */
    public void showdialog1(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("密码过期提醒");
        builder.setMessage("账号密码已到期，请修改密码后重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent mIntent = new Intent(activity, loginPageActivity.class);
                startActivity(mIntent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Customer rows: getCount and getView read the activity's customListEntity field, and
     * setData's call to notifyDataSetChanged makes the list redraw from it.
     */
    private class MyAdapter extends BaseAdapter {

        List<CustomListEntity.CustomersBean> customersBeans;

        public void setData(List<CustomListEntity.CustomersBean> customersBeans) {
            this.customersBeans = customersBeans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero until a response has been parsed or when the customer list is absent,
            // so getView is never asked for a row before data exists.
            if (customListEntity != null && customListEntity.getCustomers() != null)
                return customListEntity.getCustomers().size();
            else return 0;
        }

        @Override
        public Object getItem(int i) {
            // The click handlers look up rows in the entity lists themselves, so item and id
            // lookups return placeholders.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View v = View.inflate(getApplication(), R.layout.item_expand_lv_second, null);
            TextView tv = v.findViewById(R.id.tv);
            TextView tvright = v.findViewById(R.id.tvright);
            if (customListEntity.getCustomers() != null) {
                // Shows the customer name with a " > " marker on the right.
                tv.setText(customListEntity.getCustomers().get(i).getCust_name());
                tvright.setText(" > ");
            }
            return v;
        }
    }

    /**
     * Order rows: count and text come from ddnoListEntity, like MyAdapter does with customers.
     */
    private class MyAdapter2 extends BaseAdapter {
        List<DdnoListEntity.DdnoBean> ddNoList;
        public void setData(List<DdnoListEntity.DdnoBean> ddNoList) {
            this.ddNoList = ddNoList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (ddnoListEntity != null && ddnoListEntity.getDdnolist() != null) {
                return ddnoListEntity.getDdnolist().size();
            } else return 0;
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
            View v = View.inflate(getApplication(), R.layout.item_expand_lv_fourth, null);
            TextView tv = v.findViewById(R.id.tv);
            TextView tvright = v.findViewById(R.id.tvright);
            if (ddnoListEntity.getDdnolist() != null) {
                // Order number and product name on one line, separated by three spaces.
                tv.setText(ddnoListEntity.getDdnolist().get(i).getDdno()+"   "+ddnoListEntity.getDdnolist().get(i).getCpname());
                tvright.setText(" > ");

            }
            return v;
        }
    }

    /**
     * Arrival-place rows, using the same row layout as the customer list and reading
     * ydddListEntity.
     */
    private class MyAdapter1 extends BaseAdapter {
        List<YdddListEntity.YdddBean> ydddBeans;

        public void setData(List<YdddListEntity.YdddBean> ydddBeans) {
            this.ydddBeans = ydddBeans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (ydddListEntity != null && ydddListEntity.getExpectedaplace() != null) {
                return ydddListEntity.getExpectedaplace().size();

            } else return 0;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {

            final View v = View.inflate(getApplication(), R.layout.item_expand_lv_second, null);
            TextView tv = v.findViewById(R.id.tv);
            TextView tvright = v.findViewById(R.id.tvright);
            if (ydddListEntity.getExpectedaplace() != null) {
                // Shows the place text that the click handler also copies into F.yddd.
                tv.setText(ydddListEntity.getExpectedaplace().get(i).getExpectedplace());
                tvright.setText(" > ");
            }
            return v;
        }
    }

}
