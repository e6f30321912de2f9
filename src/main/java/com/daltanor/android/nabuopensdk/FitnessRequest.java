/*
 * A GET request to the fitness endpoint with two forms. One queries a start and end time, and the
 * other a single date. Each form attaches its own response and error listeners, which report to
 * the same FitnessListener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;

final class FitnessRequest extends AuthorizedRequest {
	/**
	 * The base URL and path are joined once, when the class loads.
	 */
	protected static final String FITNESS_URL = NabuRequestHelper.concat("https://fitness-api.example", "/api/fitness.json");
	
	/**
	 * Times are sent as String.valueOf of the long, so no unit conversion happens here; a
	 * startTime of 1000 becomes start_time=1000.
	 */
	protected FitnessRequest(Context context, long startTime, long endTime, String bandId, String model, FitnessListener listener) {
		super(context, Method.GET, NabuRequestHelper.getInstance().buildUrl(FITNESS_URL, new String[]{"start_time", "end_time", "band_id", "model"}, new String[]{String.valueOf(startTime),String.valueOf(endTime), bandId, model}),
				new FitnessRangeResponseListener(listener, context), new FitnessRangeErrorListener(listener, context));
	}
	/**
	 * Uses the same endpoint with a date parameter in place of start_time and end_time. Results
	 * are routed to the date listeners.
	 */
	protected FitnessRequest(Context context, long date, String bandId, String model, FitnessListener listener){
		super(context, Method.GET, NabuRequestHelper.getInstance().buildUrl(FITNESS_URL, new String[]{"date", "band_id", "model"}, new String[]{String.valueOf(date), bandId, model}),
				new FitnessDateResponseListener(listener, context), new FitnessDateErrorListener(listener, context));
	}
}
