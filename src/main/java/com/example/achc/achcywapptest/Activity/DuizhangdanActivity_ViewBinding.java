/*
 * Butter Knife binding for DuizhangdanActivity. The constructor looks up twelve views by id in the
 * source view and writes them into the activity's fields. unbind() sets the same fields back to
 * null. Unbinding works once: target is cleared on the first call, so a second unbind() throws.
 */
package com.example.achc.achcywapptest.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.view.XListView;

public class DuizhangdanActivity_ViewBinding implements Unbinder {
    private DuizhangdanActivity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups throw.
     */
    public DuizhangdanActivity_ViewBinding(DuizhangdanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. A missing id, or a view of a different type, throws instead of
     * leaving the field null.
     */
    public DuizhangdanActivity_ViewBinding(DuizhangdanActivity target, View source) {
        this.target = target;

        target.etCustomN = Utils.findRequiredViewAsType(source, R.id.et_customN, "field 'etCustomN'", EditText.class);
        target.etYearmonth = Utils.findRequiredViewAsType(source, R.id.et_yearmonth, "field 'etYearmonth'", EditText.class);
        target.btnXz1 = Utils.findRequiredViewAsType(source, R.id.btn_xz1, "field 'btnXz1'", ImageButton.class);
        // The field name and the id differ here: btnyearmonth is bound to btn_yearmonth1.
        target.btnyearmonth = Utils.findRequiredViewAsType(source, R.id.btn_yearmonth1, "field 'btnyearmonth'", ImageButton.class);
        target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        // tvCustomN is bound to R.id.tv_custom.
        target.tvCustomN = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustomN'", TextView.class);
        // tvListview holds an XListView, not a TextView.
        target.tvListview = Utils.findRequiredViewAsType(source, R.id.tv_listview, "field 'tvListview'", XListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DuizhangdanActivity target = this.target;
        // target is nulled right after this check, so only the first unbind() gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.etCustomN = null;
        target.etYearmonth = null;
        target.btnXz1 = null;
        target.btnyearmonth = null;
        target.btSearch = null;
        target.lv = null;
        target.back = null;
        target.tvCustomN = null;
        target.tvListview = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRightFrame = null;
    }
}
