package com.example.bobocorn_sj.ui.fw.own.bean;

import java.util.List;

/**
 * Reply of SPECIAL_MONEY (专项金记录; the totals block beside the list is read with JSONObject): one page of the wallet's records.
 */
public class SpecialBalanceBean {
    /**
     * Null when the reply has no response object. Gson fills fields by name, so each field name
     * must match its JSON key exactly.
     */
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
             * The amount stays the text the reply sends. No number is parsed here.
             */
            private String special_money;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            /**
             * Returns the string as received, or null if the key is absent.
             */
            public String getSpecial_money() {
                return special_money;
            }
        }
    }
}
