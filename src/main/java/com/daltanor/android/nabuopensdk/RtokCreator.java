package com.daltanor.android.nabuopensdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RtokCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new Rtok(in);
	}

	@Override
	public final Object[] newArray(int size) {
		// Sized array for Parcel to fill; its entries start null.
		return new Rtok[size];
	}
}
