/*
 * Checks the ad layer under Robolectric through static state: AdManager's pacing counters and
 * config, each network's flags and held ads, and listeners registered in Analytics. reset clears
 * all of it before each test and registers, for ids 0 to 5, listeners that append the id plus L,
 * F, C or R to log. A test can then assert the order of loaded, failed, closed and reward
 * callbacks as one string. idle runs whatever the ad calls posted to the main looper.
 */
package com.w.wp;

import static org.junit.Assert.*;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.xy.hijab.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;
import admob.AdmobAds;
import app.ads.AdManager;
import app.ads.IronSourceAds;
import facebook.FacebookAds;
import services.Analytics;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    final List<String> log = new ArrayList<>();

    @Before
    public void reset() {
        AdManager.config = null;
        AdManager.lastShowTime = AdManager.adIndex = AdManager.showCount = 0;
        AdmobAds.initialized = AdmobAds.appOpenLoading = false;
        AdmobAds.appOpenAd = null;
        AdmobAds.interstitials.clear();
        AdmobAds.rewardedAds.clear();
        FacebookAds.initialized = false;
        FacebookAds.interstitials.clear();
        IronSourceAds.enabled = IronSourceAds.interstitialInitialized = IronSourceAds.rewardedInitialized = false;
        IronSourceAds.interstitialPlacement = IronSourceAds.rewardedPlacement = null;
        IronSource.interstitialReady = IronSource.rewardedAvailable = false;
        Robolectric.buildActivity(Activity.class).create();
        for (int i = 0; i < 6; i++) {
            final int t = i;
            Analytics.eventListeners.put(t, new AdManager.EventListener() {
                public void onLoaded() { log.add(t + "L"); }
                public void onFailed() { log.add(t + "F"); }
            });
            Analytics.closeListeners.put(t, new AdManager.CloseListener() {
                public void onClosed() { log.add(t + "C"); }
            });
            Analytics.rewardCallbacks.put(t, new AdManager.Callback() {
                public void onDone() { log.add(t + "R"); }
            });
        }
    }

    void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initSdk() {
        idle();
        AdManager.initSdk(1);
        idle();
        assertTrue(AdmobAds.initialized);
        AdManager.initSdk(1);
        // Once Admob is initialized, a second initSdk(1) posts nothing to the main looper.
        assertTrue(ShadowLooper.shadowMainLooper().isIdle()); // no second MobileAds.initialize
        AdManager.initSdk(4);
        assertTrue(FacebookAds.initialized);
        AdManager.initSdk(5);
        idle();
        IronSourceAds.enabled = false;
        // After the enabled flag is cleared, initSdk(5) turns IronSource back on rather than
        // skipping it.
        AdManager.initSdk(5);
        idle();
        assertTrue(IronSourceAds.isEnabled());
    }

    @Test
    public void admobLoads() {
        AdManager.loadInterstitial(1, 1, "i");
        // An empty unit id is expected to fail, logging 2F.
        AdManager.loadInterstitial(1, 2, "");
        AdManager.loadRewarded(1, 3, "r");
        AdManager.loadAppOpen(1, 4, "a");
        // The repeated app-open load adds no second 4L, so one app-open load at a time is kept.
        AdManager.loadAppOpen(1, 4, "a");
        idle();
        assertEquals("[1L, 2F, 3L, 4L]", log.toString());
        AdManager.loadAppOpen(1, 4, "a"); // an ad is held
        idle();
        AdmobAds.appOpenAd = null;
        // Clearing the held ad allows a new load; its empty unit fails with 5F.
        AdManager.loadAppOpen(1, 5, "");
        idle();
        AdManager.loadAppOpen(1, 5, "a"); // the failure cleared the flag
        idle();
        assertEquals("[1L, 2F, 3L, 4L, 5F, 5L]", log.toString());
    }

    @Test
    public void facebookLoads() {
        AdManager.loadInterstitial(4, 1, "fb");
        AdManager.loadInterstitial(4, 2, "");
        idle();
        AdManager.loadInterstitial(4, 1, "fb");
        // Facebook callbacks land before idle, and the repeated load reports 1L again at once;
        // idling adds nothing more.
        assertEquals("[1L, 2F, 1L]", log.toString());
        idle();
        assertEquals(3, log.size());
    }

    @Test
    public void ironSourceLoads() {
        AdManager.loadInterstitial(5, 1, "p");
        AdManager.loadRewarded(5, 2, "q");
        IronSourceAds.enable();
        AdManager.loadInterstitial(5, 1, "p");
        AdManager.loadRewarded(5, 2, "q");
        idle();
        IronSource.interstitialReady = IronSource.rewardedAvailable = false;
        AdManager.loadInterstitial(5, 1, "other");
        AdManager.loadRewarded(5, 2, "other");
        // new String gives placements equal in content to p and q but distinct as objects.
        AdManager.loadInterstitial(5, 1, new String("p"));
        AdManager.loadRewarded(5, 2, new String("q"));
        idle();
        // Across the eight load calls, only four loaded callbacks and no failures are expected.
        assertEquals("[1L, 2L, 1L, 2L]", log.toString());
    }

    @Test
    public void showAd() {
        AdManager.loadRewarded(1, 1, "r");
        AdManager.loadInterstitial(1, 2, "i");
        AdManager.loadInterstitial(4, 3, "fb");
        IronSourceAds.enable();
        AdManager.loadInterstitial(5, 4, "p");
        idle();
        log.clear();
        // showCount starts at 2 so its reset to 0 after the shows can be seen.
        AdManager.showCount = 2;
        AdManager.showAd(1, 1);
        assertTrue(AdManager.lastShowTime > 0);
        AdManager.showAd(1, 2);
        AdManager.showAd(4, 3);
        AdManager.showAd(5, 4);
        idle();
        // The rewarded ad reports its reward before closing; each interstitial reports only its
        // close.
        assertEquals("[1R, 1C, 2C, 3C, 4C]", log.toString());
        // adIndex advances once per show, so four shows give 4.
        assertEquals(4, AdManager.adIndex);
        assertEquals(0, AdManager.showCount);
    }

    @Test
    public void pacing() {
        AdManager.config = JSON.parseObject("{\"interval\":[30,60],\"actionInterval\":[3,5]}");
        // & rather than && makes all three calls run; the first three return true and the fourth
        // false.
        assertTrue(AdManager.shouldShowByCount() & AdManager.shouldShowByCount() & AdManager.shouldShowByCount());
        assertFalse(AdManager.shouldShowByCount());
        AdManager.lastShowTime = System.currentTimeMillis() - 45000;
        // At index 0 the gap is 30 s, so a show 45 s ago is outside it; index 1 uses 60 s, so the
        // same show is inside, and its action interval is 5.
        assertFalse(AdManager.isWithinInterval());
        AdManager.adIndex = 1;
        assertTrue(AdManager.isWithinInterval());
        assertEquals(5, AdManager.currentActionInterval());
        AdManager.adIndex = 7; // past the end: the last entry
        assertTrue(AdManager.isWithinInterval());
        assertEquals(5, AdManager.currentActionInterval());
    }

    @Test
    public void pacingDefaults() {
        // Without config the action interval is 3, and a show 299 s ago is still within the
        // default window.
        AdManager.lastShowTime = System.currentTimeMillis() - 299000;
        assertEquals(3, AdManager.currentActionInterval());
        assertTrue(AdManager.isWithinInterval());
        AdManager.config = JSON.parseObject("{\"interval\":[],\"actionInterval\":[]}");
        assertEquals(3, AdManager.currentActionInterval());
        assertTrue(AdManager.isWithinInterval());
        // Two more seconds, 301 s in all, falls outside, so the default window ends between 299
        // and 301 seconds, the same with empty lists as with no config.
        AdManager.lastShowTime -= 2000;
        assertFalse(AdManager.isWithinInterval());
    }

    @Test
    public void mainScreenBanner() {
        // One section of unknown type is enough to build the main screen.
        ZApplication.mListStore = JSON.parseArray("[{\"name\":\"A\",\"type\":\"x\",\"list\":[]}]");
        AdManager.config = JSON.parseObject("{\"banner\":\"banner-unit\"}");
        ViewGroup banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_banner);
        AdView ad = (AdView) banner.getChildAt(0); // loaded at setup
        ad.setAdUnitId("");
        // A load with an empty unit id hides the banner container; reloading with the configured
        // unit shows it again.
        ad.loadAd(null);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        ad.setAdUnitId("banner-unit");
        ad.loadAd(null);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManager.config = JSON.parseObject("{}");
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_banner);
        // A config without a banner key leaves the container hidden from the start.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
