/*
 * Models one timed range on a timeline bar as a sized bar view between a start handle and an end
 * handle, held in a container that goes into one of the bar's lane containers. The constructor
 * clamps the range to the minimum length and the timeline end, reports the result to the range
 * listener, builds the handle holders, adds the container to its lane, posts a setup runnable and
 * attaches the handle listeners before a first layout. Later calls resize the bar through the
 * bar's time-to-pixel conversion and move the start handle by its margin. The selection state and
 * overlayColor together decide handle visibility and the bar background.
 */
package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.EditorPage;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import thumbline.BarSetupRunnable;

public final class ThumbLineOverlay {

    /**
     * Supplies the views for one overlay; the constructor casts the start and end views to
     * ImageView, so any other view type there throws ClassCastException.
     */
    public interface ViewProvider {
        ViewGroup getContainer();
        View getStartView();
        View getEndView();
        View getBarView();
    }

    public final ViewProvider viewProvider;

    public final OverlayThumbLineBar bar;

    /**
     * Set to false in the constructor; updateStartMargin reads it to choose between a right margin
     * and a left margin for the start handle.
     */
    public final boolean rightAligned;

    public View barView;

    public Context context;

    public int barWidth;

    public OverlayViewHolder startHandle;

    public OverlayViewHolder endHandle;

    public ViewGroup container;


    public int handleWidth;
    public int barHeight;

    public long startTime;

    public long duration;

    public long endTime;

    /**
     * Picks the container in the constructor: LANE_MAIN goes to transitionContainer, LANE_SECOND
     * to audioContainer and LANE_THIRD to stickerContainer; any other value adds the container
     * nowhere.
     */
    public int lane;
    public static final int LANE_MAIN = 0;
    public static final int LANE_SECOND = 1;
    public static final int LANE_THIRD = 2;

    public static final int STATE_SELECTED = 1;
    public static final int STATE_DESELECTED = 2;

    public int state;
    public RangeListener rangeListener;
    /**
     * Lower bound for duration, applied once in the constructor and also used to step a range back
     * from the timeline end.
     */
    public long minDuration;

    public TYPE type;
    public StickerPropertyModel stickerModel;
    public EditorPage editorPage;
    public int overlayColor = Color.TRANSPARENT;
    /** The editor's id of the overlaid object (1 for the music); the bar's selectedIndex picks by it. */
    public int index;

    public ThumbLineOverlay(OverlayThumbLineBar bar, long startTime, long duration,
                            ViewProvider viewProvider,
                            long endTime, long minDuration,
                            int lane, RangeListener rangeListener) {
        this.bar = bar;
        this.startTime = startTime;
        this.duration = duration;
        this.viewProvider = viewProvider;
        this.rightAligned = false;
        this.lane = lane;
        this.rangeListener = rangeListener;
        this.state = STATE_SELECTED;
        this.endTime = endTime;
        this.minDuration = minDuration;

        barView = viewProvider.getBarView();
        // The context comes from the bar view and is needed for the pixel conversion below and for
        // the resource color lookups.
        context = barView != null ? barView.getContext() : null;

        int fixedDp = 27;

        // Converts a fixed 27 dp into pixels for the current density, so at density 2.0 the height
        // is 54 px; the same height is given to both handle holders.
        barHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fixedDp,
                context.getResources().getDisplayMetrics()
        );

        // Keep the duration at least the minimum and inside the timeline end
        if (this.duration < minDuration) {
            this.duration = minDuration;
        }
        if (startTime == this.endTime) {
            // A range starting at the timeline end is moved back to the minimum length. For
            // example, start 5000 and end 5000 with a minimum of 100 give start 4900 and duration
            // 100.
            startTime = this.endTime - minDuration;
            this.startTime = startTime;
            this.duration = this.endTime - startTime;
        } else if (startTime + this.duration > this.endTime) {
            this.duration = this.endTime - startTime;
        }

        if (this.rangeListener != null) {
            // Reported with the clamped values, before any view is built, so the listener sees the
            // range the overlay will actually use.
            this.rangeListener.onRangeChanged(startTime, startTime + this.duration, this.duration);
        }

        // Each handle holder gets its own time: the start handle at startTime and the end handle
        // at startTime plus the clamped duration.
        this.startHandle = new OverlayViewHolder(((ImageView) viewProvider.getStartView()), startTime, barHeight);
        this.endHandle = new OverlayViewHolder(((ImageView) viewProvider.getEndView()), this.duration + startTime, barHeight);

        this.container = viewProvider.getContainer();
        if (container != null) {
            // The tag lets code holding only the container get back to this overlay.
            container.setTag(this);
        }

        // Handles and bar start fully transparent even though state starts as selected; visibility
        // and alpha are set separately.
        setHandlesAlpha(false);
        switch (this.lane) {
            case LANE_MAIN:
                bar.transitionContainer.addView(container);
                break;
            case LANE_SECOND:
                bar.audioContainer.addView(container);
                break;
            case LANE_THIRD:
                // Containers in the sticker lane are made non-clickable and non-focusable, unlike
                // the other two lanes.
                container.setClickable(false);
                container.setFocusable(false);
                bar.stickerContainer.addView(container);
                break;
            default:
                break;
        }

        ImageView iv = startHandle != null ? startHandle.imageView : null;
        boolean rightAlignedLocal = false;
        if (container != null) {
            // Posting defers the setup until the container's message queue runs it, after it has
            // been added to the lane above.
            container.post(new BarSetupRunnable(bar, iv, rightAlignedLocal, startHandle, this));
        }

        if (endHandle != null) {
            endHandle.listener = new RightHandleListener(this);
        }

        if (startHandle != null) {
            startHandle.listener = new LeftHandleListener(this);
        }

        // Sets the first bar width from the clamped duration and applies the selected state's
        // handle visibility and background.
        updateLayout();
    }

    public void updateLayout() {
        // The width comes from the bar's time-to-pixel conversion, so it changes when the bar's
        // scale changes and needs a fresh call.
        barWidth = bar.timeToPixel(duration);
        ViewGroup.LayoutParams lp = barView != null ? barView.getLayoutParams() : null;
        if (lp != null) {
            lp.width = barWidth;
            lp.height = barHeight;
        }
        barView.setLayoutParams(lp);
        // Both states use the same background rule, overlayColor if set and otherwise the active
        // overlay color resource; only handle visibility differs.
        switch (state) {
            case STATE_SELECTED:
                if (startHandle != null) startHandle.imageView.setVisibility(View.VISIBLE);
                if (endHandle != null) endHandle.imageView.setVisibility(View.VISIBLE);
                if (overlayColor != Color.TRANSPARENT) {
                    barView.setBackgroundColor(overlayColor);
                }
                else {
                    barView.setBackgroundColor(ContextCompat.getColor(context, R.color.timeline_bar_active_overlay));
                }
                break;
            case STATE_DESELECTED:
                if (startHandle != null) startHandle.imageView.setVisibility(View.INVISIBLE);
                if (endHandle != null) endHandle.imageView.setVisibility(View.INVISIBLE);
                if (overlayColor != Color.TRANSPARENT) {
                    barView.setBackgroundColor(overlayColor);
                }
                else {
                    barView.setBackgroundColor(ContextCompat.getColor(context, R.color.timeline_bar_active_overlay));
                }
                break;
            default:
                break;
        }
    }

    /** Re-lays the overlay for the bar's current scroll and zoom. */
    public void refresh() {
        updateLayout();
        // Resizes the bar first and then moves the start handle, so the bar's width and position
        // both match the bar's current scale.
        updateStartMargin();
    }

    /** Shows this overlay selected and every other one unselected. */
    public void select() {
        // The shared list is expected to hold this overlay as well; it is deselected here with all
        // others and then reselected.
        for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
            overlay.setState(STATE_DESELECTED);
        }
        setState(STATE_SELECTED);
    }

    public void updateStartMargin() {
        // The cast needs the start handle's parent to give it MarginLayoutParams; the margin is
        // computed by the bar from the handle.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) startHandle.imageView.getLayoutParams();

        if (rightAligned) {
            int offRight = bar.computeOverlayEndX(startHandle);
            lp.rightMargin = offRight;
        } else {
            int offLeft = bar.computeOverlayStartX(startHandle);
            lp.leftMargin = offLeft;
        }
        startHandle.imageView.setLayoutParams(lp);
    }

    /**
     * Changes only alpha, fully opaque or fully transparent, and leaves visibility alone, so a
     * selected overlay can still be invisible at alpha 0.
     */
    public void setHandlesAlpha(boolean selected) {
        if (selected) {
            if (startHandle.imageView != null) {
                startHandle.imageView.setAlpha(1.0f);
            }

            if (endHandle.imageView != null) {
                endHandle.imageView.setAlpha(1.0f);
            }

            if (barView != null) {
                barView.setAlpha(1.0f);
            }
        } else {
            if (startHandle.imageView != null) {
                startHandle.imageView.setAlpha(0.0f);
            }

            if (endHandle.imageView != null) {
                endHandle.imageView.setAlpha(0.0f);
            }

            if (barView != null) {
                barView.setAlpha(0.0f);
            }
        }
    }

    /**
     * Same visibility and background rules as updateLayout, but the bar view is null-checked and
     * its size is left unchanged.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_SELECTED:
                if (startHandle != null) startHandle.imageView.setVisibility(View.VISIBLE);
                if (endHandle != null) endHandle.imageView.setVisibility(View.VISIBLE);
                if (overlayColor != Color.TRANSPARENT) {
                    if (barView != null) {
                        barView.setBackgroundColor(overlayColor);
                    }
                }
                else {
                    if (barView != null) {
                        barView.setBackgroundColor(ContextCompat.getColor(context, R.color.timeline_bar_active_overlay));
                    }
                }
                break;
            case STATE_DESELECTED:
                if (startHandle != null) startHandle.imageView.setVisibility(View.INVISIBLE);
                if (endHandle != null) endHandle.imageView.setVisibility(View.INVISIBLE);
                if (overlayColor != Color.TRANSPARENT) {
                    if (barView != null) {
                        barView.setBackgroundColor(overlayColor);
                    }
                }
                else {
                    if (barView != null) {
                        barView.setBackgroundColor(ContextCompat.getColor(context, R.color.timeline_bar_active_overlay));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a changed color is written; setting Color.TRANSPARENT paints the bar transparent now,
     * but the next state change falls back to the active overlay color resource.
     */
    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            barView.setBackgroundColor(overlayColor);
        }
    }

    public interface RangeListener {
        /**
         * Receives the range in the same units as startTime and duration, with end always start
         * plus duration.
         */
        void onRangeChanged(long startUs, long endUs, long durationUs);
    }

    /**
     * Kind of overlaid object kept in the type field; no code in this class reads or sets it.
     */
    public enum TYPE {
        NONE,
        FILTER,
        GIF,
        AUDIO_MIX,
        OVERLAY,
        SUBTITLE,
        STICKER,
        MV,
        SOUND,
        FILTER_EFFECT,
        TIME,
        TRANSITION,
        PAINT,
        COVER,
        FONT,
        BACKGROUND,
        FRAME,
        ASPECT_RATIO
    }

}
