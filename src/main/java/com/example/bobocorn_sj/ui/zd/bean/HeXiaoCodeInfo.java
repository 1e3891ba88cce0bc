/*
 * Wraps the coupon details so that ResponseBean can be put into an Intent as a Parcelable.
 * writeToParcel writes the five strings and then the coin count, and the Parcel constructor reads
 * them back in exactly that order.
 */
package com.example.bobocorn_sj.ui.zd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scanned coupon's details; the ResponseBean travels to HeXiaoConfirmActivity as a Parcelable.
 */
public class HeXiaoCodeInfo {
    public static class ResponseBean implements Parcelable {
        private String code;
        private String platform_name;
        private String good_name;
        private String use_time;
        private String use_condition;
        private int bbcoin;

        /**
         * This no-arg constructor leaves every field at null or 0, ready for reflective
         * deserialisation to fill in.
         */
        public ResponseBean() {
        }

        /**
         * The reads must match writeToParcel field for field; swapping two readString calls would
         * silently swap those two values.
         */
        protected ResponseBean(Parcel in) {
            code = in.readString();
            platform_name = in.readString();
            good_name = in.readString();
            use_time = in.readString();
            use_condition = in.readString();
            bbcoin = in.readInt();
        }

        /**
         * Android finds this creator through the public static CREATOR field when it unparcels, so
         * the field's name and modifiers must stay as they are.
         */
        public static final Creator<ResponseBean> CREATOR = new Creator<ResponseBean>() {
            @Override
            public ResponseBean createFromParcel(Parcel in) {
                return new ResponseBean(in);
            }

            @Override
            public ResponseBean[] newArray(int size) {
                return new ResponseBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(platform_name);
            dest.writeString(good_name);
            dest.writeString(use_time);
            dest.writeString(use_condition);
            dest.writeInt(bbcoin);
        }

        @Override
        public int describeContents() {
            // This returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        public String getCode() {
            return code;
        }

        public String getPlatform_name() {
            return platform_name;
        }

        public String getGood_name() {
            return good_name;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getUse_condition() {
            return use_condition;
        }

        public int getBbcoin() {
            return bbcoin;
        }
    }
}
