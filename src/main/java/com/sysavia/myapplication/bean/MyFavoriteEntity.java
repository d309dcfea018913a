/*
 * Holds one page of a favorites reply: the status fields, the paging counts and a list of
 * FavoriteDetails items. Data arrives through the full constructor or the setters, and isSuccess
 * reads only the int code. toString prints the whole page, including every item through the list's
 * own toString. The item class is an inner class, so each item is tied to an enclosing
 * MyFavoriteEntity instance.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

public class MyFavoriteEntity extends BaseBean{

    /**
     * Primitive, so code is 0 when never set, which isSuccess reads as success.
     */
    private int code;
    private String message;
    private String error_url;
    /**
     * The paging fields are ints. Nothing here checks that current_page lies within total_page, or
     * that the list size matches total_entries.
     */
    private int current_page;
    private int total_page;
    private int total_entries;
    /**
     * Null until set. getList returns this same list object, so changes made through it change
     * this bean.
     */
    private List<FavoriteDetails> list;

    public MyFavoriteEntity(){
    }

    public MyFavoriteEntity(int code, String message, String error_url, int current_page, int total_page, int total_entries, List<FavoriteDetails> list) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.current_page = current_page;
        this.total_page = total_page;
        this.total_entries = total_entries;
        // Stores the caller's list reference rather than a copy, so later edits to that list show
        // up here too.
        this.list = list;
    }

    /**
     * Code 0 gives true, and any other value, such as 2, gives false.
     */
    public Boolean isSuccess(){
        return code == 0;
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

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    public List<FavoriteDetails> getList() {
        return list;
    }

    public void setList(List<FavoriteDetails> list) {
        this.list = list;
    }

    /**
     * The list is printed through its own toString, which calls FavoriteDetails.toString for each
     * element, so a large page produces a long string.
     */
    @Override
    public String toString() {
        return "MyFavoriteEntity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", error_url='" + error_url + '\'' +
                ", current_page=" + current_page +
                ", total_page=" + total_page +
                ", total_entries=" + total_entries +
                ", list=" + list +
                '}';
    }

    /**
     * Non-static, so creating an item needs an existing outer instance, as in outer.new
     * FavoriteDetails().
     */
    public class FavoriteDetails {

        private int object_id;
        private String pic;
        private int type;
        private String title;
        private String category_name;
        private String num_unit;
        private String used;
        /**
         * Stored as a double, so fractional values are kept but are subject to binary rounding;
         * 0.1, for example, is not stored exactly.
         */
        private double reward;
        /**
         * An int with no text form in this class, unlike the order reply bean, which also carries
         * created_at_text.
         */
        private int created_at;

        public FavoriteDetails(){
        }

        /**
         * Arguments are assigned in declaration order, and with several adjacent String
         * parameters, swapped arguments still compile.
         */
        public FavoriteDetails(int object_id, String pic, int type, String title, String category_name, String num_unit, String used, double reward, int created_at) {
            this.object_id = object_id;
            this.pic = pic;
            this.type = type;
            this.title = title;
            this.category_name = category_name;
            this.num_unit = num_unit;
            this.used = used;
            this.reward = reward;
            this.created_at = created_at;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getNum_unit() {
            return num_unit;
        }

        public void setNum_unit(String num_unit) {
            this.num_unit = num_unit;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public double getReward() {
            return reward;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        /**
         * Strings are printed in quotes and numbers without them, so a null title prints as
         * title='null'.
         */
        @Override
        public String toString() {
            return "FavoriteDetails{" +
                    "object_id=" + object_id +
                    ", pic='" + pic + '\'' +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", num_unit='" + num_unit + '\'' +
                    ", used='" + used + '\'' +
                    ", reward=" + reward +
                    ", created_at=" + created_at +
                    '}';
        }
    }
}
