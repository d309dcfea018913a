/*
 * Keeps an int code together with message and error_url, and reports success when code is 0.
 */
package com.sysavia.myapplication.bean;

/**
 * Carries only the shared status fields. Some response beans extend it; others declare their own
 * copies of the fields.
 */
public class MyBaseBean extends BaseBean {
    private int code;
    private String message;
    private String error_url;

    /**
     * The result is code == 0. An unset code stays 0 and so counts as success, while code 401
     * gives false.
     */
    public Boolean isSuccess(){
        Boolean isSuccess = false;
        try {
            isSuccess = (code == 0);
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }


    public MyBaseBean(){
    }

    /**
     * Sets all three status fields at once; the no-argument form leaves code at 0 and both strings
     * null.
     */
    public MyBaseBean(int code, String message, String error_url) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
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
}
