/*
 * Top level of the statement: a ThirdModel row that also holds its second-level children.
 * ExpandListViewAdapter calls size() on that list, so the list must be set before the adapter
 * reads it.
 */
package com.example.achc.achcywapptest.Activity;

import java.util.List;

/**
 * 对账单第一级，带其第二级明细
 */
public class FirstModel extends ThirdModel {
    private List<SecondModel> listSecondModel;

    public List<SecondModel> getListSecondModel() {
        return listSecondModel;
    }

    public void setListSecondModel(List<SecondModel> listSecondModel) {
        this.listSecondModel = listSecondModel;
    }
}
