/*
 * Tests what the application does at start and around activities: deriving the user hash from the
 * installation id, counting opens when the referrer is reported, tracking the front activity, and
 * sending the foreground event. It also checks main-screen behavior that depends on
 * ZApplication.referrerStatus. main() goes through the splash screen as the app would and returns
 * the main screen it opens, leaving the intent in next for reuse.
 */
package com.w.wp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.view.*;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import core.Logger;
import installations.*;
import java.io.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import services.*;

@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {
    ZApplication z = (ZApplication) RuntimeEnvironment.getApplication();
    Intent next;

    @Test
    public void installationIdHashedAndKept() throws Exception {
        Logger.userHash = "";
        // Clearing the hash and waiting shows the application fills it in again by itself.
        TestHost.await(() -> !Logger.userHash.isEmpty());
        String h = Logger.userHash, id = ((Installations) platform.AppComponents.getInstance().get(InstallationsApi.class)).getId().getResult();
        // The hash is Hasher's SHA-256 hex of the installation id, and the fixed digest for abc
        // checks Hasher's encoding.
        assertEquals(ApiClient.Hasher.hash(id), h);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", ApiClient.Hasher.hash("abc"));
        Logger.userHash = "";
        z.onCreate();
        TestHost.await(() -> !Logger.userHash.isEmpty());
        // A new onCreate yields the same hash, so the installation id stays the same across
        // starts.
        assertEquals(h, Logger.userHash);
    }

    @Test
    public void reviewTypeCountsOpensOncePerProcess() throws Exception {
        TestHost.server();
        Logger.openTimes = ZApplication.referrerStatus = 0;
        SharedPreferences sp = z.getSharedPreferences("com.xy.hijab.openTimes", 0);
        sp.edit().putInt("i", 4).commit();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Captures System.out to read the printed report; it is restored once the status reaches
        // 2.
        System.setOut(new PrintStream(seen, true));
        z.reportReferrer("utm_source=ads");
        z.reportReferrer("utm_source=ads");
        TestHost.await(() -> ZApplication.referrerStatus == 2);
        System.setOut(out);
        // The stored count 4 becomes 5 although the referrer was reported twice, so opens count
        // once per process, and the printed fields include openTimes 5.
        assertEquals(5, sp.getInt("i", 0));
        for (String s : new String[]{"androidSDK\":35", "lan\":\"en", "country\":\"US", "openTimes\":5,"})
            assertTrue(s, seen.toString().contains(s));
    }

    @Test
    public void activityInFrontTracked() {
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).create();
        // Analytics.activity follows the activity created most recently, and a resumed one takes
        // the place back.
        assertSame(a.get(), Analytics.activity);
        assertSame(Robolectric.buildActivity(Activity.class).setup().get(), Analytics.activity);
        a.start().resume();
        assertSame(a.get(), Analytics.activity);
    }

    @Test
    public void foregroundEventCarriesAndClearsIds() throws Exception {
        TestHost.server();
        Analytics.onAppForeground();
        Analytics.itemImpressions.add(7);
        Analytics.diverseImpressions.add(8);
        Analytics.clickedDiverseIds.add(9);
        TestHost.startProcessLifecycle();
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        // ids joins the three lists, so [7][8][9] proves each id set went out in the foreground
        // event, after which all three sets are expected empty.
        TestHost.await(() -> TestHost.server.events.stream().anyMatch(e -> "foreground".equals(e.get("name")) && "[7][8][9]".equals(ids(e))));
        assertTrue(Analytics.itemImpressions.isEmpty() && Analytics.diverseImpressions.isEmpty() && Analytics.clickedDiverseIds.isEmpty());
        a.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static String ids(JSONObject e) {
        JSONObject v = JSONObject.parseObject(e.getString("value"));
        // A missing key prints as null in the joined string.
        return "" + v.get("items") + v.get("diverse") + v.get("clickedDiverse");
    }

    MainActivity main() throws Exception {
        TestHost.server();
        // Empties the section store before the splash runs, so no sections from another test carry
        // over.
        ZApplication.mListStore = new com.alibaba.fastjson.JSONArray();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.await(() -> (next = Shadows.shadowOf(z).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void diverseTabSetsFlag() throws Exception {
        Analytics.diverseTabOpened = false;
        app.gallery.DiverseFragment.currentIndex = -1;
        TabLayout tabs = main().findViewById(com.xy.hijab.R.id.tabs);
        tabs.getTabAt(1).select();
        // Selecting tab 1 leaves the flag unset; only the diverse tab at index 2 sets it.
        assertFalse(Analytics.diverseTabOpened);
        tabs.getTabAt(2).select();
        assertTrue(Analytics.diverseTabOpened);
    }

    static int cutout(Activity a) {
        return ((WindowManager.LayoutParams) a.getWindow().getDecorView().getLayoutParams()).layoutInDisplayCutoutMode;
    }

    @Test
    public void cutoutWhenStatus0AndBackToast() throws Exception {
        ZApplication.referrerStatus = 0;
        MainActivity m = main();
        // With referrerStatus 0 the window extends into short-edge display cutouts; with status 1
        // the mode stays at the default 0.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, cutout(m));
        // The first back press is consumed and only shows a toast instead of leaving.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Touch again to exist", ShadowToast.getTextOfLatestToast());
        ZApplication.referrerStatus = 1;
        assertEquals(0, cutout(Robolectric.buildActivity(MainActivity.class, next).setup().get()));
    }
}
