/*
 * Each brand entry has only getters, so its fields cannot be changed after loading, although
 * getList hands out the stored list itself. goods_quantity and merchant_id are Strings and must be
 * parsed before any numeric use.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of brands/index for the brand street list.
 */
public class BrandsStreetListEntity extends MyBaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String pic;
        private String goods_quantity;
        private String merchant_id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getGoods_quantity() {
            return goods_quantity;
        }

        public String getMerchant_id() {
            return merchant_id;
        }
    }
}
