/*
 * Supplies the fragments of a two-tab vehicle inspection pager: position 0 creates
 * VehicleInspectionList and position 1 InspectionListing, and the page count is the tabCount given
 * by the caller. Any other position returns null, so tabCount must not exceed 2.
 */
package com.lanvato.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvato.app.Fragments.InspectionListing;
import com.lanvato.app.Fragments.VehicleInspectionList;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

public class VehicleInspectionViewPagerAdapter extends FragmentStatePagerAdapter {
    Activity activity;

    SharedPreferenceSingleTon preferenceSingleTon;
    Context context;
    int tabCount;
    /**
     * Casts context to Activity, so a non-Activity context throws here, and initializes the shared
     * preference singleton with it.
     */
    public VehicleInspectionViewPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
        this.context=context;
        activity = (Activity) context;
        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new VehicleInspectionList();
            case 1:
                return new InspectionListing();



            default:
                // A null here means any tabCount above 2 leaves a page with no fragment.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
