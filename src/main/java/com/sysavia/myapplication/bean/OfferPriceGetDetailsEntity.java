/*
 * Full detail of one offer, reached through getOffer(). Price, freight, goods_state and created_at
 * are all Strings, unlike the list bean where created_at is a long, so each screen formats them
 * itself.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of offers/details: one offer.
 */
public class OfferPriceGetDetailsEntity extends MyBaseBean {

    private Offer offer;

    public Offer getOffer() {
        return offer;
    }

    public static class Offer {

        private String id;
        private String want_id;
        private String title;
        private String price;
        private String freight;
        private String goods_state;
        /**
         * ip2address is a plain String; this class performs no lookup of its own.
         */
        private String ip2address;
        private String remark;
        private String contacts;
        private String contact_details;
        private String created_at;
        /**
         * offer_albums and offer_albums_small are two parallel picture lists. Nothing here ties
         * them together, so code that pairs them by index must not assume they have equal lengths.
         */
        private List<String> offer_albums;
        private List<String> offer_albums_small;

        public String getId() {
            return id;
        }

        public String getWant_id() {
            return want_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getFreight() {
            return freight;
        }

        public String getGoods_state() {
            return goods_state;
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

        public String getCreated_at() {
            return created_at;
        }

        public List<String> getOffer_albums() {
            return offer_albums;
        }

        public List<String> getOffer_albums_small() {
            return offer_albums_small;
        }
    }
}
