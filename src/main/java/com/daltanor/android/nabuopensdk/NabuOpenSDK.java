/*
 * Provides one shared client that signs an app in, either through one of two companion utility
 * packages or, when neither is installed, through an in-app web activity, and then serves data
 * requests for the signed-in user. initiate stores the client id and a space-joined scope string
 * in static fields. The request methods such as getUserProfile check AuthChecker and then hand
 * that scope to a new fetcher or processor, which reports through the caller's listener. Package
 * login binds a service through an AuthServiceConnection, and successAuthentication or
 * failAuthentication cache or clear tokens, notify the stored NabuAuthListener and unbind through
 * onDestroy. Live fitness is switched on or off by broadcast, and onResume and onPause register
 * and unregister the two receivers for live-data and band-status broadcasts, so they belong in
 * pairs.
 */
package com.daltanor.android.nabuopensdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.daltanor.android.nabuopensdk.exception.InvalidTokenException;
import com.daltanor.android.nabuopensdk.exception.NabuException;
import com.daltanor.android.nabuopensdk.exception.ValidationException;
import com.daltanor.android.nabuopensdk.interfaces.BandListListener;
import com.daltanor.android.nabuopensdk.interfaces.CreateUpdateClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.DeleteClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.FitnessHistoryListener;
import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;
import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;
import com.daltanor.android.nabuopensdk.interfaces.LiveDataListener;
import com.daltanor.android.nabuopensdk.interfaces.NabuAuthListener;
import com.daltanor.android.nabuopensdk.interfaces.PulseListener;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;
import com.daltanor.android.nabuopensdk.interfaces.ScopeCheckListener;
import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;
import com.daltanor.android.nabuopensdk.interfaces.SleepHistoryListener;
import com.daltanor.android.nabuopensdk.interfaces.SleepTrackerListener;
import com.daltanor.android.nabuopensdk.interfaces.UserOpenIdListener;
import com.daltanor.android.nabuopensdk.interfaces.UserProfileListener;
import com.daltanor.android.nabuopensdk.models.NabuBand;
import com.daltanor.android.nabuopensdk.models.NabuNotification;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

/**
 * A single instance serves the whole process. Its login and lifecycle methods synchronize on that
 * instance while they change the binding flag, the service connection, the session token and the
 * stored callbacks.
 */
public class NabuOpenSDK {

    /**
     * Action of the outgoing broadcast that enableDisableFitness sends. The two actions below are
     * the ones the receivers listen for, once onResume has registered them.
     */
    private static final String COM_RAZERZONE_ANDROID_NABU_FITNESS_BROADCAST = "com.razerzone.android.nabu.fitness.broadcast";
    private static final String COM_RAZER_ANDROID_NABUOPENSDK_BAND_STATUS = "com.daltanor.android.nabuopensdk.band.status";
    private static final String COM_RAZER_ANDROID_NABUOPENSDK_FITNESS_LIVE = "com.daltanor.android.nabuopensdk.fitness.live";

    protected static final String TYPE = "TYPE";
    /**
     * Extra key for the scope string that startWebLogin puts on the web login intent.
     */
    protected static final String SCOPE = "SCOPE";
    /**
     * Used both as the Bundle key for the client id in service and fitness options and as the
     * extra key on the web login intent.
     */
    protected static final String CLIENT_ID = "clientId";

    /**
     * Keys of the options Bundle that enableDisableFitness broadcasts. RAND_STRING is also set in
     * the login options that initiate builds.
     */
    private static final String ENABLE_FITNESS = "ENABLE_FITNESS";
    private static final String RAND_STRING = "RAND_STRING";
    private static final String NABU_BAND_ID = "NABU_BAND_ID";
    private static final String NABU_MODEL = "NABU_MODEL";

    private static final String TAG = "NabuOpenSDK";
    private static final String REQUEST_SCOPE = "scope";
    /**
     * The two packages whose presence initiate checks. If either is installed, login binds to it
     * instead of opening the web activity.
     */
    private static final String NABU_UTIL_PACKAGE_NAME = "com.razerzone.android.nabuutility";
    private static final String NABU_X_UTIL_PACKAGE_NAME = "com.razerzone.android.nabuutilitylite";
    /**
     * Not used as an intent action. startNabuLogin uses it as the class name of an explicit
     * ComponentName, paired with either package name.
     */
    private static final String REMOTE_SERVICE_ACTION = "com.razerzone.android.nabuutility.services.NabuAuthenticatorService";

    static final int CLIENT_AUTH_REQ = 199;
    public static final String VERSION = "0.13.7";

    /**
     * Static, so it is shared by the whole process. initiate writes it, and enableDisableFitness
     * rejects a call while it is empty.
     */
    protected static String clientId = "";
    /**
     * Stays null until initiate passes its validation. Every request method forwards it as is, so
     * calls made before initiate pass a null scope.
     */
    protected static String scope = null;

    private static NabuOpenSDK instance = null;
    /**
     * Held weakly so the SDK does not keep an activity alive. initiate replaces it, and the
     * unbind, login and authentication-result paths read it back.
     */
    private WeakReference<Context> mContext = null;
    /**
     * endConnection sets it back to null.
     */
    WeakReference<Messenger> messenger = null;

    protected NabuAuthListener nabuAuthCallback = null;
    protected LiveDataListener liveDataCallback = null;

    /**
     * Both receivers get a reference to this instance. They are only registered between onResume
     * and onPause.
     */
    LiveDataReceiver mLiveDataReceiver = new LiveDataReceiver(this);
    BandConnectionReceiver mBandStatusReceiver = new BandConnectionReceiver(this);

    /**
     * When this is true, initiate returns without starting a second login. enableDisableFitness
     * and onDestroy unbind sConn only while it is true. endConnection resets it.
     */
    boolean mBound = false;

    /**
     * Random string from UuidGenerator, sent under RAND_STRING. initiate regenerates it for each
     * package login, and enableDisableFitness regenerates it after each broadcast.
     */
    private String sessionToken = "";
    /**
     * Created only on initiate's package-login path. startNabuLogin binds it, and the unbind calls
     * pass this same object.
     */
    private ServiceConnection sConn = null;

    /**
     * Resets the binding state. Callers run it only after unbindService, so mBound matches whether
     * sConn is still bound.
     */
    final void endConnection() {
        mBound = false;
        messenger = null;
    }

    /**
     * Synchronized on the class so that concurrent first calls build only one instance. The
     * context is used only on the first call, when the constructor also sends its START_SERVICE
     * broadcasts. Later calls ignore it.
     */
    public static synchronized NabuOpenSDK getInstance(Context context) {
        if (instance == null) {
            instance = new NabuOpenSDK(context);
        }
        return instance;
    }

    /**
     * Get current user's profile
     *
     * @param context
     * @param listener
     */
    public void getUserProfile(final Context context, final UserProfileListener listener) {
        // The guard shared by the request methods. When AuthChecker reports no authorization, the
        // listener receives the invalid-token message on the calling thread and no request is
        // made.
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // A new fetcher is made for each call and given the static scope. Results arrive only
        // through the listener.
        new ProfileFetcher(context).fetchProfile(context, scope, listener);
    }

    /**
     * Get the list of bands connected to the user
     *
     * @param context
     * @param listener
     */
    public void getBandList(final Context context, final BandListListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // The caller's listener is wrapped in another BandListListener that forwards both
        // callbacks unchanged.
        new BandListFetcher(context).fetchBands(context, scope, new BandListListener() {
            @Override
            public void onReceiveFailed(String error) {
                listener.onReceiveFailed(error);
            }

            @Override
            public void onReceiveData(NabuBand[] bands) {
                listener.onReceiveData(bands);
            }
        });
    }

    /**
     * Get fitness data for the specified date range.
     *
     * @param context
     * @param utcStartDate UTC
     * @param utcEndDate   UTC
     * @param bandId
     * @param model
     * @param listener
     */
    public void getFitnessData(final Context context, final long utcStartDate, final long utcEndDate, final String bandId, final String model, final FitnessListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // Both bounds are forwarded as given. Unlike the sleep, Hi5 and pulse methods, this method
        // does not check that start is not after end.
        new FitnessManager(context).requestFitnessRange(context, scope, utcStartDate, utcEndDate, bandId, model, listener);
    }

    /**
     * Get fitness data for the specified date range (UTC).
     *
     * @param context
     * @param utcStartDate UTC
     * @param utcEndDate   UTC
     * @param listener
     */
    public void getFitnessData(final Context context, final long utcStartDate, final long utcEndDate, final FitnessListener listener) {
        // Delegates with empty strings for bandId and model, so the auth check runs once, in the
        // full overload.
        getFitnessData(context, utcStartDate, utcEndDate, "", "", listener);
    }

    /**
     * Get fitness data for the specified date.
     *
     * @param context
     * @param utcDate   UTC
     * @param bandId
     * @param model
     * @param listener
     */
    public void getFitnessData(final Context context, final long utcDate, final String bandId, final String model, final FitnessListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // Requests one date instead of a range. The empty-string overload below forwards here.
        new FitnessManager(context).requestFitnessDate(context, scope, utcDate, bandId, model, listener);
    }

    /**
     * Get fitness data for the specified date (UTC).
     *
     * @param context
     * @param utcDate   UTC
     * @param listener
     */
    public void getFitnessData(final Context context, final long utcDate, final FitnessListener listener) {
        getFitnessData(context, utcDate, "", "", listener);
    }

    /**
     * Get the fitness history of the user for the specified number of days.
     *
     * @param context
     * @param days
     * @param bandId
     * @param model
     * @param listener
     */
    public void getFitnessHistoryData(final Context context, final int days, final String bandId, final String model, final FitnessHistoryListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // The days count is forwarded without any range check.
        new FitnessHistoryFetcher(context).fetchHistory(context, scope, days, bandId, model, listener);
    }

    /**
     * Get the fitness history of the user for the specified number of days.
     *
     * @param context
     * @param days
     * @param listener
     */
    public void getFitnessHistoryData(final Context context, final int days, final FitnessHistoryListener listener) {
        getFitnessHistoryData(context, days, "", "", listener);
    }

    /**
     * Get the current user's sleep tracker data.
     *
     * @param context
     * @param startTimeMillis
     * @param endTimeMillis
     * @param bandId
     * @param model
     * @param listener
     */
    public void getSleepTrackerData(final Context context, final long startTimeMillis, final long endTimeMillis, final String bandId, final String model, final SleepTrackerListener listener) {
        // Validation runs before the auth check, so an inverted range fails with the validation
        // message even when unauthorized. For example, start 5000 and end 1000 fails here, while
        // equal bounds pass.
        if (startTimeMillis > endTimeMillis) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new ValidationException()));
            return;
        }
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new SleepTrackerFetcher(context).fetchSleepTracker(context, scope, startTimeMillis, endTimeMillis, bandId, model, listener);
    }

    /**
     * Get the current user's sleep tracker data.
     *
     * @param context
     * @param startTimeMillis
     * @param endTimeMillis
     * @param listener
     */
    public void getSleepTrackerData(final Context context, final long startTimeMillis, final long endTimeMillis, final SleepTrackerListener listener) {
        getSleepTrackerData(context, startTimeMillis, endTimeMillis, "", "", listener);
    }

    /**
     * Get the sleep history of the user for the specified number of days.
     *
     * @param context
     * @param days
     * @param bandId
     * @param model
     * @param listener
     */
    public void getSleepHistoryData(final Context context, final int days, final String bandId, final String model, final SleepHistoryListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new SleepHistoryFetcher(context).fetchSleepHistory(context, scope, days, bandId, model, listener);
    }

    /**
     * Get the sleep history of the user for the specified number of days.
     *
     * @param context
     * @param days
     * @param listener
     */
    public void getSleepHistoryData(final Context context, final int days, final SleepHistoryListener listener) {
        getSleepHistoryData(context, days, "", "", listener);
    }

    /**
     * Create or update user's clipboard.
     *
     * @param context
     * @param text        The clipboard information
     * @param imageName
     * @param imageBase64
     * @param listener
     */
    public void createUpdateClipboard(final Context context, final String text, final byte[] imageName, final byte[] imageBase64, final CreateUpdateClipboardListener listener) {
        // Rejects only when all three inputs are empty. Null or "" text counts as empty, and a
        // null or zero-length array counts as empty. For example, text "" with a three-byte
        // imageName passes.
        if ((TextUtils.isEmpty(text)) && (imageName == null || imageName.length == 0) && (imageBase64 == null || imageBase64.length == 0)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new ValidationException()));
            return;
        }
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new CreateUpdateClipboardProcessor(context).createUpdateClipboard(context, scope, text, imageName, imageBase64, listener);
    }

    /**
     * Read the user's clipboard.
     *
     * @param context
     * @param listener
     */
    public void readMyClipboard(final Context context, final ReadClipboardListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new ReadClipboardProcessor(context).readMyClipboard(context, scope, listener);
    }

    /**
     * Read the clipboard(s) of user/users.
     *
     * @param context
     * @param openIds  [] OpenId of User1, User2,...
     * @param listener
     */
    public void readClipboard(final Context context, final String[] openIds, final ReadClipboardListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // openIds goes to the processor without any null or length check.
        new ReadClipboardProcessor(context).readClipboard(context, scope, openIds, listener);
    }

    /**
     * Delete all the user's clipboard(s).
     *
     * @param context
     * @param listener
     */
    public void deleteMyClipboard(final Context context, final DeleteClipboardListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new DeleteClipboardProcessor(context).deleteMyClipboard(context, scope, listener);
    }

    /**
     * Get the current user's Hi5 data
     *
     * @param context
     * @param startTimeMillis
     * @param endTimeMillis
     * @param listener
     */
    public void getHi5Data(final Context context, long startTimeMillis, long endTimeMillis, final Hi5Listener listener) {
        // The same order as in getSleepTrackerData: the range check comes first, then the auth
        // check.
        if (startTimeMillis > endTimeMillis) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new ValidationException()));
            return;
        }
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new Hi5Manager(context).requestHi5Range(context, scope, startTimeMillis, endTimeMillis, listener);
    }

    /**
     * Get current user's openId
     *
     * @param context
     * @param listener
     */
    public void getCurrentUserOpenId(final Context context, final UserOpenIdListener listener) {
        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        // fetchOpenId delivers a whole Atok. Only its openId field reaches the caller, and
        // failures are forwarded unchanged.
        new OpenIdFetcher(context).fetchOpenId(context, scope, new TokenCallback() {
            @Override
            public void onSuccess(Atok atok) {
                listener.onReceiveData(atok.openId);
            }

            @Override
            public void onFailure(String error) {
                listener.onReceiveFailed(error);
            }
        });
    }

    /**
     * Get the pulse data of the user for the specified start/end time.
     *
     * @param context
     * @param startTimeMillis
     * @param endTimeMillis
     * @param listener
     */
    public void getPulseData(final Context context, final long startTimeMillis, final long endTimeMillis, final PulseListener listener) {
        // An inverted range is rejected before the auth check. Equal start and end times are
        // allowed.
        if (startTimeMillis > endTimeMillis) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new ValidationException()));
            return;
        }

        if (!AuthChecker.isAuthorized(context)) {
            listener.onReceiveFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }

        new PulseProcessor(context).fetchPulses(context, scope, startTimeMillis, endTimeMillis, listener);
    }

    /**
     * Send Notification to a specific user(s).
     *
     * @param context
     * @param notification
     * @param listener
     */
    public void sendNotification(final Context context, final NabuNotification notification, final SendNotificationListener listener) {
        // This listener type reports errors through onFailed rather than onReceiveFailed.
        if(!AuthChecker.isAuthorized(context)) {
            listener.onFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new NotificationProcessor(context).sendNotification(context, scope, notification, listener);
    }

    private NabuOpenSDK(Context context) {
        // Stores the context weakly and gives it to the shared request queue before any request
        // method can run.
        mContext = new WeakReference<Context>(context);
        VolleyQueueHolder.getInstance().initQueue(context);

        // Both START_SERVICE broadcasts go out whether or not either package is installed. Each
        // carries the host package name so the receiver can tell which app sent it.
        Intent intent = new Intent();
        intent.setAction("com.razerzone.android.nabuutility.START_SERVICE");
        intent.putExtra("PACKAGE_NAME", context.getPackageName());
        context.sendBroadcast(intent);

        Intent intentLite = new Intent();
        intentLite.setAction("com.razerzone.android.nabuutilitylite.START_SERVICE");
        intentLite.putExtra("PACKAGE_NAME", context.getPackageName());
        context.sendBroadcast(intentLite);
    }

    private boolean isCallable(Context context, Intent intent) {
        // With the explicit ActivityWebView intent, this returns true only if the host app's
        // manifest declares that activity.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * @param context
     * @param packageName name of the package to detect NABU or NABU X
     * @return true: package exist
     * false: package not exist
     */
    private boolean isPackageExisted(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that is the
        // only way this returns false.
        boolean isExisted = false;
        synchronized (this) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                isExisted = true;
            } catch (PackageManager.NameNotFoundException e) {
                isExisted = false;
            }
        }
        return isExisted;
    }

    /**
     * Configures the SDK for use and sign in with nabu framework
     *
     * @param context      The activity context
     * @param clientId     The client id assigned to the project
     * @param scopes       The array of scopes that is needed for this application.
     * @param authCallback The authentication callback
     */
    public void initiate(final Context context, String clientId, final String[] scopes, final NabuAuthListener authCallback) {
        synchronized (this) {
            // A null callback is only logged, because there is nothing to report the failure to.
            // The remaining checks report through it in this order: context, then client id, then
            // scopes.
            if (authCallback == null) {
                Log.e(TAG, "Auth callback is null");
                return;
            }

            if (context == null) {
                authCallback.onAuthFailed(ErrorMessages.getErrorMessage(new NabuException("INVALID ACTIVITY")));
                return;
            } else if (TextUtils.isEmpty(clientId)) {
                authCallback.onAuthFailed(ErrorMessages.getErrorMessage(new NabuException("INVALID CLIENT_ID")));
                return;
            } else if (scopes == null || scopes.length == 0) {
                authCallback.onAuthFailed(ErrorMessages.getErrorMessage(new NabuException("INVALID SCOPE")));
                return;
            }
            // Stored before login starts, so that successAuthentication or failAuthentication,
            // arriving later from the bound service, can report to it.
            this.nabuAuthCallback = authCallback;
            // Duplicates are removed, but HashSet order is arbitrary. For example,
            // {"fitness","sleep","fitness"} keeps two entries, joined as "fitness sleep" or "sleep
            // fitness".
            HashSet<String> dup = new HashSet<>();
            for (String currentScope : scopes) {
                dup.add(currentScope);
            }
            scope = TextUtils.join(" ", dup.toArray(new String[dup.size()]));

            mContext = new WeakReference<Context>(context);
            // Assigns the static field. The PrefsStore copy is the one startWebLogin reads when it
            // builds the login intent.
            this.clientId = clientId;
            PrefsStore.putString(context, "CLIENT_ID", clientId);

            // look for either nabu or nabu-x app on device
            boolean proceedNabu = isPackageExisted(context, NABU_UTIL_PACKAGE_NAME);
            boolean proceedNabuX = isPackageExisted(context, NABU_X_UTIL_PACKAGE_NAME);

            // Neither package is installed, so login uses the web activity.
            if (!proceedNabu && !proceedNabuX) {
                // if nabu and nabux does not exist, use web activity
                final Intent intent = new Intent(context, ActivityWebView.class);
                // Fails below with a manifest message if ActivityWebView is not declared.
                if (isCallable(context, intent)) {
                    // if we don't have any token, start login instantly
                    // else check if it's still valid
                    if (TokenManager.getInstance().hasToken(context)) {
                        // With a cached token, the web login opens only when the check reports
                        // false or fails. Otherwise success is reported at once and no UI is
                        // shown.
                        checkAppAuthorized(context, new AuthCheckCallback() {
                            @Override
                            public void onSuccess(boolean success) {
                                if (!success) {
                                    startWebLogin(context, intent);
                                } else {
                                    authCallback.onAuthSuccess("Authentication Success");
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                startWebLogin(context, intent);
                            }
                        });
                    } else {
                        startWebLogin(context, intent);
                    }
                } else {
                    authCallback.onAuthFailed(ErrorMessages.getErrorMessage(new NabuException("ActivityWebView need to be AndroidMainfest.xml")));
                    Log.e(TAG, "Please add this activity in your application manifest <activity android:name=\"com.daltanor.android.nabuopensdk.ActivityWebView\" />");
                }
            } else {
                // if nabu or nabux exist on device
                if (!mBound) {
                    // A new session token is made for each package login and passed, with the
                    // client id and scope, to the AuthServiceConnection that startNabuLogin binds.
                    sessionToken = UuidGenerator.generate();
                    Bundle options = new Bundle();
                    options.putString(CLIENT_ID, clientId);
                    options.putString(REQUEST_SCOPE, scope);
                    options.putString(RAND_STRING, sessionToken);
                    sConn = new AuthServiceConnection(this, options);
                } else {
                    // A login is already bound, so this returns without calling authCallback at
                    // all.
                    return;
                }
                // if we don't have any token, start login instantly
                // else check if it's still valid
                // if it's still valid, send authentication success
                if (TokenManager.getInstance().hasToken(context)) {
                    // With a cached token, login starts only when the check reports false or
                    // fails.
                    checkAppAuthorized(context, new AuthCheckCallback() {
                        @Override
                        public void onSuccess(boolean success) {
                            if (!success) {
                                // If both packages are installed, both are bound through the same
                                // sConn.
                                if (proceedNabu) {
                                    startNabuLogin(NABU_UTIL_PACKAGE_NAME);
                                }
                                if (proceedNabuX) {
                                    startNabuLogin(NABU_X_UTIL_PACKAGE_NAME);
                                }
                            } else {
                                authCallback.onAuthSuccess("Authentication Success");
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                            if (proceedNabu) {
                                startNabuLogin(NABU_UTIL_PACKAGE_NAME);
                            }
                            if (proceedNabuX) {
                                startNabuLogin(NABU_X_UTIL_PACKAGE_NAME);
                            }
                        }
                    });
                } else {
                    // With no cached token, login starts at once with each installed package.
                    if (proceedNabu) {
                        startNabuLogin(NABU_UTIL_PACKAGE_NAME);
                    }
                    if (proceedNabuX) {
                        startNabuLogin(NABU_X_UTIL_PACKAGE_NAME);
                    }
                }
            }
        }
    }

    /**
     * Get the scopes of the cached access token
     *
     * @param context The activity context
     */
    public void getCurrentScopes(final Context context, ScopeCheckListener listener) {
        // Reads only the cached access token, with no auth check and no network call. For example,
        // scope "fitness sleep" yields ["fitness","sleep"], while a null token or empty scope
        // gives the invalid-token failure.
        Atok token = TokenStore.getInstance().loadToken(context);
        if (token != null && !TextUtils.isEmpty(token.scope)) {
            listener.onSuccess(TextUtils.split(token.scope, " "));
        } else {
            listener.onFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
        }
    }

    /**
     * Check to see if the authorization is still valid
     *
     * @param context  The activity context
     * @param callback The authentication callback
     */
    public void checkAppAuthorized(final Context context, final AuthCheckCallback callback) {
        if (!AuthChecker.isAuthorized(context)) {
            // Fails at once when AuthChecker reports no authorization. Otherwise
            // TokenAuthProcessor decides the result, which initiate then uses to choose between
            // reporting success and starting login.
            callback.onFailed(ErrorMessages.getErrorMessage(new InvalidTokenException()));
            return;
        }
        new TokenAuthProcessor(context).authenticate(context, scope, callback);
    }

    protected void deleteTokenCache(Context context) {
        // Clears only the cached access token in TokenStore. The refresh token held by
        // TokenManager stays.
        TokenStore.getInstance().clearToken(context);
    }

    protected void saveTokenCache(Context context, Atok atok, Rtok rtok) {
        // The access token goes to TokenStore and the refresh token goes to TokenManager.
        TokenStore.getInstance().saveToken(context, atok);
        TokenManager.getInstance().saveToken(context, rtok);
    }

    protected void failAuthentication(Exception e) {
        // If the weakly held context has already been collected, the failure is dropped: no cache
        // is cleared and no callback is made.
        if (mContext != null && mContext.get() != null) {
            Context context = mContext.get();
            deleteTokenCache(context);
            if (nabuAuthCallback != null) {
                nabuAuthCallback.onAuthFailed(ErrorMessages.getErrorMessage(e));
            }
            // onDestroy clears nabuAuthCallback and unbinds, so one login attempt reports at most
            // once.
            onDestroy(context);
        }
    }

    protected void successAuthentication(String accessToken, String refreshToken, int expiresIn, String scope, String openId) {
        // System.currentTimeMillis() is stored next to expiresIn as the time the token was issued.
        Atok atok = new Atok(accessToken, expiresIn, scope, System.currentTimeMillis(), openId);
        Rtok rtok = new Rtok(refreshToken);
        // The tokens are saved before the callback runs, so code inside onAuthSuccess already sees
        // them. onDestroy then clears the callback and unbinds.
        saveTokenCache(mContext.get(), atok, rtok);
        if (nabuAuthCallback != null) {
            nabuAuthCallback.onAuthSuccess("Authentication Success");
        }
        onDestroy(mContext.get());
    }

    final void startNabuLogin(String packageName) {
        Intent intent = new Intent();
        // Builds an explicit component from the chosen package and the service class name.
        // BIND_AUTO_CREATE starts the service if it is not already running. sConn must already
        // exist from initiate.
        intent.setComponent(new ComponentName(packageName, REMOTE_SERVICE_ACTION));
        mContext.get().bindService(intent, sConn, Context.BIND_AUTO_CREATE);
    }

    final void startWebLogin(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an activity.
        // CLEAR_TOP reuses an existing ActivityWebView on the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CLIENT_ID, PrefsStore.getString(context, "CLIENT_ID"));
        intent.putExtra(SCOPE, scope);
        context.startActivity(intent);
    }

    public void enableFitness(Context context, NabuBand nabuBand, LiveDataListener listener) {
        // Both wrappers hold the instance lock, so enabling and disabling never overlap with
        // initiate or the lifecycle methods.
        synchronized (this) {
            enableDisableFitness(context, nabuBand, true, listener);
        }
    }

    public void disableFitness(Context context, NabuBand nabuBand, LiveDataListener listener) {
        synchronized (this) {
            enableDisableFitness(context, nabuBand, false, listener);
        }
    }

    private void enableDisableFitness(Context context, NabuBand nabuBand, boolean enable, LiveDataListener listener) {
        // A null listener is only logged. The remaining checks read the static clientId and scope,
        // so initiate must have run successfully first.
        if (listener == null) {
            Log.e(TAG, "Auth callback is null");
            return;
        }

        if (context == null) {
            listener.onRegistrationFailed(ErrorMessages.getErrorMessage(new NabuException("INVALID ACTIVITY")));
            return;
        } else if (TextUtils.isEmpty(clientId)) {
            listener.onRegistrationFailed(ErrorMessages.getErrorMessage(new NabuException("INVALID CLIENT_ID")));
            return;
        } else if (TextUtils.isEmpty(scope)) {
            listener.onRegistrationFailed(ErrorMessages.getErrorMessage(new NabuException("INVALID SCOPE")));
            return;
        }

        // Replaces any listener stored by an earlier enable or disable call.
        this.liveDataCallback = listener;

        try {
            // Any bound login service is unbound first. A failure there is printed and ignored, so
            // the broadcast is still sent.
            if (mBound) {
                mContext.get().unbindService(sConn);
                endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle options = new Bundle();
        options.putString(CLIENT_ID, clientId);
        options.putString(REQUEST_SCOPE, scope);
        options.putString(RAND_STRING, sessionToken);
        // nabuBand must be non-null, because its fields are read directly.
        options.putString(NABU_BAND_ID, nabuBand.bandId);
        options.putString(NABU_MODEL, nabuBand.model);
        options.putBoolean(ENABLE_FITNESS, enable);
        sessionToken = UuidGenerator.generate();

        Intent fitnessLiveDataIntent = new Intent();
        fitnessLiveDataIntent.setAction(COM_RAZERZONE_ANDROID_NABU_FITNESS_BROADCAST);
        fitnessLiveDataIntent.putExtras(options);
        // Fire-and-forget broadcast. Any reply arrives later on the live-data action, which is
        // received only while onResume has the receiver registered.
        context.sendBroadcast(fitnessLiveDataIntent);
    }

    public void onCreate(final Context context) {
        synchronized (this) {

        }
    }

    public void onResume(Context context) {
        synchronized (this) {
            try {
                if (context != null) {
                    // Registers for the two incoming actions. A register that throws
                    // IllegalArgumentException is logged instead of raised. Call onPause with the
                    // same context to undo this.
                    IntentFilter fitnessLiveDataIntentFilter = new IntentFilter(COM_RAZER_ANDROID_NABUOPENSDK_FITNESS_LIVE);
                    context.registerReceiver(mLiveDataReceiver, fitnessLiveDataIntentFilter);
                    IntentFilter bandStatusIntentFilter = new IntentFilter(COM_RAZER_ANDROID_NABUOPENSDK_BAND_STATUS);
                    context.registerReceiver(mBandStatusReceiver, bandStatusIntentFilter);
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "register receiver failed");
            }
        }
    }

    public void onPause(Context context) {
        synchronized (this) {
            try {
                if (context != null) {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException. If the first call throws, the band-status receiver
                    // is not unregistered in that call.
                    context.unregisterReceiver(mLiveDataReceiver);
                }
                if (context != null) {
                    context.unregisterReceiver(mBandStatusReceiver);
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "unregister receiver failed");
            }
        }
    }

    public void onDestroy(Context context) {
        synchronized (this) {
            // Nothing happens for a null context. Otherwise the auth callback is dropped and any
            // bound login service is unbound through the stored mContext, not the argument. Unbind
            // errors are printed and ignored.
            if (context != null) {
                nabuAuthCallback = null;
                try {
                    if (mBound) {
                        mContext.get().unbindService(sConn);
                        endConnection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }
}
