/*
 * A data holder for a main store. It is filled reflectively by field name, and callers read the
 * title, the remark and the manager list through the getters.
 */
package com.example.bobocorn_sj.ui.fw.store.bean;

import java.util.List;

/** Reply of UPDATE_MAIN_STORE with is_save 0: the saved main store. */
public class GetMainStoreBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String title;
        private String remark;
        /**
         * The elements are typed Object, so callers must inspect or cast each manager entry
         * themselves.
         */
        private List<Object> store_managers_list;

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public List<Object> getStore_managers_list() {
            return store_managers_list;
        }
    }
}
