package com.daltanor.android.nabuopensdk.stubs;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for a band paired through the utility app: it answers the SDK's fitness broadcast for
 * its band id with its new connection state (connected while live fitness is enabled), and
 * sendPacket() broadcasts one 20-byte live packet laid out as LiveDataReceiver reads it.
 */
public class Band extends BroadcastReceiver {
    final String bandId;
    final String model;

    public Band(Context context, String bandId, String model) {
        this.bandId = bandId;
        this.model = model;
        context.registerReceiver(this, new IntentFilter(UtilityApp.sdkConstant("COM_RAZERZONE_ANDROID_NABU_FITNESS_BROADCAST")));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!bandId.equals(intent.getStringExtra("NABU_BAND_ID"))) {
            return;
        }
        Intent status = new Intent(UtilityApp.sdkConstant("COM_RAZER_ANDROID_NABUOPENSDK_BAND_STATUS"));
        status.putExtra("BAND_ID", bandId);
        status.putExtra("MODEL", model);
        status.putExtra("NEW_STATE", intent.getBooleanExtra("ENABLE_FITNESS", false)
                ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
        context.sendBroadcast(status);
    }

    /**
     * Bytes 4-5 steps, 6-7 distance, 8-9 calories (high byte first), 10 minutes, 11 seconds.
     */
    public void sendPacket(Context context, int steps, int distance, int calories, int minutes, int seconds) {
        byte[] data = new byte[20];
        int[] values = {steps, distance, calories};
        for (int i = 0; i < values.length; i++) {
            data[4 + 2 * i] = (byte) (values[i] >> 8);
            data[5 + 2 * i] = (byte) values[i];
        }
        data[10] = (byte) minutes;
        data[11] = (byte) seconds;
        Intent packet = new Intent(UtilityApp.sdkConstant("COM_RAZER_ANDROID_NABUOPENSDK_FITNESS_LIVE"));
        packet.putExtra("ADDRESS", bandId);
        packet.putExtra("DATA", data);
        packet.putExtra("BAND_ID", bandId);
        packet.putExtra("MODEL", model);
        context.sendBroadcast(packet);
    }
}
