/*
 * Read-only holder for the profile reply, with five nested blocks under response. head holds the
 * name, mobile and user type; money holds the account's own wallet; total_money holds the summed
 * wallets; list holds team counts and a contact; message holds unread counts by kind. Money
 * figures are strings and counts are ints, so an absent count reads as 0 while an absent amount
 * reads as null.
 */
package com.example.bobocorn_sj.ui.fw.own.bean;

/**
 * Reply of GET_MAIN_INFO: the account's profile, wallet figures, team counts and unread messages.
 */
public class MineInfoBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Any of these five blocks is null when its key is missing, so callers must check before
         * reading inside.
         */
        private HeadBean head;
        private MoneyBean money;
        /**
         * Total_moneyBean repeats MoneyBean's keys with a total_ prefix, except ad_cash, which has
         * the same name in both blocks.
         */
        private Total_moneyBean total_money;
        /**
         * Named list, but it holds a single object rather than an array.
         */
        private ListBean list;
        private MessageBean message;

        public HeadBean getHead() {
            return head;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public Total_moneyBean getTotal_money() {
            return total_money;
        }

        public ListBean getList() {
            return list;
        }

        public MessageBean getMessage() {
            return message;
        }

        public static class HeadBean {
            private String real_name;
            private String user_mobile;
            /**
             * user_type is text as sent; nothing here maps it to a meaning.
             */
            private String user_type;

            public String getReal_name() {
                return real_name;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public String getUser_type() {
                return user_type;
            }
        }

        /** The account's own wallet. */
        public static class MoneyBean {
            /**
             * All seven amounts are text exactly as sent, and none is parsed into a number here.
             */
            private String money;
            private String bbcoin;
            private String deposit;
            private String special_money;
            private String special_bbcoin;
            private String special_tms;
            private String ad_cash;

            public String getMoney() {
                return money;
            }

            public String getBbcoin() {
                return bbcoin;
            }

            public String getDeposit() {
                return deposit;
            }

            public String getSpecial_money() {
                return special_money;
            }

            public String getSpecial_bbcoin() {
                return special_bbcoin;
            }

            public String getSpecial_tms() {
                return special_tms;
            }

            public String getAd_cash() {
                return ad_cash;
            }
        }

        /** The wallets of the account and all its stores together. */
        public static class Total_moneyBean {
            /**
             * Text amounts matching MoneyBean's seven figures, with the same null-when-absent
             * behaviour.
             */
            private String total_money;
            private String total_bbcoin;
            private String total_deposit;
            private String total_special_money;
            private String total_special_bbcoin;
            private String total_special_tms;
            private String ad_cash;

            public String getTotal_money() {
                return total_money;
            }

            public String getTotal_bbcoin() {
                return total_bbcoin;
            }

            public String getTotal_deposit() {
                return total_deposit;
            }

            public String getTotal_special_money() {
                return total_special_money;
            }

            public String getTotal_special_bbcoin() {
                return total_special_bbcoin;
            }

            public String getTotal_special_tms() {
                return total_special_tms;
            }

            public String getAd_cash() {
                return ad_cash;
            }
        }

        public static class ListBean {
            /**
             * Team sizes as ints, so a missing key reads as 0.
             */
            private int marketer_num;
            private int clerks_num;
            /**
             * Contact text; null when absent.
             */
            private String cm_contact;

            public int getMarketer_num() {
                return marketer_num;
            }

            public int getClerks_num() {
                return clerks_num;
            }

            public String getCm_contact() {
                return cm_contact;
            }
        }

        /** Unread messages by kind. */
        public static class MessageBean {
            /**
             * Five unread counters, each 0 when its key is absent. If the whole message block is
             * missing, getMessage returns null instead of a block of zeros.
             */
            private int order_num;
            private int sys_num;
            private int account_num;
            private int ad_num;
            private int tms_num;

            public int getOrder_num() {
                return order_num;
            }

            public int getSys_num() {
                return sys_num;
            }

            public int getAccount_num() {
                return account_num;
            }

            public int getAd_num() {
                return ad_num;
            }

            public int getTms_num() {
                return tms_num;
            }
        }
    }
}
