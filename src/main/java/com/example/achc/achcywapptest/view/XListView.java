/*
 * ListView that adds a TextView header and footer as non-selectable rows. A press that goes down
 * and then comes up while the list is at its top, with the finger moved down more than
 * PULL_DISTANCE pixels, pads the header and calls onRefresh. A tap on the footer shows a loading
 * text and calls onLoadMore. Callers end each phase with stopRefresh or stopLoadMore, which put
 * the header padding and footer text back.
 */
package com.example.achc.achcywapptest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带头部（下拉刷新）和底部（加载更多）的ListView，数据行的position从1开始
 */
public class XListView extends ListView {
    private static final int PULL_DISTANCE = 100;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * -1 means no press is recorded; the up handler resets it, so an up that arrives without a
     * down cannot trigger a refresh.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(0, 0, 0, 0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setPadding(16, 16, 16, 16);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Footer taps do nothing while loading is disabled or no listener is set.
                if (pullLoadEnable && listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // GONE hides the footer but leaves it in the adapter, so the adapter count still includes
        // it.
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        header.setPadding(0, 0, 0, 0);
    }

    public void stopLoadMore() {
        footer.setText("加载更多");
    }

    public void setRefreshTime(String time) {
        header.setText("上次更新：" + time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // For example, a press down at raw Y 300 and up at 420 with position 0 visible
                // gives 120 > 100 and refreshes; an up at 400 gives exactly 100 and does not.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE
                        && pullRefreshEnable && listener != null) {
                    header.setPadding(0, 16, 0, 16);
                    listener.onRefresh();
                }
                downY = -1;
                break;
        }
        // The event still goes to ListView, so scrolling and item clicks work as usual alongside
        // the refresh check.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
