// Stand-in for the AdMob SDK.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; AdMob's RewardItem gives an amount and type.
 */
public class RewardItem {
}
