// Stand-in for Facebook Audience Network.
package com.facebook.ads;

/**
 * Unlike Audience Network's interface, this one lacks onAdClicked and onLoggingImpression.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);
    void onError(Ad ad, AdError error);
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
