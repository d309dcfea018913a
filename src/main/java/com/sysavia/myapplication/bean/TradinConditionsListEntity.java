/*
 * Holds a want list response as a list of wants. Every field of a want is a String, including
 * counts, rewards and times. Some fields have setters and the rest are read-only, so code can fill
 * in or edit part of a want after parsing.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Want list response (wants/index, wants/search, want search, want favorites).
 */
public class TradinConditionsListEntity extends MyBaseBean {

    /**
     * Stays null when the response has no list, so callers must check it before iterating.
     */
    private List<TradinConditionsDetails> list;

    public List<TradinConditionsDetails> getList() {
        return list;
    }

    /**
     * Only id, title, remark, num, unit, reward, userName and userPhone have setters. user_id,
     * pic, offers_num, the time fields and favorite_id can be read but not changed here.
     */
    public static class TradinConditionsDetails {

        private String id;
        private String user_id;
        private String title;
        private String pic;
        private String remark;
        /**
         * num and unit are separate strings, unlike the single num_unit used by the Wants beans.
         */
        private String num;
        private String unit;
        private String reward;
        /**
         * offers_num is a String and is not converted to a number anywhere in this class.
         */
        private String offers_num;
        /**
         * created_at and create_at_text are two independent fields with their own getters, and
         * nothing here derives one from the other.
         */
        private String created_at;
        private String create_at_text;
        private String finished_at;
        private String favorite_id;
        /**
         * userName and userPhone use camel case, unlike the other fields, and can be changed
         * through their setters.
         */
        private String userName;
        private String userPhone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getOffers_num() {
            return offers_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCreate_at_text() {
            return create_at_text;
        }

        public String getFinished_at() {
            return finished_at;
        }

        public String getFavorite_id() {
            return favorite_id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
