/*
 * Carries one agreement's name and content between screens as a Parcelable, written and read as
 * two strings.
 */
package com.eldero.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One agreement (name and HTML content), handed to AgreementActivity as the "agreement" extra.
 */
public class Agreement implements Parcelable {

    private final String agreementName;
    private final String agreementContent;

    public Agreement(String agreementName, String agreementContent) {
        this.agreementName = agreementName;
        this.agreementContent = agreementContent;
    }

    /**
     * Reads the name and then the content, the order writeToParcel writes them; changing either
     * side alone would swap the two fields.
     */
    protected Agreement(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agreementName);
        dest.writeString(agreementContent);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<Agreement> CREATOR = new Creator<Agreement>() {
        @Override
        public Agreement createFromParcel(Parcel in) {
            return new Agreement(in);
        }

        @Override
        public Agreement[] newArray(int size) {
            return new Agreement[size];
        }
    };
}
