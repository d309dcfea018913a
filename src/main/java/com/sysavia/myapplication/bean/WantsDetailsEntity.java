/*
 * Holds the details of one want. Its nested Wants class carries the owner id, title, album
 * pictures, category, amount, times, location text, remark and contact data. All values are
 * read-only through getters.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of wants/details: one want.
 */
public class WantsDetailsEntity extends MyBaseBean {

    /**
     * Inside this class, the name Wants refers to the nested class below, not to the separate
     * top-level Wants list bean in the same package.
     */
    private Wants wants;

    public Wants getWants() {
        return wants;
    }

    /**
     * This is a different type from the top-level Wants, so instances of the two cannot be
     * assigned to each other.
     */
    public static class Wants {

        /**
         * user_id is an int here, while TradinConditionsListEntity keeps user_id as a String.
         */
        private int user_id;
        private String title;
        /**
         * Stays null, not empty, when the response has no albums, so callers must check it before
         * looping.
         */
        private List<String> albums;
        private String category;
        private String num_unit;
        private String created_at;
        private String expired_at;
        private String ip2address;
        private String remark;
        private String contacts;
        private String contact_details;

        public int getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getAlbums() {
            return albums;
        }

        public String getCategory() {
            return category;
        }

        public String getNum_unit() {
            return num_unit;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getExpired_at() {
            return expired_at;
        }

        public String getIp2address() {
            return ip2address;
        }

        public String getRemark() {
            return remark;
        }

        public String getContacts() {
            return contacts;
        }

        public String getContact_details() {
            return contact_details;
        }
    }
}
