package core;

import android.util.Log;

/**
 * Process-wide identity and logging switches: the package name, the user hash sent with every
 * request, and the number of times the app was opened.
 */
public final class Logger {
    /**
     * Empty until set. HomeFragment builds the store link from it.
     */
    public static String packageName = "";
    public static String userHash = "";
    public static int openTimes = 0;
    // clicked diverse ids are recorded only while enabled
    public static boolean enabled = true;
    // impression ids are collected for the foreground event
    public static boolean collectImpressions = true;
    // each impression is also sent as an "impressions" event
    public static boolean reportImpressionEvents = true;

    /**
     * Both methods log under the "InstallReferrer" tag, whoever the caller is.
     */
    public static void logVerbose(String msg) {
        Log.v("InstallReferrer", msg);
    }

    public static void logWarn(String msg) {
        Log.w("InstallReferrer", msg);
    }
}
