/*
 * Carries a list of EdithistoryBean records, each holding three strings that have getters only;
 * nothing shown assigns the list, so it stays null until something outside these methods fills it.
 */
package com.example.achc.achcywapptest.entity;

import java.util.List;

public class MessageListEntity extends BaseEntity {
    private List<EdithistoryBean> edithistory;

    public List<EdithistoryBean> getEdithistory() {
        return edithistory;
    }

    public static class EdithistoryBean {
        private String mobile;
        private String frmno;
        private String meno;

        public String getMobile() {
            return mobile;
        }

        public String getFrmno() {
            return frmno;
        }

        public String getMeno() {
            return meno;
        }
    }
}
