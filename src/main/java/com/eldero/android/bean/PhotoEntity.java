/*
 * Gson target for a picture set: its title, download link and a list of PicsBean entries, each
 * with its own id, title, subtitle and picture URL.
 */
package com.eldero.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture set, parsed by Gson: its title, download link and pictures.
 */
public class PhotoEntity {

    private String titletext;
    private String downurl;
    /**
     * Starts as an empty list, so getPics is not null when the reply leaves pics out; getPics
     * returns this same list, not a copy.
     */
    private List<PicsBean> pics = new ArrayList<>();

    public String getTitletext() {
        return titletext;
    }

    public String getDownurl() {
        return downurl;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public static class PicsBean {
        private String titleid;
        private String titletext;
        private String titlesubtext;
        private String picurl;

        public String getTitleid() {
            return titleid;
        }

        public String getTitletext() {
            return titletext;
        }

        public String getTitlesubtext() {
            return titlesubtext;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
