/*
 * Reply model with getters only and no setters, so data, list and each item's fields come from
 * whatever fills the private fields and stay null unless filled.
 */
package com.eldero.android.product.application.version.model;

import java.util.List;

/**
 * 祝福板应答：data.list 的每项为一张祝福图（startTime 为毫秒数的字符串，imageUrl）
 */
public class BlessingResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Item> list;

        public List<Item> getList() {
            return list;
        }

        public static class Item {

            private String startTime;
            private String imageUrl;

            public String getStartTime() {
                return startTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
