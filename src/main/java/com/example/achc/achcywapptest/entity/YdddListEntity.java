/*
 * Wraps a list of YdddBean entries, each holding one expectedplace string; the list stays null
 * until filled from outside.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;

public class YdddListEntity extends BaseEntity {
    private List<YdddBean> expectedaplace;

    public List<YdddBean> getExpectedaplace() {
        return expectedaplace;
    }

    public static class YdddBean {
        private String expectedplace;

        public String getExpectedplace() {
            return expectedplace;
        }
    }
}
