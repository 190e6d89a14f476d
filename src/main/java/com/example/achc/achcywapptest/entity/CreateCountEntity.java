/*
 * Registration response. Besides code and msg, it may carry a userinfo object with username, token
 * and email. CreateActivity reads only code and msg.
 */
package com.example.achc.achcywapptest.entity;

public class CreateCountEntity extends BaseEntity {
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private String username;
        private String token;
        private String email;

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }

        public String getEmail() {
            return email;
        }
    }
}
