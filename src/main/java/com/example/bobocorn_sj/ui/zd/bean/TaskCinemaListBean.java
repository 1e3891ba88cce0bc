/*
 * Holds a parsed reply with a total count and a per-cinema list of rows. The fields have no
 * setters, so only reflection fills them.
 */
package com.example.bobocorn_sj.ui.zd.bean;

import java.util.List;

/**
 * The cinemas with ad-monitoring tasks and the open tasks (content_monitor_task/cinema).
 */
public class TaskCinemaListBean {
    /**
     * The top-level count. The code does not tie it to the rows' own counts.
     */
    private int not_completed_task_num;
    private List<ListBean> list;

    public int getNot_completed_task_num() {
        return not_completed_task_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Kept as text, exactly as the reply gives it.
         */
        private String platid;
        private String cinemaname;
        private int not_completed_task_num;

        public String getPlatid() {
            return platid;
        }

        public String getCinemaname() {
            return cinemaname;
        }

        public int getNot_completed_task_num() {
            return not_completed_task_num;
        }
    }
}
