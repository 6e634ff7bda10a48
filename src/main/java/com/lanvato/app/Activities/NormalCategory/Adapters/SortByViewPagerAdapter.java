/*
 * Supplies the fragments for a sort-by ViewPager: position 0 is SortByPopularity, 1 is
 * SortByDistance and 2 is NearByLocations. The page count is whatever tab count the caller passes
 * in. The constructor also initializes the shared preferences singleton with the given context.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvato.app.Activities.NormalCategory.Fragments.NearByLocations;
import com.lanvato.app.Activities.NormalCategory.Fragments.SortByDistance;
import com.lanvato.app.Activities.NormalCategory.Fragments.SortByPopularity;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

public class SortByViewPagerAdapter extends FragmentStatePagerAdapter {
     int tabCount;
     Context context;
    SharedPreferenceSingleTon preferenceSingleTon;

    public SortByViewPagerAdapter(Context context,FragmentManager fm, int TabCount) {
        super(fm);
        this.tabCount = TabCount;
        this.context=context;
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);


    }

    @Override
    public Fragment getItem(int position) {
        // getItem returns a new fragment on each call, which FragmentStatePagerAdapter uses when
        // it recreates pages whose state it saved and destroyed.
        Fragment fragment=null;


        switch (position) {
            case 0:
                fragment= new SortByPopularity();
                break;
            case 1:
                fragment= new SortByDistance();
                break;
            case 2:
                fragment= new NearByLocations();
                break;
            // Any position other than 0, 1 or 2 returns null.
            default:
                break;
        }
        return fragment;
    }

    /**
     * The count is reported exactly as passed to the constructor and is not checked against the
     * three positions getItem handles.
     */
    @Override
    public int getCount() {
        return tabCount;
    }
}
