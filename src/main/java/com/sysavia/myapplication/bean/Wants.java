/*
 * Holds a want search result for the need center. Each item carries an id, title, picture, a
 * combined num_unit string, a category and a creation time. All fields are read-only.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Want list response of wants/search as shown by the need center tabs.
 */
public class Wants extends MyBaseBean {

    private List<WantsDetail> list;

    public List<WantsDetail> getList() {
        return list;
    }

    public static class WantsDetail {

        private String id;
        private String title;
        private String pic;
        private String num_unit;
        private String category;
        /**
         * created_at is an int here, while the other want beans keep it as a String. Any code that
         * formats it must treat it as a number.
         */
        private int created_at;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getNum_unit() {
            return num_unit;
        }

        public String getCategory() {
            return category;
        }

        public int getCreated_at() {
            return created_at;
        }
    }
}
