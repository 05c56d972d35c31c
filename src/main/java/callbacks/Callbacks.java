package callbacks;

import android.util.Log;

import com.ironsource.mediationsdk.sdk.InitializationListener;

import app.ads.IronSourceAds;

/**
 * Shared SDK listeners kept as static instances.
 */
public final class Callbacks {
    // IronSource init listener (AdManager.initSdk(5)): loads only start once this has run.
    public static final InitializationListener ironSourceInit = new InitializationListener() {
        @Override
        public void onInitializationComplete() {
            // Only this completion callback enables IronSource loads.
            IronSourceAds.enable();
            Log.d("ZAds", "IronSource init complete");
        }
    };
}
