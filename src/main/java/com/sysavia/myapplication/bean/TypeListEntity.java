/*
 * Holds a status reply with a code, message and error URL, plus two lists of
 * TypeListEntity.TypeListDetail entries, caizhis and yongtus. Success is judged only by code,
 * through isSuccess. Each TypeListDetail carries an id, titles, parent_id, sort, flag strings,
 * timestamps and an icon URL. It also has an isSelect boolean that callers can toggle on an entry
 * after it is built. Every field is reached through a plain getter and setter, so an object made
 * with the no-argument constructor stays at Java defaults until the setters fill it.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

public class TypeListEntity extends BaseBean {
    private int code;
    private String message;
    private String error_url;
    /**
     * With the no-argument constructor both lists start as null, not empty. The getters return the
     * stored list object itself, so changes made through a returned list show up in this entity.
     */
    private List<TypeListDetail> caizhis;
    private List<TypeListDetail> yongtus;

    public TypeListEntity() {
    }

    public TypeListEntity(int code, String message, String error_url, List<TypeListDetail> caizhis, List<TypeListDetail> yongtus) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.caizhis = caizhis;
        this.yongtus = yongtus;
    }

    /**
     * Returns a boxed Boolean that is true only when code is exactly 0. For example, code 0 gives
     * true, while code 1 or -1 gives false. An object made with the no-argument constructor and
     * never given a code also reports true, because an int field defaults to 0.
     */
    public Boolean isSuccess() {
        return code == 0 ? true : false;
    }

    public List<TypeListDetail> getCaizhis() {
        return caizhis;
    }

    public List<TypeListDetail> getYongtus() {
        return yongtus;
    }

    public void setCaizhis(List<TypeListDetail> caizhis) {
        this.caizhis = caizhis;
    }

    public void setYongtus(List<TypeListDetail> yongtus) {
        this.yongtus = yongtus;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    /**
     * Static nested and Serializable, so an entry can be created without an outer TypeListEntity
     * and written out on its own. Its state is thirteen Strings and one boolean.
     */
    public static class TypeListDetail implements Serializable {
        private String id;
        private String title;
        private String title_en;
        private String parent_id;
        /**
         * sort, like the id and flag fields, is held as text. Ordering by it with String
         * comparison puts "10" before "9", so numeric order needs the value parsed first.
         */
        private String sort;
        private String is_locked;
        private String type;
        private String is_showed;
        private String created_at;
        private String user_id;
        private String ico_url;
        private String updated_at;
        private String deleted_at;
        /**
         * The only non-String field. It defaults to false and is read with isSelect and written
         * with setSelect.
         */
        private boolean isSelect;

        public TypeListDetail() {
        }

        /**
         * Parameter order differs from field declaration order: is_showed comes before type, and
         * user_id and ico_url come before created_at. Callers must pass arguments in this
         * parameter order, not in the order of the fields.
         */
        public TypeListDetail(String id, String title, String title_en, String parent_id, String sort, String is_locked, String is_showed, String type,
                              String user_id, String ico_url,
                              String created_at, String updated_at, String deleted_at, boolean isSelect) {
            this.id = id;
            this.title = title;
            this.title_en = title_en;
            this.parent_id = parent_id;
            this.title = title;
            this.sort = sort;
            this.is_locked = is_locked;
            this.type = type;
            this.is_showed = is_showed;
            this.created_at = created_at;
            this.user_id = user_id;
            this.ico_url = ico_url;
            this.updated_at = updated_at;
            this.deleted_at = deleted_at;
            this.isSelect = isSelect;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getSort() {
            return sort;
        }

        public String getIs_locked() {
            return is_locked;
        }

        public String getIs_showed() {
            return is_showed;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIco_url() {
            return ico_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setIs_locked(String is_locked) {
            this.is_locked = is_locked;
        }

        public void setIs_showed(String is_showed) {
            this.is_showed = is_showed;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setIco_url(String ico_url) {
            this.ico_url = ico_url;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
