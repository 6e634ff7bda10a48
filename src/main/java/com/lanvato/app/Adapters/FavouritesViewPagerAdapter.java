/*
 * Supplies fragments to a view pager: getItem builds a new Favourites for position 0 and a new
 * OffersFragment for position 1, and the page count is whatever tabCount was passed in. As a
 * FragmentStatePagerAdapter, it has getItem called only when the pager must create a page instance
 * that it does not already hold.
 */
package com.lanvato.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvato.app.Activities.Favourites;
import com.lanvato.app.Activities.OffersFragment;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

public class FavouritesViewPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    Activity activity;
    SharedPreferenceSingleTon preferenceSingleTon;
    // Count number of tabs
    int tabCount;
    public FavouritesViewPagerAdapter(Context context,FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
        this.context=context;
        // The cast requires the given context to be an Activity; any other Context type throws
        // ClassCastException here during construction.
        activity=(Activity)context;
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment=null;
        switch (position) {
            case 0:

                fragment = new Favourites();
                break;
            case 1:

                fragment = new OffersFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
