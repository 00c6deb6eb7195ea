/*
 * A Parcelable holder of four strings: plugin name, callback name, result data and extra data.
 * writeToParcel and createFromParcel use the same field order, so both must change together when
 * fields are added or reordered.
 */
package app.pay.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginCallbackInfo implements Parcelable {
    public String pluginName = null;
    public String callbackName = null;
    public String resultData;
    public String extraData = null;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pluginName);
        parcel.writeString(callbackName);
        parcel.writeString(resultData);
        parcel.writeString(extraData);
    }

    /**
     * used to regenerate your object. All Parcelables must have a
     * CREATOR that implements these two methods
     */
    public static final Parcelable.Creator<PluginCallbackInfo> CREATOR
            = new Parcelable.Creator() {


        @Override
        public Object createFromParcel(Parcel source) {
            // Fields are read in exactly the order writeToParcel wrote them; a null written as a
            // string reads back as null.
            PluginCallbackInfo info = new PluginCallbackInfo();
            info.pluginName = source.readString();
            info.callbackName = source.readString();
            info.resultData = source.readString();
            info.extraData = source.readString();

            return info;
        }

        @Override
        public Object[] newArray(int i) {
            // Returns an array of the given length with every element null, as Parcelable array
            // creation expects.
            return new PluginCallbackInfo[i];
        }
    };
}
