/*
 * Holds purchase goods products and lets each one move between screens. DataBean implements
 * Parcelable: writeToParcel writes twelve fields, and the Parcel constructor, which CREATOR calls,
 * reads them back in the same order. DataBean also implements Serializable, so either mechanism
 * can carry it. number is the only field with a setter, so the chosen quantity is the one value
 * code can change after parsing.
 */
package com.example.bobocorn_sj.ui.fw.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** The purchase goods list; each product travels between screens as a Parcelable DataBean. */
public class PurchaseListBean {

    public static class ResponseBean {

        public static class DataBean implements Parcelable, Serializable {
            private int id;
            /**
             * The chosen quantity. It is the only settable field, and it travels through the
             * parcel like the rest.
             */
            private int number;
            private String price;
            private String cover_url;
            private String title;
            private String unit;
            private String intro;
            private String delivery_date;
            private String shelf_life;
            /** "1": a deposit device, "0": other goods. */
            private String is_deposit;
            /** "1": bulk goods (散装), ordered by the box. */
            private String is_bulk;
            /** How many of the unit one box holds. */
            private int box_number;

            /**
             * No-argument constructor for builders that fill fields directly. Until then, ints are
             * 0 and strings are null.
             */
            public DataBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: the ints id and number, nine
             * strings, then box_number. Adding or moving a field in one method but not the other
             * misaligns every later read.
             */
            protected DataBean(Parcel in) {
                id = in.readInt();
                number = in.readInt();
                price = in.readString();
                cover_url = in.readString();
                title = in.readString();
                unit = in.readString();
                intro = in.readString();
                delivery_date = in.readString();
                shelf_life = in.readString();
                is_deposit = in.readString();
                is_bulk = in.readString();
                box_number = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(number);
                dest.writeString(price);
                dest.writeString(cover_url);
                dest.writeString(title);
                dest.writeString(unit);
                dest.writeString(intro);
                dest.writeString(delivery_date);
                dest.writeString(shelf_life);
                dest.writeString(is_deposit);
                dest.writeString(is_bulk);
                dest.writeInt(box_number);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written into the parcel.
                return 0;
            }

            /**
             * Factory the platform uses to rebuild a DataBean from a parcel. createFromParcel
             * delegates to the Parcel constructor, and newArray builds typed arrays.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getPrice() {
                return price;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }

            public String getIntro() {
                return intro;
            }

            public String getDelivery_date() {
                return delivery_date;
            }

            public String getShelf_life() {
                return shelf_life;
            }

            public String getIs_deposit() {
                return is_deposit;
            }

            public String getIs_bulk() {
                return is_bulk;
            }

            public int getBox_number() {
                return box_number;
            }
        }
    }
}
