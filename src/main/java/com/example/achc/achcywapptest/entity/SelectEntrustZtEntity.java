/*
 * Holds the flat list of EntrustdecBean rows, plus three nested models for grouping them.
 * FixedQueryDataModel is the top level, with a name, a place code and name, and a list of orders.
 * Each FixedQueryOrdersDataModel holds an order number and specification plus its packs. Each
 * FixedQueryPacksDataModel wraps a single EntrustdecBean. The list setters copy into new
 * ArrayLists, so a caller that reuses or clears its own list after the call leaves the model
 * unchanged.
 */
package com.example.achc.achcywapptest.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托单列表应答，及列表按 客户/运达地点、订单、委托单 分组用的数据
 */
public class SelectEntrustZtEntity extends BaseEntity {
    /**
     * Null until filled from outside; the getter hands out this same instance, so a caller that
     * edits the returned list edits the entity.
     */
    private List<EntrustdecBean> entrustdec;

    public List<EntrustdecBean> getEntrustdec() {
        return entrustdec;
    }

    /**
     * One entrust row as received; its fields have no setters, so the row cannot be changed
     * through this class once it is filled.
     */
    public static class EntrustdecBean {
        private int id;
        private String frmno;
        private String khno;
        private String bzkhname;
        private String yddd;
        private String ddno;
        private String cpname;
        private String state;
        private String fwtzl;
        private String ytnum;
        private String fzyd;
        private String applydate;
        private String scdate;

        public int getId() {
            return id;
        }

        public String getFrmno() {
            return frmno;
        }

        public String getKhno() {
            return khno;
        }

        public String getBzkhname() {
            return bzkhname;
        }

        public String getYddd() {
            return yddd;
        }

        public String getDdno() {
            return ddno;
        }

        public String getCpname() {
            return cpname;
        }

        public String getState() {
            return state;
        }

        public String getFwtzl() {
            return fwtzl;
        }

        public String getYtnum() {
            return ytnum;
        }

        public String getFzyd() {
            return fzyd;
        }

        public String getApplydate() {
            return applydate;
        }

        public String getScdate() {
            return scdate;
        }
    }

    /**
     * Top grouping level; a single customer/place pairing owns every order listed under it.
     */
    public static class FixedQueryDataModel {
        private String bzkhname;
        private String yddd;
        private String ydddName;
        private List<FixedQueryOrdersDataModel> orders;

        public String getBzkhname() {
            return bzkhname;
        }

        public void setBzkhname(String bzkhname) {
            this.bzkhname = bzkhname;
        }

        public String getYddd() {
            return yddd;
        }

        public void setYddd(String yddd) {
            this.yddd = yddd;
        }

        public String getYdddName() {
            return ydddName;
        }

        public void setYdddName(String ydddName) {
            this.ydddName = ydddName;
        }

        public List<FixedQueryOrdersDataModel> getOrders() {
            return orders;
        }

        public void setOrders(List<FixedQueryOrdersDataModel> orders) {
            // Copies the list so later adds or removes on the caller's list do not reach this
            // model, but the order objects themselves are shared. A null argument makes the
            // ArrayList constructor throw NullPointerException.
            this.orders = new ArrayList<>(orders);
        }
    }

    /**
     * Middle grouping level: one order and the entrust packs filed under it.
     */
    public static class FixedQueryOrdersDataModel {
        private String orderNo;
        private String orderSpecification;
        private List<FixedQueryPacksDataModel> packs;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderSpecification() {
            return orderSpecification;
        }

        public void setOrderSpecification(String orderSpecification) {
            this.orderSpecification = orderSpecification;
        }

        public List<FixedQueryPacksDataModel> getPacks() {
            return packs;
        }

        public void setPacks(List<FixedQueryPacksDataModel> packs) {
            // Same copy rule as setOrders: the list is new, the pack objects are shared, and null
            // throws.
            this.packs = new ArrayList<>(packs);
        }
    }

    /**
     * Bottom grouping level, tying one entrust row to its order.
     */
    public static class FixedQueryPacksDataModel {
        /**
         * Holds the very EntrustdecBean given to setQuery, not a copy, so changes to that object
         * are seen here too.
         */
        private EntrustdecBean query;
        private String str1;
        private String str2;
        private String str3;
        private String str4;
        private String str5;

        public EntrustdecBean getQuery() {
            return query;
        }

        public void setQuery(EntrustdecBean query) {
            this.query = query;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }

        public void setStr3(String str3) {
            this.str3 = str3;
        }

        public void setStr4(String str4) {
            this.str4 = str4;
        }

        public void setStr5(String str5) {
            this.str5 = str5;
        }
    }
}
