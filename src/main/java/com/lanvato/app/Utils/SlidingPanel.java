package com.lanvato.app.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel that slides up over a map with the tapped place's details; the screens show and hide
 * it with the show and hide animations.
 */
public class SlidingPanel extends LinearLayout {
    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
