/*
 * Runs the SDK's data calls against a seeded service and checks which callback each call reaches
 * and with what value. It covers the sign-in requirement, token renewal, bands and fitness, day
 * histories, sleep ranges, hi5 and pulse times, the clipboard cycle and notifications. Every seed
 * time is an offset from today.
 */
package com.daltanor.android.nabuopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.daltanor.android.nabuopensdk.interfaces.BandListListener;
import com.daltanor.android.nabuopensdk.interfaces.CreateUpdateClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.DeleteClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.FitnessHistoryListener;
import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;
import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;
import com.daltanor.android.nabuopensdk.interfaces.PulseListener;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;
import com.daltanor.android.nabuopensdk.interfaces.SleepHistoryListener;
import com.daltanor.android.nabuopensdk.interfaces.SleepTrackerListener;
import com.daltanor.android.nabuopensdk.interfaces.UserProfileListener;
import com.daltanor.android.nabuopensdk.models.NabuNotification;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class DataCallsTest extends SdkTestCase {
    static final long HOUR = 3600000L;

    @Before
    public void seed() {
        service.addBand(USER, "b1", "nabu");
        service.addBand(USER, "b2", "nabux");
        // b1's two samples today sum to 150 steps, 120 distance, 15 calories and 135 active
        // minutes, shown as "02:15".
        service.addFitness(USER, "b1", today + HOUR, 100, 80, 10, 90);
        service.addFitness(USER, "b1", today + 2 * HOUR, 50, 40, 5, 45);
        service.addFitness(USER, "b2", today + 5 * HOUR, 70, 60, 7, 30);
        // This sample falls on the day before today, so it appears only in the two-day history,
        // where its 600 minutes show as "10:00".
        service.addFitness(USER, "b1", today - DAY + HOUR, 999, 900, 99, 600);
        // This is seven hours of b1 sleep ending before today. It counts as 420 minutes on
        // yesterday and overlaps the tracker window of two hours before today.
        service.addSleep(USER, "b1", today - 8 * HOUR, today - HOUR);
        // This sleep ends 33 hours before today, which is outside both the two-day history and the
        // tracker window.
        service.addSleep(USER, "b2", today - 40 * HOUR, today - 33 * HOUR);
        // Hi5 and pulse times are seeded in seconds; the u3 hi5 comes 100 s before today, so a
        // range starting at today leaves it out.
        service.addHi5(USER, "u2", today / 1000 + 100);
        service.addHi5(USER, "u3", today / 1000 - 100);
        service.addPulse(USER, "u4", today / 1000 + 200);
        // u5 lands at today + DAY + 1000 ms, just past the pulse window's end of today + DAY + 999
        // ms.
        service.addPulse(USER, "u5", (today + DAY) / 1000 + 1);
    }

    static String fitness(int steps, int distance, int calories, String active) {
        return "{'steps':" + steps + ",'distance_walked':" + distance + ",'calories':" + calories + ",'active_minutes':'" + active + "'}";
    }

    @Test
    public void callsNeedASignIn() throws Exception {
        sdk.getBandList(app, listener(BandListListener.class));
        // Without a sign-in, each call fails with INVALID TOKEN; a notification failure arrives on
        // onFailed rather than onReceiveFailed.
        assertEquals("INVALID TOKEN", answer("onReceiveFailed"));
        sdk.sendNotification(app, new NabuNotification(), listener(SendNotificationListener.class));
        assertEquals("INVALID TOKEN", answer("onFailed"));
    }

    @Test
    public void expiredAccessTokenIsRenewedFirst() throws Exception {
        signIn();
        // This token was stamped two hours ago with 3600 s of life, so it expired an hour ago and
        // the call must renew it before it reads the profile.
        TokenStore.saveToken(app, new Atok("old", 3600, "fitness", System.currentTimeMillis() - 2 * HOUR, ""));
        sdk.getUserProfile(app, listener(UserProfileListener.class));
        assertEquals("{'openid':'u1','nickname':'Ann'}", json("onReceiveData"));
        assertNotEquals("old", TokenStore.loadToken(app).accessToken);

        TokenStore.saveToken(app, new Atok("old", 3600, "fitness", System.currentTimeMillis() - 2 * HOUR, ""));
        // With the refresh token replaced by "forgotten", the renewal fails and the call reports
        // INVALID TOKEN.
        TokenManager.saveToken(app, new Rtok("forgotten"));
        sdk.getBandList(app, listener(BandListListener.class));
        assertEquals("INVALID TOKEN", answer("onReceiveFailed"));
    }

    @Test
    public void readsBandsAndFitness() throws Exception {
        signIn();
        sdk.getBandList(app, listener(BandListListener.class));
        assertEquals("[{'band_id':'b1','model':'nabu'},{'band_id':'b2','model':'nabux'}]", json("onReceiveData"));

        sdk.getFitnessData(app, today, today + 3 * HOUR, listener(FitnessListener.class));
        // The 0-to-3-hour window holds only b1's two samples; b2 has none there but still appears,
        // with zeros and "00:00".
        assertEquals("[{'band_id':'b1','model':'nabu','fitness':" + fitness(150, 120, 15, "02:15") + "},"
                + "{'band_id':'b2','model':'nabux','fitness':" + fitness(0, 0, 0, "00:00") + "}]", json("onReceiveData"));
        // The overload that takes a band id and model returns that band alone: its 5-hour sample,
        // with 30 minutes shown as "00:30".
        sdk.getFitnessData(app, today, today + 6 * HOUR, "b2", "nabux", listener(FitnessListener.class));
        assertEquals("[{'band_id':'b2','model':'nabux','fitness':" + fitness(70, 60, 7, "00:30") + "}]", json("onReceiveData"));
        // With a single time, the result covers today up to that time: both bands' samples from
        // today, but not yesterday's 999 steps.
        sdk.getFitnessData(app, today + 10 * HOUR, listener(FitnessListener.class));
        assertEquals("[{'band_id':'b1','model':'nabu','fitness':" + fitness(150, 120, 15, "02:15") + "},"
                + "{'band_id':'b2','model':'nabux','fitness':" + fitness(70, 60, 7, "00:30") + "}]", json("onReceiveData"));
        // A start after the end fails with INVALID START/END TIME, unlike the INVALID ARGUMENT
        // from the sleep and pulse range checks.
        sdk.getFitnessData(app, today + 1, today, listener(FitnessListener.class));
        assertEquals("INVALID START/END TIME", answer("onReceiveFailed"));
    }

    @Test
    public void readsHistoriesByDays() throws Exception {
        signIn();
        String yesterday = LocalDate.ofEpochDay(today / DAY - 1).toString();
        String day = LocalDate.ofEpochDay(today / DAY).toString();
        sdk.getFitnessHistoryData(app, 2, listener(FitnessHistoryListener.class));
        // Today sums all three of its samples: 100+50+70 = 220 steps, 80+40+60 = 180, 10+5+7 = 22,
        // and 90+45+30 = 165 minutes, shown as "02:45".
        assertEquals("[{'date':'" + yesterday + "','fitness':" + fitness(999, 900, 99, "10:00") + "},"
                + "{'date':'" + day + "','fitness':" + fitness(220, 180, 22, "02:45") + "}]", json("onReceiveData"));
        sdk.getFitnessHistoryData(app, 31, listener(FitnessHistoryListener.class));
        assertEquals("NO OF DAYS EXCEED LIMIT", answer("onReceiveFailed"));
        sdk.getSleepHistoryData(app, 2, listener(SleepHistoryListener.class));
        // Only the seven-hour b1 sleep falls in these two days, so today reports 0 minutes.
        assertEquals("[{'date':'" + yesterday + "','minutes':420},{'date':'" + day + "','minutes':0}]", json("onReceiveData"));
        // After serverAnswers("{}"), the same history call fails with UNKNOWN ERROR.
        serverAnswers("{}");
        sdk.getSleepHistoryData(app, 2, listener(SleepHistoryListener.class));
        assertEquals("UNKNOWN ERROR", answer("onReceiveFailed"));
    }

    @Test
    public void readsSleepInARange() throws Exception {
        signIn();
        // The window from two hours before today up to today overlaps the b1 sleep that began
        // eight hours earlier, so the call returns the whole period.
        sdk.getSleepTrackerData(app, today - 2 * HOUR, today, listener(SleepTrackerListener.class));
        assertEquals("[{'band_id':'b1','model':'nabu','start_time':" + (today - 8 * HOUR) + ",'end_time':" + (today - HOUR) + "}]",
                json("onReceiveData"));
        sdk.getSleepTrackerData(app, today, today - 1, listener(SleepTrackerListener.class));
        assertEquals("INVALID ARGUMENT", answer("onReceiveFailed"));
    }

    @Test
    public void readsHi5AndPulsesInSeconds() throws Exception {
        signIn();
        sdk.getHi5Data(app, today, today + DAY, listener(Hi5Listener.class));
        assertEquals("[{'openid':'u2','time':" + (today / 1000 + 100) + "}]", json("onReceiveData"));
        // An end of today + DAY + 999 ms still stops short of u5 at today + DAY + 1000 ms, so only
        // u4 is returned.
        sdk.getPulseData(app, today, today + DAY + 999, listener(PulseListener.class));
        assertEquals("[{'openid':'u4','time':" + (today / 1000 + 200) + "}]", json("onReceiveData"));
        sdk.getPulseData(app, today, today - 1, listener(PulseListener.class));
        assertEquals("INVALID ARGUMENT", answer("onReceiveFailed"));
    }

    @Test
    public void keepsTheClipboard() throws Exception {
        signIn();
        // Empty text with an empty image and no image name fails with INVALID ARGUMENT.
        sdk.createUpdateClipboard(app, "", null, new byte[0], listener(CreateUpdateClipboardListener.class));
        assertEquals("INVALID ARGUMENT", answer("onReceiveFailed"));
        // An empty openid list fails with its own sentence rather than an upper-case code.
        sdk.readClipboard(app, new String[0], listener(ReadClipboardListener.class));
        assertEquals("Open Id list is empty.", answer("onReceiveFailed"));

        sdk.createUpdateClipboard(app, "hello", "a.png".getBytes(), "aGk=".getBytes(), listener(CreateUpdateClipboardListener.class));
        answer("onReceiveData");
        String clipboard = "[{'openid':'u1','text':'hello','image_name':'a.png','image':'aGk='}]";
        sdk.readMyClipboard(app, listener(ReadClipboardListener.class));
        assertEquals(clipboard, json("onReceiveData"));
        // Asking for u2 and the signed-in user gives only the user's entry, since u2 has none.
        sdk.readClipboard(app, new String[]{"u2", USER}, listener(ReadClipboardListener.class));
        assertEquals(clipboard, json("onReceiveData"));
        sdk.deleteMyClipboard(app, listener(DeleteClipboardListener.class));
        answer("onReceiveData");
        // After the delete, reading the user's clipboard gives an empty list, not a failure.
        sdk.readClipboard(app, new String[]{USER}, listener(ReadClipboardListener.class));
        assertEquals("[]", json("onReceiveData"));
    }

    @Test
    public void sendsNotifications() throws Exception {
        signIn();
        NabuNotification notification = new NabuNotification();
        notification.text1 = "Hi";
        notification.text2 = "there";
        notification.iconResId = "7";
        sdk.sendNotification(app, notification, listener(SendNotificationListener.class));
        assertEquals("Success", answer("onSuccess"));
        notification.text2 = "";
        notification.iconResId = "";
        // With text2 and the icon emptied, the service records a single textline instead of the
        // three-field form.
        sdk.sendNotification(app, notification, listener(SendNotificationListener.class));
        assertEquals("Success", answer("onSuccess"));
        assertEquals(List.of(Map.of("textline1", "Hi", "textline2", "there", "icon", "7"), Map.of("textline", "Hi")),
                service.notifications(USER));
    }
}
