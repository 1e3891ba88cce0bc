/*
 * Holds one parsed reply as a list of records. The fields have no setters, so only a reflective
 * parser such as Gson can fill them, and the field names must match the reply's keys as they are
 * written.
 */
package com.example.bobocorn_sj.ui.zd.bean;

import java.util.List;

/**
 * An ad-monitoring task (content_monitor_task/detail).
 */
public class JianboDetailBean {
    /**
     * Left null, not empty, when the parsed text has no such key.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * One record of the list. Every field is a String and is kept as the text the parser gives.
     */
    public static class ResponseBean {
        private String cinemaname;
        private String subject;
        private String auditorium_num;
        private String monitor_date;
        private String status;
        private String status_fmt;
        private String last_remark;
        private String audit_nopass_remark;

        public String getCinemaname() {
            return cinemaname;
        }

        public String getSubject() {
            return subject;
        }

        public String getAuditorium_num() {
            return auditorium_num;
        }

        public String getMonitor_date() {
            return monitor_date;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_fmt() {
            return status_fmt;
        }

        public String getLast_remark() {
            return last_remark;
        }

        public String getAudit_nopass_remark() {
            return audit_nopass_remark;
        }
    }
}
