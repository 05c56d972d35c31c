// Stand-in for the AdMob SDK.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; AdMob's status gives a status map for each adapter.
 */
public class InitializationStatus {
}
