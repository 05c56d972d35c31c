// Stand-in for the AdMob SDK.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdListener, this one has no opened, closed, clicked or impression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
