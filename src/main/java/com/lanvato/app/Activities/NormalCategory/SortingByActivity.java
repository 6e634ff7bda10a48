/*
 * Shows one service category as three tabs (popular, distance, map) paged by a ViewPager, with a
 * title and logo picked from the category number the preference singleton returns from getAddress.
 * onCreate picks an Arabic or English layout from the stored language and then calls loadActivity,
 * which finds the views, builds the tabs, and wires the language toggle, back button, search box
 * and filter button. onRestart calls loadActivity again so that the tabs, title and listeners are
 * rebuilt on return. The TabLayout and ViewPager are kept in step both ways: a tab selection moves
 * the pager, and a page swipe selects the tab.
 */
package com.lanvato.app.Activities.NormalCategory;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.Filters.CarCreFilter;
import com.lanvato.app.Activities.Filters.CarInsuranceFilter;
import com.lanvato.app.Activities.Filters.CarRecoveryFilter;
import com.lanvato.app.Activities.Filters.CarRepairFilter;
import com.lanvato.app.Activities.Filters.CarSparepartsFilter;
import com.lanvato.app.Activities.Filters.CarTyreFilter;
import com.lanvato.app.Activities.Filters.CarWashFilter;
import com.lanvato.app.Activities.Filters.RentalFilter;
import com.lanvato.app.Activities.Filters.ShowrommFilter;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.NormalCategory.Adapters.SortByViewPagerAdapter;
import com.lanvato.app.R;
import com.lanvato.app.Utils.CustomDialogSearchClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the tab listener so that tab clicks can drive the pager.
 */
public class SortingByActivity extends AppCompatActivity
        implements TabLayout.OnTabSelectedListener
{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One typeface is shared by the title and every tab label, so it must be loaded before
     * changeTabsFont runs.
     */
    Typeface tabstyle;
    TabLayout.Tab tab;
    LinearLayout back;
    TextView title, language;
    LinearLayout searchLyt;
    ImageView logo, filterby;

    /**
     * Holds the shared language and category settings; it is initialized in onCreate before
     * anything reads from it.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    protected static final String TAG = "mainpage-activity";
    public static final int REQUEST_CHECK_SETTINGS = 0x1;
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 100;
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    protected Location mLastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is chosen once, here; loadActivity looks up views in it, so it must run after
        // setContentView.
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
            setContentView(R.layout.arabic_activity_car_care);
        else
            setContentView(R.layout.activity_car_care);

        loadActivity();
    }

    @Override
    protected void onRestart() {
        // The layout is not inflated again, so a language change made on another screen updates
        // the texts set in loadActivity but not the layout direction of the inflated views.
        super.onRestart();
        loadActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Can run more than once, from onCreate and onRestart; each run finds the views again,
     * replaces the click listeners and creates a fresh pager adapter.
     */
    private void loadActivity(){
        logo = (ImageView) findViewById(R.id.logo);
        title = (TextView) findViewById(R.id.pagetitle);
        language = (TextView) findViewById(R.id.language);
        searchLyt = (LinearLayout) findViewById(R.id.search_layout);
        searchLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogSearchClass cds = new CustomDialogSearchClass(SortingByActivity.this, "first");
                cds.show();
            }
        });
        setFontStyle();
        tabstyle=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/OpenSans_Regular.ttf");
        tabLayout = (TabLayout) findViewById(R.id.LogintabLayout);
        // Without this, every onRestart would add another three tabs after the existing ones.
        tabLayout.removeAllTabs();
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            tabLayout.addTab(tabLayout.newTab().setText("الأفضلية"));
            tabLayout.addTab(tabLayout.newTab().setText("المسافة"));
            tabLayout.addTab(tabLayout.newTab().setText("الخريطة"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("POPULAR"));
            tabLayout.addTab(tabLayout.newTab().setText("DISTANCE"));
            tabLayout.addTab(tabLayout.newTab().setText("MAP"));
        }
        // Walks the tab views, so it only reaches tabs that were added above.
        changeTabsFont();
        title.setTypeface(tabstyle);
        filterby = (ImageView) findViewById(R.id.filterby);
        // Integer.parseInt throws NumberFormatException if the stored value is not numeric. For
        // example, "4" parses to 4 and gives the Car Care title and logo.
        int category = Integer.parseInt(preferenceSingleTon.getAddress().toString());
        set_title_and_logo(category);
        // Flips the stored language, then starts a new copy of this activity and finishes this
        // one, so the new onCreate picks the other layout and texts.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    preferenceSingleTon.setLanguage("English");
                    language.setText("العربية");
                    startActivity(new Intent(SortingByActivity.this, SortingByActivity.class));
                    finish();
                } else {
                    preferenceSingleTon.setLanguage("Arabic");
                    language.setText("English");
                    startActivity(new Intent(SortingByActivity.this, SortingByActivity.class));
                    finish();
                }
            }
        });
        // Only category "2" asks the server whether the filter icon should be shown; for other
        // categories it keeps its layout visibility.
        if (preferenceSingleTon.getAddress().equals("2")) {
            getFilterStatus();
        }
        back=(LinearLayout)findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to HomeScreen directly and finishes, instead of returning to whatever
                // screen was below.
                startActivity(new Intent(SortingByActivity.this,HomeScreen.class));
                finish();
            }

        });

        // Maps category strings "1" to "9" to their filter screens, and any other value does
        // nothing. This activity is not finished, so coming back from a filter screen goes through
        // onRestart and loadActivity.
        filterby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getAddress().equals("1")) {
                    Intent in = new Intent(SortingByActivity.this, ShowrommFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("2")) {
                    Intent in = new Intent(SortingByActivity.this, CarInsuranceFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("3")) {
                    Intent in = new Intent(SortingByActivity.this, RentalFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("4")) {
                    Intent in = new Intent(SortingByActivity.this, CarCreFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("5")) {
                    Intent in = new Intent(SortingByActivity.this, CarRepairFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("6")) {
                    Intent in = new Intent(SortingByActivity.this, CarTyreFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("7")) {
                    Intent in = new Intent(SortingByActivity.this, CarRecoveryFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("8")) {
                    Intent in = new Intent(SortingByActivity.this, CarWashFilter.class);
                    startActivity(in);
                }
                else if (preferenceSingleTon.getAddress().equals("9")) {
                    Intent in = new Intent(SortingByActivity.this, CarSparepartsFilter.class);
                    startActivity(in);
                }
            }
        });
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.login_view_pager);
        // The page count is taken from the tab count, which is 3, so page positions 0 to 2 line up
        // with the tabs in the order they were added.
        final SortByViewPagerAdapter adapter = new SortByViewPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // For Arabic the tab strip runs right to left, so the tabs appear in mirrored order.
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
        {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        tabLayout.setOnTabSelectedListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt would return null for a position with no tab; page positions match tab
                // positions only because the adapter was sized from the tab count.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Asks the server whether the filter button is shown for service "2"
    private void getFilterStatus() {
        // The response is read as a JSON array of objects, each with "service" and "display" keys.
        // Only entries for service "2" matter: "Y" shows the filter icon and any other value hides
        // it. If there are several such entries, the last one wins.
        AsyncHttpClient client = new AsyncHttpClient();
        String URL = "https://services.example/webservices/filter_showhide.php";
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset.
                String response = new String(responseBody);
                try {
                    JSONArray jArray = new JSONArray(response);
                    for(int i=0; i<jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        String service = jobj.getString("service");
                        String display = jobj.getString("display");
                        if (service.equals("2")) {
                            if (display.equals("Y")){
                                filterby.setVisibility(View.VISIBLE);
                            } else {
                                filterby.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void setFontStyle() {
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }

    /**
     * Category numbers 1 to 9 each set a title in the stored language and load the matching
     * drawable into the logo through Picasso. Any other number matches no case and leaves the
     * title and logo as the layout set them.
     */
    private void set_title_and_logo(int category) {
        switch (category) {
            case 1:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("معارض السيارات");
                else
                    title.setText("Car Dealers");
                Picasso.with(this).load(R.drawable.car_showrooms_top).into(logo);
                break;
            case 2:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("التأمين");
                else
                    title.setText("Car Insurance");
                Picasso.with(this).load(R.drawable.car_insurance_top).into(logo);
                break;
            case 3:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("تأجير السيارات");
                else
                    title.setText("Car Rental");
                Picasso.with(this).load(R.drawable.car_rental_top).into(logo);
                break;
            case 4:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("العناية بالسيارات");
                else
                    title.setText("Car Care");
                Picasso.with(this).load(R.drawable.car_care_top).into(logo);
                break;
            case 5:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("إصلاح السيارات");
                else
                    title.setText("Car Repair");
                Picasso.with(this).load(R.drawable.car_repairs_top).into(logo);
                break;
            case 6:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("الإطارات");
                else
                    title.setText("Car Tyres");
                Picasso.with(this).load(R.drawable.car_wheels_top).into(logo);
                break;
            case 7:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("المساعده على الطريق");
                else
                    title.setText("Car Recovery");
                Picasso.with(this).load(R.drawable.car_recovery_top).into(logo);
                break;
            case 8:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("غسيل السيارات");
                else
                    title.setText("Car Wash");
                Picasso.with(this).load(R.drawable.car_wash_top).into(logo);
                break;
            case 9:
                if (preferenceSingleTon.getLanguage().equals("Arabic"))
                    title.setText("قطع الغيار");
                else
                    title.setText("Car Spare Parts");
                Picasso.with(this).load(R.drawable.car_repair_top).into(logo);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Relies on the TabLayout's internal view tree: its first child holds one ViewGroup per tab,
     * and each of those contains the label TextView. The casts throw ClassCastException if that
     * structure is different. Every TextView found gets tabstyle.
     */
    private void changeTabsFont() {
        ViewGroup  vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tabstyle);
                }
            }
        }
    }
}
