/*
 * Builds its stickers once, in the constructor, from the matching group's JSON items, decoding
 * each field through ConfigValues, and lists them four a row; a tap at a position hands that
 * sticker to the pick listener.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adapters.ThumbAdapter;

import data.StickerGroup;

import effects.StickerEffect;

import java.util.ArrayList;

import org.json.JSONObject;

import picker.StickerPickListener;

import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;

/**
 * A page of the sticker panel: the stickers of the group whose id is groupId, with their names
 * when showNames is set. A tap hands the sticker to the pick listener.
 */
public class StickerGroupFragment extends Fragment {
    public final StickerPickListener listener;
    public final ArrayList<StickerEffect> stickers = new ArrayList<>();
    public final boolean showNames;

    public StickerGroupFragment(StickerPickListener listener, ArrayList<StickerGroup> groups, String groupId, boolean showNames) {
        this.listener = listener;
        this.showNames = showNames;
        for (StickerGroup group : groups) {
            // The id check sits in the loop condition, so a group whose id differs adds nothing;
            // if several groups share the id, all their items are added and i restarts at 0 for
            // each.
            for (int i = 0; group.id.equals(groupId) && i < group.items.length(); i++) {
                JSONObject item = group.items.optJSONObject(i);
                // The one decoded thumbnail serves as both image paths of the sticker.
                String thumb = ConfigValues.decodeReversedBase64(item.optString("thumbnail"));
                stickers.add(new StickerEffect(i, ConfigValues.decodeReversedBase64(item.optString("name")),
                        ConfigValues.decodeReversedBase64(item.optString("color")),
                        ConfigValues.decodeReversedBase64(item.optString("effect")), "", thumb, thumb));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThumbAdapter adapter = new ThumbAdapter(position -> listener.onStickerPicked(stickers.get(position)));
        for (StickerEffect sticker : stickers) {
            // Without showNames the label is empty, so only thumbnails show.
            adapter.add(showNames ? sticker.name : "", sticker.thumbPath);
        }
        return adapter.inflateList(inflater, container, 4);
    }
}
