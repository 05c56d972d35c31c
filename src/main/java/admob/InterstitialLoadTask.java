/*
 * Starts loading an AdMob interstitial for one ad unit id on Analytics.activity and reports the
 * outcome for its ad type through Analytics.dispatchAdEvent. A loaded ad is stored in
 * AdmobAds.interstitials, replacing any ad still held for that type, and then event 100 goes out;
 * a load error gives 101 with its message.
 */
package admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import services.Analytics;
import services.ApiClient;

public final class InterstitialLoadTask implements Runnable {
    public final int type;
    public final String id;

    public InterstitialLoadTask(int type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            AdRequest request = new AdRequest.Builder().build();
            // The load is asynchronous: the callbacks run later, and only exceptions thrown while
            // starting it reach the catch below, which reports them and dispatches 101.
            InterstitialAd.load(Analytics.activity, id, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Kept per type until AdmobShowTask shows it.
                    AdmobAds.interstitials.put(type, ad);
                    Analytics.dispatchAdEvent(100, type, null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Analytics.dispatchAdEvent(101, type, error.getMessage());
                }
            });
        } catch (Exception e) {
            ApiClient.reportError(e);
            Analytics.dispatchAdEvent(101, type, "Exception:" + e.toString());
        }
    }
}
