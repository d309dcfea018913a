/*
 * Stores one page of order results: the code, message and error_url status trio, three paging
 * counters and a list of OrderGoods rows. Each row repeats the detail record's order fields except
 * quantity and contact_detail. Each row refers to this file's own UserAddress, GoodsDetails and
 * EaseMob_User types, which are separate Java types from the same-named ones in the details entity
 * even though their fields match. The list and counters are filled through the all-argument
 * constructor or the setters. Nothing relates them to each other, so the list size, total_entries
 * and total_page can disagree.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The status and paging fields are private behind accessors. Only the nested row types expose
 * package-access fields.
 */
public class OrderGetGoodsListEntity extends BaseBean {
    private int code;
    private String message;
    private String error_url;
    /**
     * The paging counters default to 0 and are stored as given, with no check keeping current_page
     * within total_page. For example, current_page 2 with total_page 5 and total_entries 47 is
     * accepted, and so is current_page 7 against total_page 5.
     */
    private int current_page;
    private int total_page;
    private int total_entries;

    /**
     * The no-argument constructor leaves this null, so code that iterates it must handle null as
     * well as an empty list.
     */
    private List<OrderGoods> list;

    public OrderGetGoodsListEntity() {
    }

    /**
     * Assigns each argument to the field of the same name. The list is kept by reference, not
     * copied.
     */
    public OrderGetGoodsListEntity(int code, String message, String error_url, int current_page, int total_page, int total_entries, List<OrderGoods> list) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.current_page = current_page;
        this.total_page = total_page;
        this.total_entries = total_entries;
        this.list = list;
    }

    /**
     * Computed again from code on each call: 0 maps to true and any other value to false. An
     * unfilled page, whose code is still 0 and whose list is null, therefore reports success.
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
     * Returns the held list itself, so adding or removing rows through it changes this entity's
     * contents.
     */
    public List<OrderGoods> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object, so that caller can still change this entity's rows
     * afterwards.
     */
    public void setList(List<OrderGoods> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each row needs an enclosing OrderGetGoodsListEntity and is
     * created as page.new OrderGoods(...). Java serialization of a row also writes that enclosing
     * page. The row has no quantity field of its own, so a quantity is reachable only through
     * goods_details.
     */
    public class OrderGoods implements Serializable {
        /**
         * Row fields with package access, held as strings exactly as supplied. amount, fee and
         * logistics_time are neither parsed nor checked.
         */
        String id;
        String receiver_nick_name;
        String receiver_user_id;
        String saler_nick_name;
        String saler_user_id;
        String title;
        String product_type;
        String goods_id;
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
         * These refer to this file's inner types, not to the details entity's types of the same
         * name. A value taken from one entity therefore cannot be assigned to the other entity's
         * field without copying its fields.
         */
        UserAddress user_address;
        GoodsDetails goods_details;
        EaseMob_User easemob_saler_user;
        EaseMob_User easemob_receiver_user;

        public OrderGoods() {
        }

        /**
         * Copies the arguments into the fields in parameter order. The list lacks quantity and
         * contact_detail, so it does not line up with the details entity's constructor. Adjacent
         * String arguments can be swapped at a call site without any compile error.
         */
        public OrderGoods(String id, String receiver_nick_name, String receiver_user_id, String saler_nick_name, String saler_user_id, String title, String product_type, String goods_id, String goods_sn, String amount, String goods_status, String goods_status_text, String contacts, String created_at, String remark, String pay_type, String logistics_num, String logistics_remark, String logistics_time, String fee, String merchant_name, UserAddress user_address, GoodsDetails goods_details, EaseMob_User easemob_saler_user, EaseMob_User easemob_receiver_user) {
            this.id = id;
            this.receiver_nick_name = receiver_nick_name;
            this.receiver_user_id = receiver_user_id;
            this.saler_nick_name = saler_nick_name;
            this.saler_user_id = saler_user_id;
            this.title = title;
            this.product_type = product_type;
            this.goods_id = goods_id;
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
            this.goods_details = goods_details;
            this.easemob_saler_user = easemob_saler_user;
            this.easemob_receiver_user = easemob_receiver_user;
        }

        /**
         * Getters return the stored reference unchanged, so a field that was never set yields
         * null.
         */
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

        public UserAddress getUser_address() {
            return user_address;
        }

        public GoodsDetails getGoods_details() {
            return goods_details;
        }

        /**
         * Setters overwrite without any checks and accept null or empty values.
         */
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

        public void setUser_address(UserAddress user_address) {
            this.user_address = user_address;
        }

        public void setGoods_details(GoodsDetails goods_details) {
            this.goods_details = goods_details;
        }

        /**
         * Returns null until the seller-side profile is set. Nothing ties it to saler_user_id, so
         * the two can differ.
         */
        public EaseMob_User getEasemob_saler_user() {

            return easemob_saler_user;
        }

        public void setEasemob_saler_user(EaseMob_User easemob_saler_user) {
            this.easemob_saler_user = easemob_saler_user;
        }

        public EaseMob_User getEasemob_receiver_user() {
            return easemob_receiver_user;
        }

        /**
         * Stores the profile by reference, so it can end up shared with other rows.
         */
        public void setEasemob_receiver_user(EaseMob_User easemob_receiver_user) {
            this.easemob_receiver_user = easemob_receiver_user;
        }
    }

    /**
     * A non-static inner class, so every instance needs an enclosing list entity and is created as
     * page.new UserAddress(...). Serializing it also writes that page.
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
     * Follows the same enclosing-instance rule as UserAddress. price and quantity stay strings, so
     * a total such as "12" times "3" = 36 is left for the caller to parse and compute.
     */
    public class GoodsDetails implements Serializable {
        String title;
        String price;
        String quantity;
        String charge_unit;
        String pic;
        String remark;

        public GoodsDetails() {
        }

        public GoodsDetails(String title, String price, String quantity, String charge_unit, String pic, String remark) {
            this.title = title;
            this.price = price;
            this.quantity = quantity;
            this.charge_unit = charge_unit;
            this.pic = pic;
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getCharge_unit() {
            return charge_unit;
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

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setCharge_unit(String charge_unit) {
            this.charge_unit = charge_unit;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
    /**
     * A static nested class, so it can be built without a page and serialized alone. No
     * serialVersionUID is declared, so the runtime derives one from the fields, and changing them
     * breaks reading previously serialized copies.
     */
    public static class EaseMob_User implements Serializable {
        private String avatar;
        private String nickname;
        private String user_id;

        public EaseMob_User() {}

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

        /**
         * Setters store the values as given, and the three fields are independent of one another.
         */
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
