/*
 * A data holder for one page of bonus-coin records. The private fields have no setters, so they
 * can only be filled by reflective deserialisation, which matches each field name to a key in the
 * reply. Callers reach the rows through getResponse().getList().
 */
package com.example.bobocorn_sj.ui.fw.own.bean;

import java.util.List;

/**
 * Reply of SPECIAL_BBCOIN_RECORD_LIST (专项抱抱币记录): one page of the wallet's records.
 */
public class SpecialBbcoinBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String type_name;
            private String created_at;
            /**
             * special_bbcoin is kept as a String, so any number formatting or arithmetic is up to
             * the caller.
             */
            private String special_bbcoin;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getSpecial_bbcoin() {
                return special_bbcoin;
            }
        }
    }
}
