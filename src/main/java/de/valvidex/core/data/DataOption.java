/*
 * A Parcelable option holding a key, a display label and a position, so that options can be
 * carried in Android Intents and Bundles.
 */
package de.valvidex.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataOption implements Parcelable {
    public static final Creator<DataOption> CREATOR = new DataOptionCreator();
    public final String key;
    public final String label;

    public int position;

    public DataOption(int i, String label, String key) {
        this.key = key;
        this.position = i;
        this.label = label;
    }

    /**
     * Leaves position at 0.
     */
    public DataOption(String label, String key) {
        this.label = label;
        this.key = key;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The key is left out of the text.
     */
    public final String toString() {
        return "IDnowDataOption{position=" + position + ", label='" + label + "'}";
    }

    /**
     * Writes key, position and label in that order; the Parcel constructor reads them back in the
     * same order, so both must change together.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeInt(position);
        parcel.writeString(label);
    }

    public DataOption(Parcel parcel) {
        this.key = parcel.readString();
        this.position = parcel.readInt();
        this.label = parcel.readString();
    }
}
