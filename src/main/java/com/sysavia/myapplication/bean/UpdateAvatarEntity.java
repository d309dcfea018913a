package com.sysavia.myapplication.bean;

/**
 * Response of Users/update: the updated user profile.
 */
public class UpdateAvatarEntity extends MyBaseBean {

    private ProfileEntity.UserEntity user;

    public ProfileEntity.UserEntity getUser() {
        return user;
    }
}
