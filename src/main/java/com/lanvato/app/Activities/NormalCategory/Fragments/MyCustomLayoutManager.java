package com.lanvato.app.Activities.NormalCategory.Fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the category listings.
 */
public class MyCustomLayoutManager extends LinearLayoutManager {
    public MyCustomLayoutManager(Context context) {
        super(context);
    }
}
