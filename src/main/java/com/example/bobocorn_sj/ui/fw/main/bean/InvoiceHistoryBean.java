/*
 * Read-only holder for an invoice history reply. response wraps a list of DataBean, one per
 * invoice request, each with its id, company name, summed price, status and creation time. There
 * are no setters, so values can only arrive by filling the private fields directly.
 */
package com.example.bobocorn_sj.ui.fw.main.bean;

import java.util.List;

/**
 * One page of the account's invoice requests (INVOICE_LS).
 */
public class InvoiceHistoryBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int invoice_id;
            private String company_name;
            /**
             * The summed price is kept as text exactly as sent, and nothing here converts it to a
             * number.
             */
            private String price_sum;
            /**
             * Status is text as sent; this class gives its values no meaning.
             */
            private String status;
            private String created_at;

            public int getInvoice_id() {
                return invoice_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getPrice_sum() {
                return price_sum;
            }

            public String getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
