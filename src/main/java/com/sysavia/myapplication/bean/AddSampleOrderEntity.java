/*
 * Holds the reply to creating an order: the status fields code, message and error_url, plus the
 * order's details. These fields are declared directly here rather than inherited from MyBaseBean.
 * Values arrive either through the all-fields constructor or through the setters, and isSuccess
 * reads only the int code. Quantities such as amount, quantity and price_unit are ints, while
 * product_type and fee_type are strings, with fee_type also carrying a text form.
 */
package com.sysavia.myapplication.bean;

public class AddSampleOrderEntity extends BaseBean{

    /**
     * As a primitive int, code defaults to 0, so an instance whose code was never set reports
     * success from isSuccess.
     */
    private int code;
    private String message;
    private String error_url;
    private int id;
    private int amount;
    private int receiver_user_id;
    private int status;
    private String remark;
    /**
     * created_at is stored twice, as the int below and as this text, and nothing here keeps the
     * two consistent.
     */
    private String created_at_text;
    private int created_at;
    private String updated_at_text;
    private String order_name;
    private String product_type;
    private String fee_type;
    private String fee_type_text;
    private int quantity;
    /**
     * price_unit is an int while charge_unit is a string; nothing here derives amount from
     * quantity and price_unit.
     */
    private int price_unit;
    private String charge_unit;
    /**
     * pay_type is an int, unlike fee_type and product_type, which are strings.
     */
    private int pay_type;

    /**
     * The no-argument constructor leaves every int at 0 and every string null, so the object is
     * meant to be filled through the setters.
     */
    public AddSampleOrderEntity(){
    }

    /**
     * Arguments are assigned in declaration order. Many neighbouring parameters share a type, int
     * or String, so swapping two of them still compiles without any error.
     */
    public AddSampleOrderEntity(int code, String message, String error_url, int id, int amount, int receiver_user_id, int status, String remark, String created_at_text, int created_at, String updated_at_text, String order_name, String product_type, String fee_type, String fee_type_text, int quantity, int price_unit, String charge_unit, int pay_type) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.id = id;
        this.amount = amount;
        this.receiver_user_id = receiver_user_id;
        this.status = status;
        this.remark = remark;
        this.created_at_text = created_at_text;
        this.created_at = created_at;
        this.updated_at_text = updated_at_text;
        this.order_name = order_name;
        this.product_type = product_type;
        this.fee_type = fee_type;
        this.fee_type_text = fee_type_text;
        this.quantity = quantity;
        this.price_unit = price_unit;
        this.charge_unit = charge_unit;
        this.pay_type = pay_type;
    }

    /**
     * Returns a boxed Boolean built from code == 0, so code 0 gives true and code 1 gives false;
     * it never returns null.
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getReceiver_user_id() {
        return receiver_user_id;
    }

    public void setReceiver_user_id(int receiver_user_id) {
        this.receiver_user_id = receiver_user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at_text() {
        return updated_at_text;
    }

    public void setUpdated_at_text(String updated_at_text) {
        this.updated_at_text = updated_at_text;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getFee_type_text() {
        return fee_type_text;
    }

    public void setFee_type_text(String fee_type_text) {
        this.fee_type_text = fee_type_text;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(int price_unit) {
        this.price_unit = price_unit;
    }

    public String getCharge_unit() {
        return charge_unit;
    }

    public void setCharge_unit(String charge_unit) {
        this.charge_unit = charge_unit;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
