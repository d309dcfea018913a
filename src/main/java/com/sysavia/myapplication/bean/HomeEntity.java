/*
 * Home screen data. getBanner gives banner entries, each a code plus a url, and getCategorys gives
 * category ids with titles. host is a separate top-level value.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of homes/index: banners and category shortcuts.
 */
public class HomeEntity extends MyBaseBean {

    private String host;
    private List<BannerBean> banner;
    private List<CategorysBean> categorys;

    public String getHost() {
        return host;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public static class BannerBean {

        private String code;
        private String url;

        public String getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class CategorysBean {

        /**
         * Category ids are ints here, while many other beans keep their ids as Strings.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
