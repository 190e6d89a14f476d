/*
 * Plain statement row holding the title and right-hand text that ExpandListViewAdapter puts into
 * its two TextViews. FirstModel and SecondModel extend it.
 */
package com.example.achc.achcywapptest.Activity;

/**
 * 对账单第三级：标题和右侧数据
 */
public class ThirdModel {
    private boolean check;
    private String title;
    private String rightdata;

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightdata() {
        return rightdata;
    }

    public void setRightdata(String rightdata) {
        this.rightdata = rightdata;
    }
}
