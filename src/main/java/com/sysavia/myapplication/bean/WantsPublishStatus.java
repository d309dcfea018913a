/*
 * Holds a reply of a status code, message and error URL. It has getters and setters for each and a
 * toString that prints all three.
 */
package com.sysavia.myapplication.bean;

public class WantsPublishStatus {
    private int code;
    private String  message;
    private String  error_url;

    public WantsPublishStatus() {
    }

    public WantsPublishStatus(int code, String message, String error_url) {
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

    /**
     * A null message or error_url prints as the text 'null' inside quotes, for example
     * message='null'.
     */
    @Override
    public String toString() {
        return "WantsPublishStatus{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", error_url='" + error_url + '\'' +
                '}';
    }
}
