/*
 * Push receiver service. Each client id it receives overwrites the static F.sn.
 */
package com.example.achc.achcywapptest.Activity;

import android.content.Context;

import com.example.achc.achcywapptest.utils.F;
import com.igexin.sdk.GTIntentService;

/**
 * 推送的接收服务
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        F.sn = clientid;
    }
}
