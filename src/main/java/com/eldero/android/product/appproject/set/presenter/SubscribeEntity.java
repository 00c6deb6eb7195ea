/*
 * Carries one entry of the subscription list built by JSSubscribePresenter.requestSubscribeList
 * and handed to the view through showSubscribeList.
 */
package com.eldero.android.product.appproject.set.presenter;

@SuppressWarnings("ALL")
public class SubscribeEntity {
    private String account;
    private String appName;
    private String appcode;
    private String description;
    private String logoUrl;
    /**
     * Filled from the subscriptionState key as raw text. When the presenter builds the entity, a
     * missing key gives an empty string; otherwise the field defaults to null.
     */
    private String subscriptionState;
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSubscriptionState() {
        return subscriptionState;
    }

    public void setSubscriptionState(String subscriptionState) {
        this.subscriptionState = subscriptionState;
    }
}
