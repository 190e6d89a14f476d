/*
 * Shows the login screen, prefilled from the "default" preferences, and posts the entered mobile
 * and password to the login endpoint through Volley. On a success code, parseObject copies the
 * account details into static fields of F and the "AccountInfo" preferences, saves the credentials
 * for the next launch, and calls ininData. ininData queues three follow-up requests whose parsers
 * fill more F fields and preference keys. HomeActivity is opened 5 s after success, and this
 * activity finishes 12 s after success, once the push alias is rebound. The other links open a web
 * page, an information dialog, a contact dialog with call buttons, or CreateActivity.
 */
package com.example.achc.achcywapptest.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.achc.achcywapptest.entity.CheckPassWordEntity;
import com.example.achc.achcywapptest.entity.CreateCountEntity;
import com.example.achc.achcywapptest.entity.HomeDataEntity;
import com.example.achc.achcywapptest.entity.HydListEntity;
import com.example.achc.achcywapptest.utils.CrashHandler;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.example.achc.achcywapptest.utils.OnMultiClickListener;
import com.example.achc.achcywapptest.utils.SharedPfUtils;
import com.example.achc.achcywapptest.utils.ToastUtil;
import com.example.achc.achcywapptest.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class loginPageActivity extends AppCompatActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.tv_forgetpwd)
    TextView tvForgetpwd;
    @BindView(R.id.tv_jtgw)
    TextView tvJtgw;
    @BindView(R.id.tv_lxwm)
    TextView tvLxwm;
    @BindView(R.id.creat_count)
    TextView creatCount;
    private SharedPreferences token;

    /**
     * Created on each login click. parseObject dismisses it when a response arrives, and a
     * background thread also dismisses it after 10 s.
     */
    private ProgressDialog proDialog;
    /**
     * Read from the form at click time, then reused by parseObject to save the credentials and to
     * bind the push alias.
     */
    private String phone;
    private String pwd;
    /**
     * Created in onCreate on the main thread, so the delayed home-screen navigation in parseObject
     * runs on the UI thread.
     */
    private Handler handler;
    /**
     * The "default" preferences, whose "mobile" and "pwd" keys carry the last successful login
     * into the next onCreate.
     */
    private SharedPreferences sp;
    private CheckPassWordEntity checkPassWordEntity;
    private HomeDataEntity homeDataEntity;

    /**
     * Binds the views, wires the link handlers and prefills the form. It must run before any
     * click, because every handler relies on handler and sp being set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        ButterKnife.bind(this);

        handler = new Handler();
        CrashHandler.getInstance().init(getApplicationContext());

        sp = getSharedPreferences("default", MODE_PRIVATE);

        tvJtgw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.jtgwurl));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        tvForgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

        tvLxwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show01();
            }
        });

        creatCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(loginPageActivity.this, CreateActivity.class);
                startActivity(intent);
            }
        });

        // 如果登录成功过,用内部存储保存的用户名填充
        pwd = sp.getString("pwd", "");
        // phone is still null at this point, so when no mobile was saved the default is null,
        // which an EditText shows as empty text.
        etName.setText(sp.getString("mobile", phone));
        etPwd.setText(pwd);
        // Focus goes to the first field that needs input: with a saved mobile such as
        // "13800000000" the cursor lands in the password box; with none it lands in the name box.
        phone = etName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            etName.requestFocus();
        } else{
            etPwd.requestFocus();
        }
        // Keeps the soft keyboard closed on entry even though a field was just given focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 登录
        login.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Re-reads both fields on every click, so edits made after the prefill are the ones sent. Only
     * the login button id is handled.
     */
    private class MyOnClickListener extends OnMultiClickListener {
        @Override
        public void onMultiClick(View view) {
            phone = etName.getText().toString().trim();
            pwd = etPwd.getText().toString().trim();
            switch (view.getId()) {
                case R.id.login:
                    Map<String, Object> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("password", pwd);

                    // The check runs after the map is built but before any dialog or request, so
                    // empty input only shows a toast.
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                        ToastUtil.show(loginPageActivity.this, getString(R.string.lp_warning1));
                        return;
                    }
                    proDialog = ProgressDialog.show(loginPageActivity.this, "", "");
                    // A final local copy lets the timer thread dismiss this exact dialog, even if
                    // a later click replaces proDialog.
                    final ProgressDialog dialog = proDialog;
                    // Caps how long the progress dialog stays up at 10 s. This matters on the
                    // error path, where nothing else dismisses it.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }.start();

                    RequestQueue queue = HttpUtil.getRequestQueue(getApplicationContext());
                    // The mobile and password go to HttpUtil.getRequestUrl together with the
                    // endpoint. The response body is parsed in parseObject.
                    StringRequest request = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.example:38831/ywwtdapi/mLogin", params),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    parseObject(response);
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors only raise a toast. The progress dialog stays until the 10 s
                            // thread closes it.
                            ToastUtil.show(loginPageActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
                        }
                    });
                    // Sets a 5000 ms first timeout with up to 2 retries. With the default
                    // multiplier of 1, each retry adds the current timeout, so the timeouts are
                    // 5000, 10000 and 20000 ms, about 35 s in the worst case.
                    request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // 将请求添加到对列中
                    queue.add(request);
                    break;
            }
        }
    }

    /**
     * Decodes the login reply with Gson. Code 1 means success and runs the whole post-login
     * sequence; any other code closes the progress dialog and shows the server message.
     */
    private void parseObject(String response) {
        Gson gson = new Gson();
        CreateCountEntity info = gson.fromJson(response, CreateCountEntity.class);
        // The Runnable posted here runs 5000 ms later, while the statements after it run at once.
        // By the time HomeActivity starts, F and AccountInfo are filled and the follow-up requests
        // are already queued.
        if (info.getCode() == 1) {
            // 登录成功
            // 进入首页
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    proDialog.dismiss();
                    // 提示用户登录成功
                    ToastUtil.show(loginPageActivity.this, info.getMsg());
                    Intent intent = new Intent(loginPageActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }, 5000);

            F.phone = phone;
            // A null username falls back to the mobile number, so F.usernname is never null on
            // this path.
            if (info.getUserinfo().getUsername() == null) {
                F.usernname = F.phone;
            } else {
                F.usernname = info.getUserinfo().getUsername().toString();
            }
            // AccountInfo records the login flag, the display name, the login time as an
            // epoch-millisecond string, and the token used by later requests.
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "isLogin", "true");
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "username", F.usernname);
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "lastlogintime", String.valueOf(System.currentTimeMillis()));
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "token", info.getUserinfo().getToken().toString());
            // A missing email is stored as an empty string, not null.
            F.email = info.getUserinfo().getEmail() == null ? "" : info.getUserinfo().getEmail();
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "email", F.email);
            F.token = info.getUserinfo().getToken().toString();
            // commit writes synchronously, so the next onCreate prefills both fields from these
            // keys.
            sp.edit().putString("mobile", phone).commit();
            sp.edit().putString("pwd", pwd).commit();

            // Must come after F.phone and F.token are assigned, because ininData reads both to
            // build its request parameters.
            ininData();// 登录完成之后，先初始化数据;

            // The current push client id is passed straight to DemoIntentService.onReceiveClientId
            // and also kept in F.sn for the alias binding below.
            new DemoIntentService().onReceiveClientId(this, PushManager.getInstance().getClientid(this));
            F.sn = PushManager.getInstance().getClientid(this);
            // The alias for this mobile is unbound now and bound again to F.sn 12000 ms later. The
            // activity then finishes, about 7 s after HomeActivity was opened.
            PushManager.getInstance().unBindAlias(this,phone,false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushManager.getInstance().bindAlias(loginPageActivity.this, phone, F.sn);
                    finish();
                }
            }, 12000);

        } else {
            // Failure path: the server message is shown and the form stays open for another try.
            proDialog.dismiss();
            ToastUtil.show(this, info.getMsg());
        }
    }

    /**
     * Information dialog whose single button has an empty handler, so it only closes the dialog.
     */
    private void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginPageActivity.this);
        builder.setTitle(getString(R.string.dialogtitle_1));
        builder.setMessage(getString(R.string.dialogmessage_1));
        builder.setPositiveButton(getString(R.string.dialogbutton_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // 获得对话框
        AlertDialog alertDialog = builder.create();
        // 显示对话框
        alertDialog.show();
    }

    /**
     * Contact dialog built from the contactus layout. Each of its three TextViews places a call to
     * a fixed number.
     */
    private void show01() {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginPageActivity.this);
        builder.setTitle(getString(R.string.dialogtitle_7));
        View view = View.inflate(getApplication(), R.layout.contactus, null);
        TextView tvTel01 = view.findViewById(R.id.telimg01);
        TextView tvTel02 = view.findViewById(R.id.telimg02);
        TextView tvTel03 = view.findViewById(R.id.telimg03);
        builder.setView(view);
        tvTel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials immediately instead of opening the dialer, which the platform
                // allows only when the CALL_PHONE permission is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-5550101"));
                startActivity(intent);
            }
        });

        tvTel02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-5550102"));
                startActivity(intent);
            }
        });

        tvTel03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-5550103"));
                startActivity(intent);
            }
        });

        builder.setPositiveButton(getString(R.string.dialogbutton_3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // 获得对话框
        AlertDialog alertDialog = builder.create();
        // 显示对话框
        alertDialog.show();
    }

    /**
     * Queues three POSTs on one shared queue, each carrying the mobile and token. Their replies
     * may arrive in any order. Each parser writes its own F fields and AccountInfo keys, so the
     * order does not change the result.
     */
    private void ininData() {
        Map<String, Object> params0 = new HashMap<>();
        params0.put("mobile", F.phone);
        params0.put("token", F.token);
        // 取得共用的请求对列
        RequestQueue queue0 = HttpUtil.getRequestQueue(this);
        // 根据url创建请求对象
        StringRequest request0 = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.example:38831/ywwtdapi/sap/ZWTSD_GET_KUNNR_CREDIT_FKIMG", params0),
                new Response.Listener<String>() {
                    // 此处的response就是从网络获得数据(json/xml)
                    @Override
                    public void onResponse(String response) {
                        parseObjects(response);                   // 解析Json
                    }
                }, new Response.ErrorListener() {
            // 这个方法是请求出现错误时，回调的方法
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(loginPageActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });
        // Same retry policy as the login request: 5000 ms first timeout and two retries.
        request0.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将请求添加到请求队列中
        queue0.add(request0);

        //跑马灯;
        StringRequest request3 = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.example:38831/ywwtdapi/querylatesthyd", params0),
                new Response.Listener<String>() {
                    // 此处的response就是从网络获得数据(json/xml)
                    @Override
                    public void onResponse(String response) {
                        parseObjects2(response);
                    }
                }, new Response.ErrorListener() {
            // 这个方法是请求出现错误时，回调的方法
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(loginPageActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });
        // The marquee request shares params0 with the request above. Both only read the map.
        request3.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将请求添加到请求队列中
        queue0.add(request3);

        //密码状态;
        Map<String, Object> params1 = new HashMap<>();
        params1.put("mobile", F.phone); // 手机号
        params1.put("token", F.token);
        // 根据url创建请求对象
        StringRequest request6 = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl("http://api.example:38831/ywwtdapi/checkpassword", params1),
                new Response.Listener<String>() {
                    // 此处的response就是从网络获得数据(json/xml)
                    @Override
                    public void onResponse(String response) {
                        parseObjects1(response);
                    }
                }, new Response.ErrorListener() {
            // 这个方法是请求出现错误时，回调的方法
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(loginPageActivity.this, VolleyErrorHelper.getMessage(error, getApplicationContext()));
            }
        });
        request6.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将请求添加到请求队列中
        queue0.add(request6);
    }

    /**
     * Stores figures from the first order in the reply into F and AccountInfo. It does so only
     * when the code is 1 and the order list is non-empty; otherwise nothing is written and earlier
     * values remain.
     */
    private void parseObjects(String response) {
        // 解析请求结果
        Gson gson = new Gson();
        homeDataEntity = gson.fromJson(response, HomeDataEntity.class);
        if (homeDataEntity.getCode() == 1) {
            if (homeDataEntity != null) {
                if (homeDataEntity.getOrder() != null && !homeDataEntity.getOrder().isEmpty()) {
                    F.pushKkd = homeDataEntity.getOrder().get(0).getKlimk().toString();
                    F.pushZrfh = homeDataEntity.getOrder().get(0).getD_fkimg().toString();
                    F.pushYkwt = homeDataEntity.getOrder().get(0).getM_fkimg().toString();
                    F.pushByfh = homeDataEntity.getOrder().get(0).getSauft().toString();

                    // initdate records the day these figures were fetched, as eight digits: year,
                    // month, day.
                    SimpleDateFormat formatter0 = new SimpleDateFormat("yyyyMMdd");
                    Date currTime = new Date(System.currentTimeMillis());
                    String initdate = formatter0.format(currTime);
                    SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "initdate", initdate);
                    SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "pushKkd", homeDataEntity.getOrder().get(0).getKlimk().toString());
                    SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "pushZrfh", homeDataEntity.getOrder().get(0).getD_fkimg().toString());
                    SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "pushYkwt", homeDataEntity.getOrder().get(0).getM_fkimg().toString());
                    SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "pushByfh", homeDataEntity.getOrder().get(0).getSauft().toString());
                }
            }

        } else {
            homeDataEntity.getCode();
        }
    }

    /**
     * On code 1, saves the password-status message and colour to F and AccountInfo. Other codes
     * leave earlier values in place.
     */
    private void parseObjects1(String response) {
        Gson gson = new Gson();
        checkPassWordEntity = gson.fromJson(response, CheckPassWordEntity.class);
        if (checkPassWordEntity.getCode() == 1) {
            F.Checkmessage = checkPassWordEntity.getMsg();
            F.colour = checkPassWordEntity.getColour();
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "Checkmessage", checkPassWordEntity.getMsg());
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "colour", checkPassWordEntity.getColour());
        }
    }


    /**
     * Builds the marquee text from the memo of each entry. For memos "A" and "B" the loop yields
     * "1、A 2、B ", with a trailing space.
     */
    private void parseObjects2(String response) {
        // 解析请求结果
        Gson gson = new Gson();
        HydListEntity info = gson.fromJson(response, HydListEntity.class);
        // Code 1 rebuilds the text, code 0 clears it to an empty string, and any other code leaves
        // the previous F.paomadeng and stored value unchanged.
        if (info.getCode() == 1) {
            String content = "";
            List<HydListEntity.HydBean> huayandan = info.getHuayandan();
            for (int i = 0; i < huayandan.size(); i++) {
                int a = i + 1;
                String mem = huayandan.get(i).getMemo();
                content += a + "、" + mem + " ";
            }
            F.paomadeng = content;
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "paomadeng", content);
        } else if (info.getCode() == 0) {
            F.paomadeng = "";
            SharedPfUtils.getPreferencesUtils("AccountInfo").putString(this, "paomadeng", "");
        }
    }

    /**
     * Public so another screen can pass itself in. The dialog is built on that activity, and
     * Confirm closes it and opens a new login screen.
     */
    public void showdialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("异地登录提醒");
        builder.setMessage("账号在其他设备登录，请重新登录！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, loginPageActivity.class);
                startActivity(intent);
            }
        });

        // 获得对话框
        AlertDialog alertDialog = builder.create();
        // 显示对话框
        alertDialog.show();
    }

}
