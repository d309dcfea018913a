/*
 * Holds one page of an order list response: status fields code, message and error_url, the paging
 * counters current_page, total_page and total_entries, and a list of per-order records. Each
 * record (OrderSendSimplesListDetails) carries the same order fields as the detail entity. It
 * points to its own UserAddress, EaseMob_User and GoodDetails types declared in this class. These
 * nested types share names and fields with those in OrderSendSampleDetailsEntity but are distinct
 * Java types, so an object of one cannot be assigned to a field of the other. Success is decided
 * from code alone.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表bean
 */

public class OrderSendSampleListEntity extends BaseBean {

    /**
     * Starts at 0 when unset, which isSuccess reads as success.
     */
    private int code;
    private String message;
    private String error_url;
    /**
     * Three int counters declared together, each starting at 0. An entity with no paging data
     * therefore reports page 0 of 0 with 0 entries.
     */
    private int current_page, total_page, total_entries;

    /**
     * Stays null when never set; nothing here replaces a missing list with an empty one, so
     * callers iterating getList must allow for null.
     */
    private List<OrderSendSimplesListDetails> list;

    public OrderSendSampleListEntity() {
    }


    /**
     * Stores every argument as given, including the list reference itself, so later changes to
     * that list are seen through getList.
     */
    public OrderSendSampleListEntity(int code, String message, String error_url, int current_page, int total_page, int total_entries, List<OrderSendSimplesListDetails> list) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.current_page = current_page;
        this.total_page = total_page;
        this.total_entries = total_entries;
        this.list = list;
    }


    /**
     * Same rule as the other responses: code 0 gives true and, for example, code 2 gives false.
     * message and error_url are ignored.
     */
    public Boolean isSuccess() {
        return getCode() == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_url() {
        return error_url;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    /**
     * Returns the held list itself, so callers that add or remove items change this entity's list.
     */
    public List<OrderSendSimplesListDetails> getList() {
        return list;
    }

    /**
     * Keeps the passed reference rather than a copy; passing null makes getList return null.
     */
    public void setList(List<OrderSendSimplesListDetails> list) {
        this.list = list;
    }

    /**
     * A non-static inner class and, unlike the three value types below, not Serializable. Each
     * record holds a reference to the enclosing page entity and is created through one, for
     * example page.new OrderSendSimplesListDetails().
     */
    public class OrderSendSimplesListDetails {

        /**
         * Package-private fields, readable and writable directly by classes in this package.
         */
        String id;
        String receiver_nick_name;
        String receiver_user_id;
        String saler_nick_name;
        String saler_user_id;
        String fee_type;
        String product_type;
        String product_id;
        String goods_sn;
        String amount;
        String goods_status;
        String goods_status_text;
        String contacts;
        String created_at;
        String remark;
        String pay_type;
        String logistics_num;
        String logistics_remark;
        String logistics_time;
        String fee;
        String merchant_name;
        /**
         * Refers to the UserAddress declared in this class, not the one in
         * OrderSendSampleDetailsEntity.
         */
        UserAddress user_address;
        String contact_details;
        /**
         * Both profiles use the static EaseMob_User of this class; the two references are
         * independent and may point to the same object.
         */
        EaseMob_User easemob_saler_user;
        EaseMob_User easemob_receiver_user;
        GoodDetails simple_details;

        public OrderSendSimplesListDetails() {
        }


        /**
         * Takes twenty-six arguments in an order that differs from the field order.
         * contact_details is the 13th argument, goods_sn the 21st, and simple_details comes 24th,
         * before the two EaseMob_User arguments. Most are Strings, so a misplaced argument still
         * compiles; callers must follow this signature, not the field list.
         */
        public OrderSendSimplesListDetails(String id, String receiver_nick_name, String receiver_user_id, String saler_nick_name, String saler_user_id, String fee_type, String product_type, String product_id, String amount, String goods_status, String goods_status_text, String contacts, String contact_details, String created_at, String remark, String pay_type, String logistics_num, String logistics_remark, String logistics_time, String fee, String goods_sn, String merchant_name, UserAddress user_address, GoodDetails simple_details, EaseMob_User easemob_saler_user, EaseMob_User easemob_receiver_user) {
            this.id = id;
            this.receiver_nick_name = receiver_nick_name;
            this.receiver_user_id = receiver_user_id;
            this.saler_nick_name = saler_nick_name;
            this.saler_user_id = saler_user_id;
            this.fee_type = fee_type;
            this.product_type = product_type;
            this.product_id = product_id;
            // goods_sn arrives as the 21st argument but is assigned here, between product_id and
            // amount. Assignment order has no effect on the result.
            this.goods_sn = goods_sn;
            this.amount = amount;
            this.goods_status = goods_status;
            this.goods_status_text = goods_status_text;
            this.contacts = contacts;
            this.created_at = created_at;
            this.remark = remark;
            this.pay_type = pay_type;
            this.logistics_num = logistics_num;
            this.logistics_remark = logistics_remark;
            this.logistics_time = logistics_time;
            this.fee = fee;
            this.merchant_name = merchant_name;
            // The nested references are stored as passed, without copying, so the caller and this
            // record share those objects.
            this.user_address = user_address;
            this.contact_details = contact_details;
            this.easemob_saler_user = easemob_saler_user;
            this.easemob_receiver_user = easemob_receiver_user;
            this.simple_details = simple_details;

        }

        public String getId() {
            return id;
        }

        public String getReceiver_nick_name() {

            return receiver_nick_name;
        }

        public String getReceiver_user_id() {
            return receiver_user_id;
        }

        public String getSaler_nick_name() {
            return saler_nick_name;
        }

        public String getSaler_user_id() {
            return saler_user_id;
        }

        public String getFee_type() {
            return fee_type;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getGoods_status() {
            return goods_status;
        }

        public String getGoods_status_text() {
            return goods_status_text;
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

        public String getRemark() {
            return remark;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getLogistics_num() {
            return logistics_num;
        }

        public String getLogistics_remark() {
            return logistics_remark;
        }

        public String getLogistics_time() {
            return logistics_time;
        }

        public String getFee() {
            return fee;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        /**
         * Returns the nested reference itself, so edits made through it change this record.
         */
        public UserAddress getUser_address() {
            return user_address;
        }

        public EaseMob_User getEasemob_saler_user() {
            return easemob_saler_user;
        }

        public EaseMob_User getEasemob_receiver_user() {
            return easemob_receiver_user;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReceiver_nick_name(String receiver_nick_name) {
            this.receiver_nick_name = receiver_nick_name;
        }

        public void setReceiver_user_id(String receiver_user_id) {
            this.receiver_user_id = receiver_user_id;
        }

        public void setSaler_nick_name(String saler_nick_name) {
            this.saler_nick_name = saler_nick_name;
        }

        public void setSaler_user_id(String saler_user_id) {
            this.saler_user_id = saler_user_id;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setGoods_status(String goods_status) {
            this.goods_status = goods_status;
        }

        public void setGoods_status_text(String goods_status_text) {
            this.goods_status_text = goods_status_text;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setContact_details(String contact_details) {
            this.contact_details = contact_details;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setLogistics_num(String logistics_num) {
            this.logistics_num = logistics_num;
        }

        public void setLogistics_remark(String logistics_remark) {
            this.logistics_remark = logistics_remark;
        }

        public void setLogistics_time(String logistics_time) {
            this.logistics_time = logistics_time;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setUser_address(UserAddress user_address) {
            this.user_address = user_address;
        }

        /**
         * Returns null when the record was built with the no-argument constructor and never set.
         */
        public GoodDetails getSimple_details() {
            return simple_details;
        }

        public void setSimple_details(GoodDetails simple_details) {
            this.simple_details = simple_details;
        }

        public void setEasemob_saler_user(EaseMob_User easemob_saler_user) {
            this.easemob_saler_user = easemob_saler_user;
        }

        public void setEasemob_receiver_user(EaseMob_User easemob_receiver_user) {
            this.easemob_receiver_user = easemob_receiver_user;
        }

    }


    /**
     * A non-static inner class; each instance keeps a reference to an enclosing
     * OrderSendSampleListEntity.
     */
    public class UserAddress implements Serializable {
        private String province;
        private String city;
        private String address;

        public UserAddress() {

        }

        /**
         * Stores province, city and address unchanged, and null values are accepted.
         */
        public UserAddress(String province, String city, String address) {
            this.province = province;
            this.city = city;
            this.address = address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddress(String address) {
            this.address = address;
        }


    }

    /**
     * Declared static, so it needs no enclosing instance and can be built on its own before being
     * set on a record.
     */
    public static class EaseMob_User implements Serializable {
        private String avatar;
        private String nickname;
        private String user_id;

        public EaseMob_User() {

        }

        public EaseMob_User(String avatar, String nickname, String user_id) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * A non-static inner class whose price stays text, so any comparison or sum needs parsing by
     * the caller.
     */
    public class GoodDetails implements Serializable {
        String title;
        String price;
        String unit;
        String want_id;
        String pic;
        String remark;

        public GoodDetails() {
        }

        /**
         * Parameter order is title, price, unit, want_id, pic, remark. All are Strings, so swapped
         * arguments compile silently.
         */
        public GoodDetails(String title, String price, String unit, String want_id, String pic, String remark) {
            this.title = title;
            this.price = price;
            this.unit = unit;
            this.want_id = want_id;
            this.pic = pic;
            this.remark = remark;

        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setWant_id(String want_id) {
            this.want_id = want_id;
        }

        public String getTitle() {

            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getRemark() {
            return remark;
        }

        public String getPic() {
            return pic;
        }

        public String getWant_id() {
            return want_id;
        }

    }


}
