// Stand-in for the AdMob SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

// A plain grey box with the text "Ad", as high as its ad size; loads like AdLoadCallback.answer.
public class AdView extends TextView {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and nothing is fetched, unlike AdMob, which loads an ad over the
     * network into the view.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            else adListener.onAdLoaded();
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
