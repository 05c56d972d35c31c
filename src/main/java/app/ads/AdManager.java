/*
 * Routes ad work to an ad SDK chosen by a supplier code (1 AdMob, 4 Facebook, 5 IronSource):
 * initSdk starts the SDK, the load methods prepare an ad for a type and mmId, and showAd displays
 * it. Pacing lives in shared static state. config supplies per-step "interval" seconds and
 * "actionInterval" counts, and adIndex picks the step and grows by one on each showAd. showCount
 * counts shouldShowByCount calls since the last show, and lastShowTime is the base for
 * isWithinInterval. Errors are reported through ApiClient, and load failures for AdMob and
 * Facebook also reach callers as event 101 through Analytics.dispatchAdEvent.
 */
package app.ads;

import android.util.Log;

import admob.AdmobAds;
import admob.AdmobShowTask;
import admob.AppOpenLoadCallback;
import admob.InitCompleteListener;
import admob.InterstitialLoadTask;
import admob.RewardedLoadTask;

import callbacks.Callbacks;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.mediationsdk.IronSource;

import services.Analytics;
import services.ApiClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.Objects;

import facebook.FacebookAds;
import facebook.FacebookShowTask;
import facebook.InterstitialLoadListener;

public final class AdManager {
    /**
     * Remote pacing settings read through the arrays "interval" and "actionInterval"; null makes
     * both pacing methods use their defaults (300 s and 3 actions).
     */
    public static JSONObject config = null;
    /**
     * Number of showAd calls so far; it indexes the pacing arrays, and once it passes their end
     * the last entry is reused.
     */
    public static int adIndex = 0;
    /**
     * Calls to shouldShowByCount since the last showAd, which resets it to 0.
     */
    public static int showCount = 0;
    /**
     * Set at SDK init and after every show; isWithinInterval measures from this moment.
     */
    public static long lastShowTime = 0;

    // supplier: 1 = AdMob, 4 = Facebook, 5 = IronSource
    public static void initSdk(int supplier) {
        try {
            switch (supplier) {
                case 1:
                    // The AdMob initialized flag is only read in this method, not set, so calls
                    // made before it turns true each start initialization again.
                    if (!AdmobAds.initialized) {
                        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                                .build();
                        MobileAds.setRequestConfiguration(requestConfiguration);
                        Log.d("AdmobSDK", "init");
                        MobileAds.initialize(Analytics.activity, new InitCompleteListener());
                    }
                    break;
                case 4:
                    // The Facebook flag is set right after initialize, so later calls skip it.
                    if (!FacebookAds.initialized) {
                        AudienceNetworkAds.initialize(Analytics.activity);
                        FacebookAds.initialized = true;
                        Log.d("MMAds", "FB-INIT");
                    }
                    break;
                case 5:
                    // IronSource has no guard here, so each call with supplier 5 initializes it
                    // again for the banner unit.
                    IronSource.init(Analytics.activity, "YOUR_IRONSOURCE_APP_KEY", Callbacks.ironSourceInit, IronSource.AD_UNIT.BANNER);
                    break;
            }
            // This sits after the switch, so it also runs for an unknown supplier code.
            lastShowTime = System.currentTimeMillis();

        } catch (Exception e) {
            ApiClient.reportError(e);
            e.printStackTrace();
        }

    }


    /**
     * Increments showCount and compares it with the current step's action count: with
     * actionInterval 3 the first three calls return true (1, 2, 3 <= 3) and the fourth returns
     * false, until showAd resets the count.
     */
    public static boolean shouldShowByCount() {
        showCount++;
        Log.i("GPSDK-CD", adIndex + "," + currentActionInterval() + "," + showCount);
        return currentActionInterval() >= showCount;
    }

    /*
     * 根据时间，两次完全对屏幕的操作只能间隔一段时间才能展示广告
     * */
    public static boolean isWithinInterval() {
        // The default 300 s gap is kept when config is null or reading the array throws: a missing
        // key gives a null array, and an empty array makes get(-1) fail.
        long POPAD_INTERVAL = 300 * 1000;
        long current = System.currentTimeMillis();
        if (config != null) {
            try {
                JSONArray pauseAd = config.getJSONArray("interval");
                // Takes the current step's seconds, or the last entry once adIndex runs past the
                // end. With [30, 60] and adIndex 5 the gap is 60 s, i.e. 60000 ms; a null entry
                // gives 0, so there is no gap.
                if (pauseAd.size() > adIndex) {
                    Long seconds = TypeUtils.castToLong(pauseAd.get(adIndex));
                    POPAD_INTERVAL = (seconds != null ? seconds : 0L) * 1000;
                } else {
                    Long seconds = TypeUtils.castToLong(pauseAd.get(pauseAd.size() - 1));
                    POPAD_INTERVAL = (seconds != null ? seconds : 0L) * 1000;
                }
            } catch (Exception e) {
                ApiClient.reportError(e);
                e.printStackTrace();
            }
        }

        // True while less than the gap has passed since lastShowTime.
        return current - lastShowTime < POPAD_INTERVAL;
    }

    public static int currentActionInterval() {
        // Same step lookup as isWithinInterval, but on "actionInterval", with a default of 3 when
        // config is null or the read throws.
        int res = 3;
        if (config == null) {
            return res;
        }
        try {
            JSONArray pauseAd = config.getJSONArray("actionInterval");

            if (pauseAd.size() > adIndex) {
                res = pauseAd.getIntValue(adIndex);
            } else {
                res = pauseAd.getIntValue(pauseAd.size() - 1);
            }
        } catch (Exception e) {
            ApiClient.reportError(e);
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 预加载Interstitial
     */
    public static void loadInterstitial(int supplier, int type, String mmId) {
        switch (supplier) {
            case 1:
                try {
                    // The AdMob load is posted to the UI thread; if posting throws, the error is
                    // reported and dispatched as event 101 with the exception text.
                    Analytics.activity.runOnUiThread(new InterstitialLoadTask(type, mmId));
                } catch (Exception e) {
                    ApiClient.reportError(e);
                    e.printStackTrace();
                    Analytics.dispatchAdEvent(101, type, "Exception:" + e.toString());
                }
                break;
            case 4:
                try {
                    // One Facebook InterstitialAd is kept per type and reused; it is built with
                    // the mmId of the first call for that type, and later mmIds for the same type
                    // are ignored.
                    if (FacebookAds.interstitials.get(type) == null) {
                        Log.d("MMAds", "new InterstitialAd");
                        InterstitialAd ad = new InterstitialAd(Analytics.activity, mmId);
                        FacebookAds.interstitials.put(type, ad);
                    }
                    // An ad that is already loaded dispatches event 100 at once instead of loading
                    // again.
                    if (FacebookAds.interstitials.get(type).isAdLoaded()) {
                        Analytics.dispatchAdEvent(100, type, null);
                    } else {
                        InterstitialAd ad = FacebookAds.interstitials.get(type);
                        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialLoadListener(type)).build());
                    }
                } catch (Exception e) {
                    // Facebook failures are dispatched but not sent to ApiClient.reportError.
                    Analytics.dispatchAdEvent(101, type, e.toString());
                }
                break;
            case 5:
                // IronSource keeps one interstitial placement: the first call stores its mmId and
                // initializes the unit, and later calls with another mmId do nothing.
                if (IronSourceAds.isEnabled() && (!IronSourceAds.interstitialInitialized || Objects.equals(IronSourceAds.interstitialPlacement, mmId))) {
                    if (!IronSourceAds.interstitialInitialized) {
                        IronSourceAds.interstitialPlacement = mmId;
                        IronSource.setLevelPlayInterstitialListener(new IronInterstitialListener(type));
                        IronSource.init(Analytics.activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
                        IronSourceAds.interstitialInitialized = Boolean.TRUE;
                    }
                    // A load is requested only when no interstitial is ready.
                    if (!IronSource.isInterstitialReady()) {
                        IronSource.loadInterstitial();
                    }
                }
                break;
        }
    }

    public static void loadAppOpen(int supplier, int type, String mmId) {
        switch (supplier) {
            case 1:
                // Only AdMob is handled for app-open ads. No load starts while one is in flight or
                // while an ad is already held, and appOpenLoading is set before the async load is
                // issued.
                if (!AdmobAds.appOpenLoading && AdmobAds.appOpenAd == null) {
                    AdmobAds.appOpenLoading = true;
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(Analytics.activity, mmId, request, 1, new AppOpenLoadCallback(type));
                }
                break;
        }
    }

    public static void loadRewarded(int supplier, int type, String mmId) {
        switch (supplier) {
            case 1:
                try {
                    Analytics.activity.runOnUiThread(new RewardedLoadTask(type, mmId));
                } catch (Exception e) {
                    ApiClient.reportError(e);
                    e.printStackTrace();
                    Analytics.dispatchAdEvent(101, type, "Exception:" + e.toString());
                }
                break;
            case 5:
                // Same single-placement rule as the IronSource interstitial, applied to rewarded
                // video.
                if (IronSourceAds.isEnabled() && (!IronSourceAds.rewardedInitialized || Objects.equals(IronSourceAds.rewardedPlacement, mmId))) {
                    if (!IronSourceAds.rewardedInitialized) {
                        IronSourceAds.rewardedPlacement = mmId;
                        IronSource.setLevelPlayRewardedVideoManualListener(new IronRewardedListener(type));
                        IronSource.init(Analytics.activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
                        IronSourceAds.rewardedInitialized = Boolean.TRUE;
                    }
                    if (!IronSource.isRewardedVideoAvailable()) {
                        IronSource.loadRewardedVideo();
                    }
                }
                break;
        }
    }


    public static void showAd(int supplier, int type) {
        // Each show resets the action count, so shouldShowByCount starts again from 1.
        showCount = 0;
        Log.d("ZAds", "show:" + supplier + ",index:" + type);

        switch (supplier) {
            case 1:
                try {
                    Analytics.activity.runOnUiThread(new AdmobShowTask(type));
                } catch (Exception e) {
                    ApiClient.reportError(e);
                    e.printStackTrace();
                    Analytics.dispatchAdEvent(101, type, "Exception:" + e.toString());
                }
                break;
            case 4:
                try {
                    Analytics.activity.runOnUiThread(new FacebookShowTask(type));
                } catch (Exception e) {
                    ApiClient.reportError(e);
                    Analytics.dispatchAdEvent(101, type, "Exception:" + e.toString());
                }
                break;
            case 5:
                // IronSource shows only when an ad is ready; otherwise nothing is shown, but
                // lastShowTime and adIndex below still advance.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial(IronSourceAds.interstitialPlacement);
                }
                break;
        }

        lastShowTime = System.currentTimeMillis();
        // Moves pacing to the next step after every call, whatever the supplier or outcome.
        adIndex++;
    }

    public static abstract class Callback {
        public abstract void onDone();
    }

    public static abstract class EventListener {
        public abstract void onLoaded();

        public abstract void onFailed();
    }

    public static abstract class CloseListener {
        public abstract void onClosed();
    }
}
