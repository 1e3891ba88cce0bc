package com.example.bobocorn_sj.ui.fw.main.bean;

/**
 * Only its nested order type is named (InvoiceDetailActivity keeps an unused list of it).
 */
public class OrderInvoiceBean {
    public static class ResponseBean {
        /**
         * It has no fields, so an instance carries no order data.
         */
        public static class TradeListBean {
        }
    }
}
