/*
 * Parcelable creator for DataOption: createFromParcel calls the Parcel constructor, and newArray
 * returns a DataOption array so that typed array reads work.
 */
package de.valvidex.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataOptionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DataOption(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataOption[i];
    }
}
