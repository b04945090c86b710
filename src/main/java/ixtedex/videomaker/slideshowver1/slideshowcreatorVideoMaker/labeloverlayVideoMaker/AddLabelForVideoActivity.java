/*
 * Provides an editing screen where text, stickers, emoji, overlays and image tuning are placed
 * over a preview box sized from the application's preview dimensions, and the result is exported
 * to a JPEG. onCreate builds the bottom-sheet panels and two tabbed pagers of tool fragments, and
 * registers this activity as the listener for each of them and for the ImageEditor. Those
 * components then call back into this class: text setters change activeText and textFrame, photo
 * setters rebuild a color filter on the source, and add methods go through a six-item cap. Three
 * tool bars (main, text, photo) are switched by the counters mainPanelState, runTextPanel,
 * runPhotoPanel and runColorPanel, so each bar's show animation runs only once until another bar
 * takes over. attachTextView or attachTextViewAndShowTools must run before any text setter,
 * because those setters dereference activeText or textFrame.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.ColorAdapter;
import adapters.ViewPagerAdapter;

import ads.AdManager;

import anim.ToolAnimator;

import callbacks.ImageToolsTabListener;
import callbacks.RotateSeekBarListener;
import callbacks.SaveListener;
import editor.TextEditorDismissListener;
import callbacks.TransparencySeekBarListener;

import clicks.PlayClickListener;

import colorpick.ColorPickListener;

import panels.StrokePanel;
import panels.TextPanel;
import panels.StickerPanel;
import panels.EmojiPanel;
import panels.FontPanel;
import panels.ColorPanel;
import panels.SpacingPanel;
import panels.HighlightPanel;
import panels.OverlayPanel;

import screen.ScreenDimens;

import dialogs.ExitEditorDialog;

import listeners.TextFontListener;
import listeners.TextFormatListener;
import listeners.TextHighlightListener;
import listeners.TextSpacingListener;
import listeners.TextStrokeListener;
import listeners.TextColorListener;
import listeners.SoundFile;
import listeners.SoundItem;

import model.SavedView;

import stickers.StickerFragment;

import storage.StoragePaths;

import texttools.FontFragment;
import texttools.FormatFragment;
import texttools.HighlightFragment;
import texttools.SpacingFragment;
import texttools.StrokeFragment;

import fragments.EmojiFragment;
import fragments.OverlayFragment;
import fragments.TextColorFragment;
import fragments.TextEditorDialog;

import tune.TuneFilter;
import tune.TuneFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.OnPhotoEditorListener;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ImageEditor;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.PhotoEditorView;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ExportOptions;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ExportImageRunnable;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.RoundFrameLayout;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.StrokeTextView;

/**
 * Every implemented callback runs on this one instance, because onCreate hands `this` to each
 * panel, fragment, dialog and the editor, so all of them read and write the same fields below.
 */
public class AddLabelForVideoActivity extends AppCompatActivity implements
        View.OnClickListener,
        OnPhotoEditorListener,
        TextColorListener,
        TextFormatListener,
        TextStrokeListener,
        TextFontListener,
        SoundFile,
        TextSpacingListener,
        EmojiFragment.EmojiListener,
        StickerFragment.StickerListener,
        TextHighlightListener,
        SoundItem,
        TuneFragment.TuneListener,
        TextEditorDialog.TextEditorListener {
    /**
     * Static, so it is shared by every instance of the activity; onCreate loads it from an asset
     * before the editor builder reads it.
     */
    public static Typeface defaultTypeface;
    public MyApplicationVideoMaker applicationVideoMaker;
    /**
     * Rounded container around activeText, set together with it by the attach methods; padding,
     * corner radius and the highlight background are applied here rather than to the text view.
     */
    public RoundFrameLayout textFrame;
    public RoundFrameLayout btn_picker_color_photo;
    /**
     * Last highlight color. Only its low 24 RGB bits are used; the alpha comes from alphaHex.
     */
    public int highlightColor;
    public ImageView selectedImageView;
    public PhotoEditorView photoEditorView;
    public StickerPanel stickerPanel;
    public ColorPanel colorPanel;
    public OverlayPanel overlayPanel;
    public EmojiPanel emojiPanel;
    public ImageEditor photoEditor;
    public TextPanel textPanel;
    public HighlightPanel highlightPanel;
    public SpacingPanel spacingPanel;
    public StrokePanel strokePanel;
    public FontPanel fontPanel;
    /**
     * Number of items currently on the canvas as last reported by the editor or counted at
     * restore; every add path refuses to add when it is 6 or more.
     */
    public int itemCount;
    public RecyclerView recycler_color_photo;
    public Bitmap sourceBitmap;
    public RelativeLayout colorPhotoPanel;
    public RelativeLayout mainToolPanel;
    public RelativeLayout photoToolPanel;
    public RelativeLayout textToolPanel;
    public SeekBar seekbar_rotate;
    public SeekBar seekbar_photo_transparency;
    /**
     * Holds the last style code 1 to 4 from setTextStyle; it stays 0 until a style is chosen,
     * which setTextFont treats as NORMAL.
     */
    public int textStyle;
    public TabLayout tablayoutTextTools;
    public TabLayout tablayoutImageTools;
    /**
     * Null until an attach method runs; every text setter calls through it without a null check.
     */
    public StrokeTextView activeText;
    public ProgressBar progressBar;
    public View selectedTool;
    public ViewPager viewpagerImageTools;
    public ViewPager viewpagerTextTools;
    /**
     * Position of the empty "Text" page in the image tool tabs; onCreate sets it to 3 to match the
     * order in which pages are added.
     */
    public int textTabIndex = 0;
    /**
     * hue, saturation, contrast and brightness are always passed together to
     * TuneFilter.create, so each change rebuilds the source filter from all four current values.
     */
    public int hue = 0;
    public int saturation = 1;
    /**
     * Counter for the main bar: a value of 0 lets the main bar be shown, showing it increments the
     * value, and showing the text or photo bar resets it to 0.
     */
    public int mainPanelState;
    /**
     * Counter for the photo bar with the color row; non-zero while that bar is showing, so
     * repeated selectImageView calls skip the animation.
     */
    public int runPhotoPanel;
    /**
     * Counter for the photo bar without the color row, used the same way by selectPhotoView.
     */
    public int runColorPanel;
    /**
     * Counter for the text bar, shared by setTextContent and attachTextViewAndShowTools so that
     * only the first of them animates the bar in.
     */
    public int runTextPanel;
    /**
     * Image tool tab that is reselected when the main bar returns; it starts at 0.
     */
    public int currentTab;
    public int brightness = 1;
    public String alphaHex;
    public int textAlpha;
    public int contrast = 1;

    /**
     * Defaults: the first image tab, a highlight alpha of "66" for setTextHexColor and
     * setTextColorHex to prefix, and a text alpha of 255, which is fully opaque.
     */
    public AddLabelForVideoActivity() {
        Color.parseColor("#000000");
        this.currentTab = 0;
        this.alphaHex = "66";
        this.textAlpha = 255;
    }

    /**
     * The isAdded guard keeps a panel that is already on screen from being shown a second time,
     * because showing an already added fragment throws. The other show methods below use the same
     * pattern for their own panels.
     */
    @Override
    public final void showSpacingPanel() {
        if (!this.spacingPanel.isAdded()) {
            this.spacingPanel.show(getSupportFragmentManager(), this.spacingPanel.getTag());
        }
    }

    @Override
    public final void showFontPanel() {
        if (!this.fontPanel.isAdded()) {
            this.fontPanel.show(getSupportFragmentManager(), this.fontPanel.getTag());
        }
    }

    @Override
    public final void showStickerPanel() {
        if (!this.stickerPanel.isAdded()) {
            this.stickerPanel.show(getSupportFragmentManager(), this.stickerPanel.getTag());
        }
    }

    @Override
    public final void showColorPanel() {
        if (!this.colorPanel.isAdded()) {
            this.colorPanel.show(getSupportFragmentManager(), this.colorPanel.getTag());
        }
    }

    @Override
    public final void showTextPanel() {
        if (!this.textPanel.isAdded()) {
            this.textPanel.show(getSupportFragmentManager(), this.textPanel.getTag());
        }
    }

    @Override
    public final void showStrokePanel() {
        if (!this.strokePanel.isAdded()) {
            this.strokePanel.show(getSupportFragmentManager(), this.strokePanel.getTag());
        }
    }

    @Override
    public final void showHighlightPanel() {
        if (!this.highlightPanel.isAdded()) {
            this.highlightPanel.show(getSupportFragmentManager(), this.highlightPanel.getTag());
        }
    }

    @Override
    public final void showOverlayPanel() {
        if (!this.overlayPanel.isAdded()) {
            this.overlayPanel.show(getSupportFragmentManager(), this.overlayPanel.getTag());
        }
    }

    @Override
    public final void showEmojiPanel() {
        if (!this.emojiPanel.isAdded()) {
            this.emojiPanel.show(getSupportFragmentManager(), this.emojiPanel.getTag());
        }
    }

    /**
     * Touch and release events from the editor are accepted but change no state here; the tool
     * bars switch through the select and attach callbacks instead.
     */
    @Override
    public final void onItemTouched() {

    }

    @Override
    public final void onItemReleased() {

    }

    @Override
    public final void setTextColor(int textColor) {
        // Any shader left on the paint takes precedence over the plain color, so it is cleared
        // first or the new color would not appear.
        activeText.getPaint().setShader(null);
        activeText.setTextColor(textColor);
        TextView canvasText = activeText;
        // Reapplies the stored alpha to the new color. Example: textAlpha 128 with 0xFFFF0000
        // gives 0x80FF0000.
        canvasText.setTextColor(canvasText.getTextColors().withAlpha(this.textAlpha));
    }

    /**
     * Stores the alpha so setTextColor can reapply it after a color change.
     */
    @Override
    public final void setTextAlpha(int alpha) {
        this.textAlpha = alpha;
        // Changes only the alpha of the current color list and keeps its RGB values.
        activeText.setTextColor(activeText.getTextColors().withAlpha(alpha));
    }

    @Override
    public final void setLineSpacing(int lineSpacing) {
        TextView textView = activeText;
        // lineSpacing is in dp. It is converted to pixels as densityDpi / 160 times the value, and
        // the font's own line height is then subtracted, so the result sets the total line height
        // rather than an extra gap. Example: 480 dpi and 20 give 60 px, and with a 57 px font line
        // the extra spacing is 3 px. The int cast truncates before the subtraction.
        textView.setLineSpacing((int) (getResources().getDisplayMetrics().densityDpi / 160.0f * lineSpacing) - textView.getPaint().getFontMetricsInt(null), 1.0f);
    }

    @Override
    public final void setLetterSpacing(float letterSpacing) {
        // TextView letter spacing is measured in ems, so 0.1 adds a tenth of the text size between
        // characters.
        activeText.setLetterSpacing(letterSpacing);
    }

    /**
     * Codes 1 to 4 set bold-italic, bold, italic and plain, and are stored in textStyle so
     * setTextFont can reapply them. Codes 5 and 6 toggle all caps and are not stored. Other
     * values do nothing.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void setTextStyle(int fontStyle) {
        switch (fontStyle) {
            case 1:
                StrokeTextView applyBoldItalic = activeText;
                // This keeps the current typeface family and asks for its bold-italic style;
                // Android synthesizes the style when the family has none.
                applyBoldItalic.setTypeface(applyBoldItalic.getTypeface(), Typeface.BOLD_ITALIC);
                this.textStyle = fontStyle;
                break;
            case 2:
                StrokeTextView applyBold = activeText;
                applyBold.setTypeface(applyBold.getTypeface(), Typeface.BOLD);
                this.textStyle = fontStyle;
                break;
            case 3:
                StrokeTextView applyItalic = activeText;
                applyItalic.setTypeface(applyItalic.getTypeface(), Typeface.ITALIC);
                this.textStyle = fontStyle;
                break;
            case 4:
                TextView applyDefault = activeText;
                // Case 4 derives the NORMAL variant from the current typeface rather than keeping
                // its style, so an earlier bold or italic choice is replaced.
                applyDefault.setTypeface(Typeface.create(applyDefault.getTypeface(), Typeface.NORMAL));
                this.textStyle = fontStyle;
                break;
            case 5:
                // Codes 5 and 6 only change caps, so a style stored earlier stays in textStyle and
                // is kept by later font changes.
                activeText.setAllCaps(true);
                break;
            case 6:
                activeText.setAllCaps(false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void setTextSize(int size) {
        // The single-argument TextView.setTextSize treats the value as sp, so the size scales with
        // the user's font setting.
        activeText.setTextSize(size);
    }

    /**
     * fontPath is a font file path. The style last chosen in setTextStyle is reapplied to the new
     * typeface, and 0 or any unknown code falls back to NORMAL.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void setTextFont(String fontPath) {
        // The whole typeface is replaced with the file's font, so the style must be passed again;
        // an unreadable path makes createFromFile throw.
        Typeface typeface = Typeface.createFromFile(fontPath);
        if (this.textStyle == 1) {
            activeText.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (this.textStyle == 2) {
            activeText.setTypeface(typeface, Typeface.BOLD);
        } else if (this.textStyle == 3) {
            activeText.setTypeface(typeface, Typeface.ITALIC);
        } else if (this.textStyle == 4) {
            activeText.setTypeface(typeface, Typeface.NORMAL);
        } else {
            activeText.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    @Override
    public final void setPhotoSaturation(int value) {
        saturation = value;
        // All four tune values are passed on every change, so a saturation change keeps the
        // current hue, contrast and brightness. Only the source view is filtered; added text and
        // stickers are separate views.
        photoEditorView.getSource().setColorFilter(TuneFilter.create(hue, contrast, saturation, brightness));
    }

    @Override
    public final void setTextPadding(int padding) {
        // The same pixel padding goes on all four sides of the container, which enlarges the
        // highlight area around the text.
        textFrame.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final void setCornerRadius(int radius) {
        // The radius goes to the container's delegate, which draws the rounded background that
        // setTextHexColor and setTextColorHex fill.
        textFrame.getDelegate().setCornerRadius(radius);
    }

    /**
     * alphaHex must be exactly two hex digits. It is prefixed to the six RGB digits of highlightColor to
     * form #AARRGGBB, and any other length or non-hex text makes Color.parseColor throw. Example:
     * alphaHex "80" with highlightColor 0xFF1234AB gives "#801234AB".
     */
    @Override
    public final void setTextHexColor(String alphaHex) {
        // Masking with 0xFFFFFF drops highlightColor's own alpha, and %06X pads to six digits, so
        // 0xFF0000FF becomes "0000FF".
        String colorCodeString = String.format("%06X", 16777215 & this.highlightColor);
        this.alphaHex = alphaHex;
        textFrame.getDelegate().setBackgroundColor(Color.parseColor("#" + this.alphaHex + colorCodeString));
    }

    /**
     * Keeps the current alphaHex alpha and replaces only the RGB part.
     */
    @Override
    public final void setTextColorHex(int color) {
        // highlightColor is stored so a later alpha change through setTextHexColor can rebuild the
        // same RGB.
        this.highlightColor = color;
        String colorCodeString = String.format("%06X", 16777215 & color);
        textFrame.getDelegate().setBackgroundColor(Color.parseColor("#" + this.alphaHex + colorCodeString));
    }

    @Override
    public final void setStrokeColor(int color) {
        // Stroke color and width belong to StrokeTextView itself, not to the highlight container.
        activeText.setStrokeColor(color);
    }

    @Override
    public final void setStrokeWidth(int width) {
        activeText.setStrokeWidth(width);
    }

    @Override
    public final void setPhotoContrast(int value) {
        contrast = value;
        photoEditorView.getSource().setColorFilter(TuneFilter.create(hue, contrast, saturation, brightness));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Calling super first is required by the activity lifecycle before the window and views
        // are set up.
        super.onCreate(savedInstanceState);

        // Full screen hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_add_label_for_video_videomaker);
        AdManager.getInstance().attach(this);
        // The application instance holds textOverlays, which the restore step at the end of
        // onCreate reads.
        applicationVideoMaker = MyApplicationVideoMaker.instance;

        ImageView imgUndo = findViewById(R.id.btnUndo);
        ImageView imgBack = findViewById(R.id.btnBackPhoto);
        ImageView imgRedo = findViewById(R.id.btnRedo);
        ImageView imgFinish = findViewById(R.id.btnFinishPhoto);
        ImageView imgBackTxtTool = findViewById(R.id.btnBackTextTools);
        ImageView imgTxtToolbar = findViewById(R.id.btnAddText_toolbar);
        textToolPanel = findViewById(R.id.rl_text_tool);
        mainToolPanel = findViewById(R.id.rl_main_tool);
        photoToolPanel = findViewById(R.id.rl_photo_tool);
        colorPhotoPanel = findViewById(R.id.rl_color_photo);
        progressBar = findViewById(R.id.progress_circular_loading);
        // The spinner stays hidden until the finish button starts an export.
        progressBar.setVisibility(View.GONE);
        photoEditorView = findViewById(R.id.imgPhotoEditor);
        viewpagerTextTools = findViewById(R.id.viewpagerTextTools);
        tablayoutTextTools = findViewById(R.id.tablayoutTextTools);
        viewpagerImageTools = findViewById(R.id.viewpagerImageTools);
        tablayoutImageTools = findViewById(R.id.tablayoutImageTools);
        // Each panel is created once per activity with this activity as its listener, so the show
        // methods above always reuse the same instance.
        stickerPanel = new StickerPanel();
        stickerPanel.listener = this;
        colorPanel = new ColorPanel();
        colorPanel.listener = this;
        overlayPanel = new OverlayPanel();
        overlayPanel.listener = this;
        emojiPanel = new EmojiPanel();
        emojiPanel.listener = this;
        textPanel = new TextPanel();
        textPanel.listener = this;
        highlightPanel = new HighlightPanel();
        highlightPanel.listener = this;
        spacingPanel = new SpacingPanel();
        spacingPanel.listener = this;
        strokePanel = new StrokePanel();
        strokePanel.listener = this;
        fontPanel = new FontPanel();
        fontPanel.listener = this;
        imgBack.setOnClickListener(this);
        imgBackTxtTool.setOnClickListener(this);
        imgUndo.setOnClickListener(this);
        imgRedo.setOnClickListener(this);
        imgFinish.setOnClickListener(this);
        photoEditorView.setOnClickListener(this);
        imgTxtToolbar.setOnClickListener(this);
        recycler_color_photo = findViewById(R.id.recycler_color_photo);
        seekbar_photo_transparency = findViewById(R.id.seekbar_photo_transparency);
        seekbar_rotate = findViewById(R.id.seekbar_rotate);
        btn_picker_color_photo = findViewById(R.id.btn_picker_color_photo);

        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        recycler_color_photo.setHasFixedSize(true);
        recycler_color_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter's pick callback is created bound to this activity.
        ColorAdapter adapter = new ColorAdapter(this, new ColorPickListener(this));
        recycler_color_photo.setAdapter(adapter);

        btn_picker_color_photo.setOnClickListener(new PlayClickListener(this, 6));

        // The range 0 to 255 matches an 8-bit alpha, and starting at 255 means fully opaque.
        seekbar_photo_transparency.setMax(255);
        seekbar_photo_transparency.setProgress(255);
        seekbar_photo_transparency.setOnSeekBarChangeListener(new TransparencySeekBarListener(this));

        // Rotation is chosen in whole degrees from 0 to 360, starting unrotated.
        seekbar_rotate.setMax(360);
        seekbar_rotate.setProgress(0);
        seekbar_rotate.setOnSeekBarChangeListener(new RotateSeekBarListener(this));

        // createFromAsset throws when the asset is missing; the static field must be set before
        // the builder below reads it.
        defaultTypeface = Typeface.createFromAsset(getAssets(), "fonts/san_regular.ttf");
        ImageEditor.Builder photoEditorOptions = new ImageEditor.Builder(this, photoEditorView);
        photoEditorOptions.textScalable = true;
        photoEditorOptions.textTypeface = defaultTypeface;
        // The editor is built only after scaling and typeface are set on the builder; the listener
        // is static, so callbacks go to the most recently created activity.
        photoEditor = new ImageEditor(photoEditorOptions);
        ImageEditor.listener = this;


        // text viewpager custom tab layout

        ViewPager textViewPager = viewpagerTextTools;
        // The six pages are added in the order Font, Format, Color, Highlight, Stroke, Spacing.
        // The custom tab views below are bound by position 0..5, so their count and order depend
        // on this list.
        ViewPagerAdapter textToolsAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        FontFragment fragmentTextStyle = new FontFragment();
        fragmentTextStyle.listener = this;
        textToolsAdapter.addFragment(fragmentTextStyle, "Font");

        FormatFragment fragmentTextFormat = new FormatFragment();
        textToolsAdapter.addFragment(fragmentTextFormat, "Format");
        fragmentTextFormat.listener = this;

        TextColorFragment fragmentTextColor = new TextColorFragment();
        textToolsAdapter.addFragment(fragmentTextColor, "Color");
        fragmentTextColor.listener = this;

        HighlightFragment fragmentTextHighlight = new HighlightFragment();
        textToolsAdapter.addFragment(fragmentTextHighlight, "Highlight");
        fragmentTextHighlight.listener = this;

        StrokeFragment fragmentTextStroke = new StrokeFragment();
        textToolsAdapter.addFragment(fragmentTextStroke, "Stroke");
        fragmentTextStroke.listener = this;

        SpacingFragment fragmentTextSpacing = new SpacingFragment();
        textToolsAdapter.addFragment(fragmentTextSpacing, "Spacing");
        fragmentTextSpacing.listener = this;


        textViewPager.setAdapter(textToolsAdapter);
        // A limit of 6 keeps every one of the six pages alive off screen, so a fragment's state
        // and listener survive tab switches.
        textViewPager.setOffscreenPageLimit(6);
        // setupWithViewPager creates one tab per adapter page, which is why tabs 0 to 5 exist for
        // the custom views below.
        tablayoutTextTools.setupWithViewPager(viewpagerTextTools);


        // image viewpager custom tab layout

        ViewPager imageViewPager = viewpagerImageTools;
        ViewPagerAdapter imageToolsAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        StickerFragment fragmentImageStickers = new StickerFragment();
        imageToolsAdapter.addFragment(fragmentImageStickers, "Sticker");
        fragmentImageStickers.listener = this;

        OverlayFragment fragmentImageOverlays = new OverlayFragment();
        imageToolsAdapter.addFragment(fragmentImageOverlays, "Overlays");
        fragmentImageOverlays.listener = this;

        EmojiFragment fragmentImageEmoji = new EmojiFragment();
        imageToolsAdapter.addFragment(fragmentImageEmoji, "Emoji");
        fragmentImageEmoji.listener = this;

        // The "Text" page is an empty Fragment. Its tab is tracked by textTabIndex so
        // hideTextTools can move away from it.
        Fragment fragmentImageText = new Fragment();
        imageToolsAdapter.addFragment(fragmentImageText, "Text");

        TuneFragment fragmentImageTunes = new TuneFragment();
        imageToolsAdapter.addFragment(fragmentImageTunes, "Tunes");
        fragmentImageTunes.listener = this;

        // No offscreen limit is set here, so the pager's default applies and pages more than one
        // away from the current page can lose their views.
        imageViewPager.setAdapter(imageToolsAdapter);
        tablayoutImageTools.setupWithViewPager(viewpagerImageTools);


        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflating with a null root drops the layout_ attributes of the tab layout's root, and
        // the TabLayout supplies its own parameters when the view is set.
        RelativeLayout fontTab = (RelativeLayout) layoutInflater.inflate(R.layout.custom_tab_v2_videomaker, null);
        TextView fontTitle = fontTab.findViewById(R.id.titleTab);
        fontTitle.setText("Font");
        ImageView fontIcon = fontTab.findViewById(R.id.thumbTab);
        fontIcon.setImageResource(R.drawable.ic_text_font_videomaker);
        // Index 0 is the Font page, the first one added to textToolsAdapter.
        tablayoutTextTools.getTabAt(0).setCustomView(fontTab);

        RelativeLayout formatTab = (RelativeLayout) layoutInflater.inflate(R.layout.custom_tab_v2_videomaker, null);
        TextView formatTitle = formatTab.findViewById(R.id.titleTab);
        formatTitle.setText("Format");
        ImageView formatIcon = formatTab.findViewById(R.id.thumbTab);
        formatIcon.setImageResource(R.drawable.ic_text_format_videomaker);
        tablayoutTextTools.getTabAt(1).setCustomView(formatTab);

        RelativeLayout colorTab = (RelativeLayout) layoutInflater.inflate(R.layout.custom_tab_v2_videomaker, null);
        TextView colorTitle = colorTab.findViewById(R.id.titleTab);
        colorTitle.setText("Color");
        ImageView colorIcon = colorTab.findViewById(R.id.thumbTab);
        colorIcon.setImageResource(R.drawable.ic_color_videomaker);
        tablayoutTextTools.getTabAt(2).setCustomView(colorTab);

        RelativeLayout highlightTab = (RelativeLayout) layoutInflater.inflate(R.layout.custom_tab_v2_videomaker, null);
        TextView highlightTitle = highlightTab.findViewById(R.id.titleTab);
        highlightTitle.setText("Highlight");
        ImageView highlightIcon = highlightTab.findViewById(R.id.thumbTab);
        highlightIcon.setImageResource(R.drawable.ic_text_highlight_videomaker);
        tablayoutTextTools.getTabAt(3).setCustomView(highlightTab);

        RelativeLayout strokeTab = (RelativeLayout) layoutInflater.inflate(R.layout.custom_tab_v2_videomaker, null);
        TextView strokeTitle = strokeTab.findViewById(R.id.titleTab);
        strokeTitle.setText("Stroke");
        ImageView strokeIcon = strokeTab.findViewById(R.id.thumbTab);
        strokeIcon.setImageResource(R.drawable.ic_text_shadow_videomaker);
        tablayoutTextTools.getTabAt(4).setCustomView(strokeTab);

        RelativeLayout spacingTab = (RelativeLayout) layoutInflater.inflate(R.layout.custom_tab_v2_videomaker, null);
        TextView spacingTitle = spacingTab.findViewById(R.id.titleTab);
        spacingTitle.setText("Spacing");
        ImageView spacingIcon = spacingTab.findViewById(R.id.thumbTab);
        spacingIcon.setImageResource(R.drawable.ic_text_spacing_videomaker);
        tablayoutTextTools.getTabAt(5).setCustomView(spacingTab);


        //  Image Tabs

        LayoutInflater layoutInflaterImageTools = LayoutInflater.from(this);
        // Image tabs use a single TextView with its icon drawn above the label as a top compound
        // drawable, unlike the text tabs, which have separate title and icon views.
        TextView stickerTab = (TextView) layoutInflaterImageTools.inflate(R.layout.custom_tab_videomaker_videomaker, null);
        stickerTab.setText("Sticker");
        stickerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_sticker_videomaker, 0, 0);
        Objects.requireNonNull(tablayoutImageTools.getTabAt(0)).setCustomView(stickerTab);

        TextView overlaysTab = (TextView) layoutInflaterImageTools.inflate(R.layout.custom_tab_videomaker_videomaker, null);
        overlaysTab.setText("Overlays");
        overlaysTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overplay_videomaker, 0, 0);
        Objects.requireNonNull(tablayoutImageTools.getTabAt(1)).setCustomView(overlaysTab);

        TextView emojiTab = (TextView) layoutInflaterImageTools.inflate(R.layout.custom_tab_videomaker_videomaker, null);
        emojiTab.setText("Emoji");
        emojiTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_emoji_videomaker, 0, 0);
        Objects.requireNonNull(tablayoutImageTools.getTabAt(2)).setCustomView(emojiTab);

        TextView textTab = (TextView) layoutInflaterImageTools.inflate(R.layout.custom_tab_videomaker_videomaker, null);
        textTab.setText("Text");
        textTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_text_videomaker, 0, 0);
        // 3 is the position at which the empty "Text" page was added, so this value must change if
        // the image pages are reordered.
        this.textTabIndex = 3;
        Objects.requireNonNull(tablayoutImageTools.getTabAt(3)).setCustomView(textTab);

        TextView tuneTab = (TextView) layoutInflaterImageTools.inflate(R.layout.custom_tab_videomaker_videomaker, null);
        // The custom view's label is what is displayed, so this tab reads "Tune" while the page
        // was registered as "Tunes".
        tuneTab.setText("Tune");
        tuneTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tune_videomaker, 0, 0);
        Objects.requireNonNull(tablayoutImageTools.getTabAt(4)).setCustomView(tuneTab);


        // fixed tabs on extra-large screens

        int screenLayout = getResources().getConfiguration().screenLayout;
        // The mask isolates the size class from the other bits packed into screenLayout.
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // On other screen sizes the tab mode set by the layout stays in effect.
            tablayoutImageTools.setTabMode(TabLayout.MODE_FIXED);
        }

        tablayoutImageTools.addOnTabSelectedListener(new ImageToolsTabListener(this));

        FrameLayout rlRoot = findViewById(R.id.rootViewF);
        rlRoot.getTranslationX();
        rlRoot.getTranslationY();
        rlRoot.getX();
        rlRoot.getY();
        // fit the preview's aspect ratio into a square of the screen width
        int widthX = ScreenDimens.screenWidth / 10 * 10;
        int heightY = widthX;
        // The box side is the screen width rounded down to a multiple of 10, e.g. 1083 becomes
        // 1080. The longer preview side is fitted to it and the shorter side is scaled to keep the
        // ratio, while previewScale gets the ratio of the longer side to the box. Example: a
        // 1920x1080 preview in a 1080 box gives 1080x607 and previewScale about 1.778; a
        // 1080x1920 preview gives 607x1080. A square preview takes the else branch and stays
        // square.
        if (MyApplicationVideoMaker.previewWidth > MyApplicationVideoMaker.previewHeight) {
            // Both ratios use float division. A zero preview height in this branch gives heightY
            // 0, and a 0x0 preview takes the else branch, where 0/0f is NaN and casts to a widthX
            // of 0. ScreenDimens.screenWidth must already be set; at 0 the box is empty.
            MyApplicationVideoMaker.previewScale = MyApplicationVideoMaker.previewWidth / ((float) (widthX));
            heightY = (int) ((MyApplicationVideoMaker.previewHeight / (float) MyApplicationVideoMaker.previewWidth) * widthX);
        } else {
            MyApplicationVideoMaker.previewScale = ((float) MyApplicationVideoMaker.previewHeight / (float) widthX);
            widthX = (int) ((MyApplicationVideoMaker.previewWidth / (float) MyApplicationVideoMaker.previewHeight) * widthX);
        }

        // The source and the background view below get the same box and are centered, so the
        // background sits exactly behind the preview.
        RelativeLayout.LayoutParams sourceParams = new RelativeLayout.LayoutParams(widthX, heightY);
        sourceParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        photoEditorView.getSource().setLayoutParams(sourceParams);
        photoEditorView.getSource().setBackgroundColor(25725064);

        FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(widthX, heightY);
        backgroundParams.gravity = Gravity.CENTER;
        ImageView imgBackground = findViewById(R.id.imgBackground);
        imgBackground.setVisibility(View.VISIBLE);
        imgBackground.setLayoutParams(backgroundParams);
        imgBackground.setBackgroundColor(-2004318072);


        // restore the views previously added to the selected item
        if (MyApplicationVideoMaker.selectedIndex != -1 && applicationVideoMaker.textOverlays.size() > 0) {
            int selectedIndex = MyApplicationVideoMaker.selectedIndex;
            applicationVideoMaker.textOverlays.size();
            if (applicationVideoMaker.textOverlays.get(selectedIndex) != null && applicationVideoMaker.textOverlays.get(selectedIndex).views.size() > 0) {
                ArrayList<SavedView> arrayList = applicationVideoMaker.textOverlays.get(selectedIndex).views;
                arrayList.size();
                // The editor gets the same list object, not a copy, so changes made through
                // ImageEditor.savedViews show up in textOverlays.
                ImageEditor.savedViews = arrayList;
                for (int i = 0; i < arrayList.size(); i++) {
                    SavedView savedView = arrayList.get(i);
                    RelativeLayout.LayoutParams layoutParams = savedView.layoutParams;
                    ImageEditor.addedViews.size();
                    savedView.view.getId();
                    // Each saved view keeps its saved layout params, and therefore its position.
                    // addView throws if a view still has a parent, so a saved view must be
                    // detached before it is restored.
                    ImageEditor.parentView.addView(savedView.view, layoutParams);
                    // addedViews must list the restored views for the editor, which treats them
                    // like items it added itself.
                    ImageEditor.addedViews.add(savedView.view);
                }
                // The count includes restored views, so the six-item cap applies to them as well.
                itemCount = ImageEditor.addedViews.size();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBackPhoto:
                finish();
                // falls through to showing the main tools
            case R.id.btnBackTextTools:
                // The main bar is shown only when its counter is 0; incrementing the counter makes
                // repeated taps skip the animation and the tab reset.
                if (mainPanelState == 0) {

                    ToolAnimator.show(mainToolPanel);

                    textToolPanel.setVisibility(View.GONE);
                    photoToolPanel.setVisibility(View.GONE);
                    TabLayout.Tab tab = tablayoutImageTools.getTabAt(0);
                    Objects.requireNonNull(tab);
                    // Going back always returns the image tools to the first tab.
                    tab.select();
                    runTextPanel = 0;
                    mainPanelState = mainPanelState + 1;
                    runPhotoPanel = 0;
                    runColorPanel = 0;
                }
                return;

            case R.id.btnAddText_toolbar:

                // At most six items. itemCount is the last count reported through
                // setStickerCount or setItemTotal, so adding stops once six exist.
                if (itemCount < 6) {
                    String defaultText = getString(R.string.doubletap);
                    // New text starts white with the placeholder string from resources.
                    photoEditor.addText(getResources().getColor(R.color.white), defaultText);
                } else {
                    Toast.makeText(this, R.string.maxtext, Toast.LENGTH_SHORT).show();
                }
                return;

            case R.id.btnUndo:
                // Undo and redo are handled by the editor, which then reports the new item count
                // back through the count callbacks.
                photoEditor.undo();
                return;

            case R.id.btnRedo:
                photoEditor.redo();
                return;

            case R.id.imgPhotoEditor:
                if (mainPanelState == 0) {
                    // The current item's selection is cleared before the main bar returns, so no
                    // item stays marked as active.
                    ImageEditor.clearSelection();

                    ToolAnimator.show(mainToolPanel);
                    textToolPanel.setVisibility(View.GONE);
                    photoToolPanel.setVisibility(View.GONE);
                    // A tap on the image never reopens tab 0 from this path. Example: currentTab 0
                    // selects tab 1, and currentTab 3 stays 3.
                    if (currentTab == 0) {
                        this.currentTab = 1;
                    }
                    TabLayout.Tab tab = tablayoutImageTools.getTabAt(this.currentTab);
                    Objects.requireNonNull(tab);
                    tab.select();
                    runTextPanel = 0;
                    mainPanelState = mainPanelState + 1;
                    runColorPanel = 0;
                    runPhotoPanel = 0;
                }
                return;

            case R.id.btnFinishPhoto:
                progressBar.setVisibility(View.VISIBLE);
                // Exports go into a folder under StoragePaths.rootDir, created on first use.
                File dir = new File(StoragePaths.rootDir + "/.PhotoEditorForVideo");
                if (!dir.exists())
                    dir.mkdirs();
                // Names follow MI_ddMMyyyy_HHmmss.jpg and have one-second resolution, so two saves
                // in the same second share a path.
                File file = new File(dir.getPath() + File.separator
                        + "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg");
                try {
                    file.createNewFile();

                    SaveListener saveListener = new SaveListener(this);
                    ExportOptions.Builder optionsBuilder = new ExportOptions.Builder();
                    // An options object built from an empty builder carries the builder's default
                    // settings.
                    ExportOptions exportOptions = new ExportOptions(optionsBuilder);

                    // The export runs on the editor's saveExecutor with a SaveListener bound to
                    // this activity; the progress bar shown above covers the wait.
                    ImageEditor.saveExecutor.execute(new ExportImageRunnable(photoEditor, file.getAbsolutePath(), exportOptions, saveListener));

                } catch (IOException e) {
                    e.printStackTrace();
                    // onFailure is called directly with the IOException, so in this case the
                    // export is never started.
                    new SaveListener(this).onFailure(e);
                }
                return;
        }
    }

    /**
     * 1 aligns left, 2 centers, and 3 aligns right. Other values change nothing.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void setTextAlignment(int type) {
        // Gravity positions the text inside the view's own bounds, so the effect is visible only
        // when the view is wider than its text.
        if (type == 1) {
            activeText.setGravity(Gravity.LEFT);
        } else if (type == 2) {
            activeText.setGravity(Gravity.CENTER);
        } else if (type == 3) {
            activeText.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public final void setTextContent(String text) {
        // The text is set first, and the text bar is then shown only if it is not already up.
        activeText.setText(text);

        if (runTextPanel == 0) {
            ToolAnimator.show(textToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            photoToolPanel.setVisibility(View.GONE);
            mainPanelState = 0;
            runTextPanel = runTextPanel + 1;
            runColorPanel = 0;
            runPhotoPanel = 0;
        }
    }


    /**
     * Gated by runPhotoPanel and also shows the color row. selectPhotoView is gated by
     * runColorPanel and hides that row.
     */
    @Override
    public final void selectImageView(ImageView view, View tool) {
        // The chosen view and its tool are stored before the guard, so they update even when the
        // bar is already showing.
        selectedImageView = view;
        selectedTool = tool;
        if (runPhotoPanel == 0) {
            ToolAnimator.show(photoToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.GONE);
            colorPhotoPanel.setVisibility(View.VISIBLE);
            runColorPanel = 0;
            runPhotoPanel = runPhotoPanel + 1;
            mainPanelState = 0;
            runTextPanel = 0;
        }

    }

    @Override
    public final void selectPhotoView(ImageView view, View tool) {
        selectedImageView = view;
        selectedTool = tool;
        if (runColorPanel == 0) {
            ToolAnimator.show(photoToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.GONE);
            // Unlike selectImageView, this path hides the color row and resets runPhotoPanel, so
            // switching between the two callbacks re-runs the bar animation.
            colorPhotoPanel.setVisibility(View.GONE);
            runColorPanel = runColorPanel + 1;
            mainPanelState = 0;
            runTextPanel = 0;
            runPhotoPanel = 0;
        }
    }

    @Override
    public final void hideTextTools() {
        // Unlike the click handlers, this has no counter guard, so the main bar is shown on every
        // call.
        ToolAnimator.show(mainToolPanel);
        colorPhotoPanel.setVisibility(View.GONE);
        textToolPanel.setVisibility(View.GONE);
        photoToolPanel.setVisibility(View.GONE);
        // The Text tab has an empty page, so returning to it would show nothing; tab 0 is used
        // instead.
        if (currentTab == textTabIndex) {
            this.currentTab = 0;
        }
        TabLayout.Tab tab = tablayoutImageTools.getTabAt(this.currentTab);
        Objects.requireNonNull(tab);
        tab.select();
        runTextPanel = 0;
        mainPanelState = mainPanelState + 1;
        runPhotoPanel = 0;
        runColorPanel = 0;
    }

    @Override
    public final void setPhotoBrightness(int value) {
        brightness = value;
        // Brightness joins the other three current tune values in one rebuilt filter.
        photoEditorView.getSource().setColorFilter(TuneFilter.create(hue, contrast, saturation, brightness));
    }

    @Override
    public final void setPhotoHue(int value) {
        hue = value;
        photoEditorView.getSource().setColorFilter(TuneFilter.create(hue, contrast, saturation, brightness));
    }

    @Override
    public final void addScaledBitmapSticker(Bitmap userBitmap) {
        // The longer side is scaled to 300 px and the shorter side keeps the ratio. Example:
        // 1200x800 becomes 300x200, 800x1200 becomes 200x300, and a square 500x500 takes the else
        // branch and becomes 300x300.
        int imageWidth = 300;
        int imageHeight;
        int userWidth = userBitmap.getWidth();
        int userHeight = userBitmap.getHeight();
        if (userWidth > userHeight) {
            imageHeight = (int) ((((float) imageWidth) / ((float) userWidth)) * ((float) userHeight));
        } else {
            imageHeight = imageWidth;
            imageWidth = (int) ((((float) imageHeight) / ((float) userHeight)) * ((float) userWidth));
        }

        if (itemCount < 6) {
            // Passing filter false scales without bilinear filtering, which is faster but can look
            // blockier.
            photoEditor.addSticker(Bitmap.createScaledBitmap(userBitmap, imageWidth, imageHeight, false));
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        // Only stored; nothing else in this activity reads sourceBitmap.
        sourceBitmap = bitmap;
    }

    @Override
    public final void setStickerCount(int itemCount) {
        // Both count callbacks write the same field, so whichever reports last sets the cap check.
        this.itemCount = itemCount;
    }

    @Override
    public final void setItemTotal(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public final void addBitmapSticker(Bitmap imgBitmap) {
        if (itemCount < 6) {
            // Unlike addScaledBitmapSticker, the bitmap is passed at its own size.
            photoEditor.addImage(imgBitmap);

        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void addSticker(String emoji) {
        if (itemCount < 6) {
            photoEditor.addEmoji(emoji);

        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void attachTextView(StrokeTextView textView, RoundFrameLayout rootContainer) {
        // Later text setters act on these two views until another attach call replaces them.
        activeText = textView;
        textFrame = rootContainer;
    }

    /**
     * Records the target like attachTextView and also opens the text tools once.
     */
    @Override
    public final void attachTextViewAndShowTools(StrokeTextView textView, RoundFrameLayout rootContainer) {
        activeText = textView;
        textFrame = rootContainer;
        // Same counter gate as setTextContent, so whichever of the two runs first animates the
        // text bar.
        if (runTextPanel == 0) {
            ToolAnimator.show(textToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            photoToolPanel.setVisibility(View.GONE);
            mainPanelState = 0;
            runTextPanel = runTextPanel + 1;
            runColorPanel = 0;
            runPhotoPanel = 0;
        }
    }

    /**
     * The dialog reports back through setTextContent; its dismiss listener hides the keyboard.
     */
    @Override
    public final void showTextEditor(String text) {
        // A new dialog is created on each call, with the current text passed in for editing.
        TextEditorDialog textEditorDialog = new TextEditorDialog(this, text);
        textEditorDialog.setOnDismissListener(new TextEditorDismissListener(this));
        textEditorDialog.listener = this;
        textEditorDialog.show();
    }


    @Override
    public final void onBackPressed() {
        // Back shows a confirmation dialog instead of finishing the activity; the transparent
        // window background lets only the dialog's own layout appear.
        Dialog exitDialog = new ExitEditorDialog(this);
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }
}
