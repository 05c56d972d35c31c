/*
 * A static hub with three jobs. It sends named events through ApiClient.sendEvent. It keeps
 * impression and click id sets that each foreground event carries and then empties. It routes ad
 * events, by integer ad type, to the listeners that other code puts into its three maps. Ad code
 * calls dispatchAdEvent, and screens such as UnlockClickListener register their listeners for a
 * type before starting a load.
 */
package services;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.ads.AdManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * App analytics: events go to the server's "event" path; impression and click ids are collected
 * between two foreground events. Ad events are handed to the listeners registered per ad type.
 */
public final class Analytics {
    public static Analytics instance = new Analytics();
    // the activity in front, kept by ActivityCallbacks
    public static Activity activity;
    public static boolean diverseTabOpened = false;
    public static Set<Integer> itemImpressions = new HashSet<>();
    public static Set<Integer> diverseImpressions = new HashSet<>();
    public static Set<Integer> clickedDiverseIds = new HashSet<>();

    /**
     * Each map is keyed by ad type and holds one entry per type, the latest put winning:
     * eventListeners gets 100 and 101, closeListeners 102, rewardCallbacks 103.
     */
    public static HashMap<Integer, AdManager.EventListener> eventListeners = new HashMap<>();
    public static HashMap<Integer, AdManager.CloseListener> closeListeners = new HashMap<>();
    public static HashMap<Integer, AdManager.Callback> rewardCallbacks = new HashMap<>();

    public static void logEvent(String name) {
        ApiClient.sendEvent(name, "");
    }

    public static void logEvent(String name, Bundle params) {
        JSONObject value = new JSONObject();
        // Each Bundle value goes under its own key, so the event carries the whole bundle as one
        // JSON object string.
        for (String key : params.keySet()) value.put(key, params.get(key));
        ApiClient.sendEvent(name, value.toJSONString());
    }

    public static void log(String msg) {
        Log.i("Analytics", msg);
    }

    public static void onAppForeground() {
        JSONObject value = new JSONObject();
        // The copies are serialized before the live sets are cleared, so each foreground event
        // carries only the ids gathered since the previous one.
        value.put("items", new HashSet<>(itemImpressions));
        value.put("diverse", new HashSet<>(diverseImpressions));
        value.put("clickedDiverse", new HashSet<>(clickedDiverseIds));
        ApiClient.sendEvent("foreground", value.toJSONString());
        itemImpressions.clear();
        diverseImpressions.clear();
        clickedDiverseIds.clear();
    }

    // 100 loaded, 101 failed, 102 closed, 103 reward earned
    public static void dispatchAdEvent(int event, int type, String msg) {
        log("ad " + event + " type " + type + (msg == null ? "" : ": " + msg));
        AdManager.EventListener listener = eventListeners.get(type);
        // Lookup is by type only: with no listener registered, or a code outside 100 to 103, only
        // the log line is produced. For example, dispatchAdEvent(101, 2, "no ad loaded") logs "ad
        // 101 type 2: no ad loaded" and calls onFailed on type 2's listener.
        if (event == 100 && listener != null) listener.onLoaded();
        if (event == 101 && listener != null) listener.onFailed();
        if (event == 102 && closeListeners.get(type) != null) closeListeners.get(type).onClosed();
        if (event == 103 && rewardCallbacks.get(type) != null) rewardCallbacks.get(type).onDone();
    }
}
