/*
 * A wallpaper read from JSON or built from its id, type and p; its image url and its locked state
 * come from ZApplication values.
 */
package model;

import com.alibaba.fastjson.JSONObject;
import com.w.wp.ZApplication;

/**
 * One wallpaper: p > 0 marks it locked until a rewarded ad unlocks it.
 */
public final class CornerTransform {
    public int id;
    public int type;
    public int p;

    public CornerTransform(JSONObject node) {
        this(node.getIntValue("id"), node.getIntValue("type"), node.getIntValue("p"));
    }

    public CornerTransform(int id, int type, int p) {
        this.id = id;
        this.type = type;
        this.p = p;
    }

    public String getImage() {
        // No separator is added after the prefix: prefix "P/", type 3 and id 42 give "P/3/42.png".
        return ZApplication.prefix + type + "/" + id + ".png";
    }

    public boolean isLocked() {
        // A p of 0 or less is never locked; otherwise the item is locked unless true is stored
        // under its id as a string.
        return p > 0 && !ZApplication.unlockPrefs.getBoolean(String.valueOf(id), false);
    }

    public void unlock() {
        ZApplication.unlockPrefs.edit().putBoolean(String.valueOf(id), true).apply();
    }
}
