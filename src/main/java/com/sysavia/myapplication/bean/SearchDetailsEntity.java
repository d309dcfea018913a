/*
 * Holds a goods search result: a list of goods, each with an id, title, picture and price, all
 * kept as strings. Nothing in this class sets the fields, so their values come from parsing the
 * response.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of search/goods: the matching goods.
 */
public class SearchDetailsEntity extends MyBaseBean {

    private List<SearchDetailsEntityDetail> list;

    public List<SearchDetailsEntityDetail> getList() {
        return list;
    }

    /**
     * Price is a String, so a caller that needs a number must parse it and handle text that is not
     * a number.
     */
    public static class SearchDetailsEntityDetail {

        private String id;
        private String title;
        private String pic;
        private String price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }
    }
}
