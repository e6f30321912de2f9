/*
 * Turns a band connection broadcast into a NabuBand holding only the band id and model. It
 * forwards that band and the new state to the SDK's live data callback, and does nothing while
 * that callback is null.
 */
package com.daltanor.android.nabuopensdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltanor.android.nabuopensdk.models.NabuBand;

final class BandConnectionReceiver extends BroadcastReceiver {
	BandConnectionReceiver(NabuOpenSDK sdk) {
		this.sdk = sdk;
	}

	final NabuOpenSDK sdk;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(this.sdk.liveDataCallback != null) {
			Bundle data = intent.getExtras();
			String bandId = data.getString("BAND_ID");
			String model = data.getString("MODEL");
			// Bundle.getInt gives 0 when NEW_STATE is missing, so a broadcast without it reports
			// state 0.
			int newState = data.getInt("NEW_STATE");
			NabuBand band = new NabuBand();
			band.bandId = bandId;
			band.model = model;
			this.sdk.liveDataCallback.onConnectionStateChanged(band, newState);
		}
	}
}
