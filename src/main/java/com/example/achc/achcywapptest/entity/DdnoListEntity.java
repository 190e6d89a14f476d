/*
 * Order-number list response. Each ddnolist entry pairs a ddno with a cpname string, filled by
 * field name, and an absent key leaves its field null.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;

public class DdnoListEntity extends BaseEntity {
    private List<DdnoBean> ddnolist;

    public List<DdnoBean> getDdnolist() {
        return ddnolist;
    }

    public static class DdnoBean {
        private String ddno;
        private String cpname;

        public String getDdno() {
            return ddno;
        }

        public String getCpname() {
            return cpname;
        }
    }
}
