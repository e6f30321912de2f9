package com.daltanor.android.nabuopensdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.daltanor.android.nabuopensdk.HostRouting;
import com.daltanor.android.nabuopensdk.stubs.UtilityApp;
import com.daltanor.android.nabuopensdk.stubs.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts ExampleActivity with Robolectric as its Android host, against the stand-ins: the web
 * service seeded with the example's client, a user, a band and a few fitness samples, and the
 * utility app signed in as that user. Run: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        WebService service = new WebService();
        service.addClient(ExampleActivity.CLIENT_ID);
        service.addUser("user-1", "Ann");
        service.addBand("user-1", "band-1", "nabu");
        service.addFitness("user-1", "band-1", now - 5 * 3600 * 1000L, 1200, 900, 60, 600);
        service.addFitness("user-1", "band-1", now - 2 * 3600 * 1000L, 800, 650, 45, 330);
        service.addFitness("user-1", "band-1", now - 50 * 3600 * 1000L, 5000, 4000, 250, 1800);
        new UtilityApp(service, "user-1").install(app, UtilityApp.sdkConstant("NABU_UTIL_PACKAGE_NAME"));
        HostRouting.route(app, service);

        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        long until = System.nanoTime() + 30_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        service.stop();
        if (!activity.isFinishing()) {
            throw new AssertionError("The example did not finish");
        }
    }
}
