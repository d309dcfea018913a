/*
 * Lists the user's wants, with each MyWantsEntityDetails read through getters only. Field types
 * vary by value: num and offers_num are Strings, reward is a double, and created_at and finish_at
 * are longs.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of users/wants: the wants published by the user.
 */
public class MyWantsEntity extends MyBaseBean {

    private List<MyWantsEntityDetails> list;

    public List<MyWantsEntityDetails> getList() {
        return list;
    }

    public static class MyWantsEntityDetails {

        private String id;
        private String user_id;
        private String title;
        private String pic;
        private String remark;
        private String num;
        private String unit;
        private String offers_num;
        /**
         * Held as a double, so display code must format it: String.valueOf gives 12.5 for 12.5 but
         * 10.0 for 10.
         */
        private double reward;
        /**
         * Timestamps are raw longs, and their unit is not fixed by this class, so callers must
         * convert them consistently.
         */
        private long created_at;
        private long finish_at;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getRemark() {
            return remark;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }

        public String getOffers_num() {
            return offers_num;
        }

        public double getReward() {
            return reward;
        }

        public long getCreated_at() {
            return created_at;
        }

        public long getFinish_at() {
            return finish_at;
        }
    }
}
