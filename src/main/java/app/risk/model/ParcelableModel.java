/*
 * Base class for models that cross a Parcel as two strings, the runtime class name and the
 * object's JSON in key. CREATOR rebuilds an object by loading that class and parsing key with the
 * shared Gson instance. Subclasses must set key to their JSON form before parcelling, because no
 * other state is written.
 */
package app.risk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public abstract class ParcelableModel implements Parcelable {

    public static Gson serializer = new Gson();


    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing getClass().getName() rather than a fixed name lets CREATOR rebuild the concrete
        // subclass.
        dest.writeString(getClass().getName());
        dest.writeString(key);
    }

    /**
     * transient makes Gson skip this field, so the JSON held here does not contain itself.
     */
    public transient String key; //用于重建对象的json串

    public ParcelableModel() {
        super();
    }

    public abstract boolean isValid();

    public abstract String getSummary();

    public abstract String getCacheKey();

    /**
     * used to generate instances of your Parcelable class from a Parcel
     */
    public static final Parcelable.Creator<ParcelableModel> CREATOR = new Parcelable.Creator() {

        public ParcelableModel createFromParcel(Parcel source) {
            String clsName = source.readString();
            String key = source.readString();
            try {
                // Loads the class named by writeToParcel; an unknown name returns null instead of
                // throwing.
                Class<?> cls = Class.forName(clsName);
                ParcelableModel model = (ParcelableModel) serializer.fromJson(key, cls);
                // Gson skips the transient key, so it is set again here; the rebuilt model can
                // then be parcelled again.
                model.key = key;
                return model;
            }
            catch (ClassNotFoundException cne) {
                //error!
                return null;
            }
        }

        public ParcelableModel[] newArray(int size) {
            return new ParcelableModel[size];

        }
    };
}
