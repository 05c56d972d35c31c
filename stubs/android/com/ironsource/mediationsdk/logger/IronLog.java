// Stand-in for the IronSource SDK.
package com.ironsource.mediationsdk.logger;

public enum IronLog {
    API, CALLBACK, INTERNAL;

    public void verbose(String message) {
        android.util.Log.v("IronSource", name() + ": " + message);
    }
}
