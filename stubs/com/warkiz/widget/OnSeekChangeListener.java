// Stand-in for IndicatorSeekBar's OnSeekChangeListener (com.warkiz.widget), which no registry here
// serves.
package com.warkiz.widget;

/** Told of an IndicatorSeekBar's progress changes and touches. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
