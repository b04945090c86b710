/*
 * Holds the editor's shared state in static fields that any screen can read or change without an
 * instance: frame, overlay, sticker and music lists, paths, theme, duration and language.
 * loadLocalMusic rebuilds localMusic from a data folder. A pair of helpers converts text to and
 * from Base64 written backwards.
 */
package ixtedex.videomaker.slideshowver2.apidataVideoMaker;

import android.util.Base64;

import overlay.OverlayItem;
import text.TextOverlay;
import music.MusicItem;
import models.StickerItem;
import data.StickerGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public final class ConfigValues {
	public static ArrayList<ObjectFrame> frames = new ArrayList<>();
	public static ArrayList<ObjectFrame> selectedFrames = new ArrayList<>();
	public static ArrayList<TextOverlay> effectList = new ArrayList<>();
	public static ArrayList<OverlayItem> overlays = new ArrayList<>();
	public static ArrayList<OverlayItem> overlaysSelected = new ArrayList<>();
	public static ArrayList<OverlayItem> overlaysExtra = new ArrayList<>();
	public static ArrayList<StickerItem> stickers = new ArrayList<>();
	public static ArrayList<StickerItem> selectedStickers = new ArrayList<>();
	public static ArrayList<StickerItem> stickerCache = new ArrayList<>();
	public static ArrayList<StickerItem> stickerPool = new ArrayList<>();
	public static ArrayList<StickerItem> stickerTemp = new ArrayList<>();
	public static ArrayList<MusicItem> musicItems = new ArrayList<>();
	/** Music groups of the editor's music page: each item's path is a folder of tracks. */
	public static ArrayList<MusicItem> localMusic = new ArrayList<>();
	/** Sticker, GIF and label groups of the editor's sticker page. */
	public static ArrayList<StickerGroup> stickerList = new ArrayList<>();
	public static ArrayList<StickerGroup> gifList = new ArrayList<>();
	public static ArrayList<StickerGroup> labelList = new ArrayList<>();

	public static ArrayList<StickerItem> stickerBackup = new ArrayList<>();
	public static ArrayList<StickerItem> stickerSaved = new ArrayList<>();

	public static JSONArray jsonArray = null;
	public static String sourcePath = "";
	public static String outputPath = "";
	public static String musicPath = "";
	public static String themeName = "";
	public static int duration = 10;
	public static String language = "";

	/**
	 * Fills localMusic with the music groups of <dataDir>/music (a folder of tracks each), whose
	 * icons are <dataDir>/thumb/<group>.png.
	 */
	public static void loadLocalMusic(File dataDir) {
		// The list is cleared first, so repeated calls replace its contents instead of appending.
		localMusic.clear();
		File[] groups = new File(dataDir, "music").listFiles();
		// listFiles gives null when the folder is missing or is not a directory, which leaves
		// localMusic empty.
		if (groups == null) {
			return;
		}
		// Sorting by path keeps the group order the same across calls.
		Arrays.sort(groups);
		for (File group : groups) {
			// Every entry is added, files as well as folders, with its icon path built from the
			// entry name.
			localMusic.add(new MusicItem(group.getAbsolutePath(), dataDir + "/thumb/" + group.getName() + ".png", group.getName(), true));
		}
	}

	// Reverses the text, then Base64-decodes it
	public static String decodeReversedBase64(String data) {
		try {
			StringBuilder temp = new StringBuilder();
			temp.append(data);
			temp.reverse();
			String reverse = temp.toString();

			// Example: "=kGa" is reversed to "aGk=", which decodes to "hi".
			byte[] dataDecode = Base64.decode(reverse.getBytes("UTF-8"), Base64.DEFAULT);

			return new String(dataDecode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as text that is not valid Base64, yields null instead of an
			// exception.
			return null;
		}
	}

	// Base64-encodes the text without whitespace, then reverses it
	public static String encodeReversedBase64(String data) {
		try {
			String reversed = "";
			String base64 = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
			// Base64.DEFAULT inserts line breaks, which are removed so the reversed text is one
			// line: "hi" encodes to "aGk=" and comes back as "=kGa".
			base64 = base64.replaceAll("\\s", "");

			for(int i = base64.length() - 1; i >= 0; --i) {
				reversed += base64.charAt(i);
			}

			return reversed;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public enum TypeEffect {
		EFFECT1,
		EFFECT2,
		EFFECT3
		;
	}
}
