/*
 * HotSearchListAdapter binds a list of these HotWordBean entries and displays only getKeyword();
 * that adapter does not read getType().
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of Search/hotSearch: hot keywords with their search type.
 */
public class HotSearchEntity extends MyBaseBean {

    private List<HotWordBean> hot_word;

    public List<HotWordBean> getHot_word() {
        return hot_word;
    }

    public static class HotWordBean {

        private String keyword;
        private String type;

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }
    }
}
