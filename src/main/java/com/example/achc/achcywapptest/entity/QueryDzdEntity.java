/*
 * Holds a list of DzdBean query records, each made of four strings fixed when it is built and
 * never changed afterwards. DzdBean defines equals and hashCode over all four fields, so two
 * records with the same values count as the same entry in hash sets, as map keys, and for
 * List.contains or remove.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;
import java.util.Objects;

/**
 * 对账单查询记录（按用户保存最近的查询）
 */
public class QueryDzdEntity {
    private List<DzdBean> dzds;

    public List<DzdBean> getDzds() {
        return dzds;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getDzds.
     */
    public void setDzds(List<DzdBean> dzds) {
        this.dzds = dzds;
    }

    public static class DzdBean {
        private String khno;
        private String hutou;
        private String yearmonth;
        private String bukrs;

        public DzdBean(String khno, String hutou, String yearmonth, String bukrs) {
            this.khno = khno;
            this.hutou = hutou;
            this.yearmonth = yearmonth;
            this.bukrs = bukrs;
        }

        public String getKhno() {
            return khno;
        }

        public String getHutou() {
            return hutou;
        }

        public String getYearmonth() {
            return yearmonth;
        }

        public String getBukrs() {
            return bukrs;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DzdBean)) return false;
            DzdBean other = (DzdBean) o;
            // Objects.equals treats two nulls as equal, so records that both lack a field still
            // match; hashCode uses the same four fields, which keeps equal records in the same
            // hash bucket.
            return Objects.equals(khno, other.khno)
                    && Objects.equals(hutou, other.hutou)
                    && Objects.equals(yearmonth, other.yearmonth)
                    && Objects.equals(bukrs, other.bukrs);
        }

        @Override
        public int hashCode() {
            return Objects.hash(khno, hutou, yearmonth, bukrs);
        }
    }
}
