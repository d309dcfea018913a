package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * Response of Search/hotSearch: hot keywords with their search type.
 */
public class HotSearchEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private List<HotWordBean> hot_word;

    public Boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError_url() {
        return error_url;
    }

    public List<HotWordBean> getHot_word() {
        return hot_word;
    }

    public static class HotWordBean {

        private String keyword;
        private String type;

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }
    }
}
