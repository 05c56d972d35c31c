// Stand-in for the IronSource (LevelPlay) SDK; ad services are not rebuilt here.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

// The stand-in has no rewarded show, so only onAdReady/onAdLoadFailed are ever called.
public interface LevelPlayRewardedVideoManualListener {
    void onAdReady();

    void onAdLoadFailed(IronSourceError error);

    void onAdRewarded();

    void onAdClosed();
}
