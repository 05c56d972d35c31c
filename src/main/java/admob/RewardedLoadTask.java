/*
 * Starts loading an AdMob rewarded ad for one ad unit id on Analytics.activity and reports the
 * outcome for its ad type through Analytics.dispatchAdEvent. A loaded ad replaces any rewarded ad
 * still held for that type in AdmobAds.rewardedAds; a load error gives 101, and exceptions thrown
 * while starting the load are reported and also give 101.
 */
package admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import services.Analytics;
import services.ApiClient;

public final class RewardedLoadTask implements Runnable {
    public final int type;
    public final String id;

    public RewardedLoadTask(int type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(Analytics.activity, id, request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // Kept per type until AdmobShowTask shows it.
                    AdmobAds.rewardedAds.put(type, ad);
                    // The ad is stored before event 100 goes out, so a listener that reacts to 100
                    // by showing finds it already in rewardedAds.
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
