/*
 * Holds the upload reply: code and msg give the outcome, and response carries the stored file's
 * url and attachment id. It is filled reflectively by field name.
 */
package com.example.bobocorn_sj.ui.fw.store.bean;

/** Reply of UPLOAD_FILE: the kept file's attachment id and url. */
public class UploadFileBean {

    private int code;
    private String msg;
    private ResponseBean response;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String url;
        /**
         * attachment_id is a String, so callers keep it as text when they send it back.
         */
        private String attachment_id;

        public String getUrl() {
            return url;
        }

        public String getAttachment_id() {
            return attachment_id;
        }
    }
}
