/*
 * Response with an order list whose entries carry four string fields, klimk, d_fkimg, m_fkimg and
 * sauft, read by name. The values stay strings, so any arithmetic needs parsing first.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;

public class HomeDataEntity extends BaseEntity {
    private List<OrderBean> order;

    public List<OrderBean> getOrder() {
        return order;
    }

    public static class OrderBean {
        private String klimk;
        private String d_fkimg;
        private String m_fkimg;
        private String sauft;

        public String getKlimk() {
            return klimk;
        }

        public String getD_fkimg() {
            return d_fkimg;
        }

        public String getM_fkimg() {
            return m_fkimg;
        }

        public String getSauft() {
            return sauft;
        }
    }
}
