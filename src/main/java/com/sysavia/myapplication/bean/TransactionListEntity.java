/*
 * Carries one response-shaped record as plain mutable fields: an int status code with a message
 * and an error_url string, one TransactionListDetail, a list of MyOfferSetUser records, an
 * is_favorited string and one EaseMob_User. The outer object is filled either through the
 * seven-argument constructor or through the no-argument constructor followed by setters. isSuccess
 * is the only member that derives anything, and it reads code alone. TransactionListDetail in turn
 * owns a list of OfferSetUser holders, so the data forms a small tree of nested types under the
 * outer class. No member validates, copies or defaults a value, so each getter returns exactly
 * what was last stored, null included.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description：业务详细实体类
 */
public class TransactionListEntity extends BaseBean {

    /**
     * Status value read by isSuccess; being an int, it is 0 when the no-argument constructor is
     * used and setCode is never called.
     */
    private int code;

    private String message;

    private String error_url;

    private TransactionListDetail details;

    /**
     * Holds the list reference as given; neither setMy_offers nor getMy_offers copies it, so
     * changes made through the returned list show up in this object.
     */
    private List<MyOfferSetUser> my_offers;

    /**
     * Kept as a String rather than a boolean, so any yes/no use depends on the caller reading its
     * text; null when never set.
     */
    private String is_favorited;

    /**
     * Single EaseMob_User object, separate from the per-offer records; null unless supplied by the
     * constructor or setEasemob_user.
     */
    private EaseMob_User easemob_user;

    public TransactionListEntity() {
    }

    /**
     * Stores every argument as given with no checks; a null argument stays null and only surfaces
     * when a caller dereferences the matching getter's result.
     */
    public TransactionListEntity(int code, String message, String error_url, TransactionListDetail details, List<MyOfferSetUser> my_offers, String is_favorited, EaseMob_User easemob_user) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.details = details;
        this.my_offers = my_offers;
        this.is_favorited = is_favorited;
        this.easemob_user = easemob_user;
    }
    /**
     * Success depends on code alone, ignoring message and error_url: code 0 gives true, any other
     * value such as 1 or -1 gives false. The return type is the boxed Boolean, but the comparison
     * never yields null. Because an int field starts at 0, an entity built with the no-argument
     * constructor and no setCode call already reports success.
     */
    public Boolean isSuccess(){
        return code == 0;
    }
    public EaseMob_User getEasemob_user() {
        return easemob_user;
    }

    public void setEasemob_user(EaseMob_User easemob_user) {
        this.easemob_user = easemob_user;
    }

    public List<MyOfferSetUser> getMy_offers() {
        return my_offers;
    }

    public TransactionListDetail getDetails() {
        return details;
    }

    public void setDetails(TransactionListDetail details) {
        this.details = details;
    }


    public void setMy_offers(List<MyOfferSetUser> my_offers) {
        this.my_offers = my_offers;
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

    public String getIs_favorited() {
        return is_favorited;
    }

    public void setIs_favorited(String is_favorited) {
        this.is_favorited = is_favorited;
    }

    //报价记录
    public static class MyOfferSetUser implements Serializable {

        /**
         * All MyOfferSetUser fields are Strings except offer_albums, so price and created_at keep
         * the exact text they were given and any numeric or date use needs parsing first. A second
         * group of fields (id, unit, offer_albums, user_id, want_user_id, want_pic) is declared
         * further down among the accessors.
         */
        private String want_id;

        private String title;

        private String price;

        private String goods_state;

        private String remark;

        private String user_name;

        private String ip2address;

        private String created_at;

        /**
         * Separate from created_at; nothing here links the two, so setting one leaves the other
         * unchanged.
         */
        private String created_at_text;

        public String getWant_id() {
            return want_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_state() {
            return goods_state;
        }

        public String getRemark() {
            return remark;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getIp2address() {
            return ip2address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setWant_id(String want_id) {
            this.want_id = want_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setGoods_state(String goods_state) {
            this.goods_state = goods_state;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<String> getOffer_albums() {
            return offer_albums;
        }

        public String getCreated_at_text() {
            return created_at_text;
        }

        public void setCreated_at_text(String created_at_text) {
            this.created_at_text = created_at_text;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getWant_user_id() {
            return want_user_id;
        }

        public String getWant_pic() {
            return want_pic;
        }

        /**
         * Declared after the getters that read it; Java resolves fields regardless of declaration
         * order, so moving these lines changes nothing.
         */
        private String id;

        private String unit;

        private List<String> offer_albums;

        private String user_id;

        private String want_user_id;

        private String want_pic;


        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setIp2address(String ip2address) {
            this.ip2address = ip2address;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setOffer_albums(List<String> offer_albums) {
            this.offer_albums = offer_albums;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setWant_user_id(String want_user_id) {
            this.want_user_id = want_user_id;
        }

        public void setWant_pic(String want_pic) {
            this.want_pic = want_pic;
        }

        public MyOfferSetUser() {

        }

        /**
         * Positional constructor whose argument order (id, unit, offer_albums, user_id,
         * want_user_id, want_id, want_pic, title, price, ...) differs from field declaration
         * order. All parameters except offer_albums are Strings, so swapping two of them still
         * compiles and silently stores values in the wrong fields.
         */
        public MyOfferSetUser(String id,String unit,List<String> offer_albums,String user_id,String want_user_id,String want_id, String want_pic, String title, String price, String goods_state, String remark, String pic, String user_name, String ip2address, String created_at , String created_at_text) {
            this.want_id = want_id;
            this.title = title;
            this.price = price;
            this.goods_state = goods_state;
            this.remark = remark;
            this.unit = unit;
            this.offer_albums = offer_albums;
            this.user_id = user_id;
            this.want_user_id = want_user_id;
            this.id = id;
            this.want_pic = want_pic;
            this.user_name = user_name;
            this.ip2address = ip2address;
            this.created_at = created_at;
            this.created_at_text = created_at_text;
        }

    }

    /**
     * Three-String holder used as the element type of TransactionListDetail's offer_users list. It
     * has the same fields as EaseMob_User but is a separate type, and it overrides neither equals,
     * hashCode nor toString, so two instances with equal fields are still not equal.
     */
    public static class OfferSetUser implements Serializable{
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

    //详情
   public static class TransactionListDetail implements Serializable{

         /**
          * TransactionListDetail declares its fields in scattered groups among its accessors.
          * Every value except albums and offer_users is a String, including num, offers_num and
          * reward, so none of them carries a numeric range or check.
          */
         private String id;

        private String user_id;

        private String user_name;

        private String title;

        private String created_at;

       private String created_at_text;

        public String getReward() {
            return reward;
        }

        public List<OfferSetUser> getOffer_users() {
            return offer_users;
        }

        public String getOffers_num() {
            return offers_num;
        }

        public String getIp2address() {
            return ip2address;
        }

        private String num;

        private String unit;

        private String contacts;

        private String expired_at;

        private String remark;

        private List<String> albums;

        private String ip2address;

        /**
         * Stored independently of offer_users; nothing keeps it equal to that list's size, and
         * setting one does not update the other.
         */
        private String offers_num;

        /**
         * Elements are this class's OfferSetUser, each carrying avatar, nickname and user_id; the
         * list may be null or empty.
         */
        private List<OfferSetUser> offer_users;

       private String type;

       private String reward;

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

       public TransactionListDetail() {
       }

       /**
        * Sets every field except type, finished_at and contact_details, which stay null until
        * their setters are called. Argument order matters, since all parameters except albums and
        * offer_users are Strings.
        */
       public TransactionListDetail(String id, String user_id, String user_name, String title,  String created_at,String created_at_text, String num, String unit, String contacts, String expired_at, String remark, List<String> albums, String ip2address, String offers_num, List<OfferSetUser> offer_users, String reward) {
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

    }

    /**
     * Type returned by the outer getEasemob_user. It has the same three fields as OfferSetUser but
     * the two types are not interchangeable, so turning one into the other means copying avatar,
     * nickname and user_id by hand.
     */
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
}
