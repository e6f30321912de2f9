package com.daltanor.android.nabuopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.daltanor.android.nabuopensdk.interfaces.NabuAuthListener;
import com.daltanor.android.nabuopensdk.stubs.UtilityApp;
import com.daltanor.android.nabuopensdk.stubs.WebService;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the web-service stand-in with a client and a user, routes the SDK to it, and records
 * what the SDK answers its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    static final String CLIENT = "client1";
    static final String USER = "u1";
    static final long DAY = 86400000L;

    final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
    Application app;
    WebService service;
    NabuOpenSDK sdk;
    long today;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        today = System.currentTimeMillis() / DAY * DAY;
        service = new WebService();
        service.addClient(CLIENT);
        service.addUser(USER, "Ann");
        HostRouting.route(app, service);
        sdk = NabuOpenSDK.getInstance(app);
    }

    @After
    public void stop() {
        service.stop();
    }

    /**
     * A listener of the given type that records each call: its name, and its argument (the
     * arguments for several, null for none).
     */
    <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args.length == 1 ? args[0] : args});
            return null;
        }));
    }

    /**
     * Runs the main looper, which takes the answers of Volley's threads, until done or 20 s.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long until = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Runs the main looper until a listener is called, checks the call's name and returns its
     * argument.
     */
    Object answer(String method) throws InterruptedException {
        idleUntil(() -> !calls.isEmpty());
        assertFalse("no answer, " + method + " expected", calls.isEmpty());
        Object[] call = calls.remove(0);
        assertEquals(Arrays.deepToString(call), method, call[0]);
        return call[1];
    }

    /**
     * The next answer's argument, as JSON with the wire names.
     */
    String json(String method) throws Exception {
        return new ObjectMapper().writeValueAsString(answer(method)).replace('"', '\'');
    }

    /**
     * Swaps the SDK's queue for one whose every answer is 200 with this body, as a server that
     * answers outside its format.
     */
    void serverAnswers(String body) {
        VolleyQueueHolder holder = VolleyQueueHolder.getInstance();
        holder.queue.stop();
        holder.queue = new RequestQueue(new NoCache(), request -> new NetworkResponse(body.getBytes()));
        holder.queue.start();
    }

    void signIn() throws InterruptedException {
        new UtilityApp(service, USER).install(app, UtilityApp.sdkConstant("NABU_UTIL_PACKAGE_NAME"));
        sdk.initiate(app, CLIENT, new String[]{"fitness"}, listener(NabuAuthListener.class));
        assertEquals("Authentication Success", answer("onAuthSuccess"));
    }
}
