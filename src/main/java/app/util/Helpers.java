/*
 * Collects small static helpers that join strings, build StringBuilders, make a one-entry map and
 * mix hash values. It also has two shared instances that serve as a v4.e_2 implementation and as a
 * Task completion listener that logs whether the task succeeded.
 */
package app.util;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.logger.IronLog;

import services.Analytics;

import java.util.HashMap;
import java.util.Set;

import v4.w_2;

public final class Helpers implements v4.e_2, OnCompleteListener {
    public static final Helpers primary = new Helpers();
    public static final Helpers secondary = new Helpers();

    /**
     * The int is joined in decimal, e.g. ("a", 5, "b") gives "a5b"; a null string part appears as
     * "null".
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static void logAnalytics(zzgd source, String message) {
        source.zzaA().zzk().zza(message);
    }

    public static StringBuilder buildThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder buildFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Returns a mutable raw HashMap with one entry, so callers may add more.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static void logVerbose(String prefix, String message, IronLog log) {
        // Prefix and message are joined with no separator.
        log.verbose(prefix + message);
        return;
    }

    @Override
    public Object a(v4.c_2 container) {
        Set libraryVersions = ((w_2) container).u(n5.d_2.class);
        // lazily create the shared registrar instance
        n5.c_2 registrar = n5.c_2.b;
        // The field is checked once without the lock and again inside it, so racing threads create
        // only one instance, and the lock is skipped once the instance exists.
        if (registrar == null) {
            synchronized (n5.c_2.class) {
                registrar = n5.c_2.b;
                if (registrar == null) {
                    registrar = new n5.c_2(0);
                    n5.c_2.b = registrar;
                }
            }
        }
        return new n5.b_2(libraryVersions, registrar);
    }

    @Override
    public void onComplete(Task task) {
        // Logs "reviewComplete:true" or "reviewComplete:false" depending on whether the task
        // succeeded.
        Analytics.log("reviewComplete:".concat(String.valueOf(task.isSuccessful())));
        return;
    }

    public static int mixIntHash(int value, int offset, int multiplier) {
        // Integer.hashCode returns the value itself, so the result is (value + offset) *
        // multiplier with int wrap-around: (5, 1, 31) gives 186.
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    public static int mixStringHash(String value, int offset, int multiplier) {
        // Throws NullPointerException on a null value; for "a" (hash 97) with offset 0 and
        // multiplier 31 the result is 3007.
        return (value.hashCode() + offset) * multiplier;
    }
}
