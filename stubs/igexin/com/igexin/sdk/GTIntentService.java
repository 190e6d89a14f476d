/*
 * Stand-in for the Getui push SDK's GTIntentService (the SDK is not served by any registry).
 * Only what the app calls: the service the SDK hands the client id to.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveClientId(Context context, String clientid);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
