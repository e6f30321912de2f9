/*
 * Parcelable holder for a single token string. writeToParcel and the Parcel constructor handle
 * that one string in matching order, and toString returns the raw token, which is null after the
 * no-argument constructor.
 */
package com.daltanor.android.nabuopensdk;

import android.os.Parcel;
import android.os.Parcelable;

class Rtok implements Parcelable {
	
	protected String token;
	
	public Rtok() {}
	
	public Rtok(String token) {
		this.token = token;
	}
	
	Rtok(Parcel in) {
		this.token = in.readString();
	}
	
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return this.token;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    public static final Parcelable.Creator<Rtok> CREATOR = new RtokCreator();
}
