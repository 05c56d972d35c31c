// Stand-in for the Google Mobile Ads SDK (AdMob); ad services are not rebuilt here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
