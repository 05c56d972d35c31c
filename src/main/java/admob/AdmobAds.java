package admob;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;

/**
 * Static ad state shared by the AdMob tasks and callbacks.
 */
public final class AdmobAds {
    // Set by InitCompleteListener once MobileAds finished initializing.
    public static boolean initialized = false;
    // True while an app-open load is in flight; AppOpenLoadCallback clears it.
    public static boolean appOpenLoading = false;
    /**
     * Set by AppOpenLoadCallback when a load succeeds and null until then.
     */
    public static AppOpenAd appOpenAd = null;
    // Loaded ads waiting to be shown, per ad type; AdmobShowTask removes them when shown.
    public static HashMap<Integer, InterstitialAd> interstitials = new HashMap<>();
    /**
     * One held ad per type: a later load of the same type replaces the earlier one.
     */
    public static HashMap<Integer, RewardedAd> rewardedAds = new HashMap<>();
}
