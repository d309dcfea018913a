/*
 * Merchant introduction with a chat contact and a favorite flag. details and is_favorited are
 * public fields read directly, whereas the chat user is private and exposed only through getters.
 */
package com.sysavia.myapplication.bean;

/**
 * Response of merchants/details: the merchant introduction.
 */
public class BusinessintroducEntity extends MyBaseBean {

    public boolean is_favorited;
    public Details details;
    private EaseMobUser easemob_user;

    public EaseMobUser getEasemob_user() {
        return easemob_user;
    }

    public static class Details {

        public String title;
        /**
         * created_at and businesslicensearea are kept as raw Strings; any formatting is left to
         * the caller.
         */
        public String created_at;
        public String businesslicensearea;
        public String description;
        public String address;
    }

    public static class EaseMobUser {

        private String user_id;
        private String avatar;
        private String nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
