/*
 * A data holder for one sub-store as the server returns it. It is filled reflectively by field
 * name, and callers read it through the getters. Most fields are strings, including
 * numeric-looking ones such as cinema_halls. category, paper_type and the two enable flags are
 * ints.
 */
package com.example.bobocorn_sj.ui.fw.store.bean;

import java.util.List;

/** Reply of UPDATE_SUB_STORE with is_save 0: the saved sub-store, its pictures as urls. */
public class GetSubStoreBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String cover;
        private String title;
        /**
         * Because this is an int, a missing key reads as 0 rather than null.
         */
        private int category;
        private String zzb;
        private String cinema_halls;
        /**
         * Each channel arrives as an id and title pair. The channel picker takes a list of int ids
         * named channel_ids, so a caller can collect getId values from here to pre-tick it.
         */
        private List<ChannelIdsBean> channel_ids;
        private String area;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * paper_type is an int code whose possible values are not defined in this class.
         */
        private int paper_type;
        private String id_card;
        private String cert_idcard_front;
        private String cert_idcard_back;
        private String company;
        private String taxpayer_number;
        private String licence;
        /**
         * Both enable flags are ints rather than booleans, so callers compare them to numbers, and
         * an absent key gives 0.
         */
        private int is_consume_enable;
        private int is_purchase_enable;
        /**
         * The parent's id is a String here, unlike the int ids in ChannelIdsBean, and is paired
         * with parent_title.
         */
        private String parent_platid;
        private String parent_title;
        private String remark;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public int getCategory() {
            return category;
        }

        public String getZzb() {
            return zzb;
        }

        public String getCinema_halls() {
            return cinema_halls;
        }

        public List<ChannelIdsBean> getChannel_ids() {
            return channel_ids;
        }

        public String getArea() {
            return area;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getPaper_type() {
            return paper_type;
        }

        public String getId_card() {
            return id_card;
        }

        public String getCert_idcard_front() {
            return cert_idcard_front;
        }

        public String getCert_idcard_back() {
            return cert_idcard_back;
        }

        public String getCompany() {
            return company;
        }

        public String getTaxpayer_number() {
            return taxpayer_number;
        }

        public String getLicence() {
            return licence;
        }

        public int getIs_consume_enable() {
            return is_consume_enable;
        }

        public int getIs_purchase_enable() {
            return is_purchase_enable;
        }

        public String getParent_platid() {
            return parent_platid;
        }

        public String getParent_title() {
            return parent_title;
        }

        public String getRemark() {
            return remark;
        }

        public static class ChannelIdsBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
