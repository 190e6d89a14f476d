/*
 * Butter Knife binding that puts the XListView with id tv_messagelist into
 * MessageActivity.tvMessagelist and clears it in unbind(). A second unbind() throws because target
 * is nulled on the first call.
 */
package com.example.achc.achcywapptest.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.view.XListView;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target) {
        // Uses the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.tvMessagelist = Utils.findRequiredViewAsType(source, R.id.tv_messagelist, "field 'tvMessagelist'", XListView.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessagelist = null;
    }
}
