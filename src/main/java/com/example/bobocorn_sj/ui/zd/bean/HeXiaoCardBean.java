package com.example.bobocorn_sj.ui.zd.bean;

/**
 * Reply to a coupon write-off: the coins it earned.
 */
public class HeXiaoCardBean {
    private int code;
    private ResponseBean response;

    public int getCode() {
        return code;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * The coins earned by the write-off. An absent key reads as 0.
         */
        private int bbcoin;

        public int getBbcoin() {
            return bbcoin;
        }
    }
}
