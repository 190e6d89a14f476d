/*
 * Customer list response: code and msg plus a customers array whose entries hold five string
 * fields. The field names match the JSON keys, so Gson fills them without annotations. A missing
 * array leaves getCustomers() returning null.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;

public class CustomListEntity extends BaseEntity {
    private List<CustomersBean> customers;

    public List<CustomersBean> getCustomers() {
        return customers;
    }

    public static class CustomersBean {
        private String cust_no;
        private String cust_name;
        private String p_klimk;
        private String p_sauft;
        private String vkorg;

        public String getCust_no() {
            return cust_no;
        }

        public String getCust_name() {
            return cust_name;
        }

        public String getP_klimk() {
            return p_klimk;
        }

        public String getP_sauft() {
            return p_sauft;
        }

        public String getVkorg() {
            return vkorg;
        }
    }
}
