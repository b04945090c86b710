/*
 * Runs the photo editing screen: it loads the first slide into a PhotoEditorView with Glide,
 * builds an ImageEditor over it, and registers itself as the listener of every tool panel, tool
 * fragment and the editor, so all their callbacks arrive as methods of this one object. Three
 * toolbars (main, text and photo) take turns on screen, and the four currentTool_* counters record
 * which one is showing. Text callbacks act on the StrokeTextView handed over by attachTextView or
 * attachTextViewAndShowTools, so one of those must run before any text setter. onCreate must
 * finish before any callback, because it creates the panels and photoEditor. The finish button
 * writes a JPEG through ExportImageRunnable on ImageEditor.saveExecutor, and each add is capped at
 * 6 items using the count the editor last reported.
 */
package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker;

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

import colors.ColorSelectListener;

import dialogs.ExitEditorDialog;

import editor.ImageToolsTabListener;
import editor.RotateSeekBarListener;
import editor.SaveImageListener;
import editor.TextEditorDismissListener;
import editor.TransparencySeekBarListener;

import fragments.EmojiFragment;
import fragments.OverlayFragment;
import fragments.TextColorFragment;
import fragments.TextEditorDialog;

import handlers.ClickHandler;

import listeners.SoundFile;
import listeners.SoundItem;
import listeners.TextColorListener;
import listeners.TextFontListener;
import listeners.TextFormatListener;
import listeners.TextHighlightListener;
import listeners.TextSpacingListener;
import listeners.TextStrokeListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import panels.ColorPanel;
import panels.EmojiPanel;
import panels.FontPanel;
import panels.HighlightPanel;
import panels.OverlayPanel;
import panels.SpacingPanel;
import panels.StickerPanel;
import panels.StrokePanel;
import panels.TextPanel;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ExportImageRunnable;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ExportOptions;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ImageEditor;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.OnPhotoEditorListener;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.PhotoEditorView;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.RoundFrameLayout;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.StrokeTextView;

import stickers.StickerFragment;

import storage.StoragePaths;

import texttools.FontFragment;
import texttools.FormatFragment;
import texttools.HighlightFragment;
import texttools.SpacingFragment;
import texttools.StrokeFragment;

import tune.TuneFilter;
import tune.TuneFragment;

/**
 * Implements each panel, fragment, dialog and editor listener interface itself, so onCreate can
 * assign this to every listener field and all UI state lives in the fields below.
 */
public class EditPhotoActivity extends AppCompatActivity implements View.OnClickListener, OnPhotoEditorListener,
        TextFontListener, TextColorListener, TextHighlightListener, TextFormatListener,
        SoundFile, TextStrokeListener, EmojiFragment.EmojiListener, StickerFragment.StickerListener,
        TextSpacingListener, SoundItem, TuneFragment.TuneListener, TextEditorDialog.TextEditorListener {

    /**
     * Loaded from assets in onCreate and passed to the ImageEditor builder as the default text
     * typeface. Being static, it is overwritten each time an instance runs onCreate.
     */
    public static Typeface fontTypeface;
    /**
     * Set in onCreate from the intent's "class" extra and read only when picking the export
     * folder.
     */
    public boolean isVideoEditor = false;
    /**
     * Created once in onCreate; text, emoji, sticker and image adds, undo, redo and export all go
     * through it.
     */
    public ImageEditor photoEditor;
    /**
     * Written only by the setBitmap callback.
     */
    public Bitmap bitmap;

    /**
     * Hidden in onCreate and made visible when the finish button starts an export.
     */
    public ProgressBar progressCircular;
    public PhotoEditorView photoEditorView;

    /**
     * Set together with mSelectImageParent by selectImageView and selectPhotoView, whichever the
     * editor last called.
     */
    public ImageView mSelectImage;
    public View mSelectImageParent;
    /**
     * Each handler that shows one of these three toolbars sets the other two to GONE, so after a
     * handler runs only one of them is visible.
     */
    public RelativeLayout rl_text_tool;
    public RelativeLayout rl_main_tool;
    public RelativeLayout rl_photo_tool;
    /**
     * Pages Font, Format, Color, Highlight, Stroke and Spacing, in that order. The custom tab
     * views in onCreate rely on these indices 0 to 5.
     */
    public ViewPager viewpagerTextTools;

    /**
     * Pages Sticker, Overlays, Emoji, Text and Tunes at indices 0 to 4; textTabIndex and
     * selectedImageTab index into the same tab order.
     */
    public ViewPager viewpagerImageTools;
    public TabLayout tablayoutTextTools;
    public TabLayout tablayoutImageTools;

    /**
     * The nine panels are built once in onCreate and reused. Each show method checks isAdded
     * first, because showing an instance that is already added is rejected by the FragmentManager.
     */
    public StickerPanel stickerPanel;
    public ColorPanel colorPanel;
    public OverlayPanel overlayPanel;
    public EmojiPanel emojiPanel;
    public TextPanel textPanel;
    public HighlightPanel highlightPanel;
    public SpacingPanel spacingPanel;
    public StrokePanel strokePanel;
    public FontPanel fontPanel;

    /**
     * The text view currently being edited. It stays null until the editor calls attachTextView or
     * attachTextViewAndShowTools, and every text setter dereferences it.
     */
    public StrokeTextView mTxtView;
    /**
     * Holds the text view. Background color, padding and corner radius are applied to this frame
     * or its delegate, not to the text itself.
     */
    public RoundFrameLayout mTxtViewParent;

    public RecyclerView recycler_color_photo;
    /**
     * Tune values passed to TuneFilter.create. Each setter replaces one of them, and the rest keep
     * their last values.
     */
    public int hue = 0;
    public int saturation = 1;
    public int contrast = 1;
    public int brightness = 1;
    /**
     * Ranges are set in onCreate: transparency 0 to 255 starting at 255, rotation 0 to 360
     * starting at 0.
     */
    public SeekBar transparentSeekbar;
    public SeekBar seekbar_rotate;
    public RelativeLayout rl_color_photo;

    public RoundFrameLayout btn_picker_color;

    public MyApplicationVideoMaker appInstance;

    /**
     * 0 until setTextStyle receives 1 to 4. setTextFont reads it so a newly chosen font keeps the
     * style; 0 falls through to NORMAL there.
     */
    public int textStyle = 0;
    /**
     * Only the RGB bits are used, combined with alphaHex, to build the background color of
     * mTxtViewParent.
     */
    public int currentColor = Color.parseColor("#000000");
    /**
     * Two hex digits giving the alpha of the text background, combined with currentColor.
     */
    public String alphaHex = "66";
    /**
     * Alpha 0 to 255 last set by setTextAlpha. setTextColor re-applies it, because a new color
     * would otherwise bring its own alpha.
     */
    public int textAlpha = 255;

    // Each counter is 0 while its tool panel is hidden; showing one panel resets the others.
    public int currentTool_MainState = 0;
    public int currentTool_TextState = 0;
    public int currentTool_ImageState = 0;
    public int currentTool_ColorState = 0;

    /**
     * The item count the editor last reported through setStickerCount or setItemTotal. Every add
     * path compares it with 6.
     */
    public int itemCount;
    /**
     * Set to 3 in onCreate, the index of the "Text" tab, whose page is a plain Fragment with no
     * listener.
     */
    public int textTabIndex = 0;
    /**
     * Tab that is reselected when the main toolbar comes back. The canvas tap handler and
     * hideTextTools adjust it before selecting.
     */
    public int selectedImageTab = 0;


    /**
     * Value 1 sets left gravity, 2 center and 3 right; any other value leaves the gravity as it
     * was.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void setTextAlignment(int alignment) {
        if (alignment == 1) {
            this.mTxtView.setGravity(Gravity.LEFT);
        } else if (alignment == 2) {
            this.mTxtView.setGravity(Gravity.CENTER);
        } else if (alignment == 3) {
            this.mTxtView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Same isAdded guard as the other show methods, so a second tap while the panel is open does
     * nothing.
     */
    @Override
    public final void showSpacingPanel() {
        if (!this.spacingPanel.isAdded()) {
            this.spacingPanel.show(getSupportFragmentManager(), this.spacingPanel.getTag());
        }
    }

    /**
     * Always replaces the text. The toolbar switch runs only when the text toolbar is not already
     * showing, so repeated edits don't restart the animation.
     */
    @Override
    public final void setTextContent(String text) {
        this.mTxtView.setText(text);

        if (currentTool_TextState == 0) {

            ToolAnimator.show(rl_text_tool);

            rl_main_tool.setVisibility(View.GONE);
            rl_photo_tool.setVisibility(View.GONE);

            currentTool_MainState = 0;
            currentTool_TextState++;
            currentTool_ColorState = 0;
            currentTool_ImageState = 0;
        }

    }

    @Override
    public final void showFontPanel() {
        if (!this.fontPanel.isAdded()) {
            this.fontPanel.show(getSupportFragmentManager(), this.fontPanel.getTag());
        }
    }

    /**
     * Style values come from the format tool. Some branches return without touching textStyle, and
     * so do out-of-range values.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void setTextStyle(int style) {
        // Cases 1 to 4 map to bold italic, bold, italic and normal, and are saved in textStyle for
        // setTextFont. Cases 5 and 6 only toggle all caps and leave textStyle unchanged.
        switch (style) {
            case 1:
                // setTypeface(Typeface, int) applies the style on top of the current family; the
                // view fakes bold or skew when the family lacks that variant.
                StrokeTextView boldItalicText = this.mTxtView;
                boldItalicText.setTypeface(boldItalicText.getTypeface(), Typeface.BOLD_ITALIC);
                this.textStyle = style;
                return;
            case 2:
                StrokeTextView boldText = this.mTxtView;
                boldText.setTypeface(boldText.getTypeface(), Typeface.BOLD);
                this.textStyle = style;
                return;
            case 3:
                StrokeTextView italicText = this.mTxtView;
                italicText.setTypeface(italicText.getTypeface(), Typeface.ITALIC);
                this.textStyle = style;
                return;
            case 4:
                TextView plainText = this.mTxtView;
                // Typeface.create with NORMAL is used so a bold or italic base typeface is
                // replaced by its normal variant.
                plainText.setTypeface(Typeface.create(plainText.getTypeface(), Typeface.NORMAL));
                this.textStyle = style;
                return;
            case 5:
                this.mTxtView.setAllCaps(true);
                return;
            case 6:
                this.mTxtView.setAllCaps(false);
                return;
            default:
                return;
        }
    }

    /**
     * Note the argument order TuneFilter.create(hue, contrast, saturation, brightness). The
     * resulting filter replaces any filter already on the source ImageView.
     */
    @Override
    public final void setPhotoHue(int value) {
        this.hue = value;
        // Each tune setter stores one value and rebuilds the filter from all four fields, so
        // earlier slider values are kept. The fields start at 0 for hue and 1 for the other
        // three.
        this.photoEditorView.getSource().setColorFilter(TuneFilter.create(this.hue, this.contrast, this.saturation, this.brightness));
    }

    /**
     * Binds the view without changing toolbars, unlike attachTextViewAndShowTools, which also
     * brings up the text toolbar.
     */
    @Override
    public final void attachTextView(StrokeTextView strokeTextView, RoundFrameLayout roundFrameLayout) {
        this.mTxtView = strokeTextView;
        this.mTxtViewParent = roundFrameLayout;
    }

    @Override
    public final void addSticker(String emoji) {
        // At most 6 items may be on the canvas. itemCount is only written by setStickerCount and
        // setItemTotal, so the check uses the count the editor last reported, not one updated by
        // this call.
        if (this.itemCount < 6) {
            this.photoEditor.addEmoji(emoji);
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rebuild of the full filter as setPhotoHue, with only saturation replaced.
     */
    @Override
    public final void setPhotoSaturation(int value) {
        this.saturation = value;
        this.photoEditorView.getSource().setColorFilter(TuneFilter.create(this.hue, this.contrast, this.saturation, this.brightness));
    }

    @Override
    public final void showStickerPanel() {
        if (!this.stickerPanel.isAdded()) {
            this.stickerPanel.show(getSupportFragmentManager(), this.stickerPanel.getTag());
        }
    }

    /**
     * The shader is cleared first because a Paint draws its shader rather than its color, so a
     * leftover shader would hide the new solid color.
     */
    @Override
    public final void setTextColor(int color) {
        this.mTxtView.getPaint().setShader(null);
        this.mTxtView.setTextColor(color);
        // setTextColor(int) takes the alpha of color, so the stored textAlpha is put back to keep the
        // transparency chosen earlier.
        TextView textView = this.mTxtView;
        textView.setTextColor(textView.getTextColors().withAlpha(this.textAlpha));
    }

    /**
     * A new dialog is built on each call with the given text, and this activity is set as its
     * listener, so the dialog's TextEditorListener callbacks arrive here.
     * TextEditorDismissListener is handed this activity too.
     */
    @Override
    public final void showTextEditor(String text) {
        TextEditorDialog textEditorDialog = new TextEditorDialog(this, text);
        textEditorDialog.setOnDismissListener(new TextEditorDismissListener(this));
        textEditorDialog.listener = this;
        textEditorDialog.show();
    }

    @Override
    public final void showColorPanel() {
        if (!this.colorPanel.isAdded()) {
            this.colorPanel.show(getSupportFragmentManager(), this.colorPanel.getTag());
        }
    }

    /**
     * Small values can give a negative extra and tighten the lines. Example: densityDpi 480,
     * spacing 10 and a 50 px font line height give 30 - 50 = -20 px per line.
     */
    @Override
    public final void setLineSpacing(int spacing) {
        TextView textView = this.mTxtView;
        // Converts spacing from dp to pixels (densityDpi / 160) and subtracts the font's own line
        // height, so with the 1.0 multiplier each line ends up about spacing dp tall. Example:
        // densityDpi 480 and spacing = 20 give 60 px; with a 50 px font line height, 10 px extra is
        // added per line.
        textView.setLineSpacing((int) (getResources().getDisplayMetrics().densityDpi / 160.0f * spacing)
                - textView.getPaint().getFontMetricsInt(null), 1.0f);
    }

    /**
     * Shows the photo toolbar with the color row visible. It is gated on currentTool_ImageState,
     * while selectPhotoView uses currentTool_ColorState, so switching between the two kinds of
     * selection re-runs the animation.
     */
    @Override
    public final void selectImageView(ImageView imageView, View view) {
        this.mSelectImage = imageView;
        this.mSelectImageParent = view;
        if (this.currentTool_ImageState == 0) {

            ToolAnimator.show(rl_photo_tool);

            rl_main_tool.setVisibility(View.GONE);
            rl_text_tool.setVisibility(View.GONE);
            rl_color_photo.setVisibility(View.VISIBLE);

            this.currentTool_ColorState = 0;
            this.currentTool_ImageState++;
            this.currentTool_MainState = 0;
            this.currentTool_TextState = 0;
        }
    }

    /**
     * Loads the family from a file path and re-applies the saved textStyle. Example: textStyle 2
     * gives the new family in BOLD; 0, 4 or any other value gives NORMAL.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void setTextFont(String fontPath) {
        Typeface typeface = Typeface.createFromFile(fontPath);
        int style = this.textStyle;
        if (style == 1) {
            this.mTxtView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (style == 2) {
            this.mTxtView.setTypeface(typeface, Typeface.BOLD);
        } else if (style == 3) {
            this.mTxtView.setTypeface(typeface, Typeface.ITALIC);
        } else if (style != 4) {
            this.mTxtView.setTypeface(typeface, Typeface.NORMAL);
        } else {
            this.mTxtView.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    /**
     * Stores the alpha so setTextColor can restore it. withAlpha keeps the RGB of the current
     * color state list and changes only its alpha.
     */
    @Override
    public final void setTextAlpha(int alpha) {
        this.textAlpha = alpha;
        TextView textView = this.mTxtView;
        textView.setTextColor(textView.getTextColors().withAlpha(alpha));
    }

    /**
     * super is not called, so Back never closes the screen directly; the exit dialog is shown
     * instead, with a transparent window background so only its layout is visible.
     */
    @Override
    public final void onBackPressed() {
        Dialog simpleDialogExitEditor = new ExitEditorDialog(this);
        simpleDialogExitEditor.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        simpleDialogExitEditor.show();
    }

    /**
     * Dispatches on view id. Ids not listed here fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // New text starts white with the double-tap placeholder string, subject to the same
            // 6-item cap as stickers.
            case R.id.btnAddText_toolbar:

                if (itemCount < 6) {
                    photoEditor.addText(getResources().getColor(R.color.white), getString(R.string.doubletap));
                } else {
                    Toast.makeText(this, R.string.maxtext, Toast.LENGTH_SHORT).show();
                }
                break;
            // Returns to the main toolbar and selects the first image tab (Sticker), resetting the
            // other counters so any toolbar can be reopened later.
            case R.id.btnBackTextTools:

                if (currentTool_MainState == 0) {

                    ToolAnimator.show(rl_main_tool);

                    rl_text_tool.setVisibility(View.GONE);
                    rl_photo_tool.setVisibility(View.GONE);

                    Objects.requireNonNull(this.tablayoutImageTools.getTabAt(0)).select();

                    currentTool_TextState = 0;
                    currentTool_MainState++;
                    currentTool_ImageState = 0;
                    currentTool_ColorState = 0;
                }

                break;
            // Same exit dialog as onBackPressed, but exceptions thrown by show are printed and
            // swallowed so this click cannot crash the activity.
            case R.id.btnBackPhoto:
                Dialog simpleDialogExitEditor = new ExitEditorDialog(this);
                simpleDialogExitEditor.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    simpleDialogExitEditor.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnUndo:
                photoEditor.undo();
                break;

            case R.id.btnRedo:
                photoEditor.redo();
                break;

            // The spinner is shown before any file work. On an IOException the catch below passes
            // the error to a SaveImageListener's onFailure.
            case R.id.btnFinishPhoto:
                progressCircular.setVisibility(View.VISIBLE);
                // isVideoEditor true gives the "/PhotoEditor" folder, and false gives the
                // dot-prefixed "/.PhotoEditorForVideo" folder under StoragePaths.rootDir.
                String imageName = isVideoEditor ? "/PhotoEditor" : "/.PhotoEditorForVideo";
                File file = new File(StoragePaths.rootDir + imageName);
                // mkdirs' result is not checked; if the folder still doesn't exist, createNewFile
                // below throws IOException and the catch handles it.
                if (!file.exists())
                    file.mkdirs();

                // Name is "MI_" followed by day, month, four-digit year, an underscore and 24-hour
                // time to the second. Two saves in the same second get the same name;
                // createNewFile then returns false without throwing, and the export uses that same
                // path.
                String imageFileName = "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                final File mPhotoEditorImage = new File(file.getPath() + File.separator + imageFileName + ".jpg");
                try {
                    // An IOException from here on starts no export; it ends as a failed save does.
                    mPhotoEditorImage.createNewFile();

                    // clearViews and keepTransparency are set on the builder before ExportOptions
                    // copies them in its constructor.
                    ExportOptions.Builder optionsBuilder = new ExportOptions.Builder();
                    optionsBuilder.clearViews = true;
                    optionsBuilder.keepTransparency = true;

                    final ExportOptions exportOptions = new ExportOptions(optionsBuilder);
                    // The export is queued on the shared ImageEditor.saveExecutor instead of
                    // running inline, and SaveImageListener receives its outcome.
                    ImageEditor.saveExecutor.execute(new ExportImageRunnable(photoEditor,
                            mPhotoEditorImage.getAbsolutePath(), exportOptions, new SaveImageListener(this)));

                } catch (IOException e) {
                    e.printStackTrace();
                    new SaveImageListener(this).onFailure(e);
                }
                break;
            // A tap on the canvas itself clears the editor's selection and brings back the main
            // toolbar. A selectedImageTab of 0 becomes 1, so the Overlays tab opens unless another
            // tab was last chosen.
            case R.id.imgPhotoEditor:

                if (currentTool_MainState == 0) {

                    ImageEditor.clearSelection();

                    ToolAnimator.show(rl_main_tool);

                    rl_text_tool.setVisibility(View.GONE);
                    rl_photo_tool.setVisibility(View.GONE);

                    if (selectedImageTab == 0)
                        selectedImageTab = 1;

                    Objects.requireNonNull(this.tablayoutImageTools.getTabAt(selectedImageTab)).select();

                    currentTool_TextState = 0;
                    currentTool_MainState++;
                    currentTool_ColorState = 0;
                    currentTool_ImageState = 0;
                }

                break;
        }
    }

    /**
     * Order matters: views and panels first, then the editor, then the slide load, then both
     * pagers, and only after setupWithViewPager the custom tab views, because getTabAt returns the
     * tabs that call created from the adapter titles.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView so the layout is inflated into a window
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_photo_videomaker);

        AdManager.getInstance().attach(this);

        appInstance = MyApplicationVideoMaker.instance;

        {
            ImageView btnUndo = findViewById(R.id.btnUndo);
            ImageView btnBack = findViewById(R.id.btnBackPhoto);
            ImageView btnRedo = findViewById(R.id.btnRedo);
            ImageView btnFinish = findViewById(R.id.btnFinishPhoto);
            ImageView btnBackTextTools = findViewById(R.id.btnBackTextTools);
            ImageView btnAddText_toolbar = findViewById(R.id.btnAddText_toolbar);

            rl_text_tool = findViewById(R.id.rl_text_tool);
            rl_main_tool = findViewById(R.id.rl_main_tool);
            rl_photo_tool = findViewById(R.id.rl_photo_tool);
            rl_color_photo = findViewById(R.id.rl_color_photo);

            progressCircular = findViewById(R.id.progress_circular_loading);
            progressCircular.setVisibility(View.GONE);
            photoEditorView = findViewById(R.id.imgPhotoEditor);
            viewpagerTextTools = findViewById(R.id.viewpagerTextTools);
            tablayoutTextTools = findViewById(R.id.tablayoutTextTools);
            viewpagerImageTools = findViewById(R.id.viewpagerImageTools);
            tablayoutImageTools = findViewById(R.id.tablayoutImageTools);

            // Each panel gets this activity as its listener before it can be shown, so its
            // callbacks land on the matching methods here.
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


            btnBack.setOnClickListener(this);
            btnBackTextTools.setOnClickListener(this);
            btnUndo.setOnClickListener(this);
            btnRedo.setOnClickListener(this);
            btnFinish.setOnClickListener(this);
            photoEditorView.setOnClickListener(this);
            btnAddText_toolbar.setOnClickListener(this);

            recycler_color_photo = findViewById(R.id.recycler_color_photo);
            transparentSeekbar = findViewById(R.id.seekbar_photo_transparency);
            seekbar_rotate = findViewById(R.id.seekbar_rotate);
            btn_picker_color = findViewById(R.id.btn_picker_color_photo);
            RecyclerView.LayoutManager horizontalLayout = new LinearLayoutManager(EditPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recycler_color_photo.setHasFixedSize(true);
            recycler_color_photo.setLayoutManager(horizontalLayout);

            // Taps in the color row go through ColorSelectListener, which wraps this activity.
            final ColorAdapter adapter = new ColorAdapter(this, new ColorSelectListener(this));
            recycler_color_photo.setAdapter(adapter);
            btn_picker_color.setOnClickListener(new ClickHandler(this, 2));

            // 255 is the top of an 8-bit alpha, so the bar starts fully opaque, matching the
            // textAlpha default of 255.
            transparentSeekbar.setMax(255);
            transparentSeekbar.setProgress(255);
            transparentSeekbar.setOnSeekBarChangeListener(new TransparencySeekBarListener(this));

            seekbar_rotate.setMax(360);
            seekbar_rotate.setProgress(0);
            seekbar_rotate.setOnSeekBarChangeListener(new RotateSeekBarListener(this));
        }

        {
            // Loaded before the builder is filled, because the builder receives this typeface as
            // its default for text.
            fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/san_regular.ttf");

            ImageEditor.Builder builder =
                    new ImageEditor.Builder(this, photoEditorView);
            builder.textScalable = true;
            builder.textTypeface = fontTypeface;
            photoEditor = new ImageEditor(builder);
            // ImageEditor.listener is a static field, so the editor's callbacks reach the instance
            // that ran onCreate most recently.
            ImageEditor.listener = this;
        }

        {
            isVideoEditor = false;
            // The intent must carry a "class" string extra, since equalsIgnoreCase is called on it
            // directly; "v3" in any case sets isVideoEditor.
            if (getIntent().getStringExtra("class").equalsIgnoreCase("v3"))
                isVideoEditor = true;

            // Only the first slide is loaded, with Glide's disk cache disabled and fitCenter
            // scaling. finish() does not end onCreate, so the pagers below are still built when
            // there are no slides.
            if (appInstance.slides.size() <= 0) finish();
            else
                com.bumptech.glide.Glide.with(this).load(appInstance.slides.get(0).path)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).fitCenter()).into(photoEditorView.getSource());
        }

        {
            // Six text tool fragments are added with this activity as their listener. An offscreen
            // limit of 6 keeps all of them alive while the user switches tabs.
            ViewPager mViewPager = viewpagerTextTools;
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            FontFragment mFragmentFont = new FontFragment();
            mFragmentFont.listener = this;
            adapter.addFragment(mFragmentFont, "Font");

            FormatFragment mFragmentFormat = new FormatFragment();
            adapter.addFragment(mFragmentFormat, "Format");
            mFragmentFormat.listener = this;

            TextColorFragment mFragmentColor = new TextColorFragment();
            adapter.addFragment(mFragmentColor, "Color");
            mFragmentColor.listener = this;

            HighlightFragment mFragmentHighlight = new HighlightFragment();
            adapter.addFragment(mFragmentHighlight, "Highlight");
            mFragmentHighlight.listener = this;

            StrokeFragment mFragmentStroke = new StrokeFragment();
            adapter.addFragment(mFragmentStroke, "Stroke");
            mFragmentStroke.listener = this;

            SpacingFragment mFragmentSpacing = new SpacingFragment();
            adapter.addFragment(mFragmentSpacing, "Spacing");
            mFragmentSpacing.listener = this;

            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(6);
            tablayoutTextTools.setupWithViewPager(viewpagerTextTools);
        }

        {
            // Four image tool fragments get this activity as their listener; the "Text" page at
            // index 3 is a bare Fragment with no listener. The adapter title "Tunes" is later
            // hidden by a custom tab view that reads "Tune".
            ViewPager mViewPager = viewpagerImageTools;
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


            StickerFragment mFragmentSticker = new StickerFragment();
            adapter.addFragment(mFragmentSticker, "Sticker");
            mFragmentSticker.listener = this;

            OverlayFragment mFragmentOverlay = new OverlayFragment();
            adapter.addFragment(mFragmentOverlay, "Overlays");
            mFragmentOverlay.listener = this;

            EmojiFragment mFragmentEmoji = new EmojiFragment();
            adapter.addFragment(mFragmentEmoji, "Emoji");
            mFragmentEmoji.listener = this;

            Fragment mFragmentText = new Fragment();


            adapter.addFragment(mFragmentText, "Text");

            TuneFragment mFragmentTune = new TuneFragment();
            adapter.addFragment(mFragmentTune, "Tunes");
            mFragmentTune.listener = this;

            mViewPager.setAdapter(adapter);
            tablayoutImageTools.setupWithViewPager(viewpagerImageTools);
        }

        {
            // Each inflated view replaces the default view of the tab at a fixed index, so adding
            // or reordering fragments above means updating these indices too.
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with a null root, so the view gets no layout params from a parent until the
            // tab adopts it.
            final RelativeLayout fontTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2_videomaker, null);
            ((TextView) fontTab.findViewById(R.id.titleTab)).setText("Font");
            ((ImageView) fontTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font_videomaker);
            tablayoutTextTools.getTabAt(0).setCustomView(fontTab);

            final RelativeLayout formatTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2_videomaker, null);
            ((TextView) formatTab.findViewById(R.id.titleTab)).setText("Format");
            ((ImageView) formatTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format_videomaker);
            tablayoutTextTools.getTabAt(1).setCustomView(formatTab);

            final RelativeLayout colorTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2_videomaker, null);
            ((TextView) colorTab.findViewById(R.id.titleTab)).setText("Color");
            ((ImageView) colorTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_color_videomaker);
            tablayoutTextTools.getTabAt(2).setCustomView(colorTab);

            final RelativeLayout highlightTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2_videomaker, null);
            ((TextView) highlightTab.findViewById(R.id.titleTab)).setText("Highlight");
            ((ImageView) highlightTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_highlight_videomaker);
            tablayoutTextTools.getTabAt(3).setCustomView(highlightTab);

            final RelativeLayout strokeTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2_videomaker, null);
            ((TextView) strokeTab.findViewById(R.id.titleTab)).setText("Stroke");
            ((ImageView) strokeTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_shadow_videomaker);
            tablayoutTextTools.getTabAt(4).setCustomView(strokeTab);

            final RelativeLayout spacingTab = (RelativeLayout) inflater.inflate(R.layout.custom_tab_v2_videomaker, null);
            ((TextView) spacingTab.findViewById(R.id.titleTab)).setText("Spacing");
            ((ImageView) spacingTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_spacing_videomaker);
            tablayoutTextTools.getTabAt(5).setCustomView(spacingTab);

            final TextView stickerTab = (TextView) inflater.inflate(R.layout.custom_tab_videomaker_videomaker, null);
            stickerTab.setText("Sticker");
            stickerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_sticker_videomaker, 0, 0);
            Objects.requireNonNull(tablayoutImageTools.getTabAt(0)).setCustomView(stickerTab);

            final TextView overlaysTab = (TextView) inflater.inflate(R.layout.custom_tab_videomaker_videomaker, null);
            overlaysTab.setText("Overlays");
            overlaysTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overplay_videomaker, 0, 0);
            Objects.requireNonNull(tablayoutImageTools.getTabAt(1)).setCustomView(overlaysTab);

            final TextView emojiTab = (TextView) inflater.inflate(R.layout.custom_tab_videomaker_videomaker, null);
            emojiTab.setText("Emoji");
            emojiTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_emoji_videomaker, 0, 0);
            Objects.requireNonNull(tablayoutImageTools.getTabAt(2)).setCustomView(emojiTab);

            final TextView textTab = (TextView) inflater.inflate(R.layout.custom_tab_videomaker_videomaker, null);
            textTab.setText("Text");
            textTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_text_videomaker, 0, 0);
            textTabIndex = 3;
            Objects.requireNonNull(tablayoutImageTools.getTabAt(3)).setCustomView(textTab);

            final TextView tuneTab = (TextView) inflater.inflate(R.layout.custom_tab_videomaker_videomaker, null);
            tuneTab.setText("Tune");
            tuneTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tune_videomaker, 0, 0);
            Objects.requireNonNull(tablayoutImageTools.getTabAt(4)).setCustomView(tuneTab);

            // On extra-large screens the image tabs use fixed mode and share the width; other
            // sizes keep the mode set in the layout.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                tablayoutImageTools.setTabMode(TabLayout.MODE_FIXED);
            }

            // Registered last, after all custom views are in place; ImageToolsTabListener gets
            // this activity to act on tab changes.
            tablayoutImageTools.addOnTabSelectedListener(new ImageToolsTabListener(this));
        }

    }

    /**
     * Replaces only contrast and rebuilds the full filter, as the other tune setters do.
     */
    @Override
    public final void setPhotoContrast(int value) {
        this.contrast = value;
        this.photoEditorView.getSource().setColorFilter(TuneFilter.create(this.hue, this.contrast, this.saturation, this.brightness));
    }

    /**
     * Same isAdded guard as the other show methods.
     */
    @Override
    public final void showTextPanel() {
        if (!this.textPanel.isAdded()) {
            this.textPanel.show(getSupportFragmentManager(), this.textPanel.getTag());
        }
    }

    @Override
    public final void setTextHexColor(String alphaHex) {
        // Keeps only the RGB part of currentColor as six hex digits and puts alphaHex in front,
        // giving #AARRGGBB. Example: alphaHex "66" and currentColor 0xFF3366CC give "#663366CC".
        // alphaHex must be exactly two hex digits; any other length makes Color.parseColor throw
        // IllegalArgumentException.
        String rgbHex = String.format("%06X", new Object[]{Integer.valueOf(this.currentColor & 16777215)});
        this.alphaHex = alphaHex;
        this.mTxtViewParent.getDelegate().setBackgroundColor(Color.parseColor("#" + this.alphaHex + rgbHex));
    }

    /**
     * Scales the longer side to 300 and keeps the aspect ratio. Example: 1200x800 gives 300x200,
     * 600x900 gives 200x300, and a square 500x500 takes the else branch and gives 300x300. The
     * scaled copy is made only when the 6-item cap allows the add.
     */
    @Override
    public final void addScaledBitmapSticker(Bitmap bitmap) {
        int scaledWidth;
        int scaledHeight;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height) {
            scaledWidth = 300;
            scaledHeight = (int) ((((float) scaledWidth) / ((float) width)) * ((float) height));
        } else {
            scaledHeight = 300;
            scaledWidth = (int) ((((float) scaledHeight) / ((float) height)) * ((float) width));
        }
        if (this.itemCount < 6) {
            this.photoEditor.addSticker(Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false));
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the bitmap at its own size through addImage, under the same 6-item cap.
     */
    @Override
    public final void addBitmapSticker(Bitmap bitmap) {
        if (this.itemCount < 6) {
            this.photoEditor.addImage(bitmap);
        } else {
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void setPhotoBrightness(int value) {
        this.brightness = value;
        this.photoEditorView.getSource().setColorFilter(TuneFilter.create(this.hue, this.contrast, this.saturation, this.brightness));
    }

    /**
     * Shows the photo toolbar with the color row hidden and marks the state with
     * currentTool_ColorState.
     */
    @Override
    public final void selectPhotoView(ImageView imageView, View view) {
        this.mSelectImage = imageView;
        this.mSelectImageParent = view;
        if (this.currentTool_ColorState == 0) {

            ToolAnimator.show(rl_photo_tool);

            rl_main_tool.setVisibility(View.GONE);
            rl_text_tool.setVisibility(View.GONE);
            rl_color_photo.setVisibility(View.GONE);

            this.currentTool_ColorState++;
            this.currentTool_MainState = 0;
            this.currentTool_TextState = 0;
            this.currentTool_ImageState = 0;
        }
    }

    /**
     * Sets the background of the text frame's delegate, not the text color. Only RGB is kept and
     * the stored alphaHex is prefixed. Example: color 0xFF112233 with alphaHex "66" gives
     * "#66112233".
     */
    @Override
    public final void setTextColorHex(int color) {
        this.currentColor = color;
        this.mTxtViewParent.getDelegate().setBackgroundColor(Color.parseColor("#" + this.alphaHex + String.format("%06X", new Object[]{Integer.valueOf(color & 16777215)})));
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
    public final void attachTextViewAndShowTools(StrokeTextView strokeTextView, RoundFrameLayout roundFrameLayout) {
        this.mTxtView = strokeTextView;
        this.mTxtViewParent = roundFrameLayout;

        if (this.currentTool_TextState == 0) {

            ToolAnimator.show(rl_text_tool);

            rl_main_tool.setVisibility(View.GONE);
            rl_photo_tool.setVisibility(View.GONE);

            this.currentTool_MainState = 0;
            this.currentTool_TextState++;
            this.currentTool_ColorState = 0;
            this.currentTool_ImageState = 0;
        }
    }

    @Override
    public final void showEmojiPanel() {
        if (!this.emojiPanel.isAdded()) {
            this.emojiPanel.show(getSupportFragmentManager(), this.emojiPanel.getTag());
        }
    }

    /**
     * Unlike the other handlers, this runs without checking a counter, so repeated calls raise
     * currentTool_MainState past 1. The checks elsewhere only compare it with 0.
     */
    @Override
    public final void hideTextTools() {

        ToolAnimator.show(rl_main_tool);

        rl_color_photo.setVisibility(View.GONE);
        rl_text_tool.setVisibility(View.GONE);

        rl_photo_tool.setVisibility(View.GONE);
        // The "Text" tab has no page of its own, so fall back to the first tab.
        if (selectedImageTab == textTabIndex) {
            selectedImageTab = 0;
        }
        Objects.requireNonNull(this.tablayoutImageTools.getTabAt(selectedImageTab)).select();
        currentTool_TextState = 0;
        currentTool_MainState++;
        currentTool_ImageState = 0;
        currentTool_ColorState = 0;

    }

    @Override
    public final void onItemTouched() {
    }

    /**
     * Stroke color and width are kept by StrokeTextView itself and are not saved in this activity.
     */
    @Override
    public final void setStrokeColor(int color) {
        this.mTxtView.setStrokeColor(color);
    }

    /**
     * The same pixel padding is applied on all four sides of the frame around the text.
     */
    @Override
    public final void setTextPadding(int padding) {
        this.mTxtViewParent.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final void setCornerRadius(int radius) {
        this.mTxtViewParent.getDelegate().setCornerRadius(radius);
    }

    @Override
    public final void setStrokeWidth(int width) {
        this.mTxtView.setStrokeWidth(width);
    }

    /**
     * TextView.setTextSize with one argument treats the value as sp.
     */
    @Override
    public final void setTextSize(int size) {
        this.mTxtView.setTextSize(size);
    }

    /**
     * TextView letter spacing is measured in ems, so 0.1 adds a tenth of the text size between
     * letters.
     */
    @Override
    public final void setLetterSpacing(float spacing) {
        this.mTxtView.setLetterSpacing(spacing);
    }

    /**
     * Both this and setItemTotal overwrite itemCount, so the add caps use whichever count the
     * editor reported last.
     */
    @Override
    public final void setStickerCount(int count) {
        this.itemCount = count;
    }


    @Override
    public final void onItemReleased() {
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    /**
     * Same field as setStickerCount; neither callback adds to the stored count, each replaces it.
     */
    @Override
    public final void setItemTotal(int count) {
        this.itemCount = count;
    }

}
