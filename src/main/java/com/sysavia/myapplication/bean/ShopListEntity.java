/*
 * Holds a shop list response. Each shop exposes id, title, picture, merchant id and goods quantity
 * as public fields, while favorite_id is private and can only be read through its getter.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Shop list response (brands/index for ShopUI, shop search, shop favorites).
 */
public class ShopListEntity extends MyBaseBean {

    private List<ShopList> list;

    public List<ShopList> getList() {
        return list;
    }

    public static class ShopList {

        public String id;
        public String title;
        public String pic;
        public String merchant_id;
        public String goods_quantity;
        private String favorite_id;

        public String getFavorite_id() {
            return favorite_id;
        }
    }
}
