package com.lanvato.app.Activities;

import android.support.v4.view.PagerAdapter;

import com.lanvato.app.Adapters.VehicleInspectionViewPagerAdapter;

/**
 * The vehicle inspection centres under two tabs: a list by distance and a map.
 */
public class VehicleInspectionActivity extends TabsActivity {
    @Override
    String[] texts(boolean arabic) {
        return arabic ? new String[]{"فحص المركبات", "المسافة", "الخريطة"} : new String[]{"Vehicle Inspection", "DISTANCE", "MAP"};
    }

    @Override
    PagerAdapter adapter(int tabCount) {
        return new VehicleInspectionViewPagerAdapter(this, getSupportFragmentManager(), tabCount);
    }
}
