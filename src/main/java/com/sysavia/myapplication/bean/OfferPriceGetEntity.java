/*
 * Offer list shared by the sent and received offer screens. Each entry carries its own id plus
 * want_id and want_user_id, all as Strings, with getters only.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of users/offer and users/offerReceive: offers sent or received.
 */
public class OfferPriceGetEntity extends MyBaseBean {

    private List<OfferPriceGetEntityDetail> list;

    public List<OfferPriceGetEntityDetail> getList() {
        return list;
    }

    public static class OfferPriceGetEntityDetail {

        private String id;
        private String want_id;
        private String want_user_id;
        private String title;
        private String pic;
        private String price;
        private String goods_state;
        private String user_name;
        /**
         * created_at is a long here but a String in OfferPriceGetDetailsEntity.Offer, so the same
         * value needs different handling in the list and detail screens.
         */
        private long created_at;

        public String getId() {
            return id;
        }

        public String getWant_id() {
            return want_id;
        }

        public String getWant_user_id() {
            return want_user_id;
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

        public String getGoods_state() {
            return goods_state;
        }

        public String getUser_name() {
            return user_name;
        }

        public long getCreated_at() {
            return created_at;
        }
    }
}
