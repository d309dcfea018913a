package com.sysavia.myapplication.bean;

/**
 * One entry of the search type drop-down menu.
 */
public class MenuBean {

    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
