/*
 * Passes IronSource LevelPlay interstitial events for one ad type to Analytics.dispatchAdEvent:
 * ready becomes 100, closing becomes 102, and opening is only logged.
 */
package app.ads;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import services.Analytics;

public final class IronInterstitialListener implements LevelPlayInterstitialListener {
    public final int type;

    public IronInterstitialListener(int type) {
        this.type = type;
    }

    @Override
    public void onAdReady() {
        Analytics.dispatchAdEvent(100, type, null);
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        Analytics.dispatchAdEvent(101, type, error.getErrorMessage());
    }

    @Override
    public void onAdOpened() {
        Log.d("ZAds", "IronSource interstitial opened:" + type);
    }

    @Override
    public void onAdShowFailed(IronSourceError error) {
        Analytics.dispatchAdEvent(101, type, error.getErrorMessage());
    }

    @Override
    public void onAdClosed() {
        Analytics.dispatchAdEvent(102, type, null);
    }
}
