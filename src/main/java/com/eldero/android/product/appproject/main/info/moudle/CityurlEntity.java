/*
 * Parcelable with no state: writeToParcel writes nothing and CREATOR returns a new empty instance,
 * so a list of these written to and read from a Parcel keeps only its length.
 */
package com.eldero.android.product.appproject.main.info.moudle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the "citylist" extra handed to the light-app detail screen.
 */
public class CityurlEntity implements Parcelable {

    public CityurlEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CityurlEntity> CREATOR = new Creator<CityurlEntity>() {
        @Override
        public CityurlEntity createFromParcel(Parcel in) {
            return new CityurlEntity();
        }

        @Override
        public CityurlEntity[] newArray(int size) {
            return new CityurlEntity[size];
        }
    };
}
