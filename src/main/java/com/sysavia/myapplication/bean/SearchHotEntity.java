package com.sysavia.myapplication.bean;

/**
 * Response of search/tags; only the status fields are read.
 */
public class SearchHotEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;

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
}
