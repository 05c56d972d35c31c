/*
 * Turns Facebook Audience Network interstitial callbacks for one ad type into Analytics ad events:
 * loaded is 100, an error 101 with its message, and dismissal 102, which reaches the type's close
 * listener. Display is only logged.
 */
package facebook;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import services.Analytics;

public final class InterstitialLoadListener implements InterstitialAdListener {
    public final int type;

    public InterstitialLoadListener(int type) {
        this.type = type;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Analytics.dispatchAdEvent(100, type, null);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Analytics.dispatchAdEvent(101, type, error.getErrorMessage());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("MMAds", "displayed:" + type);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Analytics.dispatchAdEvent(102, type, null);
    }
}
