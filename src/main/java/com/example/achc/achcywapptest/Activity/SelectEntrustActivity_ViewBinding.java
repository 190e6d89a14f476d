/*
 * Butter Knife binding for SelectEntrustActivity. The constructor finds nineteen views by id and
 * stores them in the activity's fields. These cover the toolbar, the query form's edit texts, the
 * date picker buttons, the radio group, the query button, a no-data text and the result list.
 * unbind() nulls the same fields once, and a second call throws.
 */
package com.example.achc.achcywapptest.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.view.XListView;

public class SelectEntrustActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(). Null afterwards marks the binding as cleared.
     */
    private SelectEntrustActivity target;

    /**
     * Looks views up in the decor view, so the content view must be set first.
     */
    public SelectEntrustActivity_ViewBinding(SelectEntrustActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a wrong view type throws. The layout must
     * therefore contain all nineteen views.
     */
    public SelectEntrustActivity_ViewBinding(SelectEntrustActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbarRightFrame = Utils.findRequiredViewAsType(source, R.id.toolbarRightFrame, "field 'toolbarRightFrame'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // tvSelect is a LinearLayout bound to id ll_select.
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'tvSelect'", LinearLayout.class);
        target.etKhdh = Utils.findRequiredViewAsType(source, R.id.et_khdh, "field 'etKhdh'", EditText.class);
        target.etStartdate = Utils.findRequiredViewAsType(source, R.id.et_startdate, "field 'etStartdate'", EditText.class);
        target.btnstartdate = Utils.findRequiredViewAsType(source, R.id.btn_startdate, "field 'btnstartdate'", ImageButton.class);
        target.etEnddate = Utils.findRequiredViewAsType(source, R.id.et_enddate, "field 'etEnddate'", EditText.class);
        target.btnenddate = Utils.findRequiredViewAsType(source, R.id.btn_enddate, "field 'btnenddate'", ImageButton.class);
        target.etCpmc = Utils.findRequiredViewAsType(source, R.id.et_cpmc, "field 'etCpmc'", EditText.class);
        target.etSearchfrmno = Utils.findRequiredViewAsType(source, R.id.et_searchfrmno, "field 'etSearchfrmno'", EditText.class);
        target.etSearchddno = Utils.findRequiredViewAsType(source, R.id.et_searchddno, "field 'etSearchddno'", EditText.class);
        // yddd is bound as a TextView, while the other form inputs are EditTexts.
        target.yddd = Utils.findRequiredViewAsType(source, R.id.yddd, "field 'yddd'", TextView.class);
        target.radioGroupflag = Utils.findRequiredViewAsType(source, R.id.rg_flag, "field 'radioGroupflag'", RadioGroup.class);
        // Only one RadioButton of the group is bound, the one with id rb_yxq.
        target.yxqflag = Utils.findRequiredViewAsType(source, R.id.rb_yxq, "field 'yxqflag'", RadioButton.class);
        target.btQuery = Utils.findRequiredViewAsType(source, R.id.bt_query, "field 'btQuery'", Button.class);
        target.tvNodata2 = Utils.findRequiredViewAsType(source, R.id.tv_nodata2, "field 'tvNodata2'", TextView.class);
        target.tvSelview = Utils.findRequiredViewAsType(source, R.id.tv_selview, "field 'tvSelview'", XListView.class);
    }

    @Override
    public void unbind() {
        SelectEntrustActivity target = this.target;
        // target is nulled before the fields, so a repeated unbind() fails here and does not touch
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all nineteen fields in the order they were bound.
        target.back = null;
        target.toolbarTitle = null;
        target.toolbarRightFrame = null;
        target.toolbar = null;
        target.tvSelect = null;
        target.etKhdh = null;
        target.etStartdate = null;
        target.btnstartdate = null;
        target.etEnddate = null;
        target.btnenddate = null;
        target.etCpmc = null;
        target.etSearchfrmno = null;
        target.etSearchddno = null;
        target.yddd = null;
        target.radioGroupflag = null;
        target.yxqflag = null;
        target.btQuery = null;
        target.tvNodata2 = null;
        target.tvSelview = null;
    }
}
