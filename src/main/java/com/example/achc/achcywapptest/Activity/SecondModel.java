/*
 * Second level of the statement: a ThirdModel row with a title and right-hand text. It also holds
 * the third-level rows listed under it.
 */
package com.example.achc.achcywapptest.Activity;

import java.util.List;

/**
 * 对账单第二级，带其第三级明细
 */
public class SecondModel extends ThirdModel {
    private List<ThirdModel> listThirdModel;

    public List<ThirdModel> getListThirdModel() {
        return listThirdModel;
    }

    public void setListThirdModel(List<ThirdModel> listThirdModel) {
        this.listThirdModel = listThirdModel;
    }
}
