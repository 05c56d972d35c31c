/*
 * A collection read from JSON: its id, its name, and each object of its "pics" array copied into
 * imageUrl.
 */
package model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Vector;

/**
 * A collection of wallpapers; imageUrl holds its cached "pics" items.
 */
public final class DiverseItem {
    public int id;
    public String name;
    public Vector<JSONObject> imageUrl = new Vector<>();

    public DiverseItem(JSONObject node) {
        id = node.getIntValue("id");
        name = node.getString("name");
        JSONArray pics = node.getJSONArray("pics");
        // A missing "pics" array leaves imageUrl empty instead of failing.
        for (int i = 0; pics != null && i < pics.size(); i++) imageUrl.add(pics.getJSONObject(i));
    }
}
