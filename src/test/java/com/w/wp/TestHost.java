package com.w.wp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.xy.hijab.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The host's part for the launcher and the tests: the server stand-in, the process lifecycle,
 * a Play Store with its install referrer service, and waiting for background answers.
 */
public final class TestHost {
    /**
     * Started once and kept for the whole run; tests clear its events instead of restarting it.
     */
    public static StubServer server;

    /**
     * Synchronized so that concurrent callers share one server. A second start on the same port
     * would fail to bind.
     */
    public static synchronized StubServer server() throws Exception {
        // on the port of api_url
        if (server == null) server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
        return server;
    }

    public static void startProcessLifecycle() {
        // Creating this provider runs ProcessLifecycleOwnerInitializer, which sets up
        // ProcessLifecycleOwner for the app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** Installs a Play Store of the given version whose referrer service answers with referrer. */
    public static void installPlayStore(int versionCode, final String referrer) {
        ComponentName name = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo info = new PackageInfo();
        info.packageName = name.getPackageName();
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name.getPackageName();
        ServiceInfo service = new ServiceInfo();
        service.packageName = name.getPackageName();
        service.name = name.getClassName();
        service.applicationInfo = info.applicationInfo;
        info.services = new ServiceInfo[]{service};
        // After this, the package manager reports the Play Store at versionCode, with the referrer
        // service declared.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(name);
        // A bind with this action and component gets the binder below.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle params) {
                        // Every request gets the same bundle, holding only install_referrer.
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        return answer;
                    }
                });
    }

    /** Runs the main looper until the condition holds (background answers post to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Fifteen seconds from now. The condition is tested before the deadline, so a last pass
        // that makes it true still succeeds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Run the answers posted so far before testing the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Gives the server threads time to answer before the next pass.
            Thread.sleep(20);
        }
    }
}
