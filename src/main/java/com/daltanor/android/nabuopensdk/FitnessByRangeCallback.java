/*
 * Resumes a date-range fitness request once a token fetch finishes. On success it enqueues the
 * stored start time, end time, band and model for the same listener. On failure it passes the
 * token error to that listener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;

final class FitnessByRangeCallback implements TokenCallback {
	FitnessByRangeCallback(FitnessManager manager, Context context, long startTime, long endTime, String bandId, String model, FitnessListener listener) {
		this.manager = manager;
		this.context = context;
		this.startTime = startTime;
		this.endTime = endTime;
		this.bandId = bandId;
		this.model = model;
		this.listener = listener;
	}

	final FitnessManager manager;
	final Context context;
	final long startTime;
	final long endTime;
	final String bandId;
	final String model;
	final FitnessListener listener;

	@Override
	public final void onSuccess(Atok response) {
		// The static enqueue builds the same request that FitnessManager sends directly when
		// already logged in, so both paths send the same range.
		FitnessManager.enqueueFitnessRange(context, startTime, endTime, bandId, model, listener);
	}

	@Override
	public final void onFailure(String error) {
		// The token error text reaches onReceiveFailed unchanged.
		listener.onReceiveFailed(error);
	}
}
