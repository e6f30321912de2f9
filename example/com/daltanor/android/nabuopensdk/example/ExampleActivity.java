/*
 * Chains the SDK's asynchronous calls, each started only from the success callback of the call
 * before it: sign-in, the band list, the first band's fitness over the past day, a clipboard
 * write, then a clipboard read. Every failure callback, an empty band list and the final read all
 * go to stop, which prints its text and finishes the activity, so each run ends in exactly one
 * stop call. The sdk field is set in onCreate before the first call and is the only state the
 * steps share.
 */
package com.daltanor.android.nabuopensdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.daltanor.android.nabuopensdk.NabuOpenSDK;
import com.daltanor.android.nabuopensdk.interfaces.BandListListener;
import com.daltanor.android.nabuopensdk.interfaces.CreateUpdateClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;
import com.daltanor.android.nabuopensdk.interfaces.NabuAuthListener;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;
import com.daltanor.android.nabuopensdk.models.ClipboardData;
import com.daltanor.android.nabuopensdk.models.NabuBand;
import com.daltanor.android.nabuopensdk.models.NabuFitness;

/**
 * A short app that uses the SDK: it signs in, lists the user's bands, reads the first band's
 * fitness over the last day, then writes its clipboard and reads it back, printing each answer or
 * error text. It finishes when done.
 */
public class ExampleActivity extends Activity {
    /**
     * Public so a host, as ExampleRun does, can register this same id with the service before the
     * activity starts.
     */
    public static final String CLIENT_ID = "example-client";

    NabuOpenSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = NabuOpenSDK.getInstance(this);
        // The scope array is asked for at sign-in, and only onAuthSuccess moves the chain on to
        // the band list.
        sdk.initiate(this, CLIENT_ID, new String[]{"fitness"}, new NabuAuthListener() {
            @Override
            public void onAuthSuccess(String message) {
                System.out.println("Signed in: " + message);
                listBands();
            }

            @Override
            public void onAuthFailed(String error) {
                stop("Sign-in failed: " + error);
            }
        });
    }

    void stop(String message) {
        System.out.println(message);
        finish();
    }

    void listBands() {
        sdk.getBandList(this, new BandListListener() {
            @Override
            public void onReceiveData(NabuBand[] bands) {
                for (NabuBand band : bands) {
                    System.out.println("Band: " + band.bandId + " (" + band.model + ")");
                }
                // An empty list has no band to query, so the chain ends here instead of reading
                // bands[0].
                if (bands.length > 0) {
                    readFitness(bands[0]);
                } else {
                    stop("No band");
                }
            }

            @Override
            public void onReceiveFailed(String error) {
                stop("Bands failed: " + error);
            }
        });
    }

    void readFitness(NabuBand band) {
        long now = System.currentTimeMillis();
        // The window starts 24 * 3600 * 1000L = 86,400,000 ms before now, and the final long
        // factor makes the product a long. ExampleRun's samples from 5 and 2 hours ago fall inside
        // it, and the one from 50 hours ago does not.
        sdk.getFitnessData(this, now - 24 * 3600 * 1000L, now, band.bandId, band.model, new FitnessListener() {
            @Override
            public void onReceiveData(NabuFitness[] fitness) {
                for (NabuFitness f : fitness) {
                    System.out.println("Fitness of " + f.bandId + " over the last day: " + f.fitness.steps + " steps, "
                            + f.fitness.distanceWalked + " m, " + f.fitness.calories + " kcal, active " + f.fitness.activeMinutes);
                }
                writeClipboard();
            }

            @Override
            public void onReceiveFailed(String error) {
                stop("Fitness failed: " + error);
            }
        });
    }

    void writeClipboard() {
        // Only text is written; the image name and image arguments are null.
        sdk.createUpdateClipboard(this, "Walked to the park", null, null, new CreateUpdateClipboardListener() {
            @Override
            public void onReceiveData() {
                readClipboard();
            }

            @Override
            public void onReceiveFailed(String error) {
                stop("Clipboard write failed: " + error);
            }
        });
    }

    void readClipboard() {
        sdk.readMyClipboard(this, new ReadClipboardListener() {
            @Override
            public void onReceiveData(ClipboardData[] clipboard) {
                stop("Clipboard read back: " + clipboard[0].text);
            }

            @Override
            public void onReceiveFailed(String error) {
                stop("Clipboard read failed: " + error);
            }
        });
    }
}
