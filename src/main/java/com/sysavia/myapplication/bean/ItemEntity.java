/*
 * Plain holder for three string fields, filled by the three-argument constructor or by the
 * setters. Unlike most beans here, it does not extend BaseBean.
 */
package com.sysavia.myapplication.bean;

public class ItemEntity {
    private String type_product;
    private String type_pic;
    private String biglPic;


    public ItemEntity() {
    }

    public ItemEntity(String type_product, String type_pic, String biglPic) {
        this.type_product = type_product;
        this.type_pic = type_pic;
        this.biglPic = biglPic;
    }

    public String getType_product() {
        return type_product;
    }

    public void setType_product(String type_product) {
        this.type_product = type_product;
    }

    public String getType_pic() {
        return type_pic;
    }

    public void setType_pic(String type_pic) {
        this.type_pic = type_pic;
    }

    public String getBiglPic() {
        return biglPic;
    }

    public void setBiglPic(String biglPic) {
        this.biglPic = biglPic;
    }

    /**
     * Each field is printed inside quotes, so a null field shows as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "ItemEntity{" +
                "type_product='" + type_product + '\'' +
                ", type_pic='" + type_pic + '\'' +
                ", biglPic='" + biglPic + '\'' +
                '}';
    }
}
