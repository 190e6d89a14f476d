/*
 * Checks the server for a newer app build and, if there is one, downloads it and opens the package
 * installer. The constructor posts a version request through Volley. The response callback parses
 * it and compares the server number with this package's versionCode, showing a prompt only when
 * the server is higher. Accepting starts a background thread that streams the file to a fixed path
 * and reports progress, completion or failure to a Handler, which updates the dialogs and launches
 * the install on completion. apkUrl and progress are shared between these stages, so downloadAPK
 * needs apkUrl already set by parseObject.
 */
package com.example.achc.achcywapptest.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.achc.achcywapptest.entity.GetServerVersion;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateApp {
    private Context mContext;//上下文

    /**
     * Both are doubles so an int versionCode and the server number compare directly; for example,
     * server 12.0 against client 11 shows the prompt, while 11.0 against 11 shows nothing.
     */
    private double serverVersion;//服务器版本号
    private double clientVersion;//当前app版本号

    private String apkUrl;//最新版本下载地址
    private String updateDescription; //更新日志说明

    private AlertDialog alertDialog1;//提示框1，提示用户下载
    private AlertDialog alertDialog2; //提示框2，下载中

    /**
     * An absolute fixed location; each download overwrites the same apkName.apk file.
     */
    private static final String savePath = "/sdcard/updateAPK/";//文件下载保存目录
    private static final String saveFileName = savePath + "apkName.apk";

    /**
     * Written by the download thread on every chunk and read when the Handler processes a
     * DOWNLOADING message.
     */
    private int progress;//下载进度
    private static final int DOWNLOADING = 1;  //文件下载中
    private static final int DOWNLOADED = 2;   //下载完成
    private static final int DOWNLOAD_FAILED = 3;   //下载失败

    /**
     * Set by the cancel button in showDownloadDialog and checked after each chunk is written.
     */
    private boolean cancelFlag = false;//取消下载
    /**
     * Nothing in this class changes it, so both negative buttons are omitted, and with
     * setCancelable(false) the prompts can only be closed by accepting.
     */
    private boolean forceUpdate = true;//强制更新

    private ProgressDialog progressDialog;

    /**
     * The update check starts here, and the notice dialog appears later from the network callback
     * using mContext, so the context must be able to host dialogs, such as an Activity.
     */
    public UpdateApp(Context mContext) {
        this.mContext = mContext;
        getUpdateInfo();
    }

    public void showNoticeDialog() {
        // Re-read on every call so the comparison always uses the installed package's current
        // versionCode.
        clientVersion = getVersionCode(mContext);
        if (serverVersion > clientVersion) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("发现新版本 ："+serverVersion);
            builder.setMessage(updateDescription);
            builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Accepting goes through createProgress, not showDownloadDialog, so the
                    // horizontal ProgressDialog is what shows the percentage.
                    createProgress(mContext);
                }
            });

            if (!forceUpdate) {
                builder.setNegativeButton("待会更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            alertDialog1 = builder.create();
            alertDialog1.setCancelable(false);
            alertDialog1.show();
        }
    }


    /**
     * A second way into downloadAPK, showing a plain dialog with no progress bar; progressDialog
     * stays null on this path, and the DOWNLOADED case dismisses alertDialog2.
     */
    public void showDownloadDialog() {  //下载apk
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("正在更新");
        if (!forceUpdate) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int
                        which) {
                    dialog.dismiss();
                    cancelFlag = true;
                }
            });
        }
        alertDialog2 = builder.create();
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        downloadAPK();
    }

    private void createProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        downloadAPK();
    }

    public void downloadAPK() {

        Thread downLoadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //服务器上版本地址
                    URL url = new URL(apkUrl);
//                    打开连接

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();

                    // Used only as the divisor for progress; for example, after 512000 of 1024000
                    // bytes, (512000f / 1024000) * 100 gives 50.
                    int length = conn.getContentLength();

                    InputStream is = conn.getInputStream();

                    File file = new File(savePath);
//                    判断文件目录是否存在

                    if (!file.exists()) {
                        // mkdir creates only the last directory, so the parent of savePath must
                        // already exist.
                        file.mkdir();
                    }
                    File apkFile = new File(saveFileName);

                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;

                    byte[] buffer = new byte[1024];
                    while (true) {
                        // At end of stream read returns -1. That value is still added to count and
                        // a DOWNLOADING message is sent before the check below ends the loop.
                        int numread = is.read(buffer);
                        count += numread;
                        //计算进度条的当前位置

                        progress = (int) (((float) count / length) * 100);

                        //更新进度条

                        mHandler.sendEmptyMessage(DOWNLOADING);

//                        下载完成

                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }

                        fos.write(buffer, 0, numread);
//                        取消下载

                        if (cancelFlag) {
                            // A cancelled download leaves the loop without sending DOWNLOADED, so
                            // no install is started and the partial file remains at saveFileName.
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // Any failure, including a bad apkUrl or a write error, ends up here and shows
                    // the network toast through the Handler.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        });
//        线程开始

        downLoadThread.start();
    }


    //安装 apk
    public void installAPK() {
        File apkFile = new File(saveFileName);

        // Returns silently when no file has been downloaded, so a failed download never launches
        // the installer.
        if (!apkFile.exists()) {
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This MIME type for Android package files makes ACTION_VIEW open the system package
        // installer.
        String type = "application/vnd.android.package-archive";
        Uri data = Uri.parse("file://" + apkFile.toString());
        i.setDataAndType(data, type);
        mContext.startActivity(i);
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs UpdateApp. That thread must have a Looper, normally the main thread, so dialog
     * updates run there and not on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    // The null check covers the showDownloadDialog path, where no ProgressDialog
                    // exists.
                    if (progressDialog != null) {
                        progressDialog.setProgress(progress);
                    }
                    break;
                case DOWNLOADED:
                    //去掉下载对话框
                    if (alertDialog2 != null) {
                        alertDialog2.dismiss();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a POST with an empty parameter map. The answer arrives asynchronously in the
     * listeners, so nothing after construction can rely on serverVersion or apkUrl being set yet.
     */
    public void getUpdateInfo() {
        HashMap<String, Object> map = new HashMap<>();

        RequestQueue queue = HttpUtil.getRequestQueue(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUtil.getRequestUrl(Services_Interface.updateVersion, map), //真实请求网路数据
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseObject(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown and nothing is retried, so no prompt appears
                // for this instance.
                ToastUtil.show(mContext, "联网失败");
            }
        });
        queue.add(stringRequest);
    }

    private void parseObject(String response) {
        Gson gson = new Gson();
        GetServerVersion getServerVersion = gson.fromJson(response, GetServerVersion.class);
        // Only a response whose code is 1 is treated as success; a null parse result or any other
        // code shows the failure toast.
        if (getServerVersion != null && getServerVersion.getCode() == 1) {
            if (getServerVersion != null) {
                // The three values from the version object fill the fields that showNoticeDialog
                // and downloadAPK read next.
                serverVersion = getServerVersion.getVersion().getV_number();
                apkUrl = getServerVersion.getVersion().getV_address();
                updateDescription = getServerVersion.getVersion().getV_meno();
                showNoticeDialog();
            }
        }
        else{
            ToastUtil.show(mContext, "获取新版本失败");
        }
    }

    /**
     * 获取应用程序版本（versionCode）
     *
     * @return 当前应用的版本号
     */
    private Integer getVersionCode(Context context) {
        // Looks up this app's own package by its package name and returns its integer versionCode,
        // which showNoticeDialog stores as a double.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo.versionCode;
    }
}
