// Stand-in for the AdMob SDK.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    // the stand-in loads' answer, on the main looper: loaded, or failed when the unit id is empty
    public final void answer(String adUnitId, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) onAdFailedToLoad(new LoadAdError("No ad unit id"));
            else onAdLoaded(ad);
        });
    }
}
