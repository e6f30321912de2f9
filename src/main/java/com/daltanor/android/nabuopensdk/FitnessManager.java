/*
 * Decides whether fitness requests can go out at once or must wait for a token. Each request
 * method asks TokenStore whether the context is logged in. If so, it enqueues a FitnessRequest on
 * the shared Volley queue. Otherwise it starts TokenFetcher with a callback that calls the same
 * static enqueue method after a token arrives. Sharing those static methods keeps the deferred
 * request identical to the direct one.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;

final class FitnessManager extends BaseProcessor {
	protected FitnessManager(Context context) {
		super(context);
	}

	ConfigHolder helper = ConfigHolder.getInstance();

	/**
	 * Builds the range form of FitnessRequest, whose results go to the range listeners, and adds
	 * it to the shared queue.
	 */
	static void enqueueFitnessRange(Context context, long startTime, long endTime, String bandId, String model, FitnessListener listener) {
		FitnessRequest request = new FitnessRequest(context, startTime, endTime, bandId, model, listener);
        VolleyQueueHolder.getInstance().queue.add(request);
	}

	/**
	 * Builds the single-date form of FitnessRequest, whose results go to the date listeners, and
	 * adds it to the shared queue.
	 */
	static void enqueueFitnessDate(Context context, long date, String bandId, String model, FitnessListener listener) {
		FitnessRequest request = new FitnessRequest(context, date, bandId, model, listener);
		VolleyQueueHolder.getInstance().queue.add(request);
	}

	/**
	 * scope is used only for the token fetch and is ignored when already logged in. After a token
	 * arrives the same range is enqueued; a token failure goes to listener.onReceiveFailed.
	 */
	protected final void requestFitnessRange(Context context, String scope, long startTime, long endTime, String bandId, String model, FitnessListener listener) {
		if(TokenStore.getInstance().isLoggedIn(context)) {
			enqueueFitnessRange(context, startTime, endTime, bandId, model, listener);
		}
		else {
			TokenFetcher.requestToken(context, scope, new FitnessByRangeCallback(this, context, startTime, endTime, bandId, model, listener));
		}
	}

	/**
	 * Works like requestFitnessRange, but for one date. scope only matters when a token has to be
	 * fetched.
	 */
	protected final void requestFitnessDate(Context context, String scope, long date, String bandId, String model, FitnessListener listener) {
		if(TokenStore.getInstance().isLoggedIn(context)) {
			enqueueFitnessDate(context, date, bandId, model, listener);
		}
		else {
			TokenFetcher.requestToken(context, scope, new FitnessByDateCallback(this, context, date, bandId, model, listener));
		}
	}	
}
