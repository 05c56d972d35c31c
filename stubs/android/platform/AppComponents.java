// Stand-in for Firebase's component registry (Firebase is not served here): hands out the
// components of the one app instance.
package platform;

import android.content.Context;

import installations.Installations;
import installations.InstallationsApi;

public final class AppComponents {
    private static AppComponents instance;
    private final Installations installations;

    private AppComponents(Context context) {
        installations = new Installations(context.getApplicationContext());
    }

    public static synchronized void initialize(Context context) {
        instance = new AppComponents(context);
    }

    public static synchronized AppComponents getInstance() {
        if (instance == null) throw new IllegalStateException("AppComponents not initialized");
        return instance;
    }

    public Object get(Class<?> type) {
        return type == InstallationsApi.class ? installations : null;
    }
}
