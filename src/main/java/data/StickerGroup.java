package data;

import org.json.JSONArray;

/**
 * A group of stickers: one tab of the sticker page. Each item of items is a JSON object whose
 * values are reversed Base64 (ConfigValues.encodeReversedBase64): id, type_sticker, thumbnail,
 * name, color, effect (the sticker's folder), effectName, downloadUrl.
 */
public class StickerGroup {
    public String id;
    public String title;
    public String thumbnail;
    public JSONArray items;
}
