/*
 * Carries a second response-shaped record: an int status code with a message and an error_url
 * string, one TransactionMyListDetail, a UserBean that wraps counters and a list of UserDetail
 * records, and one EaseMob_User. Its nested OfferSetUser and EaseMob_User are new types that only
 * share names and fields with those nested in TransactionListEntity, so values from one outer
 * class cannot be stored in the other without copying. Filling happens through constructors or
 * setters with no checks, and isSuccess reads only code. UserDetail is the only nested type that
 * overrides toString, printing every field it holds.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description：我发布的业务详细实体类
 */
public class TransactionMyListEntity extends BaseBean {

    /**
     * Read by isSuccess; it is 0 for a fresh instance until setCode or the five-argument
     * constructor assigns it.
     */
    private int code;

    private String message;

    private String error_url;

    /**
     * want_info and users are independent; nothing here ties the detail's offers_num or
     * offer_users to the entries held in users.
     */
    private TransactionMyListDetail want_info;

    private UserBean users;

    public TransactionMyListEntity() {
    }

    /**
     * Stores the five values as given without checks. easemob_user is not a parameter and stays
     * null until setEasemob_user is called.
     */
    public TransactionMyListEntity(int code, String message, String error_url, TransactionMyListDetail want_info, UserBean users) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.want_info = want_info;
        this.users = users;
    }
    /**
     * Same rule as in the sibling entity: true only when code equals 0 (code 0 gives true, code 2
     * gives false). It is also true for a new instance whose code was never set.
     */
    public Boolean isSuccess(){
        return code == 0;
    }

    /**
     * Declared after methods that precede it in the file; declaration order has no effect on field
     * access in Java.
     */
    private EaseMob_User easemob_user;

    public EaseMob_User getEasemob_user() {
        return easemob_user;
    }

    public void setEasemob_user(EaseMob_User easemob_user) {
        this.easemob_user = easemob_user;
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

    public TransactionMyListDetail getWant_info() {
        return want_info;
    }

    public UserBean getUsers() {
        return users;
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

    public void setWant_info(TransactionMyListDetail want_info) {
        this.want_info = want_info;
    }

    public void setUsers(UserBean users) {
        this.users = users;
    }

    //业务详细
    public static class TransactionMyListDetail implements Serializable {

        /**
         * TransactionMyListDetail holds the same set of fields as TransactionListDetail. All are
         * Strings except albums and offer_users, so num, offers_num and reward keep raw text and
         * need parsing before any arithmetic.
         */
        private String id;

        private String user_id;

        private String user_name;

        private String title;

        private String created_at;

        private String created_at_text;

        private String num;

        private String unit;

        private String contacts;

        private String expired_at;

        private String remark;

        private List<String> albums;

        private String ip2address;

        /**
         * Not derived from offer_users; the count and the list can disagree, and setting one
         * leaves the other unchanged.
         */
        private String offers_num;

        /**
         * Elements are this file's OfferSetUser, not the same-named type in TransactionListEntity,
         * so a list of that other type cannot be assigned here.
         */
        private List<OfferSetUser> offer_users;

        private String reward;

        private String type;

        private String finished_at;  // 完成时间

        private String contact_details;  // 联系方式

        public String getType() {
            return type;
        }

        public String getFinished_at() {
            return finished_at;
        }

        public String getContact_details() {
            return contact_details;
        }

        public void setOffer_users(List<OfferSetUser> offer_users) {
            this.offer_users = offer_users;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setExpired_at(String expired_at) {
            this.expired_at = expired_at;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setAlbums(List<String> albums) {
            this.albums = albums;
        }

        public void setIp2address(String ip2address) {
            this.ip2address = ip2address;
        }

        public void setOffers_num(String offers_num) {
            this.offers_num = offers_num;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFinished_at(String finished_at) {
            this.finished_at = finished_at;
        }

        public void setContact_details(String contact_details) {
            this.contact_details = contact_details;
        }

        public TransactionMyListDetail() {
        }

        /**
         * Assigns sixteen fields in argument order. type, finished_at and contact_details are not
         * parameters and stay null until their setters run. Only albums and offer_users are not
         * Strings, so misordered String arguments still compile.
         */
        public TransactionMyListDetail(String id, String user_id, String user_name, String title, String created_at, String created_at_text, String num, String unit, String contacts, String expired_at, String remark, List<String> albums, String ip2address, String offers_num, List<OfferSetUser> offer_users, String reward) {
            this.id = id;
            this.user_id = user_id;
            this.user_name = user_name;
            this.title = title;
            this.created_at = created_at;
            this.created_at_text = created_at_text;
            this.num = num;
            this.unit = unit;
            this.contacts = contacts;
            this.expired_at = expired_at;
            this.remark = remark;
            this.albums = albums;
            this.ip2address = ip2address;
            this.offers_num = offers_num;
            this.offer_users = offer_users;
            this.reward = reward;
        }


        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }

        public String getContacts() {
            return contacts;
        }

        public String getCreated_at_text() {
            return created_at_text;
        }

        public void setCreated_at_text(String created_at_text) {
            this.created_at_text = created_at_text;
        }

        public String getExpired_at() {
            return expired_at;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getAlbums() {
            return albums;
        }

        public String getIp2address() {
            return ip2address;
        }

        public String getOffers_num() {
            return offers_num;
        }

        /**
         * Returns the stored list reference, so edits by the caller change this detail's state;
         * null when never set.
         */
        public List<OfferSetUser> getOffer_users() {
            return offer_users;
        }

        public String getReward() {
            return reward;
        }

    }


    /**
     * Three-String holder used both as the element type of offer_users and as the type of
     * UserDetail.easemob_user. It overrides neither equals nor toString, which affects how
     * UserDetail.toString prints it.
     */
    public static class OfferSetUser implements Serializable {
        private String avatar;

        private String nickname;

        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public OfferSetUser() {
        }

        public OfferSetUser(String avatar, String nickname, String user_id) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.user_id = user_id;
        }

    }
    public static class EaseMob_User implements Serializable {
        private String avatar;

        private String nickname;

        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public EaseMob_User() {
        }

        public EaseMob_User(String avatar, String nickname, String user_id) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.user_id = user_id;
        }

    }

    //用户报价
    public static class UserBean implements Serializable {
        /**
         * current_page, total_page and total_entries are Strings, so any numeric comparison needs
         * parsing first: compared as text, "10" orders before "2", while parsed they compare as 10
         * > 2.
         */
        private String current_page;
        private String total_page;
        private String total_entries;
        /**
         * May be null or empty regardless of total_entries; nothing keeps the list size in step
         * with the counter fields.
         */
        private List<UserDetail> list;

        public UserBean() {
        }

        public UserBean(String current_page, String total_page, String total_entries, List<UserDetail> list) {
            this.current_page = current_page;
            this.total_page = total_page;
            this.total_entries = total_entries;
            this.list = list;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public String getTotal_page() {
            return total_page;
        }

        public String getTotal_entries() {
            return total_entries;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setTotal_page(String total_page) {
            this.total_page = total_page;
        }

        public void setTotal_entries(String total_entries) {
            this.total_entries = total_entries;
        }


        public List<UserDetail> getList() {
            return list;
        }

        public void setList(List<UserDetail> list) {
            this.list = list;
        }


    }

    public static class UserDetail implements Serializable {

        /**
         * UserDetail fields are Strings except the two album lists and easemob_user, so price
         * keeps its text form, for example "12.50", and must be parsed before any calculation.
         */
        private String goods_state;

        private String created_at;

        private String id;

        private String ip2address;

        private List<String > offer_albums;

        /**
         * A separate list with no link to offer_albums; the two can differ in length or order, so
         * matching entries by index relies on whoever filled them.
         */
        private List<String > offer_albums_small;

        private String price;

        private String remark;

        private String title;

        private String unit;

        private String user_id;

        private String user_name;

        private String want_id;

        private String want_pic;

        private String want_user_id;

        /**
         * Typed as this file's OfferSetUser rather than EaseMob_User, so an EaseMob_User value
         * cannot be assigned here without copying its avatar, nickname and user_id.
         */
        private OfferSetUser easemob_user;

        public OfferSetUser getEasemob_user() {
            return easemob_user;
        }

        public void setEasemob_user(OfferSetUser easemob_user) {
            this.easemob_user = easemob_user;
        }

        public String getGoods_state() {
            return goods_state;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getIp2address() {
            return ip2address;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWant_id() {
            return want_id;
        }

        public String getWant_pic() {
            return want_pic;
        }

        public String getWant_user_id() {
            return want_user_id;
        }

        public void setGoods_state(String goods_state) {
            this.goods_state = goods_state;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp2address(String ip2address) {
            this.ip2address = ip2address;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWant_id(String want_id) {
            this.want_id = want_id;
        }

        public void setWant_pic(String want_pic) {
            this.want_pic = want_pic;
        }

        public void setWant_user_id(String want_user_id) {
            this.want_user_id = want_user_id;
        }

        public List<String> getOffer_albums() {
            return offer_albums;
        }

        public void setOffer_albums(List<String> offer_albums) {
            this.offer_albums = offer_albums;
        }

        public List<String> getOffer_albums_small() {
            return offer_albums_small;
        }

        public void setOffer_albums_small(List<String> offer_albums_small) {
            this.offer_albums_small = offer_albums_small;
        }

        public UserDetail() {
        }

        /**
         * Unlike the other positional constructors in these files, its parameter order matches
         * field declaration order, with easemob_user last. Each value is stored as given, null
         * included.
         */
        public UserDetail(String goods_state, String created_at, String id, String ip2address, List<String> offer_albums, List<String> offer_albums_small, String price, String remark, String title, String unit, String user_id, String user_name, String want_id, String want_pic, String want_user_id,OfferSetUser easemob_user) {
            this.goods_state = goods_state;
            this.created_at = created_at;
            this.id = id;
            this.ip2address = ip2address;
            this.offer_albums = offer_albums;
            this.offer_albums_small = offer_albums_small;
            this.price = price;
            this.remark = remark;
            this.title = title;
            this.unit = unit;
            this.user_id = user_id;
            this.user_name = user_name;
            this.want_id = want_id;
            this.want_pic = want_pic;
            this.want_user_id = want_user_id;
            this.easemob_user = easemob_user;
        }

        /**
         * Builds one line with each String field wrapped in single quotes, while the lists and
         * easemob_user are appended through their own toString. For example, price "12" prints as
         * price='12', a null price prints as price='null', and a standard two-item list prints as
         * [a, b]. Because OfferSetUser has no toString override, easemob_user prints as the class
         * name and a hash code, or as null.
         */
        @Override
        public String toString() {
            return "UserDetail{" +
                    "goods_state='" + goods_state + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", id='" + id + '\'' +
                    ", ip2address='" + ip2address + '\'' +
                    ", offer_albums=" + offer_albums +
                    ", offer_albums_small=" + offer_albums_small +
                    ", price='" + price + '\'' +
                    ", remark='" + remark + '\'' +
                    ", title='" + title + '\'' +
                    ", unit='" + unit + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", want_id='" + want_id + '\'' +
                    ", want_pic='" + want_pic + '\'' +
                    ", want_user_id='" + want_user_id + '\'' +
                    ", easemob_user=" + easemob_user +
                    '}';
        }
    }
}
