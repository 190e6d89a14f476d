/*
 * Version-check response: a version object with a numeric v_number, an address string and a v_meno
 * string.
 */
package com.example.achc.achcywapptest.entity;

public class GetServerVersion extends BaseEntity {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {
        /**
         * Stored as a double, so it compares as a number. For example, 1.10 in the JSON reads as
         * 1.1.
         */
        private double v_number;
        private String v_address;
        private String v_meno;

        public double getV_number() {
            return v_number;
        }

        public String getV_address() {
            return v_address;
        }

        public String getV_meno() {
            return v_meno;
        }
    }
}
