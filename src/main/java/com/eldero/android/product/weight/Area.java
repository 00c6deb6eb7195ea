/*
 * Plain holder for one area entry, a name and a number, each read and written through its getter
 * and setter with no checks.
 */
package com.eldero.android.product.weight;

/**
 * 地区列表中的一项：名称与编号（XMLContentHandler 读出）
 */
public class Area {
    private String cName;
    private String nationNumber;

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getNationNumber() {
        return nationNumber;
    }

    public void setNationNumber(String nationNumber) {
        this.nationNumber = nationNumber;
    }
}
