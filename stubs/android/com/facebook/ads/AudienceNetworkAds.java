// Stand-in for the Facebook Audience Network SDK; ad services are not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    // Nothing to set up in the stand-in.
    public static void initialize(Context context) {
    }
}
