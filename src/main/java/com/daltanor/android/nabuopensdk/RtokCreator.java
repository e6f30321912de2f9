/*
 * Parcelable creator behind Rtok.CREATOR: it rebuilds an Rtok from a parcel or allocates an empty
 * array of the requested size.
 */
package com.daltanor.android.nabuopensdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RtokCreator implements Parcelable.Creator<Rtok> {

	@Override
	public final Rtok createFromParcel(Parcel in) {
		return new Rtok(in);
	}

	@Override
	public final Rtok[] newArray(int size) {
		return new Rtok[size];
	}
}
