package com.sysavia.myapplication.bean;

/**
 * Response of the Favorites/add toggle; deleted_at "0" means the item is now favorited.
 */
public class FavoritesEntity extends MyBaseBean {

    private String deleted_at;

    public String getDeleted_at() {
        return deleted_at;
    }
}
