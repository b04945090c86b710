package com.dalteza.videomaker.rangebar;

import android.content.Context;

/**
 * A range bar made in code, as the lists of other ranges show them.
 */
public class RangeBarLitle extends RangeBar {

    public RangeBarLitle(Context context) {
        super(context, null);
    }
}
