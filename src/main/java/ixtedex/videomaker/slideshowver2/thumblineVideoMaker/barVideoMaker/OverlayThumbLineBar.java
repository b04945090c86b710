/*
 * Shows and manages colored overlay bars for stickers, filters, audio and transitions on an editor
 * timeline. Every overlay lives in the shared static list MyApplicationVideoMaker.thumbLines,
 * which all methods here read and change. The add methods build a ThumbLineOverlay, attach click
 * and long-click listeners, color it by type and append it to that list. rebuildOverlays empties
 * the view containers and the list, then re-creates each entry through the activity. Time and
 * pixel positions convert in proportion to videoDuration and the bar's width.
 */
package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.trinity.editor.TrinityVideoEditor;

import timeline.AudioTimelineItem;

import java.util.ArrayList;

import listener.BarSlideAnimationListener;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.EditorPage;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

public final class OverlayThumbLineBar extends ThumbLineBar {

    /**
     * Lane value that addStickerOverlay passes to ThumbLineOverlay, next to LANE_SECOND for typed
     * overlays and LANE_THIRD for filters.
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * Set by each add method; showBarAnimated reads activity and its actionLabelView, so an add
     * method must run before the bar is animated.
     */
    public EditorActivityVideoMaker activity;
    /**
     * Compared with overlay.index in showBarAnimated to choose which overlay gets recolored; the
     * default -1 matches only an overlay whose index is -1.
     */
    public int selectedIndex = -1;
    /**
     * Guards showBarAnimated so the slide animation starts once; nothing in this class sets it
     * back to false.
     */
    public boolean animationStarted = false;

    public TrinityVideoEditor videoEditor;

    public OverlayThumbLineBar(Context context) {
        super(context);
    }

    public OverlayThumbLineBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recolors every overlay whose index equals selectedIndex, then slides in the activity's
     * action label. A second call does nothing while animationStarted stays true.
     */
    public static void showBarAnimated(final OverlayThumbLineBar barView) {
        if (!barView.animationStarted) {
            barView.animationStarted = true;
            int size = MyApplicationVideoMaker.thumbLines.size();

            for (int i = 0; i < size; i++) {
                ThumbLineOverlay overlay = MyApplicationVideoMaker.thumbLines.get(i);
                if (overlay.index == barView.selectedIndex) {
                    setOverlayColor(barView, overlay);
                }
            }
            // The listener is attached after startAnimation on the same Animation object and
            // receives the bar so it can react to the animation's events.
            Animation loadAnimation = AnimationUtils.loadAnimation(barView.activity, R.anim.slide_bottom_videomaker);
            barView.activity.actionLabelView.startAnimation(loadAnimation);

            loadAnimation.setAnimationListener(new BarSlideAnimationListener(barView));

        }
    }

    /**
     * Drops every overlay whose editorPage is FILTER_EFFECT_TEMP. Matches are gathered first and
     * removed in a second pass, so the index loop never runs over a list that shrinks under it.
     * Entries with a null editorPage are kept.
     */
    public static void removeTempFilterEffects() {
        ArrayList<ThumbLineOverlay> list = new ArrayList<>();
        for (int i = 0; i < MyApplicationVideoMaker.thumbLines.size(); i++) {
            if (MyApplicationVideoMaker.thumbLines.get(i).editorPage != null) {
                if (MyApplicationVideoMaker.thumbLines.get(i).editorPage.equals(EditorPage.FILTER_EFFECT_TEMP)) {
                    list.add(MyApplicationVideoMaker.thumbLines.get(i));
                }
            } else {
                int index = MyApplicationVideoMaker.thumbLines.get(i).index;
            }
        }
        // Removal is by object, so each collected overlay is taken out wherever it sits in the
        // list.
        for (int j = 0; j < list.size(); j++) {
            MyApplicationVideoMaker.thumbLines.remove(list.get(j));
        }
    }

    // Gán màu theo loại để nhận diện nhanh trên timeline
    private void setColorMidview(ThumbLineOverlay thumbLineOverlay) {
        // GIF overlays are colored by sticker kind and need a non-null stickerModel. A sticker
        // kind with no branch leaves the previous color. The type checks below are separate ifs,
        // but one overlay has one type, so at most one of them applies.
        int color;
        // áp theo loại (GIF,FILTER,...)
        if (thumbLineOverlay.type == ThumbLineOverlay.TYPE.GIF) {
            if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_GIF) {
                thumbLineOverlay.setOverlayColor(-10643);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_STICKER) {
                thumbLineOverlay.setOverlayColor(-3892632);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_PAINT) {
                thumbLineOverlay.setOverlayColor(-9147286);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_TEXT) {
                thumbLineOverlay.setOverlayColor(-411699);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_LABEL_TEXT) {
                thumbLineOverlay.setOverlayColor(-1933313);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_IMAGE) {
                thumbLineOverlay.setOverlayColor(-7915);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                thumbLineOverlay.setOverlayColor(-18480);
            } else if (thumbLineOverlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.FRAME_OVERLAY) {
                thumbLineOverlay.setOverlayColor(-2205039);
            }
        }
        if (thumbLineOverlay.type == ThumbLineOverlay.TYPE.FILTER_EFFECT) {
            thumbLineOverlay.setOverlayColor(-11542346);
        }
        if (thumbLineOverlay.type == ThumbLineOverlay.TYPE.FILTER) {
            thumbLineOverlay.setOverlayColor(-7207681);
        }
        if (thumbLineOverlay.type == ThumbLineOverlay.TYPE.AUDIO_MIX) {
            thumbLineOverlay.setOverlayColor(-15955744);
        }
        // Transitions use the model's own background color when isBackgroundTransition is true;
        // otherwise they get the same fixed value as TRANSITION_ONLY_IMAGE stickers.
        if (thumbLineOverlay.type == ThumbLineOverlay.TYPE.TRANSITION) {
            if (thumbLineOverlay.stickerModel.isBackgroundTransition()) {
                color = thumbLineOverlay.stickerModel.getColorBackground();
            } else {
                color = -18480;
            }
            thumbLineOverlay.setOverlayColor(color);
        }
    }

    @Override
    public final void refreshOverlays() {
        // The size is read once, so refresh must not add or remove list entries during the loop.
        int size = MyApplicationVideoMaker.thumbLines.size();

        for (int i = 0; i < size; i++) {
            (MyApplicationVideoMaker.thumbLines.get(i)).refresh();
        }

    }

    @Override
    public final void refreshOverlaysOnEvent(int event) {
        // Only event 0 triggers a refresh; any other value is ignored.
        if (event == 0) {
            for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
                overlay.refresh();
            }
        }
    }

    // Thêm overlay cho sticker/gif/transition
    public final ThumbLineOverlay addStickerOverlay(
            EditorActivityVideoMaker editorActivity,
            long start,
            long duration,
            ThumbLineOverlay.ViewProvider viewProvider,
            int targetKey,
            ThumbLineOverlay.TYPE overlayType,
            TrinityVideoEditor videoEditor,
            StickerPropertyModel stickerModel) {
        this.activity = editorActivity;
        this.videoEditor = videoEditor;
        // A negative start is clamped to zero, for example -200 becomes 0, while duration stays as
        // given, so the bar keeps its full length.
        long convertedStartTime = start;
        if (start < 0) {
            convertedStartTime = 0;
        }
        // The container's tag carries targetKey, the same value stored in overlay.index.
        viewProvider.getContainer().setTag(Integer.valueOf(targetKey));
        // The duration is read again on each add so time-to-pixel conversions use the player's
        // current length; with no player it is 0.
        videoDuration = videoPlayer != null ? videoPlayer.getDuration() : 0L;
        // The lane argument differs per add method: MODE_DEFAULT for stickers, LANE_SECOND for
        // typed overlays, LANE_THIRD for filters.
        ThumbLineOverlay overlay = new ThumbLineOverlay(this,
                convertedStartTime,
                duration,
                viewProvider,
                videoDuration,
                100L,
                MODE_DEFAULT,
                new StickerOverlayCallback(stickerModel, overlayType, targetKey, videoEditor));
        // Each call replaces the action label's click listener, so the most recent add decides
        // what a tap on that label does.
        viewProvider.getContainer().setOnClickListener(new ThumbRootClickListener());
        viewProvider.getBarView().setOnClickListener(new ThumbClickListener(editorActivity));
        viewProvider.getBarView().setOnLongClickListener(new ThumbLongClickListener(this, targetKey, overlay));
        editorActivity.actionLabelView.setOnClickListener(new BarSelectClickListener(this));
        // These fields are set after construction because setColorMidview reads type and
        // stickerModel, so coloring has to come after them.
        overlay.stickerModel = stickerModel;
        overlay.type = overlayType;
        overlay.index = targetKey;
        setColorMidview(overlay);
        // Appending to the shared list is what lets refreshOverlays, rebuildOverlays and the
        // remove methods find this overlay.
        MyApplicationVideoMaker.thumbLines.add(overlay);
        return overlay;
    }

    // Thêm overlay generic, thay thế các overlay cùng loại
    public final ThumbLineOverlay addTypedOverlay(EditorActivityVideoMaker editorActivity,
                                                  long duration,
                                                  AudioTimelineItem viewProvider,
                                                  ThumbLineOverlay.TYPE overlayType,
                                                  TrinityVideoEditor videoEditor,
                                                  StickerPropertyModel stickerModel) {
        // Keeps one overlay per type: the audio container is cleared and every list entry of the
        // same type is removed. After a removal, i-- revisits the slot that the next entry shifted
        // into. Example: [A(AUDIO_MIX), B(AUDIO_MIX), C], removing A moves B to 0 and i returns to
        // 0 so B is removed too.
        audioContainer.removeAllViews();
        for (int i = 0; i < MyApplicationVideoMaker.thumbLines.size(); i++) {
            // Calls equals on each entry's type, so every entry in the list needs a non-null type.
            if (MyApplicationVideoMaker.thumbLines.get(i).type.equals(overlayType)) {
                MyApplicationVideoMaker.thumbLines.remove(MyApplicationVideoMaker.thumbLines.get(i));
                i--;
            }
        }
        this.activity = editorActivity;
        this.videoEditor = videoEditor;
        // Typed overlays always start at 0 and use the fixed key 1, both as the tag and as
        // overlay.index.
        viewProvider.getContainer().setTag(1);
        videoDuration = videoPlayer != null ? videoPlayer.getDuration() : 0L;
        long startTime = 0L;
        ThumbLineOverlay overlay = new ThumbLineOverlay(this,
                startTime,
                duration,
                viewProvider,
                videoDuration,
                100L,
                ThumbLineOverlay.LANE_SECOND,
                new TypedOverlayCallback(overlayType, stickerModel));
        viewProvider.getContainer().setOnClickListener(new TypedRootClickListener());
        viewProvider.getBarView().setOnClickListener(new TypedClickListener(editorActivity));
        viewProvider.getBarView().setOnLongClickListener(new TypedLongClickListener());
        editorActivity.actionLabelView.setOnClickListener(new TypedBarClickListener(this));
        overlay.stickerModel = stickerModel;
        overlay.type = overlayType;
        overlay.index = 1;
        setColorMidview(overlay);
        MyApplicationVideoMaker.thumbLines.add(overlay);
        return overlay;
    }

    public final ThumbLineOverlay addFilterOverlay(EditorActivityVideoMaker editorActivity,
                                                   long start, long end, ThumbLineOverlay.ViewProvider viewProvider,
                                                   int targetKey, ThumbLineOverlay.TYPE overlayType,
                                                   TrinityVideoEditor videoEditor,
                                                   StickerPropertyModel stickerModel) {
        // Matches addStickerOverlay except that it draws on LANE_THIRD with filter callbacks and
        // listeners, and passes end in the slot where the other add methods pass a duration.
        this.activity = editorActivity;
        this.videoEditor = videoEditor;
        long convertedStartTime = start;
        if (start < 0) {
            convertedStartTime = 0;
        }
        viewProvider.getContainer().setTag(Integer.valueOf(targetKey));
        videoDuration = videoPlayer != null ? videoPlayer.getDuration() : 0L;
        ThumbLineOverlay overlay = new ThumbLineOverlay(this,
                convertedStartTime,
                end,
                viewProvider,
                videoDuration,
                100L,
                ThumbLineOverlay.LANE_THIRD,
                new FilterOverlayCallback(stickerModel, overlayType, targetKey, videoEditor));
        viewProvider.getContainer().setOnClickListener(new FilterRootClickListener());
        viewProvider.getBarView().setOnClickListener(new FilterClickListener(editorActivity));
        viewProvider.getBarView().setOnLongClickListener(new FilterLongClickListener(OverlayThumbLineBar.this, targetKey, overlay));
        editorActivity.actionLabelView.setOnClickListener(new FilterBarClickListener(OverlayThumbLineBar.this));
        overlay.stickerModel = stickerModel;
        overlay.type = overlayType;
        overlay.index = targetKey;
        setColorMidview(overlay);
        MyApplicationVideoMaker.thumbLines.add(overlay);
        return overlay;
    }

    /**
     * Gives halfScreen - handleWidth - timeToPixel(time) + scrollOffset, or 0 when the holder or
     * its image is null. Example: screenWidth 1080 gives 540, handle 40, time maps to 200 px,
     * scrollOffset 100, so 540-40-200+100 = 400.
     */
    public final int computeOverlayEndX(OverlayViewHolder vm) {
        int handleWidth;
        int halfScreen;
        if (vm != null && vm.imageView != null) {
            halfScreen = config.screenWidth / 2;
            handleWidth = vm.imageView.getMeasuredWidth();
        } else {
            return 0;
        }
        return (int) (((float) (halfScreen - handleWidth)) - timeToPixel(vm.time) + scrollOffset);
    }

    /**
     * Mirrors computeOverlayEndX with the time and scroll terms flipped: 540-40+200-100 = 600 for
     * the same numbers. A null holder or image falls through and returns handleWidth, which is 0
     * there.
     */
    public final int computeOverlayStartX(OverlayViewHolder vm) {
        int handleWidth;
        int halfScreen;
        if (vm == null || vm.imageView == null) {
            handleWidth = 0;
        } else {
            halfScreen = config.screenWidth / 2;
            handleWidth = vm.imageView.getMeasuredWidth();
            return (int) ((((float) (halfScreen - handleWidth)) + timeToPixel(vm.time)) - scrollOffset);
        }
        return handleWidth;
    }

    /**
     * Maps a pixel offset along the bar to time, rounded to the nearest unit. Example: duration
     * 10000, bar width 1000, pixels = 250 gives 2500.
     */
    public final long pixelToTime(float pixels) {
        return (long) (float) Math.rint((videoDuration * pixels) / ((float) getTimelineBarViewWidth()));

    }

    /**
     * Inverse of pixelToTime, rounded to the nearest pixel. Example: time 2500, bar width 1000,
     * duration 10000 gives 250. time times width is multiplied as a long before the float
     * division.
     */
    public final int timeToPixel(long time) {
        return (int) (float) Math.rint((((float) (time * getTimelineBarViewWidth())) * 1.0f) / ((float) videoDuration));
    }

    // Tạo lại toàn bộ overlays
    public final void rebuildOverlays(EditorActivityVideoMaker editorActivity) {
        // Clears all three containers, copies the shared list, then empties it. The loop walks the
        // copy, so anything the activity calls append to thumbLines does not change the iteration.
        stickerContainer.removeAllViews();
        audioContainer.removeAllViews();
        transitionContainer.removeAllViews();
        ArrayList<ThumbLineOverlay> list = new ArrayList<>();
        int i = 0;
        for (int j = 0; j < MyApplicationVideoMaker.thumbLines.size(); j++) {
            list.add(MyApplicationVideoMaker.thumbLines.get(j));
        }
        MyApplicationVideoMaker.thumbLines.clear();
        while (i < list.size()) {
            ThumbLineOverlay overlay = list.get(i);
            long start = overlay.startTime;
            // Entries with a null stickerModel are not re-created. Apart from the AUDIO_MIX call,
            // an entry is also skipped when getmEffect() is null.
            if (overlay.stickerModel != null) {
                if (overlay.type.equals(ThumbLineOverlay.TYPE.AUDIO_MIX)) {
                    editorActivity.addAudioToTimeline(editorActivity.totalDuration, overlay.stickerModel);
                }
                if (overlay.type.equals(ThumbLineOverlay.TYPE.GIF)) {
                    // GIF entries whose sticker kind is TRANSITION are rebuilt from the model's
                    // own start time and duration; other GIFs and other types go through
                    // addOverlayToTimeline with the stored index and type.
                    if (overlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION) {
                        if (overlay.stickerModel.getmEffect() != null) {
                            editorActivity.addGifClipToTimeline(overlay.index, overlay.stickerModel.getStartTime(), overlay.stickerModel.getDuration(), overlay.stickerModel);
                        }
                    } else if (overlay.stickerModel.getmEffect() != null) {
                        editorActivity.addOverlayToTimeline(overlay.index, overlay.stickerModel, overlay.type);
                    }
                } else if (overlay.stickerModel.getmEffect() != null) {
                    editorActivity.addOverlayToTimeline(overlay.index, overlay.stickerModel, overlay.type);
                }
            }
            i++;
        }
    }

    /**
     * Removes every view in the sticker container whose tag is an overlay with index targetKey,
     * and takes that overlay out of the shared list. i-- revisits the slot a removed view leaves.
     * Returns the model of the last match, or null if nothing matched.
     */
    public final StickerPropertyModel removeOverlaysAt(int targetKey) {
        StickerPropertyModel stickerModel = null;
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt.getTag() instanceof ThumbLineOverlay) {
                ThumbLineOverlay overlay = (ThumbLineOverlay) childAt.getTag();
                if (overlay.index == targetKey) {
                    stickerModel = overlay.stickerModel;
                    stickerContainer.removeView(overlay.container);
                    MyApplicationVideoMaker.thumbLines.remove(overlay);
                    i--;
                }
            }
        }
        return stickerModel;
    }

    /**
     * Removes all views that share this overlay's index. GIF transitions are searched in the
     * transition container as well, and views in the sticker container are always checked. Each
     * match also removes the passed overlay from the shared list.
     */
    public final void removeOverlayViews(ThumbLineOverlay overlay) {
        if (overlay != null) {
            int i = 0;
            if (overlay.type == ThumbLineOverlay.TYPE.GIF && overlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION) {
                for (int j = 0; j < transitionContainer.getChildCount(); j++) {
                    View childAt = transitionContainer.getChildAt(j);
                    if (childAt.getTag() instanceof ThumbLineOverlay) {
                        ThumbLineOverlay transitionOverlay = (ThumbLineOverlay) childAt.getTag();
                        if (transitionOverlay.index == overlay.index) {
                            transitionContainer.removeView(transitionOverlay.container);
                            MyApplicationVideoMaker.thumbLines.remove(overlay);
                            j--;
                        }
                    }
                }
            }
            while (i < stickerContainer.getChildCount()) {
                View childAt = stickerContainer.getChildAt(i);
                if (childAt.getTag() instanceof ThumbLineOverlay) {
                    ThumbLineOverlay stickerOverlay = (ThumbLineOverlay) childAt.getTag();
                    if (stickerOverlay.index == overlay.index) {
                        stickerContainer.removeView(stickerOverlay.container);
                        MyApplicationVideoMaker.thumbLines.remove(overlay);
                        // continue skips i++, so the view that moves into slot i after a removal
                        // is checked next.
                        continue;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Lets code holding a bar reference recolor one overlay; it delegates to setColorMidview,
     * which uses the overlay's type and sticker model.
     */
    public static void setOverlayColor(OverlayThumbLineBar barView, ThumbLineOverlay overlay) {
        barView.setColorMidview(overlay);
    }
}
