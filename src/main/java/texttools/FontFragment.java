package texttools;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import adapters.AssetAdapter;
import fragments.ToolPage;
import listeners.TextFontListener;

/** The fonts of assets/fonts; a pick hands on the font as a file (copied once into the cache). */
public class FontFragment extends ToolPage {
    public TextFontListener listener;

    @Override
    protected void build() {
        list(new AssetAdapter(getContext(), "fonts", path -> {
            File file = new File(getContext().getCacheDir(), path);
            try {
                if (!file.exists()) {
                    FileUtils.copyInputStreamToFile(getContext().getAssets().open(path), file);
                }
                listener.setTextFont(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            picked();
        }));
        more(() -> listener.showFontPanel());
    }
}
