/*
 * Shows a three-level statement in a two-level ExpandableListView. Each FirstModel is a group row
 * and each SecondModel is a child. A child's view stacks its second-level row with all of its
 * third-level rows below it. Every row comes from one helper, which inflates a layout and fills an
 * indented title and a right-hand value.
 */
package com.example.achc.achcywapptest.Activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;

import java.util.List;

/**
 * 对账单三级列表：组为第一级，子项为第二级，第二级下列出其第三级
 */
public class ExpandListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Kept as passed in. Groups and children are read from it on every call.
     */
    private final List<FirstModel> mListData;
    private final Context mContext;

    public ExpandListViewAdapter(List<FirstModel> mListData, Context mContext) {
        this.mListData = mListData;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires each FirstModel's second-level list to be non-null.
        return mListData.get(groupPosition).getListSecondModel().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).getListSecondModel().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay the same when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call. The group row uses the
        // second-level layout with no indent.
        return row(R.layout.item_expand_lv_second, "", mListData.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondModel second = mListData.get(groupPosition).getListSecondModel().get(childPosition);
        // A fresh vertical container is built for each child. It holds the second-level row
        // indented four spaces, then one row per third-level item indented eight spaces. For
        // example, a child with three third-level items yields four stacked rows.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(row(R.layout.item_expand_lv_second, "    ", second));
        // Needs a non-null third-level list. An empty list leaves only the second-level row.
        for (ThirdModel third : second.getListThirdModel()) {
            layout.addView(row(R.layout.item_expand_lv_fourth, "        ", third));
        }
        return layout;
    }

    /**
     * Accepts any ThirdModel, so FirstModel and SecondModel rows share this helper. The layout
     * must contain TextViews with ids tv and tvright.
     */
    private View row(int layout, String indent, ThirdModel model) {
        View v = View.inflate(mContext, layout, null);
        ((TextView) v.findViewById(R.id.tv)).setText(indent + model.getTitle());
        ((TextView) v.findViewById(R.id.tvright)).setText(model.getRightdata());
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
