package com.daltanor.android.nabuopensdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around one token string, which may be null.
 */
class Rtok implements Parcelable {
	
	protected String token;
	
	public Rtok() {}
	
	public Rtok(String frequency) {
		this.token = frequency;
	}
	
	/**
	 * Reads the single string written by writeToParcel; both sides must keep the same order.
	 */
	private Rtok(Parcel path) {
		this.token = path.readString();
	}
	
	/**
	 * The unused byte argument lets RtokCreator reach the private Parcel constructor.
	 */
	Rtok(Parcel path, byte b) {
		this(path);
	}
	
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return this.token;
    }

    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(this.token);
    }

    public static final Parcelable.Creator<Rtok> CREATOR = new RtokCreator();
}
