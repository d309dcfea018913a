/*
 * Holds a result code with message and error_url, together with an amount, payment type, product
 * name and a set of payment parameters: appid, noncestr, partnerid, prepayid, timestamp, sign,
 * package_value, the two keys, partner, seller, notify_url and payment_no. All of these are plain
 * Strings moved in and out unchanged. isSuccess, true only when code is 0, is the only method that
 * computes anything.
 */
package com.sysavia.myapplication.bean;

public class OrderMessageEntity extends BaseBean {
    /**
     * Defaults to 0, so an instance from the no-arg constructor reports success before any value
     * is set.
     */
    private int code;
    private String message;
    private String error_url;
    private String amount;
    private String payment_type;
    private String product_name;
    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String sign;
    private String package_value;
    private String payment_id;
    private String notify_url;
    /**
     * public_key and secret_key are kept as ordinary String fields with public getters and
     * setters. Nothing here checks or transforms them.
     */
    private String public_key;
    private String secret_key;
    private String partner;
    private String seller;
    private String payment_no;

    /**
     * Leaves every String null and code 0, so every getter except getCode returns null until set,
     * while isSuccess already returns true.
     */
    public OrderMessageEntity() {
    }

    /**
     * Takes every value by position. All but code are Strings, so two swapped arguments compile
     * and end up in each other's fields. prepayid sits between partnerid and timestamp.
     */
    public OrderMessageEntity(int code, String message, String error_url, String amount, String payment_type, String product_name, String appid, String noncestr, String partnerid, String prepayid, String timestamp, String sign, String package_value, String payment_id, String notify_url, String public_key, String secret_key, String partner, String seller, String payment_no) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.amount = amount;
        this.payment_type = payment_type;
        this.product_name = product_name;
        this.appid = appid;
        this.noncestr = noncestr;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.timestamp = timestamp;
        this.sign = sign;
        this.package_value = package_value;
        this.package_value = package_value;
        this.payment_id = payment_id;
        this.notify_url = notify_url;
        this.public_key = public_key;
        this.secret_key = secret_key;
        this.partner = partner;
        this.seller = seller;
        this.payment_no = payment_no;
    }

    /**
     * Gives true only when code is 0 and false otherwise; for example, code 1 gives false. b
     * starts as false and takes the comparison's result, so the returned Boolean is never null.
     */
    public Boolean isSuccess() {
        Boolean b = false;
        try {
            b = code == 0 ? true : false;
        } catch (Exception e) {

        }
        return b;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    /**
     * Raw value for callers that must tell one failure from another, since isSuccess only
     * separates 0 from the rest.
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

    public String getAmount() {
        return amount;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPublic_key() {
        return public_key;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller() {
        return seller;
    }

    public String getPayment_no() {
        return payment_no;
    }

    /**
     * notify_url is stored as given; nothing here checks that it is a well-formed URL.
     */
    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }
}
