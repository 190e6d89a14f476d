/*
 * Networking helpers for Volley: one request queue created lazily and shared by every caller, and
 * a URL builder that appends URL-encoded key/value pairs as a query string.
 */
package com.example.achc.achcywapptest.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    private static RequestQueue requestQueue;

    /**
     * 整个应用共用一个请求队列
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // synchronized makes concurrent first calls create a single queue; using the application
        // context keeps the queue from holding on to an activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 把参数编码后拼到url的查询串里
     */
    public static String getRequestUrl(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        // The first pair gets '?' and each later one '&', in the map's iteration order; for
        // example url "a" with {x=1, y=null} yields "a?x=1&y=", and an empty map returns the url
        // unchanged.
        String separator = "?";
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue().toString();
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=").append(URLEncoder.encode(value, "UTF-8"));
                separator = "&";
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
