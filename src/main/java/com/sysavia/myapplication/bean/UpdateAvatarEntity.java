package com.sysavia.myapplication.bean;

/**
 * Response of Users/update: the updated user profile.
 */
public class UpdateAvatarEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private ProfileEntity.UserEntity user;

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

    public ProfileEntity.UserEntity getUser() {
        return user;
    }
}
