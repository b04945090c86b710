package fragments;

import adapters.AssetAdapter;

/** The emoji pictures of assets/emoji; a pick hands on its asset path. */
public class EmojiFragment extends ToolPage {
    public EmojiListener listener;

    @Override
    protected void build() {
        list(new AssetAdapter(getContext(), "emoji", path -> {
            listener.addSticker(path);
            picked();
        }));
        more(() -> listener.showEmojiPanel());
    }

    public interface EmojiListener {
        void addSticker(String assetPath);

        void showEmojiPanel();
    }
}
