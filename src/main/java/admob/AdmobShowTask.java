/*
 * Shows an AdMob ad already loaded for an ad type on Analytics.activity, trying the rewarded ad
 * held in AdmobAds before the interstitial. A shown ad is taken out of its map, so a second run
 * for the same type finds nothing and reports event 101 with "no ad loaded". DismissCallback turns
 * the ad's dismissal into event 102, and a rewarded ad's earned reward becomes event 103. Any
 * exception while showing goes to ApiClient.reportError and is also dispatched as 101 with the
 * exception text.
 */
package admob;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import services.Analytics;
import services.ApiClient;

public final class AdmobShowTask implements Runnable {
    public final int type;

    public AdmobShowTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // A held rewarded ad goes first; a shown ad is removed so it is not shown twice.
            RewardedAd rewarded = AdmobAds.rewardedAds.remove(type);
            if (rewarded != null) {
                rewarded.setFullScreenContentCallback(new DismissCallback(type));
                rewarded.show(Analytics.activity, reward -> Analytics.dispatchAdEvent(103, type, null));
                return;
            }
            InterstitialAd interstitial = AdmobAds.interstitials.remove(type);
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(new DismissCallback(type));
                interstitial.show(Analytics.activity);
                return;
            }
            Analytics.dispatchAdEvent(101, type, "no ad loaded");
        } catch (Exception e) {
            ApiClient.reportError(e);
            Analytics.dispatchAdEvent(101, type, "Exception:" + e.toString());
        }
    }

    static final class DismissCallback extends FullScreenContentCallback {
        final int type;

        DismissCallback(int type) {
            this.type = type;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Analytics.dispatchAdEvent(102, type, null);
        }
    }
}
