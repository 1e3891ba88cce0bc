/*
 * Read-only holder for one invoice template reply. response carries the template's text id,
 * company name, the int type and category flags, recipient name, phone, area and address, e-mail,
 * and the taxpayer, billing and bank details. TemplateListBean uses this ResponseBean as its list
 * element, so a field added here appears in both replies.
 */
package com.example.bobocorn_sj.ui.fw.main.bean;

/**
 * One invoice template (INVOICE_TEMPLATE_DETAIL); type 0 ordinary / 1 special, category 0 paper /
 * 1 electronic.
 */
public class TemplateDetailBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Unlike the int ids in the other beans, this id is text.
         */
        private String id;
        private String company_name;
        /**
         * If the key is absent, type stays 0, which reads as ordinary.
         */
        private int type;
        /**
         * If the key is absent, category stays 0, which reads as paper.
         */
        private int category;
        private String recipient_name;
        private String recipient_phone;
        private String recipient_area;
        private String recipient_address;
        private String email;
        private String taxpayer_number;
        private String billing_address;
        private String billing_phone;
        private String bank_name;
        private String bank_number;

        public String getId() {
            return id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public int getType() {
            return type;
        }

        public int getCategory() {
            return category;
        }

        public String getRecipient_name() {
            return recipient_name;
        }

        public String getRecipient_phone() {
            return recipient_phone;
        }

        public String getRecipient_area() {
            return recipient_area;
        }

        public String getRecipient_address() {
            return recipient_address;
        }

        public String getEmail() {
            return email;
        }

        public String getTaxpayer_number() {
            return taxpayer_number;
        }

        public String getBilling_address() {
            return billing_address;
        }

        public String getBilling_phone() {
            return billing_phone;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_number() {
            return bank_number;
        }
    }
}
