/*
 * Holds the response to a product collect action: status code, message and error_url, plus id and
 * deleted_at, which have no accessors in this class. isSuccess is true only when code is 0, which
 * is also the value of a never-assigned code.
 */
package com.sysavia.myapplication.bean;

public class ProductDetailsCollectEntity extends BaseBean {


    private int code;
    private String message;
    private String id;
    private String error_url;
    private String deleted_at;


    public Boolean isSuccess() {
        return getCode() == 0;
    }

    public ProductDetailsCollectEntity() {
    }


    /**
     * The three-argument constructor leaves id and deleted_at null.
     */
    public ProductDetailsCollectEntity(int code, String message, String error_url) {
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
     * Prints only code, message and error_url; id and deleted_at are left out.
     */
    @Override
    public String toString() {
        return "ProductDetailsCollectEntity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", error_url='" + error_url + '\'' +
                '}';
    }
}
