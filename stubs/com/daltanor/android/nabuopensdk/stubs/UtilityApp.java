package com.daltanor.android.nabuopensdk.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.daltanor.android.nabuopensdk.NabuOpenSDK;

/**
 * Stand-in for the companion utility app on the phone, signed in as one user: its authenticator
 * service answers message 199 with 299 and tokens that the web-service stand-in issued for the
 * client id (RESP1 access, RESP2 refresh, RESP3 expires_in, RESP4 scope), or with 300 for a
 * client id the service doesn't know. install() puts it on a Robolectric phone.
 */
public class UtilityApp extends Handler {
    final WebService service;
    final String openId;

    public UtilityApp(WebService service, String openId) {
        super(Looper.getMainLooper());
        this.service = service;
        this.openId = openId;
    }

    /**
     * A private constant of NabuOpenSDK: the names it looks for on the phone.
     */
    public static String sdkConstant(String name) {
        try {
            java.lang.reflect.Field field = NabuOpenSDK.class.getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Installs the app under packageName and hands its authenticator's binder to bindService.
     */
    public void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(packageName, sdkConstant("REMOTE_SERVICE_ACTION")), new Messenger(this).getBinder());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 199) {
            return;
        }
        Bundle request = msg.getData();
        String scope = request.getString("scope");
        String[] tokens = service.issue(request.getString("clientId"), openId, scope);
        Message reply = Message.obtain(null, tokens == null ? 300 : 299);
        if (tokens != null) {
            Bundle data = new Bundle();
            data.putString("RESP1", tokens[0]);
            data.putString("RESP2", tokens[1]);
            data.putInt("RESP3", WebService.EXPIRES_IN);
            data.putString("RESP4", scope);
            data.putString("RAND_STRING", request.getString("RAND_STRING"));
            reply.setData(data);
        }
        try {
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
