/*
 * Holds the test-sheet list response and three nested models for grouping it in three levels.
 * FixedTestSheetDataModel has a top title and a list of FixedTestSheetPackTypesDataModel. Each of
 * those has a title and a list of FixedTestSheetDetailsDataModel, which wraps one HydBean with
 * four strings. Both list setters copy the list they are given.
 */
package com.example.achc.achcywapptest.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 化验单列表应答，及列表按 日期、品种、化验单 分组用的数据
 */
public class HydListEntity extends BaseEntity {
    /**
     * Null when the response has no huayandan key.
     */
    private List<HydBean> huayandan;

    public List<HydBean> getHuayandan() {
        return huayandan;
    }

    public static class HydBean {
        /**
         * An int, so a missing id reads as 0.
         */
        private int id;
        private String ccdate;
        private String yddd;
        private String stnum;
        private String type;
        private String cpname;
        private String memo;

        public int getId() {
            return id;
        }

        public String getCcdate() {
            return ccdate;
        }

        public String getYddd() {
            return yddd;
        }

        public String getStnum() {
            return stnum;
        }

        public String getType() {
            return type;
        }

        public String getCpname() {
            return cpname;
        }

        public String getMemo() {
            return memo;
        }
    }

    /**
     * Top level of the grouping: a title and its list of FixedTestSheetPackTypesDataModel.
     */
    public static class FixedTestSheetDataModel {
        private String titleLevel1;
        private List<FixedTestSheetPackTypesDataModel> packTypes;

        public String getTitleLevel1() {
            return titleLevel1;
        }

        public void setTitleLevel1(String titleLevel1) {
            this.titleLevel1 = titleLevel1;
        }

        public List<FixedTestSheetPackTypesDataModel> getPackTypes() {
            return packTypes;
        }

        public void setPackTypes(List<FixedTestSheetPackTypesDataModel> packTypes) {
            // Copies into a new ArrayList, so later changes to the caller's list do not reach this
            // model. A null argument makes the ArrayList constructor throw NullPointerException.
            this.packTypes = new ArrayList<>(packTypes);
        }
    }

    /**
     * Middle level: titlePackType and its detail rows.
     */
    public static class FixedTestSheetPackTypesDataModel {
        private String titlePackType;
        private List<FixedTestSheetDetailsDataModel> details;

        public String getTitlePackType() {
            return titlePackType;
        }

        public void setTitlePackType(String titlePackType) {
            this.titlePackType = titlePackType;
        }

        public List<FixedTestSheetDetailsDataModel> getDetails() {
            return details;
        }

        public void setDetails(List<FixedTestSheetDetailsDataModel> details) {
            // Same copy as in setPackTypes: afterwards the caller's list and this one change
            // independently, and null throws.
            this.details = new ArrayList<>(details);
        }
    }

    /**
     * Leaf of the grouping: one HydBean plus four strings, str1 to str4, with plain getters and
     * setters.
     */
    public static class FixedTestSheetDetailsDataModel {
        private HydBean testsheet;
        private String str1;
        private String str2;
        private String str3;
        private String str4;

        public HydBean getTestsheet() {
            return testsheet;
        }

        /**
         * Stored by reference, so later changes to that HydBean show through this model.
         */
        public void setTestsheet(HydBean testsheet) {
            this.testsheet = testsheet;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public String getStr2() {
            return str2;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }

        public String getStr3() {
            return str3;
        }

        public void setStr3(String str3) {
            this.str3 = str3;
        }

        public String getStr4() {
            return str4;
        }

        public void setStr4(String str4) {
            this.str4 = str4;
        }
    }
}
