package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ThumbAdapter;

import effects.StickerEffect;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/**
 * A panel of the video editor that BottomPanelController slides in below the preview. Every
 * constructor inflates the panel's content through initContent, so a subclass can look its views
 * up right after super returns.
 */
public abstract class Chooser extends FrameLayout {

    public Chooser(Context context) {
        super(context);
        initContent();
    }

    public Chooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent();
    }

    public Chooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent();
    }

    /** Inflates the panel's layout into this view: the list layout of showList, unless the panel has its own. */
    public void initContent() {
        inflate(getContext(), R.layout.lut_filter_view_videomaker, this);
    }

    /** Whether the panel keeps a thumb line of its own in getThumbContainer (a list panel does not). */
    public boolean isMultiSelect() {
        return false;
    }

    /** The frame in the panel that holds a thumb line, or null when it has none. */
    public FrameLayout getThumbContainer() {
        return null;
    }

    /**
     * Sets up a panel of the list layout (lut_filter_view_videomaker) as tall as the editor's
     * preview: its label, a row of items that reports taps to click, and close and Done buttons
     * that close the panel.
     */
    protected ThumbAdapter showList(final EditorActivityVideoMaker editor, String label, ThumbAdapter.ItemClick click) {
        findViewById(R.id.rootvewSpace).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, editor.previewHeight));
        ((TextView) findViewById(R.id.tvLabel)).setText(label);
        View.OnClickListener close = view -> editor.panelController.hidePanel();
        findViewById(R.id.btnClose).setOnClickListener(close);
        findViewById(R.id.buttonDone).setOnClickListener(close);
        RecyclerView list = findViewById(R.id.effect_list_filter);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ThumbAdapter adapter = new ThumbAdapter(click);
        list.setAdapter(adapter);
        return adapter;
    }

    /** The entries of a folder under the app's data directory, by name (none when it is missing). */
    public static File[] listData(String folder) {
        File[] files = new File(MyApplicationVideoMaker.getDataDirectory(), folder).listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * The effects of the folders in folder (under the data directory), each named by its folder,
     * with the picture <name>.png in it as its thumbnail; each is added to adapter.
     */
    public static ArrayList<StickerEffect> listEffects(String folder, ThumbAdapter adapter) {
        ArrayList<StickerEffect> effects = new ArrayList<>();
        for (File item : listData(folder)) {
            String thumb = item.getAbsolutePath() + "/" + item.getName() + ".png";
            effects.add(new StickerEffect(-1, item.getName(), "#333333", item.getAbsolutePath(), "", thumb, thumb));
            adapter.add(item.getName(), thumb);
        }
        return effects;
    }
}
