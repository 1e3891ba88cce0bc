/*
 * Plain holder, two levels deep, for a position advert's photo records. Each record pairs a
 * picture file name with an int scene id, and both can be read and set.
 */
package com.example.bobocorn_sj.ui.fw.main.bean;

/**
 * A position advert's photo records: each file with the scene it shows.
 */
public class ActiveStoreDeatilBean {

    public static class ResponseBean {

        /**
         * scene_id stays 0 until it is set or filled from a reply.
         */
        public static class PosContentPhotoRecordBean {
            private String pic_file;
            private int scene_id;

            public String getPic_file() {
                return pic_file;
            }

            public void setPic_file(String pic_file) {
                this.pic_file = pic_file;
            }

            public int getScene_id() {
                return scene_id;
            }

            public void setScene_id(int scene_id) {
                this.scene_id = scene_id;
            }
        }
    }
}
