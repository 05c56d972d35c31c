/*
 * Shows the banner's container when its ad loads and sets it to GONE, so it takes no space, when
 * loading fails.
 */
package com.w.wp;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerListener extends AdListener {
    public final ViewGroup container;

    public BannerListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        container.setVisibility(View.GONE);
    }
}
