/*
 * Profile of the user, reached through getUser(). Every UserEntity field is a private String or
 * String list with a getter only. tags and custom_tags are separate lists, so a screen showing all
 * tags must combine both.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of Users/profile: the user's profile.
 */
public class ProfileEntity extends MyBaseBean {

    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }

    public static class UserEntity {

        private String nickname;
        private String avatar;
        /**
         * user_type is a String, so any check against a type must compare text, not numbers.
         */
        private String user_type;
        private String company;
        private String tel;
        private String mobile;
        private String weixin;
        private String qq;
        private String email;
        private String alipay;
        /**
         * Nothing in this class initializes tags or custom_tags, so either may be null, and
         * callers should check before iterating.
         */
        private List<String> tags;
        private List<String> custom_tags;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getCompany() {
            return company;
        }

        public String getTel() {
            return tel;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getQq() {
            return qq;
        }

        public String getEmail() {
            return email;
        }

        public String getAlipay() {
            return alipay;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getCustom_tags() {
            return custom_tags;
        }
    }
}
