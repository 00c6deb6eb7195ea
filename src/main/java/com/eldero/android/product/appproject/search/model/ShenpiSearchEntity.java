/*
 * Holds one result row of the showXxlist search as a plain serializable bean: nineteen fields,
 * each with one getter and one setter and no other logic. The search presenters create one
 * instance per element of the response's result array and fill every field from the JSON key of
 * the same name, so the field names match the response keys exactly. Because it implements
 * Serializable, an instance can go through Java serialization, for example as an Android intent
 * extra.
 */
package com.eldero.android.product.appproject.search.model;

import java.io.Serializable;

public class ShenpiSearchEntity implements Serializable {

    /**
     * The string fields keep the raw text of the matching JSON keys. When the presenters fill
     * them, a missing key becomes an empty string, so null only appears if a caller sets it
     * directly or never sets the field.
     */
    private String iddept_yw_inf;
    private String yw_name;
    private String ql_kind;
    /**
     * Read with optInt and a default of 0, so 0 means both a real zero and a key that is absent or
     * not a number. A numeric string such as "5" in the JSON still reads as 5.
     */
    private int anticipate_day;
    private String anticipate_type;
    /**
     * Follows the same rule as anticipate_day: it is 0 when the key is missing or cannot be read
     * as a number.
     */
    private int promise_day;
    private String promise_type;
    private String link_tel;
    private String online_pay;
    private String online_ems;
    private String transact_url;
    private String online_qc_bj;
    private String decision_dep;
    private String if_online_sb;
    private String apptysb_sign;
    private String need_login;
    private String p_sxbm;
    private String dept_yw_reg_no;
    private String apptysb_url;



    /**
     * The accessors only read or write the field. There is no validation, so the setters accept
     * null and any int.
     */
    public int getAnticipate_day() {
        return anticipate_day;
    }

    public String getAnticipate_type() {
        return anticipate_type;
    }

    public String getApptysb_sign() {
        return apptysb_sign;
    }

    public String getApptysb_url() {
        return apptysb_url;
    }

    public String getDecision_dep() {
        return decision_dep;
    }

    public String getDept_yw_reg_no() {
        return dept_yw_reg_no;
    }

    public String getIddept_yw_inf() {
        return iddept_yw_inf;
    }

    public String getIf_online_sb() {
        return if_online_sb;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public String getNeed_login() {
        return need_login;
    }

    public String getOnline_ems() {
        return online_ems;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getOnline_qc_bj() {
        return online_qc_bj;
    }

    public String getP_sxbm() {
        return p_sxbm;
    }

    public int getPromise_day() {
        return promise_day;
    }

    public String getPromise_type() {
        return promise_type;
    }

    public String getQl_kind() {
        return ql_kind;
    }

    public String getTransact_url() {
        return transact_url;
    }

    public String getYw_name() {
        return yw_name;
    }

    public void setAnticipate_day(int anticipate_day) {
        this.anticipate_day = anticipate_day;
    }

    public void setAnticipate_type(String anticipate_type) {
        this.anticipate_type = anticipate_type;
    }

    public void setApptysb_sign(String apptysb_sign) {
        this.apptysb_sign = apptysb_sign;
    }

    public void setApptysb_url(String apptysb_url) {
        this.apptysb_url = apptysb_url;
    }

    public void setDecision_dep(String decision_dep) {
        this.decision_dep = decision_dep;
    }

    public void setDept_yw_reg_no(String dept_yw_reg_no) {
        this.dept_yw_reg_no = dept_yw_reg_no;
    }

    public void setIddept_yw_inf(String iddept_yw_inf) {
        this.iddept_yw_inf = iddept_yw_inf;
    }

    public void setIf_online_sb(String if_online_sb) {
        this.if_online_sb = if_online_sb;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public void setOnline_ems(String online_ems) {
        this.online_ems = online_ems;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

    public void setOnline_qc_bj(String online_qc_bj) {
        this.online_qc_bj = online_qc_bj;
    }

    public void setP_sxbm(String p_sxbm) {
        this.p_sxbm = p_sxbm;
    }

    public void setPromise_day(int promise_day) {
        this.promise_day = promise_day;
    }

    public void setPromise_type(String promise_type) {
        this.promise_type = promise_type;
    }

    public void setQl_kind(String ql_kind) {
        this.ql_kind = ql_kind;
    }

    public void setTransact_url(String transact_url) {
        this.transact_url = transact_url;
    }

    public void setYw_name(String yw_name) {
        this.yw_name = yw_name;
    }
}
