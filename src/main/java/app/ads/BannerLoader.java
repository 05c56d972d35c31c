/*
 * Builds a standard-size AdMob banner view for the unit id under "banner" in AdManager.config, or
 * returns null when there is no config or the id is missing or empty. The view has already started
 * loading when it is returned, and the given BannerListener then decides whether its container is
 * shown.
 */
package app.ads;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.w.wp.BannerListener;

import services.Analytics;

public final class BannerLoader {
    // an AdMob banner for the config's "banner" unit, loading; null when there is none
    public View createBannerView(BannerListener listener) {
        JSONObject config = AdManager.config;
        if (config == null) {
            return null;
        }
        String unitId = config.getString("banner");
        if (unitId == null || unitId.isEmpty()) {
            return null;
        }
        AdView adView = new AdView(Analytics.activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
