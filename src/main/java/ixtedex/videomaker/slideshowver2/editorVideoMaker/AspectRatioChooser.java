/*
 * Ratio picker panel for the editor: a horizontal list from RatioAdapter whose picks go to the
 * AspectRatioCallback given to the activity constructor. initContent inflates the list layout and
 * installs an inner listener that forwards each picked width and height to callback.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RatioAdapter;

import editorcallbacks.AspectRatioCallback;

import editorclicks.ConfirmClickListener;

import listeners.RatioSelectListener;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

import editoractions.ChooserCloseListener;

public final class AspectRatioChooser extends Chooser {
   public static final int DEFAULT_MODE = 0;
   /**
    * Set only by the activity constructor; the layout constructors leave it null.
    */
   public RatioSelectListener callback;

   public AspectRatioChooser(EditorActivityVideoMaker activity, AspectRatioCallback ratioCallback) {
      super(activity);
      // The panel height follows the editor's preview height.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.previewHeight);
      this.callback = ratioCallback;
      this.findViewById(R.id.rootvewSpace).setLayoutParams(params);
      // Close and Done are bound to separate listeners that both receive the editor activity.
      this.findViewById(R.id.btnClose).setOnClickListener(new ChooserCloseListener(activity, 7));
      this.findViewById(R.id.buttonDone).setOnClickListener(new ConfirmClickListener(activity, 6));
      ((TextView) this.findViewById(R.id.tvLabel)).setText("Ratio");
   }

   public AspectRatioChooser(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public AspectRatioChooser(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void initContent() {
      LayoutInflater.from(this.getContext()).inflate(R.layout.lut_filter_view_videomaker, this);
      RecyclerView recyclerView = this.findViewById(R.id.effect_list_filter);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
      RatioSelectListener listener = new RatioSelectListener() {
         @Override
         public final void onRatioSelected(int width, int height) {
            // callback is read when a ratio is picked, not when this listener is made, so
            // assigning it after super still takes effect.
            AspectRatioChooser.this.callback.onRatioSelected(width, height);
         }
      };
      RatioAdapter adapter = new RatioAdapter(listener);
      recyclerView.setAdapter(adapter);
      recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
         @Override
         public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 5 dp on each side, which makes 10 dp between neighbours.
            // At density 2.0 that is 10 px per side.
            outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, AspectRatioChooser.this.getResources().getDisplayMetrics());
            outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, AspectRatioChooser.this.getResources().getDisplayMetrics());
         }
      }, -1);
   }

   @Override
   public final boolean isMultiSelect() {
      // Only one ratio can be chosen at a time.
      return false;
   }
}
