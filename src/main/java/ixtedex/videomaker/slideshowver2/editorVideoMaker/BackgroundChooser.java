/*
 * Background panel for the editor with three tabs: solid colour, image and blur. initContent
 * inflates the layout, hides the image and blur panels and binds each tab. Tapping the image tab
 * shows a horizontal image list, and tapping the blur tab shows five blur-level buttons and a Done
 * button. The activity constructor stores the editor and the BackgroundCallback, sizes the panel
 * and binds Close and Done to editor listeners. Tapping the image tab rebinds Close, so its action
 * depends on which tabs have been opened.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ImageAdapter;

import editorcallbacks.BackgroundCallback;

import background.SpacingDecoration;
import background.ImageSourceCallback;
import background.ChooserCloseClick;
import background.BlurLevel0Click;
import background.BlurLevel1Click;
import background.BlurLevel2Click;
import background.BlurLevel3Click;
import background.BlurLevel4Click;
import background.DoneClickListener;

import listeners.BackgroundListener;

import chooserclicks.BackgroundColorClick;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

import editoractions.EditorCloseListener;
import editoractions.BackgroundDoneListener;

public final class BackgroundChooser extends Chooser {
   public static final int DEFAULT_TAB = 0;
   /**
    * Tabs and their content panels, looked up from the inflated layout in initContent.
    */
   public LinearLayout imageTab;
   public LinearLayout blurTab;
   public LinearLayout imagePanel;
   public LinearLayout blurPanel;
   /**
    * Shared list for image backgrounds; its adapter is replaced on every image-tab tap.
    */
   public RecyclerView backgroundList;
   public LinearLayout colorTab;
   public EditorActivityVideoMaker editor;
   /**
    * Holds the BackgroundCallback passed to the activity constructor.
    */
   public BackgroundListener listener;

   public BackgroundChooser(EditorActivityVideoMaker activity, BackgroundCallback callback) {
      super(activity);
      this.editor = activity;
      this.listener = callback;
      // The height follows the editor's preview height. editor and listener
      // are set only by this constructor.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.editor.previewHeight);
      this.findViewById(R.id.rootViewFrameControl).setLayoutParams(params);
      // Close and Done start bound to editor-level listeners; the image tab later replaces the
      // Close binding.
      this.findViewById(R.id.btnClose).setOnClickListener(new EditorCloseListener(activity, 5));
      this.findViewById(R.id.buttonDoneBg).setOnClickListener(new BackgroundDoneListener(activity, 4));
   }

   public BackgroundChooser(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public BackgroundChooser(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void initContent() {
      LayoutInflater.from(this.getContext()).inflate(R.layout.layout_background_video_videomaker, this);
      this.backgroundList = this.findViewById(R.id.rvBackground);
      this.colorTab = this.findViewById(R.id.colorBackground);
      this.imageTab = this.findViewById(R.id.imageBackground);
      this.blurTab = this.findViewById(R.id.blurContent);
      this.imagePanel = this.findViewById(R.id.viewContentImage);
      this.blurPanel = this.findViewById(R.id.viewContentBlur);
      // Both content panels start hidden, so neither shows until its tab is tapped.
      this.imagePanel.setVisibility(View.GONE);
      this.blurPanel.setVisibility(View.GONE);
      // The colour tab is handled by BackgroundColorClick, which receives this panel.
      this.colorTab.setOnClickListener(new BackgroundColorClick(this, 6));
      this.imageTab.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BackgroundChooser.this.imagePanel.setVisibility(View.VISIBLE);
            BackgroundChooser.this.blurPanel.setVisibility(View.GONE);
            // Each tap sets a new horizontal layout manager on the list.
            LinearLayoutManager manager = new LinearLayoutManager(BackgroundChooser.this.getContext(), LinearLayoutManager.HORIZONTAL, false);
            BackgroundChooser.this.backgroundList.setLayoutManager(manager);
            // The spacing is added on the first tap only, so later taps keep the same gaps.
            if (BackgroundChooser.this.backgroundList.getItemDecorationCount() == 0) {
               BackgroundChooser.this.backgroundList.addItemDecoration(new SpacingDecoration(BackgroundChooser.this), -1);
            }
            // getContext must be an Activity here, as it is when the activity constructor is used.
            Activity activity = (Activity) BackgroundChooser.this.getContext();
            ImageSourceCallback callback = new ImageSourceCallback(BackgroundChooser.this);
            // Each tap builds a new ImageAdapter that replaces the previous one.
            ImageAdapter adapter = new ImageAdapter(activity, callback);
            BackgroundChooser.this.backgroundList.setAdapter(adapter);
            // In the image view the second Done button is hidden and Close is rebound to
            // ChooserCloseClick, which stays in effect after this tap.
            BackgroundChooser.this.findViewById(R.id.buttonDone2).setVisibility(View.GONE);
            BackgroundChooser.this.findViewById(R.id.btnClose).setOnClickListener(new ChooserCloseClick(BackgroundChooser.this));
            ((TextView) BackgroundChooser.this.findViewById(R.id.tvLabel2)).setText("");
         }
      });
      this.blurTab.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Blur view: every tap sets these listeners again, each replacing the previous one on
            // its button.
            BackgroundChooser.this.imagePanel.setVisibility(View.GONE);
            BackgroundChooser.this.blurPanel.setVisibility(View.VISIBLE);
            BackgroundChooser.this.findViewById(R.id.btnBlurLevel0).setOnClickListener(new BlurLevel0Click(BackgroundChooser.this));
            BackgroundChooser.this.findViewById(R.id.btnBlurLevel1).setOnClickListener(new BlurLevel1Click(BackgroundChooser.this));
            BackgroundChooser.this.findViewById(R.id.btnBlurLevel2).setOnClickListener(new BlurLevel2Click(BackgroundChooser.this));
            BackgroundChooser.this.findViewById(R.id.btnBlurLevel3).setOnClickListener(new BlurLevel3Click(BackgroundChooser.this));
            BackgroundChooser.this.findViewById(R.id.btnBlurLevel4).setOnClickListener(new BlurLevel4Click(BackgroundChooser.this));
            // Done in the blur view uses DoneClickListener with this panel, separate from the
            // constructor's buttonDoneBg.
            BackgroundChooser.this.findViewById(R.id.buttonDone).setOnClickListener(new DoneClickListener(BackgroundChooser.this));
            ((TextView) BackgroundChooser.this.findViewById(R.id.tvLabel)).setText("Blur");
         }
      });
   }

   @Override
   public final boolean isMultiSelect() {
      // Only one background option is active at a time.
      return false;
   }
}
