/*
 * Application entry point that wires up shared services and the install-referrer report. onCreate
 * sets the API host, initializes the components and asks Installations for an id. Once the id
 * arrives it is hashed into Logger.userHash and fetchInstallReferrer runs. That method either
 * reuses a referrer URL saved in the "InstallReferrer" preferences, reporting it and sending a
 * "visit" event, or binds the Play Store referrer service itself and reports each failed setup
 * step to ReferrerListener as a response code. reportReferrer counts app opens and sends a
 * "review-type" request. Static fields hold state shared by the gallery pages.
 */
package com.w.wp;

import app.util.Helpers;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import core.Logger;
import com.xy.hijab.R;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;

import referrer.ReferrerClient;

import installations.Installations;
import installations.InstallationsApi;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.alibaba.fastjson.JSONArray;

import listener.ReferrerListener;

import platform.AppComponents;

import services.ApiClient;
import services.Analytics;

public class ZApplication extends Application implements LifecycleObserver {
    /**
     * Array of section objects read by the gallery pages for "type", "name" and "list"; it starts
     * empty, so the pager shows no pages until it is filled.
     */
    public static JSONArray mListStore = new JSONArray();
    public static int screenWidth = 1080;
    public static int screenHeight = 2160;
    public static int thumbSize = 180;
    public static String prefix = "";
    public static int referrerStatus = 0;
    public static SharedPreferences unlockPrefs;

    public static void fetchInstallReferrer(final ZApplication application) {
        String savedReferrer = application.getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE).getString("referrerUrl", null);
        // A URL saved earlier skips the service connection entirely.
        if (savedReferrer != null) {
            application.reportReferrer(savedReferrer);
            ApiClient.sendEvent("visit", savedReferrer);
        } else {
            ReferrerClient referrerClient = new ReferrerClient(application);
            ReferrerListener listener = new ReferrerListener(application, referrerClient);
            // client state: 0 disconnected, 1 connecting, 2 connected, 3 closed
            int state = referrerClient.state;
            // Only a connected client that holds both a service and a connection counts as ready;
            // it reports OK at once without binding again.
            if (state == 2 && referrerClient.service != null && referrerClient.serviceConnection != null) {
                Logger.logVerbose("Service connection is valid. No need to re-initialize.");
                listener.onSetupFinished(InstallReferrerResponse.OK);
            } else if (state == 1) {
                Logger.logWarn("Client is already in the process of connecting to the service.");
                listener.onSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR);
            } else if (state == 3) {
                Logger.logWarn("Client was already closed and can't be reused. Please create another instance.");
                listener.onSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR);
            } else {
                Logger.logVerbose("Starting install referrer service setup.");
                Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                intent.setComponent(new ComponentName("com.android.vending",
                        "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                // The intent names an explicit component, so an empty result means the Play Store
                // or its referrer service is absent, and setup finishes with FEATURE_NOT_SUPPORTED.
                List<ResolveInfo> resolveInfos = referrerClient.context.getPackageManager().queryIntentServices(intent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        // Only a named service in the Play Store package is accepted; every other
                        // case falls through to FEATURE_NOT_SUPPORTED below.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            PackageManager packageManager = referrerClient.context.getPackageManager();
                            boolean compatible;
                            try {
                                // GET_META_DATA is passed straight through to getPackageInfo; only the
                                // Play Store version code decides compatibility, and a missing
                                // package counts as incompatible.
                                compatible = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300;
                            } catch (PackageManager.NameNotFoundException e) {
                                compatible = false;
                            }
                            if (compatible) {
                                Intent bindIntent = new Intent(intent);
                                // The connection is stored on the client before bindService, so
                                // the client holds it whatever the bind returns.
                                ReferrerClient.ReferrerServiceConnection connection = referrerClient.serviceConnection = referrerClient.new ReferrerServiceConnection(listener);
                                boolean bound;
                                try {
                                    bound = referrerClient.context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
                                } catch (SecurityException e) {
                                    Logger.logWarn("No permission to connect to service.");
                                    // Each failed setup resets the state to disconnected, so a
                                    // later attempt can start over.
                                    referrerClient.state = 0;
                                    listener.onSetupFinished(InstallReferrerResponse.PERMISSION_ERROR);
                                    return;
                                }
                                // After a successful bind, no setup result is reported here.
                                if (bound) {
                                    Logger.logVerbose("Service was bonded successfully.");
                                    return;
                                }
                                Logger.logWarn("Connection to service is blocked.");
                                referrerClient.state = 0;
                                listener.onSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
                                return;
                            }
                        }
                        // Reached when the service belongs to another package, has no name, or the
                        // Play Store version code is below the threshold.
                        Logger.logWarn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                        referrerClient.state = 0;
                        listener.onSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                        return;
                    }
                }
                // Reached when no service resolves or its serviceInfo is null.
                referrerClient.state = 0;
                Logger.logVerbose("Install Referrer service unavailable on device.");
                listener.onSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
            }
        }
    }

    public final void reportReferrer(String referrerUrl) {
        // A null argument falls back to the saved URL, and the request is skipped when none
        // exists.
        if (referrerUrl == null) {
            SharedPreferences installReferrerPrefs = this.getSharedPreferences("InstallReferrer", MODE_PRIVATE);
            referrerUrl = installReferrerPrefs.getString("referrerUrl", null) ;
            if (referrerUrl == null) {
                return;
            }
        }
        // Zero means opens are not yet counted in this process: the stored count goes up by one
        // and is saved, so a stored 4 gives 5. Later calls in the same process send the same
        // value.
        if (Logger.openTimes == 0) {
            SharedPreferences sp = getSharedPreferences("com.xy.hijab.openTimes", MODE_PRIVATE);
            Logger.openTimes = sp.getInt("i", 0) + 1;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("i", Logger.openTimes);
            editor.apply();
        }
        // Device language, country, SDK level and open count are added to this map before sending.
        HashMap map = Helpers.singletonMap("referrerUrl", referrerUrl);

        map.put("androidSDK", Build.VERSION.SDK_INT);
        map.put("lan", Locale.getDefault().getLanguage());
        map.put("country", Locale.getDefault().getCountry());
        map.put("openTimes", Logger.openTimes);
        ApiClient.request(
                "review-type",
                map,
                new ReviewCallback(),
                0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The package name and API host are set before any request can be made.
        Logger.packageName = getPackageName();
        // Must run before getInstance below.
        AppComponents.initialize(this);
        ApiClient.host = getString(R.string.api_url);
        AppComponents components = AppComponents.getInstance();
        Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
        ((Installations) components.get(InstallationsApi.class))
                .getId()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public final void onSuccess(String s) {
                        try {
                            Log.i("UUID",s);
                            // Runs after the assignment below, which opens the same
                            // "unlockWallpaper" preferences, so unlocks made before stay.
                            unlockPrefs = getSharedPreferences("unlockWallpaper", MODE_PRIVATE);
                            // A NoSuchAlgorithmException here also skips fetchInstallReferrer,
                            // since both calls share the try.
                            Logger.userHash = ApiClient.Hasher.hash(s);
                            fetchInstallReferrer(ZApplication.this);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                });

        unlockPrefs = getSharedPreferences("unlockWallpaper", MODE_PRIVATE);

        registerActivityLifecycleCallbacks(new ActivityCallbacks());
        // onMoveToForeground then runs on each process ON_START, that is, each time the app comes
        // to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Exceptions from Analytics are logged rather than thrown, so lifecycle dispatch goes on.
        try {
            Analytics.onAppForeground();
        } catch (Exception pe) {
            Log.e("GPSDK", pe.toString());
        }
    }
}
