/*
 * Product detail holding the favorite flag, the chat user and a Goods record. Goods, its nested
 * Brand and ColorBean implement Parcelable so a product can be passed between Android components.
 * Each writeToParcel writes fields in a fixed order, and the matching protected Parcel
 * constructor, reached through its CREATOR, reads them back in exactly that order. EasemobUser is
 * not Parcelable and stays outside Goods.
 */
package com.sysavia.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of goods/details: one product with its brand, colors and the seller's chat account.
 */
public class ProductDetailsEntity extends MyBaseBean {

    public boolean is_favorited;
    public EasemobUser easemob_user;
    public Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public static class Goods implements Parcelable {

        public String id;
        public String title;
        public String pic;
        public String market_price;
        public String unit;
        public String category;
        public String goods_details;
        public String vipUrl;
        public List<String> albums;
        /**
         * bigalbums is private and reached only through getBigalbums(), unlike the public albums
         * list beside it.
         */
        private List<String> bigalbums;
        public List<ColorBean> colors;
        public Brand brand;

        /**
         * Kept alongside the Parcel constructor so a Goods can be created without a Parcel.
         */
        public Goods() {
        }

        /**
         * Reads must follow writeToParcel field for field. Adding or reordering a field in one
         * method but not the other shifts every later value.
         */
        protected Goods(Parcel in) {
            id = in.readString();
            title = in.readString();
            pic = in.readString();
            market_price = in.readString();
            unit = in.readString();
            category = in.readString();
            goods_details = in.readString();
            vipUrl = in.readString();
            albums = in.createStringArrayList();
            bigalbums = in.createStringArrayList();
            // Read with ColorBean.CREATOR to match writeTypedList on the write side. A null list
            // is written as a marker and comes back as null, as the string lists do.
            colors = in.createTypedArrayList(ColorBean.CREATOR);
            // Uses Brand's class loader so the nested Parcelable class can be found. A null brand
            // written by writeParcelable comes back as null.
            brand = in.readParcelable(Brand.class.getClassLoader());
        }

        public static final Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel in) {
                return new Goods(in);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };

        public String getId() {
            return id;
        }

        public List<String> getAlbums() {
            return albums;
        }

        public List<String> getBigalbums() {
            return bigalbums;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are among the written fields.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(pic);
            dest.writeString(market_price);
            dest.writeString(unit);
            dest.writeString(category);
            dest.writeString(goods_details);
            dest.writeString(vipUrl);
            dest.writeStringList(albums);
            dest.writeStringList(bigalbums);
            dest.writeTypedList(colors);
            // flags is passed through so the nested Brand is written in the same context as this
            // Goods.
            dest.writeParcelable(brand, flags);
        }

        public static class Brand implements Parcelable {

            public String id;
            public String title;
            public String logo;

            public Brand() {
            }

            /**
             * Reads id, title and logo in the same order that writeToParcel writes them.
             */
            protected Brand(Parcel in) {
                id = in.readString();
                title = in.readString();
                logo = in.readString();
            }

            public static final Creator<Brand> CREATOR = new Creator<Brand>() {
                @Override
                public Brand createFromParcel(Parcel in) {
                    return new Brand(in);
                }

                @Override
                public Brand[] newArray(int size) {
                    return new Brand[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(logo);
            }
        }
    }

    public static class ColorBean implements Parcelable {

        public String catalog_text;
        public String goods_album;

        public ColorBean() {
        }

        /**
         * Field order must match writeToParcel below: catalog_text first, then goods_album.
         */
        protected ColorBean(Parcel in) {
            catalog_text = in.readString();
            goods_album = in.readString();
        }

        public static final Creator<ColorBean> CREATOR = new Creator<ColorBean>() {
            @Override
            public ColorBean createFromParcel(Parcel in) {
                return new ColorBean(in);
            }

            @Override
            public ColorBean[] newArray(int size) {
                return new ColorBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(catalog_text);
            dest.writeString(goods_album);
        }
    }

    /**
     * Not Parcelable, so it is not carried along when a Goods is parceled; it lives only on the
     * outer entity.
     */
    public static class EasemobUser {

        public String user_id;
        public String avatar;
        public String nickname;
    }
}
