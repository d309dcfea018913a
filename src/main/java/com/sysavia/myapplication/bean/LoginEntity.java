/*
 * Login result nested two levels deep. getUser() gives the account with its session sid, its
 * numeric id, nickname and avatar, and getEasemob_user() on that account gives the chat login. The
 * user id is an int here, unlike the String user_id fields in the product and brand beans.
 */
package com.sysavia.myapplication.bean;

/**
 * Response of users/login: the logged-in user and its chat account.
 */
public class LoginEntity extends MyBaseBean {

    private User user;

    public User getUser() {
        return user;
    }

    public static class User {

        private String sid;
        private int id;
        private String nickname;
        private String avatar;
        private EasemobUser easemob_user;

        public String getSid() {
            return sid;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public EasemobUser getEasemob_user() {
            return easemob_user;
        }
    }

    public static class EasemobUser {

        /**
         * The chat login fields have getters only and are never written anywhere in this class.
         */
        private String username;
        private String password;
        private String app_key;
        private String client_id;
        private String client_secret;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getApp_key() {
            return app_key;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getClient_secret() {
            return client_secret;
        }
    }
}
