// Stand-in for the Google Mobile Ads SDK (AdMob); ad services are not rebuilt here.
package com.google.android.gms.ads;

// Base of the full-screen ads' load callbacks.
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
