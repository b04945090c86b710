package models;

import org.json.JSONObject;

/**
 * A video template of the template lists: its id, title, thumbnail, preview video and the zip of
 * its files, as the template server lists them (keys of the same names) and as the favourites
 * database keeps them (columns of the same names).
 */
public class ProjectInfo {
    public String id;
    public String title;
    public String thumbnail;
    public String videoUrl;
    public String zipUrl;

    public ProjectInfo() {
    }

    public ProjectInfo(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        thumbnail = json.optString("thumbnail");
        videoUrl = json.optString("videoUrl");
        zipUrl = json.optString("zipUrl");
    }
}
