/*
 * Read-only holder whose response wraps one page of 抱抱币 records. Each ListBean has an int id, a
 * type name, its creation time and the bbcoin amount as text. BbcoinActivity parses into it, and
 * RecordListActivity shows getList.
 */
package com.example.bobocorn_sj.ui.fw.own.bean;

import java.util.List;

/**
 * Reply of BBCOIN_RECORD_LIST (抱抱币记录): one page of the wallet's records.
 */
public class BbcoinBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * A missing list key leaves this null, and RecordListActivity then skips the reply.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String type_name;
            private String created_at;
            /**
             * The coin amount stays text; nothing here converts it to a number.
             */
            private String bbcoin;

            public int getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getBbcoin() {
                return bbcoin;
            }
        }
    }
}
