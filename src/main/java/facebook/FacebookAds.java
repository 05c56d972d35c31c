package facebook;

import java.util.HashMap;

public final class FacebookAds {
    public static boolean initialized = false;
    // ad type -> com.facebook.ads.InterstitialAd, reused across loads (AdManager casts the values).
    public static HashMap interstitials = new HashMap();
}
