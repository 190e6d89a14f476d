/*
 * Butter Knife binding for loginPageActivity. Seven views are found by id and written into the
 * activity's fields: two EditTexts, the login Button and four TextViews. unbind() sets them back
 * to null.
 */
package com.example.achc.achcywapptest.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achc.achcywapptest.R;

public class loginPageActivity_ViewBinding implements Unbinder {
    private loginPageActivity target;

    /**
     * Binds against the decor view, so it must run after setContentView.
     */
    public loginPageActivity_ViewBinding(loginPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and throws on a missing id or a wrong type. creatCount is a TextView
     * bound to id creat_count.
     */
    public loginPageActivity_ViewBinding(loginPageActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
        target.tvForgetpwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'tvForgetpwd'", TextView.class);
        target.tvJtgw = Utils.findRequiredViewAsType(source, R.id.tv_jtgw, "field 'tvJtgw'", TextView.class);
        target.tvLxwm = Utils.findRequiredViewAsType(source, R.id.tv_lxwm, "field 'tvLxwm'", TextView.class);
        target.creatCount = Utils.findRequiredViewAsType(source, R.id.creat_count, "field 'creatCount'", TextView.class);
    }

    @Override
    public void unbind() {
        loginPageActivity target = this.target;
        // Only the first unbind() passes this check, because target is cleared next.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPwd = null;
        target.login = null;
        target.tvForgetpwd = null;
        target.tvJtgw = null;
        target.tvLxwm = null;
        target.creatCount = null;
    }
}
