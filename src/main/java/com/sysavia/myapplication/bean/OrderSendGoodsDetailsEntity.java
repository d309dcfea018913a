/*
 * Holds the result of fetching a single goods-shipment order: a status code, a message and an
 * error URL, plus the order's string fields and three nested objects for the address, the goods
 * and the two chat users. The only method with logic is isSuccess, which reads nothing but code
 * and treats 0 as success. Every other member just stores or returns a field as given, with no
 * checks and no conversion. EaseMob_User is a static nested class. UserAddress and GoodDetails are
 * inner classes, so each of their instances is tied to an enclosing OrderSendGoodsDetailsEntity.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;

public class OrderSendGoodsDetailsEntity extends BaseBean {

    /**
     * An int field defaults to 0, so an entity whose code was never set reports isSuccess() as
     * true.
     */
    private int code;
    private String message;
    private String error_url;
    /**
     * From here on the fields have no access modifier, so any class in the same package can read
     * or write them directly without the getters and setters below.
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
    /**
     * Amount, fee and the status fields are kept as String and never parsed here, so a caller that
     * needs a number or an enum must convert the value itself.
     */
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
     * Each nested object stays null until its setter is called, and its getter then returns null
     * too, so code that reads getUser_address().getCity() must check for null first.
     */
    UserAddress user_address;
    String contact_details;
    EaseMob_User easemob_saler_user;
    EaseMob_User easemob_receiver_user;
    GoodDetails goods_details;

    /**
     * Boxes the primitive comparison into a non-null Boolean: code 0 gives true, and any other
     * value such as 1 or -1 gives false. Message and error_url are not consulted.
     */
    public Boolean isSuccess(){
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
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this entity.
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
     * Same as the other nested getters: the stored GoodDetails is returned as is, or null if it
     * was never set.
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

    /**
     * Being static, this class can be built with new EaseMob_User(...) without an enclosing
     * entity. The same type serves both the saler and the receiver fields.
     */
    public static class EaseMob_User implements Serializable {
        private String avatar;
        private String nickname;
        private String user_id;

        public EaseMob_User() {
        }

        /**
         * Assigns the three values without any null or empty checks.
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
     * This is an inner class, so code outside the entity must create it through an instance, as in
     * entity.new UserAddress("p", "c", "a"). The same-shaped UserAddress in
     * OrderSendGoodsListEntity is a separate type, so a value of one cannot be assigned to a field
     * of the other.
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
     * An inner class like UserAddress, with package-private fields. Price and quantity are
     * Strings, so any total must be computed by parsing them elsewhere.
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
         * All six parameters are String, so passing them in the wrong order, for example price and
         * charge_unit swapped, still compiles and silently stores the wrong values.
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

        public String getTitle()
        {
            return this.title;
        }

        public String getPrice()
        {
            return this.price;
        }

        public String getRemark()
        {
            return this.remark;
        }

        public String getPic()
        {
            return this.pic;
        }

        public void setCharge_unit( String charge_unit)
        {
            this.charge_unit = charge_unit;
        }

        public String getCharge_unit()
        {
            return this.charge_unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }


}
