/*
 * Two-level data holder: a province's text and its list of Municipal entries, each holding only a
 * text; nothing is defaulted, so getMunicipals returns null until set.
 */
package com.eldero.android.product.weight;

import java.util.List;

/**
 * 省份及其下属城市（assets/area.txt 中 city[].text 与 city[].area[].text）
 */
public class LocationCity {
    private String text;
    private List<Municipal> municipals;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Municipal> getMunicipals() {
        return municipals;
    }

    public void setMunicipals(List<Municipal> municipals) {
        this.municipals = municipals;
    }

    public static class Municipal {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
