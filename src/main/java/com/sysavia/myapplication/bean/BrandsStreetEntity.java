/*
 * list and easemob_user are private and read through getters. By contrast, is_favorited and most
 * BrandList fields are public and read directly.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Product list response (brands/goods, categorys/goods, product search, product favorites).
 */
public class BrandsStreetEntity extends MyBaseBean {

    public boolean is_favorited;
    private EasemobUser easemob_user;
    private List<BrandList> list;

    public EasemobUser getEasemob_user() {
        return easemob_user;
    }

    public List<BrandList> getList() {
        return list;
    }

    public static class BrandList {

        public String id;
        public String title;
        public String pic;
        public String category_name;
        /**
         * price and price_market are Strings, so any arithmetic requires the caller to parse them
         * first.
         */
        public String price;
        public String price_market;
        private String favorite_id;

        public String getFavorite_id() {
            return favorite_id;
        }
    }

    public static class EasemobUser {

        public String user_id;
        public String avatar;
        public String nickname;
    }
}
