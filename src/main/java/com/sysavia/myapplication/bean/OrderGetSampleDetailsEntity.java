/*
 * Holds the reply for one sample order. code, message and error_url give the outcome. Flat fields
 * describe the parties, goods, amount, logistics and fee. Three nested types carry the sample
 * item, the address and two chat-user records. Callers check isSuccess, which is true only when
 * code is 0, before reading the rest. Values go in through the long constructor, the setters, or
 * package access to the fields, and nothing here validates, parses or links them.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;

public class OrderGetSampleDetailsEntity extends BaseBean {
    /**
     * Primitive, so it defaults to 0: an entity built with the no-arg constructor and never given
     * a code already reports success.
     */
    private int code;
    private String message;
    /**
     * Stored and returned by its accessors only; no method here reads it.
     */
    private String error_url;
    /**
     * Only code, message and error_url are private. The fields from here on are package-private,
     * so other classes in com.sysavia.myapplication.bean can read or write them directly,
     * bypassing the accessors.
     */
    String id;
    String receiver_nick_name;
    String receiver_user_id;
    String saler_nick_name;
    String saler_user_id;
    String title;
    /**
     * Quantity, amount and fee are kept as text. Nothing here parses them, so a caller doing
     * arithmetic must convert them and decide how to treat empty or non-numeric values.
     */
    String quantity;
    String product_type;
    String goods_id;
    String goods_sn;
    String amount;
    String goods_status;
    String goods_status_text;
    String contacts;
    /**
     * Named contact_detail here but contact_details in OrderGetSampleListEntity.OrderSample. They
     * are unrelated fields, so code copying a row into this entity must map the name by hand.
     */
    String contact_detail;
    String created_at;
    String remark;
    String pay_type;
    String logistics_num;
    String logistics_remark;
    String logistics_time;
    String fee;
    String merchant_name;
    /**
     * These four fields use the nested classes below. Java treats them as unrelated to the
     * same-named or similar classes in OrderGetSampleListEntity, so objects from there must be
     * copied field by field.
     */
    UserAddress user_address;
    SampleDetails simple_details;
    /**
     * Both chat-user fields share the static EaseMob_User type and are null until set, so callers
     * must check before reading nickname or avatar.
     */
    EaseMob_User easemob_saler_user;
    EaseMob_User easemob_receiver_user;

    /**
     * Leaves code at 0 and every reference null, so isSuccess returns true and every getter except
     * getCode returns null until something is set.
     */
    public OrderGetSampleDetailsEntity() {
    }

    /**
     * Copies each argument into the field of the same name. Most parameters are Strings, so two
     * swapped arguments compile and land in each other's fields. contact_detail comes after
     * contacts and before created_at.
     */
    public OrderGetSampleDetailsEntity(int code, String message, String error_url, String id,
                                       String receiver_nick_name,
                                       String receiver_user_id, String saler_nick_name,
                                       String saler_user_id, String title, String quantity, String product_type, String goods_id,
                                       String goods_sn, String amount, String goods_status, String goods_status_text, String contacts,
                                       String contact_detail, String created_at, String remark, String pay_type, String logistics_num,
                                       String logistics_remark, String logistics_time, String fee, String merchant_name,
                                       UserAddress user_address, SampleDetails simple_details, EaseMob_User easemob_saler_user, EaseMob_User easemob_receiver_user) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.id = id;
        this.receiver_nick_name = receiver_nick_name;
        this.receiver_user_id = receiver_user_id;
        this.saler_nick_name = saler_nick_name;
        this.saler_user_id = saler_user_id;
        this.title = title;
        this.quantity = quantity;
        this.product_type = product_type;
        this.goods_id = goods_id;
        this.goods_sn = goods_sn;
        this.amount = amount;
        this.goods_status = goods_status;
        this.goods_status_text = goods_status_text;
        this.contacts = contacts;
        this.contact_detail = contact_detail;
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

    public String getContact_detail() {
        return contact_detail;
    }

    public void setContact_detail(String contact_detail) {
        this.contact_detail = contact_detail;
    }

    /**
     * Inner, non-static class: each instance keeps a hidden reference to an
     * OrderGetSampleDetailsEntity and must be built through one, as in entity.new SampleDetails().
     * Serializing it also has to serialize that enclosing entity. Its six fields are
     * package-private.
     */
    public class SampleDetails implements Serializable {
        String title;
        String price;
        String unit;
        String want_id;
        String pic;
        String remark;

        public SampleDetails() {
        }

        /**
         * Stores the arguments in the order title, price, unit, want_id, pic, remark. All are
         * Strings, so the compiler cannot catch a swapped pair.
         */
        public SampleDetails(String title, String price, String unit, String want_id, String pic, String remark) {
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
         * Price comes back as stored text. The unit is a separate field, so showing a price with
         * its unit means combining getPrice and getUnit.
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

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
    }

    /**
     * Static nested class, so unlike SampleDetails and UserAddress it can be created as new
     * OrderGetSampleDetailsEntity.EaseMob_User() without an enclosing entity, and serializing it
     * writes only its three fields.
     */
    public static class EaseMob_User implements Serializable {
        private String avatar;
        private String nickname;
        private String user_id;

        public EaseMob_User() {
        }

        /**
         * Sets avatar, nickname and user_id in that order. Nothing is checked, so empty or null
         * values are stored as given.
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


    /**
     * Inner class like SampleDetails, so building one needs an enclosing entity. Province, city
     * and address stay separate, and nothing here joins them into one line.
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
     * Returns a boxed Boolean that is never null: true for code 0 and false for any other value,
     * negative or positive. For example, code 1 gives false.
     */
    public Boolean isSuccess() {
        return code == 0;
    }
    /**
     * Raw code, for callers that must tell one failure from another, since isSuccess only
     * separates 0 from every other value.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError_url() {
        return error_url;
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

    public String getTitle() {
        return title;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getGoods_id() {
        return goods_id;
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
     * Returns the stored object itself, so changes made through its setters show up in this
     * entity.
     */
    public UserAddress getUser_address() {
        return user_address;
    }

    /**
     * isSuccess reads code on every call, so changing it here changes what isSuccess reports at
     * once.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    /**
     * Takes only this file's UserAddress, not the one from OrderGetSampleListEntity. Null is
     * accepted and returned later by getUser_address.
     */
    public void setUser_address(UserAddress user_address) {
        this.user_address = user_address;
    }

    public EaseMob_User getEasemob_saler_user() {
        return easemob_saler_user;
    }

    public EaseMob_User getEasemob_receiver_user() {
        return easemob_receiver_user;
    }

    public void setEasemob_saler_user(EaseMob_User easemob_saler_user) {
        this.easemob_saler_user = easemob_saler_user;
    }

    public void setEasemob_receiver_user(EaseMob_User easemob_receiver_user) {
        this.easemob_receiver_user = easemob_receiver_user;
    }

    public SampleDetails getSimple_details() {
        return simple_details;
    }

    /**
     * Stores the reference as given. A SampleDetails built through another entity instance is
     * accepted and keeps its link to that other entity.
     */
    public void setSimple_details(SampleDetails simple_details) {
        this.simple_details = simple_details;
    }
}
