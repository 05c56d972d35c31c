// Stand-in for the AdMob SDK.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    final int height;

    /**
     * The width is dropped here; AdMob's AdSize keeps it.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }
}
