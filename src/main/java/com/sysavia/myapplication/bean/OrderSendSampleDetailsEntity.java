/*
 * Holds one order's details as plain state: identifiers of the order and its two parties, money
 * and fee values, goods status, contact, logistics and remark fields, and the response status
 * fields code, message and error_url. Nested objects carry an address (UserAddress), the seller
 * and receiver chat profiles (EaseMob_User) and a product summary (GoodDetails). All of these are
 * reached through getters and setters that store and return references without checks. Every order
 * value is text and nothing here parses or validates it. Success depends only on code.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;

/**
 * 订单详情Bean
 */

public class OrderSendSampleDetailsEntity extends BaseBean {


    /**
     * The order fields below have package-private access, so other classes in this package can
     * read and write them directly as well as through the accessors.
     */
    String id;//订单id

    String receiver_nick_name;//抢单人昵称
    String receiver_user_id;
    String saler_nick_name;//卖家昵称
    String saler_user_id;
    String fee_type;
    String product_type;
    String product_id;//商品id

    String amount;//订单金额

    String goods_status;
    String goods_status_text;

    String contacts;//联系人
    String contact_details;//联系方式
    String created_at;//创建时间
    String remark;//留言备注
    String pay_type;

    String logistics_num;//物流单号
    String logistics_remark;
    String logistics_time;//物流时间

    String fee;//服务费
    String goods_sn;
    String merchant_name;
    /**
     * Unlike the order fields above, the status fields here are private and are reached only
     * through their accessors.
     */
    private String error_url;
    /**
     * The saler and receiver profiles are separate references; nothing here stops the same
     * EaseMob_User object from being set for both.
     */
    EaseMob_User easemob_saler_user;//卖家环信信息
    EaseMob_User easemob_receiver_user;//买家环信信息
    GoodDetails simple_details;
    /**
     * An int that starts at 0 when no value is ever assigned, and isSuccess treats 0 as success.
     */
    private int code;
    private String message;
    UserAddress user_address;

    /**
     * Builds a boxed Boolean from code alone. Code 0 gives true, and code 1 or any other non-zero
     * value gives false. An entity whose code was never assigned also gives true, because the
     * field starts at 0. message and error_url play no part.
     */
    public Boolean isSuccess() {
        return getCode() == 0;
    }


    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * OrderSendSampleDetailsEntity and can only be created through one, for example entity.new
     * UserAddress(...).
     */
    public class UserAddress implements Serializable {
        private String province;
        private String city;
        private String address;

        public UserAddress() {

        }

        /**
         * Stores the three parts as given, and null or empty values are accepted unchanged.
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
     * Declared static, unlike UserAddress and GoodDetails, so it can be built without an enclosing
     * entity. The same shape serves both easemob_saler_user and easemob_receiver_user.
     */
    public static class EaseMob_User implements Serializable {
        private String avatar;
        private String nickname;
        private String user_id;

        public EaseMob_User() {

        }

        /**
         * All three arguments are Strings, so swapping avatar and nickname compiles but stores
         * each value in the other field.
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
     * A non-static inner class that, like UserAddress, keeps a reference to its enclosing entity.
     * price is kept as text like the outer amount and fee, so no numeric checks or rounding happen
     * here.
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
         * Assigns the six fields in parameter order: title, price, unit, want_id, pic, remark.
         * Because all are Strings, two swapped adjacent arguments compile but land in the wrong
         * fields.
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
     * Returns the stored reference itself, so changes made through the returned UserAddress show
     * in this entity too.
     */
    public UserAddress getUser_address() {
        return user_address;
    }

    /**
     * Returns null until a saler profile is set through the setter or by direct field assignment
     * within the package.
     */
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

    /**
     * Replaces the reference as given; passing null clears the address.
     */
    public void setUser_address(UserAddress user_address) {
        this.user_address = user_address;
    }

    /**
     * Returns null until setSimple_details or a direct field assignment fills it. When filled, it
     * returns the same object, so edits through it change this entity.
     */
    public GoodDetails getSimple_details() {
        return simple_details;
    }

    public void setSimple_details(GoodDetails simple_details) {
        this.simple_details = simple_details;
    }

    /**
     * Stores the reference without copying, so later changes to the passed EaseMob_User are seen
     * through getEasemob_saler_user.
     */
    public void setEasemob_saler_user(EaseMob_User easemob_saler_user) {
        this.easemob_saler_user = easemob_saler_user;
    }

    public void setEasemob_receiver_user(EaseMob_User easemob_receiver_user) {
        this.easemob_receiver_user = easemob_receiver_user;
    }
}
