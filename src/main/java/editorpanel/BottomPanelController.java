package editorpanel;

import android.animation.ObjectAnimator;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.Chooser;
import ixtedex.videomaker.slideshowver2.viewVideoMaker.TabLayout;

/**
 * Shows one chooser panel at a time at the bottom of the editor's root view. While a panel is
 * shown the tab bar is hidden and its tabs take no clicks, and the preview moves up by the
 * toolbar's height; hidePanel slides the panel out and undoes all of it.
 */
public class BottomPanelController {
    /** The editor, told when the open panel has closed. */
    public interface PanelListener {
        void onPanelHidden();
    }

    public PanelListener listener;
    public final RelativeLayout root;
    public final RelativeLayout toolbar;
    public View currentPanel;
    public final View bottomView;
    public final ViewGroup menuLayout;
    /** The preview's shift while a panel is shown (negative: up), 0 when none is. */
    public int panelOffset;
    public final View animatedView;

    public BottomPanelController(RelativeLayout root, RelativeLayout toolbar, SurfaceView surfaceView, TabLayout tabLayout,
            FrameLayout pasterView, ImageView playPause) {
        this.root = root;
        this.toolbar = toolbar;
        this.bottomView = tabLayout;
        this.menuLayout = tabLayout;
        this.animatedView = (View) surfaceView.getParent();
    }

    public void showPanel(Chooser panel) {
        if (currentPanel != null && currentPanel != panel) {
            root.removeView(currentPanel);
        }
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        currentPanel = panel;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(panel, params);
        Animation enter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        enter.setDuration(250);
        panel.startAnimation(enter);
        bottomView.setVisibility(View.INVISIBLE);
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            menuLayout.getChildAt(i).setClickable(false);
        }
        panelOffset = -toolbar.getHeight();
        ObjectAnimator.ofFloat(animatedView, "translationY", 0.0f, panelOffset).setDuration(250).start();
    }

    /** Slides the open panel out and detaches it, so it can be shown again later. */
    public void hidePanel() {
        if (currentPanel == null) {
            return;
        }
        restoreView(bottomView);
        bottomView.setVisibility(View.VISIBLE);
        restoreMenu(menuLayout);
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            menuLayout.getChildAt(i).setClickable(true);
        }
        if (-1000 < panelOffset && panelOffset < 0) {
            ObjectAnimator.ofFloat(animatedView, "translationY", panelOffset, 0.0f).setDuration(250).start();
        }
        panelOffset = 0;
        Animation exit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        exit.setDuration(250);
        currentPanel.startAnimation(exit);
        if (currentPanel.getParent() != null) {
            ((ViewGroup) currentPanel.getParent()).removeView(currentPanel);
        }
        currentPanel = null;
        listener.onPanelHidden();
    }

    public boolean isPanelShown() {
        return currentPanel != null;
    }

    /** Ends any animation left on the view. */
    public static void restoreView(View view) {
        view.clearAnimation();
    }

    /** Clears the selection of the menu's items, so a tab can open its panel again. */
    public static void restoreMenu(ViewGroup menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setSelected(false);
        }
    }
}
