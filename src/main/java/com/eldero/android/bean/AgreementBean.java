package com.eldero.android.bean;

/**
 * The "agreement" reply, parsed by Gson: the popup shown at first start and the user and privacy
 * agreements it links to.
 */
public class AgreementBean {

    private String clientPopupTitle;
    private String popupContent;
    private String userAgreementName;
    private String userAgreementContent;
    private String secretAgreementName;
    private String secretConfig;

    public String getClientPopupTitle() {
        return clientPopupTitle;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public String getUserAgreementName() {
        return userAgreementName;
    }

    public String getUserAgreementContent() {
        return userAgreementContent;
    }

    public String getSecretAgreementName() {
        return secretAgreementName;
    }

    /**
     * Content of the privacy agreement.
     */
    public String getSecretConfig() {
        return secretConfig;
    }
}
