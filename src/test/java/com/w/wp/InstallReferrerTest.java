/*
 * Tests how the application obtains and reports the install referrer, with TestHost's server
 * collecting events. Each test resets ZApplication.referrerStatus and Logger.openTimes, then waits
 * for status 1, reached when a saved referrer is reported, or 2, reached when the Play Store
 * service supplies one.
 */
package com.w.wp;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    ZApplication app = (ZApplication) RuntimeEnvironment.getApplication();
    SharedPreferences saved = app.getSharedPreferences("InstallReferrer", 0);

    @Before
    public void reset() throws Exception {
        TestHost.server();
        ZApplication.referrerStatus = core.Logger.openTimes = 0;
    }

    @Test
    public void savedReferrerReportedAndSentAsVisit() throws Exception {
        saved.edit().putString("referrerUrl", "utm_medium=organic&v").commit();
        // A referrer already in the InstallReferrer preferences yields status 1 and a visit event
        // carrying it.
        TestHost.await(() -> ZApplication.referrerStatus == 1 && TestHost.server.events.stream().anyMatch(e ->
                "visit".equals(e.get("name")) && "utm_medium=organic&v".equals(e.get("value"))));
    }

    @Test
    public void serviceReferrerSavedAndReported() throws Exception {
        // A Play Store of version 80837300 with the referrer service gives status 2 and saves its
        // referrer.
        TestHost.installPlayStore(80837300, "utm_source=ads");
        TestHost.await(() -> ZApplication.referrerStatus == 2);
        assertEquals("utm_source=ads", saved.getString("referrerUrl", null));
    }

    @Test
    public void noServiceOldPlayStoreOrFailedBindFallBack() throws Exception {
        TestHost.await(() -> true);
        // Version 80837299, one below, and then an unbindable service must each fail without
        // saving, leaving log lines with unavailable, incompatible and blocked.
        TestHost.installPlayStore(80837299, "utm_medium=organic");
        ZApplication.fetchInstallReferrer(app);
        TestHost.installPlayStore(80837300, "utm_medium=organic");
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        ZApplication.fetchInstallReferrer(app);
        TestHost.await(() -> true);
        assertNull(saved.getString("referrerUrl", null));
        String log = "";
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("InstallReferrer")) log += i.msg;
        assertTrue(log, log.contains("unavailable") && log.contains("incompatible") && log.contains("blocked"));
        saved.edit().putString("referrerUrl", "utm_medium=organic").commit();
        // Setup result 2 falls back to the saved referrer, giving status 1.
        new listener.ReferrerListener(app, new referrer.ReferrerClient(app)).onSetupFinished(2);
        TestHost.await(() -> ZApplication.referrerStatus == 1);
    }
}
