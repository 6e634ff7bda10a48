/*
 * Base for screens with a title and two tabs over a ViewPager; subclasses supply only texts and
 * adapter. onCreate reads the stored language and asks texts for the title and tab names. It then
 * adds both tabs, builds the pager adapter from the tab count, and links pager and tabs in both
 * directions.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

/**
 * A titled screen of two tabs over a pager; each screen gives its title, tab names and pager adapter.
 */
public abstract class TabsActivity extends AppCompatActivity {

    /** The title and the two tab names, in English or Arabic. */
    abstract String[] texts(boolean arabic);

    /**
     * Called once from onCreate after both tabs are added, so tabCount is 2 here.
     */
    abstract PagerAdapter adapter(int tabCount);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferenceSingleTon preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        setContentView(R.layout.activity_tabs);
        // texts needs at least three entries: index 0 is the title, 1 and 2 are the tab names. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        String[] texts = texts(preferenceSingleTon.getLanguage().equals("Arabic"));
        ((TextView) findViewById(R.id.pagetitle)).setText(texts[0]);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(texts[1]));
        tabLayout.addTab(tabLayout.newTab().setText(texts[2]));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter(tabLayout.getTabCount()));
        // The page listener moves the tab indicator on swipes, and the tab listener moves the
        // pager on taps. Without either one, tabs and pages fall out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        ((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so a subclass override also applies to the on-screen
                // back button.
                onBackPressed();
            }
        });
    }
}
