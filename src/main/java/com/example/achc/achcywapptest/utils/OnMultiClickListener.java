/*
 * Base click listener that passes a click on to onMultiClick only when at least
 * MIN_CLICK_DELAY_TIME ms of uptime have passed since the last click it passed on.
 */
package com.example.achc.achcywapptest.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击间隔太短时，后一次不处理
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay lets the first click through: a click at uptime 0 gives 0 -
     * (-1000) = 1000, which is not below 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = SystemClock.uptimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
