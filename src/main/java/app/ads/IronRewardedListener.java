/*
 * Passes IronSource LevelPlay rewarded-video events for one ad type to Analytics.dispatchAdEvent:
 * ready is 100, a load failure 101 with the error message, an earned reward 103 and closing 102.
 */
package app.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import services.Analytics;

public final class IronRewardedListener implements LevelPlayRewardedVideoManualListener {
    public final int type;

    public IronRewardedListener(int type) {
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
    public void onAdRewarded() {
        Analytics.dispatchAdEvent(103, type, null);
    }

    @Override
    public void onAdClosed() {
        Analytics.dispatchAdEvent(102, type, null);
    }
}
