package facebook;

import com.facebook.ads.InterstitialAd;

import java.util.HashMap;

/**
 * Static Audience Network state shared by the load and show code.
 */
public final class FacebookAds {
    public static boolean initialized = false;
    // ad type -> its interstitial, reused across loads
    public static HashMap<Integer, InterstitialAd> interstitials = new HashMap<>();
}
