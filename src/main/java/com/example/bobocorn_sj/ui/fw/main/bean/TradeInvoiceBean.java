/*
 * Read-only holder for the orders an invoice request covers. response groups three parts: the
 * order list, an info block of money figures, and the allowed category and type pairings.
 * TradeInvoiceAdapter draws each list entry from its trade_sn, price and created_at.
 */
package com.example.bobocorn_sj.ui.fw.main.bean;

import java.util.List;

/**
 * The orders asked for, their sums and the invoice kinds they allow (INVOICE_GET_ORDERS).
 */
public class TradeInvoiceBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * One ListBean per order; TradeInvoiceAdapter shows them in this order, by position.
         */
        private List<ListBean> list;
        /**
         * Null when the reply has no info block.
         */
        private InfoBean info;
        /**
         * Each entry is one allowed pairing of paper or electronic with ordinary or special.
         */
        private List<InvoiceCategorysBean> invoice_categorys;

        public List<ListBean> getList() {
            return list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<InvoiceCategorysBean> getInvoice_categorys() {
            return invoice_categorys;
        }

        public static class ListBean {
            /**
             * The only int in an order entry, and the one the adapter does not display.
             */
            private int trade_id;
            private String trade_sn;
            private String price;
            private String created_at;

            public int getTrade_id() {
                return trade_id;
            }

            public String getTrade_sn() {
                return trade_sn;
            }

            public String getPrice() {
                return price;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class InfoBean {
            /**
             * All five figures in this block are text as sent; nothing here parses them as
             * numbers.
             */
            private String no_sure_amount_money;
            private String bbcoin;
            private String special_bbcoin;
            private String deposit;
            private String sure_amount_money;

            public String getNo_sure_amount_money() {
                return no_sure_amount_money;
            }

            public String getBbcoin() {
                return bbcoin;
            }

            public String getSpecial_bbcoin() {
                return special_bbcoin;
            }

            public String getDeposit() {
                return deposit;
            }

            public String getSure_amount_money() {
                return sure_amount_money;
            }
        }

        /** category 0 paper, 1 electronic; type 0 ordinary, 1 special. */
        public static class InvoiceCategorysBean {
            /**
             * Both default to 0 when absent, which reads as paper and ordinary.
             */
            private int category;
            private int type;

            public int getCategory() {
                return category;
            }

            public int getType() {
                return type;
            }
        }
    }
}
