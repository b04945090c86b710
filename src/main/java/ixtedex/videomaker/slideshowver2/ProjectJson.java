/*
 * Keeps a video project's JSON document on disk and converts its entries to and from the editor's
 * models. Each writer reads the whole file, changes one key or entry in the parsed object and
 * writes the whole text back, so every call is its own read-modify-write with no in-memory copy
 * shared between calls. Readers take an already parsed JSONObject, normally the one read returns.
 * Writers without a path argument act on projectFile, which must be set before they are called.
 * Overlay stickers go in through toJson and come out through toModel, matched per entry by
 * date_time, so those two must use the same key names.
 */
package ixtedex.videomaker.slideshowver2;

import android.graphics.Point;

import backgroundsettings.BackgroundSettings;
import editormodels.FilterEffect;
import effects.StickerEffect;
import music.MusicItem;

import com.trinity.editor.MediaClip;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * A video editor project's resource.json: the clips (each {"path", "start", "end", "type"}, ms),
 * the pictures, the aspect ratio, music, background, and the items laid over the video, each
 * under its key (filters, effects, gifs, frame_overlay, filter_overlay, sticker_overlay) and named
 * by its date_time. projectFile is the project being edited; the writers change that file.
 */
public class ProjectJson {
    /**
     * The file that every path-less writer (write, setStatus, put, update, remove, addClip,
     * addImage) reads and rewrites. Nothing in this class sets it, so a caller must assign it
     * first or those writers throw NullPointerException.
     */
    public static File projectFile;

    /**
     * Parses the whole file as one UTF-8 JSON object and returns it to the caller, who owns it.
     */
    public static JSONObject read(String path) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // A missing, unreadable or malformed file comes back as an empty object rather than
            // null. Readers then see no keys and fall back to their defaults, and writers that use
            // getJSONArray fail on the missing key and write nothing.
            return new JSONObject();
        }
    }

    /**
     * Rewrites projectFile with json, replacing whatever it held.
     */
    public static void write(String json) {
        saveJson(json, projectFile.getAbsolutePath());
    }

    /** Writes json to the file at path. */
    public static void saveJson(String json, String path) {
        try {
            // With no open options, Files.write creates the file or truncates it, so the new text
            // replaces the old contents entirely. An IOException is only printed and the caller is
            // not told.
            Files.write(new File(path).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setDateTime(String date) {
        setStatus("date_time", date);
    }

    public static void setExportTime(String date) {
        setStatus("export_time", date);
    }

    /**
     * Reads the file, sets key on the first object of status_project and writes it back. If
     * status_project is missing or empty, getJSONObject or getJSONArray throws JSONException and
     * the file is left untouched.
     */
    private static void setStatus(String key, String value) {
        JSONObject json = read(projectFile.getAbsolutePath());
        try {
            json.getJSONArray("status_project").getJSONObject(0).put(key, value);
            write(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The project's first picture, shown for it in lists. */
    public static String getPreview(JSONObject json) {
        JSONArray clips = json.optJSONArray("clips");
        // Returns "" when the project has no clips array or the array is empty, otherwise the path
        // of the first clip.
        return clips != null && clips.length() > 0 ? clips.optJSONObject(0).optString("path") : "";
    }

    /** When the project was made. */
    public static String getDescription(JSONObject json) {
        JSONArray status = json.optJSONArray("status_project");
        return status != null && status.length() > 0 ? status.optJSONObject(0).optString("date_time") : "";
    }

    public static void setAspectRatio(int width, int height) {
        try {
            // Replaces the whole aspectRatio key with a one-element array, so only the latest
            // ratio is kept.
            put("aspectRatio", new JSONArray().put(new JSONObject().put("width", width).put("height", height)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The project's ratio as x:y, 9:16 when it has none. */
    public static Point getAspectRatio(JSONObject json) {
        // The ratio is read from the first element of aspectRatio, and a missing array or element
        // gives 9:16.
        JSONObject ratio = json.optJSONArray("aspectRatio") != null ? json.optJSONArray("aspectRatio").optJSONObject(0) : null;
        // Each side falls back on its own. For example {"aspectRatio":[{"width":1}]} gives
        // Point(1, 16), and {"width":4,"height":3} gives Point(4, 3).
        return ratio == null ? new Point(9, 16) : new Point(ratio.optInt("width", 9), ratio.optInt("height", 16));
    }

    public static void addClip(MediaClip clip) {
        addClipToProject(clip, projectFile.getAbsolutePath(), "clips");
    }

    public static void addImage(MediaClip clip) {
        addClipToProject(clip, projectFile.getAbsolutePath(), "images");
    }

    /** Adds clip to the clips of the project file at path. */
    public static void addClipToProject(MediaClip clip, String path) {
        addClipToProject(clip, path, "clips");
    }

    /**
     * Appends one entry to the array under key (clips or images) and saves it to path, which need
     * not be projectFile.
     */
    private static void addClipToProject(MediaClip clip, String path, String key) {
        JSONObject json = read(path);
        try {
            // getJSONArray throws when key is absent, so the project must already hold the array;
            // in that case nothing is saved. start and end come from the clip's time range.
            json.getJSONArray(key).put(new JSONObject().put("path", clip.getPath())
                    .put("start", clip.getTimeRange().getStartTime()).put("end", clip.getTimeRange().getEndTime())
                    .put("type", clip.getType()));
            saveJson(json.toString(), path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<MediaItem> getClips(JSONObject json) {
        return getMedia(json, "clips");
    }

    public static ArrayList<MediaItem> getImages(JSONObject json) {
        return getMedia(json, "images");
    }

    /**
     * Builds a MediaItem for each entry under key, or returns an empty list when the key is
     * missing.
     */
    private static ArrayList<MediaItem> getMedia(JSONObject json, String key) {
        ArrayList<MediaItem> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject clip = array.optJSONObject(i);
            MediaItem item = new MediaItem(null, clip.optString("path"), null, 0, 0);
            // Duration is end minus start, cast to int: start 1000 and end 4500 give 3500. Missing
            // keys read as 0.
            item.setDuration((int) (clip.optLong("end") - clip.optLong("start")));
            item.setmType(clip.optInt("type"));
            list.add(item);
        }
        return list;
    }

    /** The music laid under the video (one track). */
    public static void setMusic(MusicItem music) {
        try {
            // Replaces the whole musics key with a one-element array, so a new track drops the
            // previous one rather than adding to it.
            put("musics", new JSONArray().put(new JSONObject().put("path", music.path).put("title", music.title)
                    .put("thumbnail", music.thumbnail).put("local", music.isLocal)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<MusicItem> getMusics(JSONObject json) {
        ArrayList<MusicItem> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("musics");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(new MusicItem(o.optString("path"), o.optString("thumbnail"), o.optString("title"), o.optBoolean("local")));
        }
        return list;
    }

    public static void setBackground(BackgroundSettings settings) {
        try {
            // Like setMusic, this overwrites backgrounds with a single entry.
            put("backgrounds", new JSONArray().put(new JSONObject().put("backgroundId", settings.backgroundId)
                    .put("type", settings.type).put("color1", settings.color1).put("color2", settings.color2)
                    .put("color3", settings.color3).put("color4", settings.color4).put("imagePath", settings.imagePath)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<BackgroundSettings> getBackgrounds(JSONObject json) {
        ArrayList<BackgroundSettings> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("backgrounds");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            BackgroundSettings settings = new BackgroundSettings();
            // A missing backgroundId reads as -1. The colours and type read as 0, and imagePath
            // reads as "".
            settings.backgroundId = o.optInt("backgroundId", -1);
            settings.type = o.optInt("type");
            settings.color1 = o.optInt("color1");
            settings.color2 = o.optInt("color2");
            settings.color3 = o.optInt("color3");
            settings.color4 = o.optInt("color4");
            settings.imagePath = o.optString("imagePath");
            list.add(settings);
        }
        return list;
    }

    public static ArrayList<StickerPropertyModel> getFilters(JSONObject json) {
        return getStickers(json, "filters");
    }

    public static ArrayList<StickerPropertyModel> getEffects(JSONObject json) {
        return getStickers(json, "effects");
    }

    public static ArrayList<StickerPropertyModel> getTransitions(JSONObject json) {
        return getStickers(json, "gifs");
    }

    public static ArrayList<StickerPropertyModel> getFrames(JSONObject json) {
        return getStickers(json, "frame_overlay");
    }

    public static ArrayList<StickerPropertyModel> getFilterOverlays(JSONObject json) {
        return getStickers(json, "filter_overlay");
    }

    /** A template's stickers, one for each of its pictures. */
    public static ArrayList<StickerPropertyModel> readStickers(JSONObject json) {
        return getStickers(json, "sticker_overlay");
    }

    public static void updateFilter(StickerPropertyModel model) {
        update("filters", model);
    }

    public static void updateEffect(StickerPropertyModel model) {
        update("effects", model);
    }

    public static void updateTransition(StickerPropertyModel model) {
        update("gifs", model);
    }

    public static void updateImageTransition(StickerPropertyModel model) {
        update("gifs", model);
    }

    public static void updateFrameOverlay(StickerPropertyModel model) {
        update("frame_overlay", model);
    }

    public static void addFilterOverlay(StickerPropertyModel model) {
        update("filter_overlay", model);
    }

    /** Drops the effects whose editor id is actionId. */
    public static void removeAction(int actionId) {
        // Reads projectFile, drops matching entries from effects and writes the result back.
        JSONObject json = read(projectFile.getAbsolutePath());
        JSONArray effects = json.optJSONArray("effects");
        // The loop walks from the end so that removing entry i does not shift the entries not yet
        // checked. A missing effects array starts i at -1 and skips the loop.
        for (int i = effects == null ? -1 : effects.length() - 1; i >= 0; i--) {
            if (effects.optJSONObject(i).optInt("actionId") == actionId) {
                effects.remove(i);
            }
        }
        // The file is rewritten even when no entry matched.
        write(json.toString());
    }

    /** Drops model's entry, whatever its key. */
    public static void remove(StickerPropertyModel model) {
        JSONObject json = read(projectFile.getAbsolutePath());
        // Searches the five overlay keys written by update. sticker_overlay is not among them, so
        // template stickers are never removed here.
        for (String key : new String[]{"filters", "effects", "gifs", "frame_overlay", "filter_overlay"}) {
            JSONArray array = json.optJSONArray(key);
            for (int i = array == null ? -1 : array.length() - 1; i >= 0; i--) {
                // Every entry whose date_time equals the model's is removed, including duplicates
                // under different keys.
                if (array.optJSONObject(i).optLong("date_time") == model.getDate_time()) {
                    array.remove(i);
                }
            }
        }
        write(json.toString());
    }

    /** Replaces the entry of key with model's date_time by model, or adds it. */
    private static void update(String key, StickerPropertyModel model) {
        // Reads projectFile and edits the array under key in place. A missing key makes
        // getJSONArray throw, so the file is not written.
        JSONObject json = read(projectFile.getAbsolutePath());
        try {
            JSONArray array = json.getJSONArray(key);
            // The index defaults to one past the end, so a model with no matching date_time is
            // appended.
            int index = array.length();
            for (int i = 0; i < array.length(); i++) {
                // The loop does not stop early, so if several entries share the date_time, the
                // last one is replaced. For example, with three entries and none matching, index
                // stays 3 and the model is appended.
                if (array.optJSONObject(i).optLong("date_time") == model.getDate_time()) {
                    index = i;
                }
            }
            // JSONArray.put(index, value) overwrites the entry at an existing index and appends at
            // index == length.
            array.put(index, toJson(model));
            write(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets key to value on a fresh read of projectFile and writes it back, replacing any earlier
     * value of that key.
     */
    private static void put(String key, JSONArray value) throws JSONException {
        JSONObject json = read(projectFile.getAbsolutePath());
        json.put(key, value);
        write(json.toString());
    }

    /**
     * Converts each entry under key with toModel, or returns an empty list when the key is
     * missing.
     */
    private static ArrayList<StickerPropertyModel> getStickers(JSONObject json, String key) {
        ArrayList<StickerPropertyModel> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(toModel(array.optJSONObject(i)));
        }
        return list;
    }

    private static JSONObject toJson(StickerPropertyModel m) throws JSONException {
        // In org.json, putting a null value removes the key, so a null type_sticker or text is
        // left out of the entry. toModel then skips type_sticker and reads text as null.
        // type_sticker is stored by enum name.
        JSONObject o = new JSONObject().put("date_time", m.getDate_time()).put("actionId", m.getmIdentifyId())
                .put("type_sticker", m.getType_sticker() == null ? null : m.getType_sticker().name())
                .put("start", m.getStartTime()).put("end", m.getEndTime()).put("duration", m.getDuration())
                .put("text", m.getText()).put("stickerURL", m.getStickerURL())
                .put("backgroundTransition", m.isBackgroundTransition()).put("colorBackground", m.getColorBackground())
                .put("sizeWidth", m.getSizeWidth()).put("sizeHight", m.getSizeHight())
                .put("stickerWidth", m.getStickerWidth()).put("stickerX", m.getStickerX()).put("stickerY", m.getStickerY())
                .put("stickerRotate", m.getStickerRotate()).put("stickerAlpha", m.getStickerAlpha())
                .put("typeSlideIn", m.getTypeSlideIn()).put("transnumber", m.getTransnumber()).put("fps", m.getFps())
                .put("timeTransition", m.getTimeTransition()).put("scaling", m.getScaling()).put("xLocation", m.getxLocation())
                .put("yLocation", m.getyLocation()).put("degree", m.getDegree()).put("viewWidth", m.getViewWidth())
                .put("viewHeight", m.getViewHeight()).put("alpha", m.getAlpha());
        // The nested effect and filter objects are written only when the model has them, so
        // toModel leaves them unset otherwise.
        StickerEffect e = m.getmEffect();
        if (e != null) {
            o.put("effect", new JSONObject().put("id", e.id).put("name", e.name).put("color", e.color)
                    .put("effectPath", e.effectPath).put("sound", e.sound).put("imagePath", e.imagePath).put("thumbPath", e.thumbPath));
        }
        FilterEffect f = m.getmFilter();
        if (f != null) {
            o.put("filter", new JSONObject().put("name", f.name).put("thumb", f.thumb).put("lutPath", f.lutPath)
                    .put("lutTextPath", f.lutTextPath).put("extra", f.extra));
        }
        return o;
    }

    private static StickerPropertyModel toModel(JSONObject o) {
        StickerPropertyModel m = new StickerPropertyModel();
        // A missing date_time keeps the value the new model already holds, and that value is what
        // update and remove match on.
        m.setDate_time(o.optLong("date_time", m.getDate_time()));
        m.setmIdentifyId(o.optInt("actionId"));
        // A present type_sticker must be the name of a TYPE_STICKER constant, as toJson writes it,
        // because valueOf accepts only exact constant names.
        if (o.has("type_sticker")) {
            m.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.valueOf(o.optString("type_sticker")));
        }
        m.setStartTime(o.optInt("start"));
        m.setEndTime(o.optInt("end"));
        // A missing duration is derived from the times: start 2000 and end 5000 give 3000.
        m.setDuration(o.optInt("duration", m.getEndTime() - m.getStartTime()));
        m.setText(o.optString("text", null));
        m.setStickerURL(o.optString("stickerURL", null));
        m.setBackgroundTransition(o.optBoolean("backgroundTransition"));
        m.setColorBackground(o.optInt("colorBackground"));
        m.setSizeWidth(o.optInt("sizeWidth"));
        m.setSizeHight(o.optInt("sizeHight"));
        m.setStickerWidth((float) o.optDouble("stickerWidth", 0));
        m.setStickerX((float) o.optDouble("stickerX", 0));
        m.setStickerY((float) o.optDouble("stickerY", 0));
        m.setStickerRotate((float) o.optDouble("stickerRotate", 0));
        // stickerAlpha, scaling and alpha default to 1 instead of 0, so an entry without them is
        // drawn fully opaque and at full size.
        m.setStickerAlpha((float) o.optDouble("stickerAlpha", 1));
        m.setTypeSlideIn(o.optInt("typeSlideIn"));
        m.setTransnumber(o.optInt("transnumber"));
        m.setFps(o.optInt("fps"));
        m.setTimeTransition(o.optInt("timeTransition"));
        // The sticker's place on the screen, from which the editor works out its place in the video again.
        m.setScaling((float) o.optDouble("scaling", 1));
        m.setxLocation((float) o.optDouble("xLocation", 0));
        m.setyLocation((float) o.optDouble("yLocation", 0));
        m.setDegree((float) o.optDouble("degree", 0));
        m.setViewWidth((float) o.optDouble("viewWidth", 0));
        m.setViewHeight((float) o.optDouble("viewHeight", 0));
        m.setAlpha((float) o.optDouble("alpha", 1));
        // Nested string fields that are missing read as "", and a missing id reads as 0.
        JSONObject e = o.optJSONObject("effect");
        if (e != null) {
            m.setmEffect(new StickerEffect(e.optInt("id"), e.optString("name"), e.optString("color"), e.optString("effectPath"),
                    e.optString("sound"), e.optString("imagePath"), e.optString("thumbPath")));
        }
        JSONObject f = o.optJSONObject("filter");
        if (f != null) {
            m.setmFilter(new FilterEffect(f.optString("name"), f.optString("thumb"), f.optString("lutPath"),
                    f.optString("lutTextPath"), f.optString("extra")));
        }
        return m;
    }
}
