/*
 * Holds the reply's response array of scenes. Each scene has an int id and a display name, filled
 * in by field name.
 */
package com.example.bobocorn_sj.ui.fw.store.bean;

import java.util.List;

/**
 * The scenes of a position advert (pos_content/get_scene_tpl).
 */
public class GetScenePlanBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
