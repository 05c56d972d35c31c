// Stand-in for the AdMob SDK.
package com.google.android.gms.ads;

/**
 * AdMob's callback also has failed-to-show, impression and click methods.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
