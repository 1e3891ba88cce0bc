package com.example.bobocorn_sj.ui.fw.store.bean;

import java.util.List;

/** Reply of the channel list and the main-store list the pickers show: ids and titles. */
public class StoreListBean {

    /**
     * Response is a JSON array. It is null when the reply lacks the key, and the pickers check for
     * that before use.
     */
    private List<ItemBean> response;

    public List<ItemBean> getResponse() {
        return response;
    }

    public static class ItemBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
