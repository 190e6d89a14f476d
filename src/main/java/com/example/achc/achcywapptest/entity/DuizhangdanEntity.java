/*
 * Gson maps the nested JSON onto three bean classes. Each level holds a title, a data string and
 * the list of the next level, down to NextsubprojectBean, which has no list.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;

/**
 * 对账单应答：三级明细（details、subproject、nextsubproject）和备注
 */
public class DuizhangdanEntity extends BaseEntity {
    /**
     * Null when the JSON has no details key. An empty array gives an empty list.
     */
    private List<DetailsBean> details;
    private String beizhu;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public static class DetailsBean {
        private String title;
        private String data;
        private List<SubprojectBean> subproject;

        public String getTitle() {
            return title;
        }

        public String getData() {
            return data;
        }

        public List<SubprojectBean> getSubproject() {
            return subproject;
        }
    }

    /**
     * Middle level: subtitle and subdata, with its own nextsubproject list.
     */
    public static class SubprojectBean {
        private String subtitle;
        private String subdata;
        private List<NextsubprojectBean> nextsubproject;

        public String getSubtitle() {
            return subtitle;
        }

        public String getSubdata() {
            return subdata;
        }

        public List<NextsubprojectBean> getNextsubproject() {
            return nextsubproject;
        }
    }

    /**
     * Leaf level, holding only nexttitle and nextsubdata.
     */
    public static class NextsubprojectBean {
        private String nexttitle;
        private String nextsubdata;

        public String getNexttitle() {
            return nexttitle;
        }

        public String getNextsubdata() {
            return nextsubdata;
        }
    }
}
