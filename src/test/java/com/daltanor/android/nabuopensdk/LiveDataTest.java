/*
 * Checks the live fitness path against the Band stub. Enabling fitness before sign-in is refused.
 * After sign-in and onResume, enabling fitness reports BluetoothProfile.STATE_CONNECTED (2), and a
 * live packet reaches the listener as fitness data. Disabling fitness reports STATE_DISCONNECTED
 * (0), and after onPause a packet reaches no listener.
 */
package com.daltanor.android.nabuopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltanor.android.nabuopensdk.interfaces.LiveDataListener;
import com.daltanor.android.nabuopensdk.models.NabuBand;
import com.daltanor.android.nabuopensdk.stubs.Band;

import org.junit.Test;

public class LiveDataTest extends SdkTestCase {

    @Test
    public void passesLiveBandData() throws Exception {
        NabuBand nabuBand = new NabuBand();
        nabuBand.bandId = "b1";
        nabuBand.model = "nabu";
        NabuOpenSDK.clientId = "";
        sdk.enableFitness(app, nabuBand, listener(LiveDataListener.class));
        assertEquals("INVALID CLIENT_ID", answer("onRegistrationFailed"));

        signIn();
        // The Band registers its receiver when it is built, so it must exist before enableFitness
        // for the SDK's broadcast to get a status answer.
        Band band = new Band(app, "b1", "nabu");
        sdk.onResume(app);
        sdk.enableFitness(app, nabuBand, listener(LiveDataListener.class));
        assertEquals("[{'band_id':'b1','model':'nabu'},2]", json("onConnectionStateChanged"));
        // Minutes 5 and seconds 7 come back as active_minutes '05:07'.
        band.sendPacket(app, 1234, 567, 89, 5, 7);
        assertEquals("{'band_id':'b1','model':'nabu','fitness':{'steps':1234,'distance_walked':567,'calories':89,'active_minutes':'05:07'}}",
                json("onLiveDataReceived"));

        sdk.disableFitness(app, nabuBand, listener(LiveDataListener.class));
        assertEquals("[{'band_id':'b1','model':'nabu'},0]", json("onConnectionStateChanged"));
        sdk.onPause(app);
        band.sendPacket(app, 1, 1, 1, 1, 1);
        // Runs the main looper so any pending broadcast is delivered before the test checks that
        // no listener was called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }
}
