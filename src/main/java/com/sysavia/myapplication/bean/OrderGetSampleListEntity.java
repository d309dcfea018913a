/*
 * Holds one page of sample orders with its outcome. code, message and error_url give the status,
 * current_page, total_page and total_entries describe paging, and list carries OrderSample rows.
 * Each row repeats the order fields flatly and links to a SimpleDetails item, a UserAddress and
 * two EaseMob_User records, all declared in this file and separate from the same-named types in
 * OrderGetSampleDetailsEntity. isSuccess is true only for code 0. Nothing else checks values, so
 * paging numbers, list size and row contents are kept exactly as given.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

public class OrderGetSampleListEntity extends BaseBean {
    /**
     * No constructor is declared, so the default one leaves code at 0 and list null. Such an
     * entity reports success with no rows, so isSuccess alone does not prove list is present.
     */
    private int code;
    private String message;
    private String error_url;
    /**
     * Paging counters are plain ints defaulting to 0. Nothing ties them to each other or to the
     * list size, so for example current_page 3 with total_page 2 is stored as given.
     */
    private int current_page;
    private int total_page;
    private int total_entries;
    /**
     * Null until setList is called. getList and setList pass the same List object through, so
     * adding to the returned list changes this entity.
     */
    private List<OrderSample> list;

    /**
     * Inner class for the item of one row, with the same six String fields as
     * OrderGetSampleDetailsEntity.SampleDetails but a different name and type, so values must be
     * copied field by field between them. Building one needs an enclosing list entity, as in
     * entity.new SimpleDetails().
     */
    public class SimpleDetails implements Serializable {
        String title;
        String price;
        String unit;
        String want_id;
        String pic;
        String remark;

        public SimpleDetails() {
        }

        /**
         * Stores the arguments in the order title, price, unit, want_id, pic, remark. All are
         * Strings, so a swapped pair compiles unnoticed.
         */
        public SimpleDetails(String title, String price, String unit, String want_id, String pic, String remark) {
            this.title = title;
            this.price = price;
            this.unit = unit;
            this.want_id = want_id;
            this.pic = pic;
            this.remark = remark;
        }


        public String getTitle() {
            return title;
        }

        /**
         * Returned as stored text with no parsing, so an empty or non-numeric price reaches the
         * caller unchanged.
         */
        public String getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }

        public String getRemark() {
            return remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public String getWant_id() {
            return want_id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWant_id(String want_id) {
            this.want_id = want_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }

    /**
     * Inner class for one row of list: each instance keeps a hidden reference to the list entity
     * it was built through. Serializing a row also has to serialize that entity along with its
     * whole list. Fields are package-private, so classes in this package can set them without the
     * setters.
     */
    public class OrderSample implements Serializable {
        String id;
        String receiver_nick_name;
        String receiver_user_id;
        String saler_nick_name;
        String saler_user_id;
        String fee_type;
        String product_type;
        String product_id;
        /**
         * Declared after product_id, but the constructor takes contact_details after contacts.
         * Follow the parameter list, not the field order, when calling it.
         */
        String contact_details;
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
         * These four types are this file's nested classes, so a UserAddress or EaseMob_User from
         * OrderGetSampleDetailsEntity cannot be stored here.
         */
        UserAddress user_address;
        SimpleDetails simple_details;
        EaseMob_User easemob_saler_user;
        EaseMob_User easemob_receiver_user;

        public OrderSample() {
        }

        /**
         * Assigns by name, and the parameter order differs from the field order: product_id is
         * followed by goods_sn, and contact_details comes after contacts. Most parameters are
         * Strings, so a misplaced argument compiles and lands in the wrong field.
         */
        public OrderSample(String id, String receiver_nick_name, String receiver_user_id, String saler_nick_name, String saler_user_id, String fee_type, String product_type, String product_id, String goods_sn, String amount, String goods_status, String goods_status_text, String contacts, String contact_details, String created_at, String remark, String pay_type, String logistics_num, String logistics_remark, String logistics_time, String fee, String merchant_name, UserAddress user_address, SimpleDetails simple_details, EaseMob_User easemob_saler_user, EaseMob_User easemob_receiver_user) {
            this.id = id;
            this.receiver_nick_name = receiver_nick_name;
            this.receiver_user_id = receiver_user_id;
            this.saler_nick_name = saler_nick_name;
            this.saler_user_id = saler_user_id;
            this.fee_type = fee_type;
            this.product_type = product_type;
            this.product_id = product_id;
            this.contact_details = contact_details;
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
            this.simple_details = simple_details;
            this.easemob_saler_user = easemob_saler_user;
            this.easemob_receiver_user = easemob_receiver_user;
        }

        /**
         * Null unless set through the constructor, the setter or package access, so callers must
         * check before reading title or pic.
         */
        public SimpleDetails getSimple_details() {
            return simple_details;
        }

        public void setSimple_details(SimpleDetails simple_details) {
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

        public String getProduct_type() {
            return product_type;
        }

        public String getGoods_sn() {
            return goods_sn;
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

        public String getMerchant_name() {
            return merchant_name;
        }

        /**
         * Returns the stored object itself, or null if none was set, so edits through its setters
         * change this row.
         */
        public UserAddress getUser_address() {
            return user_address;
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

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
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

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setUser_address(UserAddress user_address) {
            this.user_address = user_address;
        }

        public EaseMob_User getEasemob_saler_user() {
            return easemob_saler_user;
        }

        public void setEasemob_saler_user(EaseMob_User easemob_saler_user) {
            this.easemob_saler_user = easemob_saler_user;
        }

        public EaseMob_User getEasemob_receiver_user() {
            return easemob_receiver_user;
        }

        public void setEasemob_receiver_user(EaseMob_User easemob_receiver_user) {
            this.easemob_receiver_user = easemob_receiver_user;
        }

        public String getFee_type() {
            return fee_type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getContact_details() {
            return contact_details;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setContact_details(String contact_details) {
            this.contact_details = contact_details;
        }
    }

    /**
     * Static nested class with no link to an enclosing entity, so it can be created as new
     * OrderGetSampleListEntity.EaseMob_User(). It remains a separate type from
     * OrderGetSampleDetailsEntity.EaseMob_User even though the fields match.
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
     * Inner class like OrderSample, so an address can only be built through an existing list
     * entity. The three parts stay separate and come back as stored.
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
     * Boxed Boolean, never null: true for code 0 and false for any other code; for example, code
     * -1 gives false. It says nothing about whether list is set or non-empty.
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

    /**
     * Returned as stored. With nothing set it is 0, so a caller computing the next page as
     * current_page + 1 gets page 1.
     */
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

    /**
     * Independent of list.size(). A page may hold fewer rows than total_entries, and nothing here
     * compares the two.
     */
    public int getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    public List<OrderSample> getList() {
        return list;
    }

    /**
     * Stores the given reference, null included, so later changes the caller makes to that list
     * show up through getList.
     */
    public void setList(List<OrderSample> list) {
        this.list = list;
    }


}
