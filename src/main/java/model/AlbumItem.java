/*
 * Holds one album read from JSON: its id, name and image url.
 */
package model;

import com.alibaba.fastjson.JSONObject;

public final class AlbumItem {
    public int id;
    public String name;
    public String imageUrl;

    public AlbumItem(JSONObject node) {
        id = node.getIntValue("id");
        name = node.getString("name");
        imageUrl = node.getString("imageUrl");
    }
}
