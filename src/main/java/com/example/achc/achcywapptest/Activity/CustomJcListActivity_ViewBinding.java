/*
 * Connects CustomJcListActivity to its layout. Each annotated field is found by id in a source
 * view, checked for type and assigned to the activity, and unbind clears them all again. The
 * single-argument constructor uses the activity window's decor view as the source, so the layout
 * must already be set when it runs.
 */
package com.example.achc.achcywapptest.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.view.XListView;

public class CustomJcListActivity_ViewBinding implements Unbinder {
  private CustomJcListActivity target;

  @UiThread
  public CustomJcListActivity_ViewBinding(CustomJcListActivity target) {
    // The whole window is searched, which is why onCreate calls setContentView before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomJcListActivity_ViewBinding(CustomJcListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing or the view has
    // another type; the activity has no optional views.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCustomname = Utils.findRequiredViewAsType(source, R.id.tv_customname, "field 'tvCustomname'", TextView.class);
    target.tvListview = Utils.findRequiredViewAsType(source, R.id.tv_listview, "field 'tvListview'", XListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.tvListyddd = Utils.findRequiredViewAsType(source, R.id.tv_listyddd, "field 'tvListyddd'", XListView.class);
    target.tvYddd = Utils.findRequiredViewAsType(source, R.id.tv_yddd, "field 'tvYddd'", TextView.class);
    target.llYddd = Utils.findRequiredViewAsType(source, R.id.ll_yddd, "field 'llYddd'", LinearLayout.class);
    target.wtdsearch = Utils.findRequiredViewAsType(source, R.id.bt_wtdsearch, "field 'wtdsearch'", Button.class);
    target.ddno = Utils.findRequiredViewAsType(source, R.id.et_wtdddno, "field 'ddno'", EditText.class);
    target.tvListddno = Utils.findRequiredViewAsType(source, R.id.tv_listddno, "field 'tvListddno'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomJcListActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing the fields, so the activity can be collected
    // after unbind.
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.toolbarRightFrame = null;
    target.toolbar = null;
    target.tvCustomname = null;
    target.tvListview = null;
    target.tvNodata = null;
    target.tvListyddd = null;
    target.tvYddd = null;
    target.llYddd = null;
    target.wtdsearch = null;
    target.ddno = null;
    target.tvListddno = null;
  }
}
