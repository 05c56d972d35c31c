/*
 * Shows the Facebook interstitial held for an ad type; when none is stored, it is not loaded yet,
 * or show() returns false, it reports event 101 instead. The ad is not removed from the map.
 */
package facebook;

import com.facebook.ads.InterstitialAd;

import services.Analytics;

public final class FacebookShowTask implements Runnable {
    public final int type;

    public FacebookShowTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        // Dismissal is reported by the InterstitialLoadListener given at load time.
        InterstitialAd ad = FacebookAds.interstitials.get(type);
        if (ad == null || !ad.isAdLoaded() || !ad.show()) {
            Analytics.dispatchAdEvent(101, type, "no ad loaded");
        }
    }
}
