/*
 * Broadcast receiver that decodes a live fitness packet from the intent extras into a NabuFitness
 * and hands it to the SDK's live-data callback. Nothing is decoded when no callback is registered.
 * Packets that are missing or not exactly 20 bytes long are dropped without any report.
 */
package com.daltanor.android.nabuopensdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.daltanor.android.nabuopensdk.models.NabuFitness;
import com.daltanor.android.nabuopensdk.models.NabuFitnessData;

import java.nio.ByteBuffer;

final class LiveDataReceiver extends BroadcastReceiver {

	final NabuOpenSDK sdk;
	
	LiveDataReceiver(NabuOpenSDK sdk) {
		this.sdk = sdk;
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) {
    	if (sdk.liveDataCallback != null) {
	    	Bundle bundle = intent.getExtras();
	    	
			NabuFitness fitness = new NabuFitness();
	    	String address = bundle.getString("ADDRESS");
    		byte[] data = bundle.getByteArray("DATA");
    		
	    	String bandId = bundle.getString("BAND_ID");
	        String model = bundle.getString("MODEL");
	        
	    	Log.e("NabuOpenSDK", "address: " + address);
	    	Log.e("NabuOpenSDK", "data: " + data);
	    	
	        // Layout read here: bytes 0-3 are skipped, 4-5 hold steps, 6-7 distance, 8-9 calories,
	        // byte 10 minutes and byte 11 seconds; bytes 12-19 are not read.
	        if (data != null && data.length == 20) {
	        	ByteBuffer byteBuffer = ByteBuffer.wrap(data);
	        	byteBuffer.get(); // skip byte 0
	            byteBuffer.get(); // skip byte 1
	            byteBuffer.get(); // skip byte 2
	            byteBuffer.get(); // skip byte 3
	            
	            // Each get() advances the buffer by one byte, and Java evaluates arguments left to
	            // right, so the call order fixes which byte pair feeds each value.
	            int steps = NabuRequestHelper.toShort(byteBuffer.get(), byteBuffer.get());
	            int distance = NabuRequestHelper.toShort(byteBuffer.get(), byteBuffer.get());
	            int calorie = NabuRequestHelper.toShort(byteBuffer.get(), byteBuffer.get());
	            int mins = NabuRequestHelper.toUnsigned(byteBuffer.get());
	            int sec = NabuRequestHelper.toUnsigned(byteBuffer.get());
	        
	            fitness.bandId = bandId;
	            fitness.model = model;
	            fitness.fitness = new NabuFitnessData();
	            fitness.fitness.steps = steps;
	            fitness.fitness.distanceWalked = distance;
	            fitness.fitness.calories =  calorie;
	            // Both fields are padded to two digits, so mins 5 and sec 7 give "05:07".
	            fitness.fitness.activeMinutes = String.format("%02d:%02d", mins, sec);
	            
	            sdk.liveDataCallback.onLiveDataReceived(fitness);
	            
	            byteBuffer.clear();
	        }
    	}
    }
    
}
