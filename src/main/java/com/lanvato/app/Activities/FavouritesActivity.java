/*
 * Gives TabsActivity this screen's title and tab labels in English or Arabic and the pager adapter
 * that fills the tabs.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;

import com.lanvato.app.Adapters.FavouritesViewPagerAdapter;

/**
 * The user's favourites under two tabs: the companies (Favourites) and the cars (OffersFragment).
 */
public class FavouritesActivity extends TabsActivity {
    @Override
    String[] texts(boolean arabic) {
        // The Arabic array matches the English one index by index.
        return arabic ? new String[]{"المفضلة", "الشركات", "السيارات"} : new String[]{"Favourites", "COMPANIES", "CARS"};
    }

    @Override
    PagerAdapter adapter(int tabCount) {
        return new FavouritesViewPagerAdapter(this, getSupportFragmentManager(), tabCount);
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeScreen and closes this screen instead of returning to whichever
        // screen opened it.
        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }
}
