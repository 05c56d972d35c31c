/*
 * Receives the result of an app-open ad load for one ad type: success stores the ad in
 * AdmobAds.appOpenAd, replacing any earlier one, and dispatches event 100; failure dispatches 101
 * with the error's message. Both paths clear AdmobAds.appOpenLoading.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import services.Analytics;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final int type;

    public AppOpenLoadCallback(int type) {
        this.type = type;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Clearing the flag lets AdManager.loadAppOpen start another load later.
        AdmobAds.appOpenLoading = false;
        AdmobAds.appOpenAd = ad;
        Analytics.dispatchAdEvent(100, type, null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdmobAds.appOpenLoading = false;
        Analytics.dispatchAdEvent(101, type, error.getMessage());
    }
}
