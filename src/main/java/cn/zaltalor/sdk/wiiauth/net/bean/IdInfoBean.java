/*
 * Holds the holder's name, ID number, and validity start and end dates as a plain bean, nested as
 * idInfo in the application response and in the auth-data and CPDL requests. The dates are kept as
 * strings, and no format is checked.
 */
package cn.zaltalor.sdk.wiiauth.net.bean;

/**
 * 证件信息：姓名、身份号码、有效期起止
 */
public class IdInfoBean {
    private String fullName;
    private String idNum;
    private String idStartDate;
    private String idEndDate;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdStartDate() {
        return idStartDate;
    }

    public void setIdStartDate(String idStartDate) {
        this.idStartDate = idStartDate;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }
}
