/*
 * Maps a Volley error to a fixed user-facing message by the error's class, using a general network
 * message when no listed class matches.
 */
package com.example.achc.achcywapptest.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

    /**
     * 按错误种类给出提示
     */
    public static String getMessage(VolleyError error, Context context) {
        // The checks run top to bottom, and the first class that matches picks the message.
        if (error instanceof TimeoutError) {
            return "连接服务器超时，请稍后再试";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "网络连接失败，请检查网络";
        } else if (error instanceof AuthFailureError) {
            return "身份验证失败";
        } else if (error instanceof ServerError) {
            return "服务器错误，请稍后再试";
        } else if (error instanceof ParseError) {
            return "数据解析失败";
        }
        // A null error also ends up here, because instanceof is false for null.
        return "网络异常，请稍后再试";
    }
}
