/*
 * Holds a server reply whose status and paging fields are all strings, plus a nested
 * XpgActivityBean with an isUse value and a url. isSuccess reads only the code string. toString
 * prints every field and shows the nested bean through its own toString.
 */
package com.sysavia.myapplication.bean;

/**
 * 是否是活动Utl
 */
public class ActivityRespEntity extends BaseBean {

    /**
     * Holds a single XpgActivityBean, not a collection, and stays null until it is set.
     */
    private XpgActivityBean list;

    public XpgActivityBean getList() {
        return list;
    }

    public void setList(XpgActivityBean list) {
        this.list = list;
    }

    /**
     * Paging counts are kept as strings, so callers must parse them before doing any arithmetic.
     */
    private String total_entries;
    private String message;
    private String error_url;
    private String code;
    private String total_page;
    private String current_page;

    public String getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(String total_entries) {
        this.total_entries = total_entries;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Boolean isSuccess(){
        // Success means exactly the string "0". A code that was never set is reported as failure.
        return "0".equals(this.code);
    }


    /**
     * A null list prints as "list=null", because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "ActivityRespEntity{" +
                "list=" + list +
                ", total_entries='" + total_entries + '\'' +
                ", message='" + message + '\'' +
                ", error_url='" + error_url + '\'' +
                ", code='" + code + '\'' +
                ", total_page='" + total_page + '\'' +
                ", current_page='" + current_page + '\'' +
                '}';
    }

    /**
     * Because the class is static nested, it can be created without an ActivityRespEntity
     * instance.
     */
    public static class XpgActivityBean {
        /**
         * Kept as a string, and nothing in this class interprets its value.
         */
        private String isUse;
        private String url;

        @Override
        public String toString() {
            return "XpgActivityBean{" +
                    "isUse='" + isUse + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        public String getIsUse() {
            return isUse;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
