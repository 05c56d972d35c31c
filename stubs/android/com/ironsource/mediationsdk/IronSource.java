// Stand-in for the IronSource (LevelPlay) SDK; ad services are not rebuilt here.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.EnumSet;

/**
 * Loads answer on the main looper: ready once the unit was initialized with a non-empty app key,
 * else load failed. The load calls carry no placement; showInterstitial fails on an empty one.
 */
public class IronSource {
    public enum AD_UNIT {BANNER, INTERSTITIAL, REWARDED_VIDEO}

    private static final EnumSet<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;

    // Posts init complete to the listener.
    public static void init(Activity activity, String appKey, final InitializationListener listener, AD_UNIT... adUnits) {
        init(activity, appKey, adUnits);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (appKey == null || appKey.isEmpty()) {
            return;
        }
        for (AD_UNIT unit : adUnits) {
            initializedUnits.add(unit);
        }
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                if (initializedUnits.contains(AD_UNIT.INTERSTITIAL)) {
                    interstitialReady = true;
                    if (interstitialListener != null) {
                        interstitialListener.onAdReady();
                    }
                } else if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(new IronSourceError(508, "Interstitial not initialized"));
                }
            }
        });
    }

    // Reports opened, then closed; show failed when nothing is ready or the placement is empty.
    public static void showInterstitial(final String placementName) {
        final boolean shown = interstitialReady && placementName != null && !placementName.isEmpty();
        if (shown) {
            interstitialReady = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) {
                    return;
                }
                if (shown) {
                    interstitialListener.onAdOpened();
                    interstitialListener.onAdClosed();
                } else {
                    interstitialListener.onAdShowFailed(new IronSourceError(509, "No ad to show for placement " + placementName));
                }
            }
        });
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void loadRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                if (initializedUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
                    rewardedAvailable = true;
                    if (rewardedListener != null) {
                        rewardedListener.onAdReady();
                    }
                } else if (rewardedListener != null) {
                    rewardedListener.onAdLoadFailed(new IronSourceError(508, "Rewarded video not initialized"));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
