// Stand-in for Facebook Audience Network.
package com.facebook.ads;

public class AudienceNetworkAds {
    /**
     * Does nothing here; Audience Network initializes its SDK.
     */
    public static void initialize(android.content.Context context) {
    }
}
