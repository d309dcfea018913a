package com.sysavia.myapplication.bean;

/**
 * Response of the Favorites/add toggle; deleted_at "0" means the item is now favorited.
 */
public class FavoritesEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private String deleted_at;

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

    public String getDeleted_at() {
        return deleted_at;
    }
}
