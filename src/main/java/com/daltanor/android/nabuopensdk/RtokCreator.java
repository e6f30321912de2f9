package com.daltanor.android.nabuopensdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RtokCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel path) {
		// Passes a dummy byte to pick the Parcel constructor.
		return new Rtok(path, (byte) 0);
	}

	@Override
	public final Object[] newArray(int arg0) {
		// Sized array for Parcel to fill; its entries start null.
		return new Rtok[arg0];
	}
}
