/*
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served by any registry).
 * Only what the app calls: a client id made once for this install, and binding or unbinding an alias,
 * both kept in the "igexin" preferences of the app.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
    }

    public String getClientid(Context context) {
        String clientid = prefs(context).getString("clientid", null);
        if (clientid == null) {
            clientid = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("clientid", clientid).commit();
        }
        return clientid;
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        return prefs(context).edit().putString("alias", alias).commit();
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (!alias.equals(prefs(context).getString("alias", null))) {
            return false;
        }
        return prefs(context).edit().remove("alias").commit();
    }
}
