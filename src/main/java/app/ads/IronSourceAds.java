package app.ads;

public final class IronSourceAds {
    // Set by Callbacks.ironSourceInit once IronSource init completed.
    public static boolean enabled = false;
    // Each ad unit is initialized once, with the placement of its first load.
    public static boolean interstitialInitialized = false;
    public static boolean rewardedInitialized = false;
    /**
     * Placements given at the first initialization of each unit, null before it.
     */
    public static String interstitialPlacement = null;
    public static String rewardedPlacement = null;

    /**
     * False until the IronSource init callback has run.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
    }
}
