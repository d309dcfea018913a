/*
 * Holds a share response in which every status and paging value, code included, is kept as a
 * String, next to a single ResponsData object carrying usage text, price and remark. isSuccess
 * compares code as text. The paging values are never converted to numbers here. Getters and
 * setters pass values through unchanged, and toString prints all fields, including the nested
 * object.
 */
package com.sysavia.myapplication.bean;

public class ShareRespEntity extends BaseBean {

    /**
     * Six String fields share one private declaration. A total_page of "3" and a current_page of
     * "1" stay text, so comparing them needs parsing first; as text, "10" sorts before "9".
     */
    private String code,
            message,
            error_url,
            total_entries,
            total_page,
            current_page;
    /**
     * Despite its name, a single object rather than a collection, and null when unset.
     */
    private ResponsData list;

    /**
     * This is an exact string match, so "00" or " 0" is not success. A null code is reported
     * as failure.
     */
    public Boolean isSuccess() {
        return "0".equals(code);
    }

    public ShareRespEntity() {
    }

    /**
     * Arguments follow the field declaration order. Since all six status values are Strings,
     * swapped arguments, for example total_page and current_page, compile without complaint.
     */
    public ShareRespEntity(String code, String message, String error_url, String total_entries, String total_page, String current_page, ResponsData list) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.total_entries = total_entries;
        this.total_page = total_page;
        this.current_page = current_page;
        this.list = list;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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

    public String getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(String total_entries) {
        this.total_entries = total_entries;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public ResponsData getList() {
        return list;
    }

    public void setList(ResponsData list) {
        this.list = list;
    }

    /**
     * A non-static inner class with public fields, so its data can be changed directly as well as
     * through the setters. Each instance keeps a reference to an enclosing ShareRespEntity.
     */
    public class ResponsData {
        public String material_usage_text;
        public String price;
        public String remark;


        public String getMaterial_usage_text() {
            return material_usage_text;
        }

        public void setMaterial_usage_text(String material_usage_text) {
            this.material_usage_text = material_usage_text;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Appends list through its own toString. ResponsData declares none, so that part shows the
     * default class-name-and-hash form, or "null" when list is unset.
     */
    @Override
    public String toString() {
        return "ShareRespEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", error_url='" + error_url + '\'' +
                ", total_entries='" + total_entries + '\'' +
                ", total_page='" + total_page + '\'' +
                ", current_page='" + current_page + '\'' +
                ", list=" + list +
                '}';
    }
}
