/*
 * Holds one page of a goods-order list result: a status code, message and error URL, three paging
 * counters, and a list of OrderSendGoodsListDetails entries. Each entry carries the same order
 * fields as OrderSendGoodsDetailsEntity. isSuccess looks only at code and treats 0 as success. All
 * other members store and return values unchanged, and nothing here relates the counters to the
 * list. OrderSendGoodsListDetails, UserAddress and GoodDetails are inner classes bound to an
 * enclosing instance of this entity. EaseMob_User is static and can stand alone.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货单列表实体类
 */
public class OrderSendGoodsListEntity extends BaseBean {

    /**
     * Defaults to 0, so a list entity built with the no-argument constructor and never filled in
     * reports success.
     */
    private int code;
    private String message;
    private String error_url;
    /**
     * The paging values are kept exactly as supplied. With current_page 2, total_page 3 and
     * total_entries 25, the class neither checks that 2 ≤ 3 nor compares 25 with the list size, so
     * callers must decide whether another page exists.
     */
    private int current_page;
    private int total_page;
    private int total_entries;
    /**
     * Stays null until set by the full constructor or setList, so iterating getList() without a
     * null check fails on an unfilled entity.
     */
    private List<OrderSendGoodsListDetails> list;

    /**
     * Leaves every field at its default: code 0, the page counters 0, and message, error_url and
     * list null.
     */
    public OrderSendGoodsListEntity() {
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list are
     * visible through getList().
     */
    public OrderSendGoodsListEntity(int code, String message, String error_url, int current_page, int total_page, int total_entries, List<OrderSendGoodsListDetails> list) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.current_page = current_page;
        this.total_page = total_page;
        this.total_entries = total_entries;
        this.list = list;
    }

    /**
     * Autoboxes code == 0 into a Boolean. For example, code 0 gives true and code 500 gives false,
     * whatever message holds.
     */
    public Boolean isSuccess() {
        return code == 0;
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
     * Returns the stored list itself, or null, so adding or removing items through it changes this
     * entity's contents.
     */
    public List<OrderSendGoodsListDetails> getList() {
        return list;
    }

    public void setList(List<OrderSendGoodsListDetails> list) {
        this.list = list;
    }


    /**
     * An inner class, so each entry needs an enclosing OrderSendGoodsListEntity, as in entity.new
     * OrderSendGoodsListDetails(). Unlike the other three nested types here, it does not implement
     * Serializable.
     */
    public class OrderSendGoodsListDetails {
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
         * These three field types resolve to this file's own nested UserAddress, EaseMob_User and
         * GoodDetails, not to the same-named classes in OrderSendGoodsDetailsEntity, so an object
         * from one entity cannot be assigned here.
         */
        UserAddress user_address;
        String contact_details;
        EaseMob_User easemob_saler_user;
        EaseMob_User easemob_receiver_user;
        GoodDetails goods_details;

        public OrderSendGoodsListDetails() {
        }

        /**
         * The parameter order differs from the field order. contact_details follows contacts,
         * goods_sn and merchant_name follow fee, and goods_details comes before the two EaseMob
         * users. Because 22 of the 26 parameters are String, a misplaced argument still compiles,
         * so callers must follow this signature exactly.
         */
        public OrderSendGoodsListDetails(String id, String receiver_nick_name, String receiver_user_id, String saler_nick_name, String saler_user_id, String fee_type, String product_type, String product_id, String amount, String goods_status, String goods_status_text, String contacts, String contact_details, String created_at, String remark, String pay_type, String logistics_num, String logistics_remark, String logistics_time, String fee, String goods_sn, String merchant_name, UserAddress user_address, GoodDetails goods_details, EaseMob_User easemob_saler_user, EaseMob_User easemob_receiver_user) {
            this.id = id;
            this.receiver_nick_name = receiver_nick_name;
            this.receiver_user_id = receiver_user_id;
            this.saler_nick_name = saler_nick_name;
            this.saler_user_id = saler_user_id;
            this.fee_type = fee_type;
            this.product_type = product_type;
            this.product_id = product_id;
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
            this.user_address = user_address;
            this.contact_details = contact_details;
            this.easemob_saler_user = easemob_saler_user;
            this.easemob_receiver_user = easemob_receiver_user;
            // The nested objects are stored by reference, and no null checks are made on any
            // argument.
            this.goods_details = goods_details;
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
         * Returns the stored address object itself, or null if none was set. The same holds for
         * the other nested getters below.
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
         * Returns the stored GoodDetails reference, which is null unless the full constructor or
         * setGoods_details supplied one.
         */
        public GoodDetails getGoods_details() {
            return goods_details;
        }

        public void setGoods_details(GoodDetails goods_details) {
            this.goods_details = goods_details;
        }

        public void setEasemob_saler_user(EaseMob_User easemob_saler_user) {
            this.easemob_saler_user = easemob_saler_user;
        }

        public void setEasemob_receiver_user(EaseMob_User easemob_receiver_user) {
            this.easemob_receiver_user = easemob_receiver_user;
        }
    }

    /**
     * An inner class, so outside code must write entity.new UserAddress("p", "c", "a"), with
     * entity being an OrderSendGoodsListEntity. Its values are assigned without validation.
     */
    public class UserAddress implements Serializable {
        private String province;
        private String city;
        private String address;

        public UserAddress() {
        }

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
     * An inner class holding the goods fields as package-private Strings. Price and quantity must
     * be parsed by the caller before any arithmetic, for example to multiply them into a line
     * total.
     */
    public class GoodDetails implements Serializable {
        String title;
        String price;
        String charge_unit;
        String pic;
        String remark;
        String quantity;

        public GoodDetails() {
        }

        /**
         * Takes six String arguments in the order title, price, charge_unit, pic, remark,
         * quantity. A swapped pair still compiles, so the order matters.
         */
        public GoodDetails(String title, String price, String charge_unit, String pic, String remark, String quantity) {
            this.title = title;
            this.price = price;
            this.charge_unit = charge_unit;
            this.pic = pic;
            this.remark = remark;
            this.quantity = quantity;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return this.title;
        }

        public String getPrice() {
            return this.price;
        }

        public String getRemark() {
            return this.remark;
        }

        public String getPic() {
            return this.pic;
        }

        public void setCharge_unit(String charge_unit) {
            this.charge_unit = charge_unit;
        }

        public String getCharge_unit() {
            return this.charge_unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Static, so it can be created with new OrderSendGoodsListEntity.EaseMob_User(...) without any
     * list entity. The one type holds both the saler and the receiver user of an entry.
     */
    public static class EaseMob_User implements Serializable {
        private String avatar;
        private String nickname;
        private String user_id;

        public EaseMob_User() {
        }

        /**
         * Copies the three arguments straight into the fields, with no checks for null or empty
         * values.
         */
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
}
