/*
 * Connects HuayandanListActivity to its layout: the constructor looks up each view by id under the
 * given root and stores it in the activity's matching field, and unbind sets those fields back to
 * null. The one-argument constructor uses the window's decor view as the root, so setContentView
 * has to run first.
 */
package com.example.achc.achcywapptest.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.view.XListView;

public class HuayandanListActivity_ViewBinding implements Unbinder {
    private HuayandanListActivity target;

    public HuayandanListActivity_ViewBinding(HuayandanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HuayandanListActivity_ViewBinding(HuayandanListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvOrderlist = Utils.findRequiredViewAsType(source, R.id.tv_orderlist, "field 'tvOrderlist'", XListView.class);
        target.tvNodata1 = Utils.findRequiredViewAsType(source, R.id.tv_nodata1, "field 'tvNodata1'", TextView.class);
        target.tvCustnameorder = Utils.findRequiredViewAsType(source, R.id.tv_custnameorder, "field 'tvCustnameorder'", TextView.class);
    }

    @Override
    public void unbind() {
        HuayandanListActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.toolbarTitle = null;
        target.toolbarRightFrame = null;
        target.toolbar = null;
        target.tvOrderlist = null;
        target.tvNodata1 = null;
        target.tvCustnameorder = null;
    }
}
