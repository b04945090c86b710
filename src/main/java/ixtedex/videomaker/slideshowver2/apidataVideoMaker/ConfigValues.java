package ixtedex.videomaker.slideshowver2.apidataVideoMaker;

import android.util.Base64;

import overlay.OverlayItem;
import text.TextOverlay;
import music.MusicItem;
import models.StickerItem;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Static state shared between screens. The lists are created once and filled or cleared by
 * callers.
 */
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

	public static ArrayList<StickerItem> stickerBackup = new ArrayList<>();
	public static ArrayList<StickerItem> stickerSaved = new ArrayList<>();

	public static JSONArray jsonArray = null;
	public static String sourcePath = "";
	public static String outputPath = "";
	public static String musicPath = "";
	public static String themeName = "";
	public static int duration = 10;
	public static String language = "";

	// Reverses the text, then Base64-decodes it
	public static String decodeReversedBase64(String data) {
		try {
			StringBuilder temp = new StringBuilder();
			temp.append(data);
			temp.reverse();
			String reverse = temp.toString();

			byte[] dataDecode = Base64.decode(reverse.getBytes("UTF-8"), Base64.DEFAULT);

			return new String(dataDecode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-encodes the text without whitespace, then reverses it
	public static String encodeReversedBase64(String data) {
		try {
			String str = "";
			String base64 = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
			// DEFAULT adds line breaks. Stripping them keeps the breaks from landing at the front
			// once the text is reversed.
			base64 = base64.replaceAll("\\s", "");

			// Reverses the stripped Base64 text, so decodeReversedBase64 gets back the original
			// string.
			for(int i = base64.length() - 1; i >= 0; --i) {
				str += base64.charAt(i);
			}

			return str;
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
