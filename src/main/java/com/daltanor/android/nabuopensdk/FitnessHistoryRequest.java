/*
 * A GET request for fitness history that queries by days, band id and model. Its success and error
 * results go to the history listeners.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.FitnessHistoryListener;

final class FitnessHistoryRequest extends AuthorizedRequest {
	protected FitnessHistoryRequest(Context context, int days, String bandId, String model, FitnessHistoryListener listener){
		// The three names and three values are paired by position, so their order must stay
		// aligned.
		super(context, Method.GET, NabuRequestHelper.getInstance().buildUrl("https://fitness-api.example/api/fitness_history.json", new String[]{"days", "band_id", "model"}, new String[]{String.valueOf(days), bandId, model}),
				new FitnessHistoryResponseListener(listener, context, days), new FitnessHistoryErrorListener(listener, context));
	}
}
