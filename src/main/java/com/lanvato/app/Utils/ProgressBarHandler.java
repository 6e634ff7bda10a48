/*
 * Adds one large indeterminate progress bar to the activity's content frame when constructed, then
 * toggles only its visibility, so callers pair show with hide.
 */
package com.lanvato.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress bar laid over the centre of the activity's content; it starts hidden.
 */
public class ProgressBarHandler {
    private final ProgressBar mProgressBar;

    public ProgressBarHandler(Context context) {
        // The context must be an Activity or the cast throws; adding the bar to the window's
        // content view lays it over whatever layout was set.
        ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(true);
        content.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    public void show() {
        mProgressBar.setVisibility(View.VISIBLE);
        // bringToFront keeps the bar above views added to the content after it.
        mProgressBar.bringToFront();
    }

    public void hide() {
        mProgressBar.setVisibility(View.GONE);
    }
}
