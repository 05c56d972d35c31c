// Stand-in for the IronSource SDK.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

// the stand-in has no rewarded show: only onAdReady/onAdLoadFailed are called
public interface LevelPlayRewardedVideoManualListener {
    void onAdReady();
    void onAdLoadFailed(IronSourceError error);
    void onAdRewarded();
    void onAdClosed();
}
