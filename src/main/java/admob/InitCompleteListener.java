/*
 * Marks AdmobAds.initialized as soon as the Mobile Ads SDK reports its initialization finished,
 * without looking at the status it passes, and logs it.
 */
package admob;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdmobAds.initialized = true;
        Log.d("AdmobSDK", "init complete");
    }
}
