/*
 * Resumes a single-date fitness request once a token fetch finishes. On success it enqueues the
 * date, band and model it stored at creation for the same listener. On failure it hands the token
 * error to that listener instead.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;

final class FitnessByDateCallback implements TokenCallback {
	FitnessByDateCallback(FitnessManager manager, Context context, long date, String bandId, String model, FitnessListener listener) {
		this.manager = manager;
		this.context = context;
		this.date = date;
		this.bandId = bandId;
		this.model = model;
		this.listener = listener;
	}

	final FitnessManager manager;
	final Context context;
	final long date;
	final String bandId;
	final String model;
	final FitnessListener listener;

	@Override
	public final void onSuccess(Atok response) {
		// The static enqueue builds the same request that FitnessManager sends directly when
		// already logged in, so both paths query identically.
		FitnessManager.enqueueFitnessDate(context, date, bandId, model, listener);
	}

	@Override
	public final void onFailure(String error) {
		// The token error text reaches onReceiveFailed unchanged.
		listener.onReceiveFailed(error);
	}
}
