package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Adapters.FavouritesViewPagerAdapter;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

/**
 * The user's favourites under two tabs: the companies (Favourites) and the cars (OffersFragment).
 */
public class FavouritesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferenceSingleTon preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        setContentView(R.layout.activity_tabs);
        boolean arabic = preferenceSingleTon.getLanguage().equals("Arabic");
        ((TextView) findViewById(R.id.pagetitle)).setText(arabic ? "المفضلة" : "Favourites");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(arabic ? "الشركات" : "COMPANIES"));
        tabLayout.addTab(tabLayout.newTab().setText(arabic ? "السيارات" : "CARS"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FavouritesViewPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }
}
