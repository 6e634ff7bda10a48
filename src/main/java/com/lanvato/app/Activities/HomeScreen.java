/*
 * Runs the app's main screen. It picks an Arabic or English layout from the stored language, wires
 * up the drawers, category tiles and banner slider, and uses AsyncHttpClient to fetch banner
 * images, per-category counts and a paged list of services. A GoogleApiClient supplies the device
 * location, which handleNewLocation saves into SharedPreferenceSingleTon as strings.
 * updateUserData and loadGalleryData later read those strings back, and use fixed coordinates when
 * none have been saved. The paged list is shared state: loadGalleryData, Parse_Gallery, clearData
 * and the scroll listener all read and change productList, page, loading and isLastPage.
 */
package com.lanvato.app.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Activities.CarShowroom.Adapters.SlidingImage_Adapter_Home;
import com.lanvato.app.Activities.NormalCategory.SortingByActivity;
import com.lanvato.app.Utils.CustomDialogSearchClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.app.Utils.SimpleGestureFilter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;
import com.vistrav.ask.Ask;
import com.vistrav.ask.annotations.AskDenied;
import com.vistrav.ask.annotations.AskGranted;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for navigation items, GoogleApiClient connection events, fused
 * location updates, SimpleGestureFilter swipes and the location-settings check, so the callbacks
 * below all run on this instance.
 */
public class HomeScreen extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, SimpleGestureFilter.SimpleGestureListener,
        ResultCallback<LocationSettingsResult> {
    DrawerLayout drawer;
    CircleImageView profileImage;
    /**
     * loadActivity shows either logout or profile, never both, depending on the stored remember-me
     * value.
     */
    LinearLayout logout, profile, register, notifLayout, offerLayout, location_chooser;
    TextView username;
    ImageView swipeImg;
    LinearLayout back, backarab;
    /**
     * Each label shows one category count in the form "(n)". The tile click handlers compare this
     * same text against "(0)" before they navigate.
     */
    TextView tc1, tc2, tc3, tc4, tc5, tc6, tc7, tc8, tc9;
    TextView title, titlearab;
    ImageView navigate;
    TextView fnoti, toffer, tfav, tnotifications, toffers, tfavourites;
    LinearLayout searchLyt, bussinessSign;
    LinearLayout layouttoparabic;
    TextView language;
    LinearLayout layouttopeng;
    RelativeLayout fullhider;
    /**
     * avi is shown during the category-count request; avLoader is shown when a swipe restarts the
     * gallery list.
     */
    AVLoadingIndicatorView avi, avLoader;
    Typeface mystyle;
    SharedPreferenceSingleTon preferenceSingleTon;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    LinearLayout menu;
    ImageView menuimg;
    /**
     * Holds the full banner image URLs. InflateSliderItems clears and refills it, and both the
     * ViewPager adapter and mDemoSlider read from it.
     */
    ArrayList<String> slideritems = new ArrayList<>();
    private double currentLatitude;
    private double currentLongitude;
    protected Location mLastLocation;
    private AddressResultReceiver mResultReceiver;
    /**
     * Set only by the Ask permission callbacks for coarse location.
     */
    Boolean LOC_ACCESS_PER = false;
    /**
     * The same list object is handed to GalleryAdapter, so Parse_Gallery appends to it and
     * clearData empties it in place, each followed by notifyDataSetChanged.
     */
    private List<Products> productList = new ArrayList<>();
    protected static final String TAG = "mainpage-activity";
    String URL;
    /**
     * page is the next page number to request; it starts at 1 and Parse_Gallery advances it. The
     * other three are scratch values written by the scroll listener.
     */
    int page = 1, totalItemCount, pastVisiblesItems, visibleItemCount;
    /**
     * Is true when no gallery request is in flight. loadGalleryData clears it and the response
     * handler's onFinish sets it again.
     */
    boolean loading = true;
    GalleryAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Set once the server reports the final page; loadGalleryData does nothing while it is true.
     */
    boolean isLastPage = false;
    private static final int STORAGE_PERMISSION_CODE = 123;
    private SimpleGestureFilter detector;
    float x1,x2;
    float y1, y2;
    /**
     * Static, so the field is shared by every HomeScreen instance rather than held per activity.
     */
    private static ViewPager mPager;
    private Timer swipeTimer;
    /**
     * Both are static, so the auto-scroll position and page count are shared across instances.
     * Populate_slider rewrites NUM_PAGES each time it runs.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private SliderLayout mDemoSlider;
    /**
     * Request code passed to startResolutionForResult when the GoogleApiClient connection fails
     * with a resolution.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Built with intervals in loadActivity. createLocationRequest may later replace it, and
     * onConnected uses whichever instance is current.
     */
    protected LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Request code for the system dialog that asks the user to change location settings.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code shared by every runtime request made in checkPermissions.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton has to be initialized with a context before getLanguage and the other
        // getters below are read.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // Both layouts must define the same view ids, because all later lookups use them without
        // checking which layout was set.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_main);
        } else {
            setContentView(R.layout.activity_main);

        }
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
        fullhider = (RelativeLayout)findViewById(R.id.fullhider);
        // The main content stays hidden until GetCategoryList either fills the counts, fails, or
        // finds no city id.
        fullhider.setVisibility(View.GONE);
        // Created before any call to loadGalleryData, because showProgressDialog and
        // cancelProgressDialog use it without a null check.
        progressDialog = new ProgressDialog(this);
        // Must follow setContentView, since it looks up views; it also starts the banner and
        // category requests.
        loadActivity();
        // Runs before the location client connects, so it sends coordinates saved on an earlier
        // run, or the fixed fallback when none are saved.
        updateUserData();
        detector = new SimpleGestureFilter(this,this);
        // Initializes the Facebook SDK so LoginManager can be used later in signOut.
        FacebookSdk.sdkInitialize(this);
        // The client has to exist before connect() and before checkLocationSettings passes it to
        // the Settings API.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // The settings check and permission requests run only when the GPS provider is off.
        // createLocationRequest then replaces the request built in loadActivity, so on this path
        // the request carries only the high-accuracy priority.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            createLocationRequest();
            // The order of these steps is fixed: the settings request wraps mLocationRequest, and
            // checkLocationSettings reads mLocationSettingsRequest.
            buildLocationSettingsRequest();
            checkLocationSettings();
            checkPermissions();

        }
    }
    /**
     * Posts the user id, the platform and the device token, plus coordinates, to the update
     * endpoint. The reply is only logged and a failure is ignored, so nothing on screen depends on
     * this call.
     */
    private void updateUserData() {
        AsyncHttpClient updateUserClient = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.add("id", preferenceSingleTon.getUserId());
        params.add("device", "Android");
        params.add("device_token", preferenceSingleTon.getDeviceTocken());

        // Only the latitude is tested for emptiness. handleNewLocation always writes latitude and
        // longitude together, so a saved latitude implies a saved longitude, for example "25.2"
        // with "55.3".
        if (preferenceSingleTon.getUserLat().equals("")) {
            params.add("latitude", "24.3495");
            params.add("longitude", "54.4999");
            Log.i("LOC", "NO LOCATION FOUND");
        } else {
            params.add("latitude", preferenceSingleTon.getUserLat());
            params.add("longitude", preferenceSingleTon.getUserLong());
            Log.i("LOC", preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());
        }
        Log.i("Parameters", params.toString());
        updateUserClient.post(this,"https://motorhub.example/webservices/update_user.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset before logging it.
                String response = new String(responseBody);
                Log.e("GALLERY", response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction) {
        switch (direction) {
            case SimpleGestureFilter.SWIPE_LEFT : {
                // On a left swipe in English, with the start drawer closed, the list is rebuilt.
                // clearData resets page to 1, so loadGalleryData(page) always requests page 1
                // here, and then the end drawer opens.
                if (preferenceSingleTon.getLanguage().equals("English")) {
                    if (!drawer.isDrawerOpen(Gravity.START)) {
                        avLoader.show();
                        clearData();
                        loadGalleryData(page);
                        drawer.openDrawer(Gravity.END);
                    }
                } else {
                    // In other languages a left swipe toggles the end drawer; if the start drawer
                    // is open, it is closed instead.
                    if (!drawer.isDrawerOpen(Gravity.START)) {
                        if (drawer.isDrawerOpen(Gravity.END)) {
                            drawer.closeDrawer(Gravity.END);
                        } else {
                            drawer.openDrawer(Gravity.END);
                        }
                    } else {
                        drawer.closeDrawer(Gravity.START);
                    }
                }
                break;
            }
            case SimpleGestureFilter.SWIPE_RIGHT : {
                // This mirrors the left swipe: in Arabic, with the end drawer closed, the list
                // reloads from page 1 and the start drawer opens. Otherwise the swipe toggles the
                // start drawer, or closes an open end drawer.
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    if (!drawer.isDrawerOpen(Gravity.END)) {
                        avLoader.show();
                        clearData();
                        loadGalleryData(page);
                        drawer.openDrawer(Gravity.START);
                    }
                } else {
                    if (!drawer.isDrawerOpen(Gravity.END)) {
                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);
                        } else {
                            drawer.openDrawer(Gravity.START);
                        }
                    } else {
                        drawer.closeDrawer(Gravity.END);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDoubleTap() {

    }
    /**
     * Binds every view and click handler on the screen and starts the banner and category-count
     * requests. It needs the layout already set and preferenceSingleTon initialized.
     */
    private void loadActivity() {
        // Starts two permission flows: Ask for location and write storage, then a direct request
        // for read storage.
        Askpermissions ();
        requestStoragePermission();
        mPager = (ViewPager) findViewById(R.id.pager);
        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        menu = (LinearLayout)findViewById(R.id.menu);
        mystyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        profileImage = (CircleImageView)findViewById(R.id.profile_image);
        TextView t1 = (TextView)findViewById(R.id.g1);
        toffer = (TextView)findViewById(R.id.toffers);
        tfav = (TextView)findViewById(R.id.tfav);
        tnotifications = (TextView)findViewById(R.id.tnoti);
        offerLayout = (LinearLayout)findViewById(R.id.offerLayout);
        notifLayout = (LinearLayout)findViewById(R.id.notificationLayout);
        tc1 = (TextView)findViewById(R.id.tc1);
        tc2 = (TextView)findViewById(R.id.tc2);
        tc3 = (TextView)findViewById(R.id.tc3);
        tc4 = (TextView)findViewById(R.id.tc4);
        tc5 = (TextView)findViewById(R.id.tc5);
        tc6 = (TextView)findViewById(R.id.tc6);
        tc7 = (TextView)findViewById(R.id.tc7);
        tc8 = (TextView)findViewById(R.id.tc8);
        tc9 = (TextView)findViewById(R.id.tc9);
        // The first touch on the slider locks the drawer against user drags; the shown code sets
        // no other lock mode. Returning false still lets the slider handle the event. Programmatic
        // openDrawer calls, such as those from swipes, are not blocked by the lock.
        mDemoSlider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                return false;
            }
        });
        mDemoSlider.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
        logout = (LinearLayout)findViewById(R.id.logout);
        profile = (LinearLayout)findViewById(R.id.profile);
        String rememberMe = preferenceSingleTon.getRememberme();
        // A remember-me value of "SKIP" or empty shows the logout row and hides profile; any other
        // value does the reverse.
        if (rememberMe.equals("SKIP") || rememberMe.equals("")) {
            profile.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
            profile.setVisibility(View.VISIBLE);
        }
        username = (TextView)findViewById(R.id.username);
        TextView welcome = (TextView)findViewById(R.id.welcome_user);
        location_chooser = (LinearLayout)findViewById(R.id.location_choser);
        location_chooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountrySelector locPopUp = new CountrySelector();
                locPopUp.ChooseCountry(HomeScreen.this);
            }
        });
        bussinessSign = (LinearLayout)findViewById(R.id.businessSignUp);
        bussinessSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.motorhub.example/main/enquire_business.php"));
                startActivity(browserIntent);
            }
        });
        notifLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored email counts as signed out and leads to SignIn. Both branches
                // call finish(), so this screen is not kept on the back stack.
                if (preferenceSingleTon.getEmail().equals("")) {
                    Intent intent = new Intent(HomeScreen.this, SignIn.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(HomeScreen.this, Notification.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        searchLyt = (LinearLayout)findViewById(R.id.search_layout);
        searchLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search dialog, passing the mode string "first" as it stands.
                CustomDialogSearchClass cds = new CustomDialogSearchClass(HomeScreen.this,"first");
                cds.show();
            }
        });
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        back = (LinearLayout)findViewById(R.id.back);
        backarab = (LinearLayout)findViewById(R.id.backarabic);
        avLoader = (AVLoadingIndicatorView)findViewById(R.id.avloader);
        title = (TextView)findViewById(R.id.pagetitle);
        layouttoparabic = (LinearLayout)findViewById(R.id.toplayoutarab);
        layouttopeng = (LinearLayout)findViewById(R.id.toplayouteng);
        titlearab = (TextView)findViewById(R.id.pagetitlearabic);

        mAdapter = new GalleryAdapter(productList);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);
        mAdapter = new GalleryAdapter (this, productList);
        recyclerView.setAdapter(mAdapter);
        // Infinite scrolling: on a downward scroll that reaches the last item, this requests the
        // next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Upward scrolls (dy < 0) and layout passes (dy == 0) never trigger a load.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The loading flag blocks a second request while one is in flight;
                    // loadGalleryData also stops on its own once isLastPage is true.
                    if (loading) {
                        // Example: with 4 children visible, the first at position 16 and 20 items
                        // in total, 4 + 16 >= 20, so page is fetched.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loadGalleryData(page);
                            Log.e("5550100000_video12abel", "" + page);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }

            }
        });
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            layouttoparabic.setVisibility(View.VISIBLE);
            layouttopeng.setVisibility(View.GONE);
            titlearab.setText("المعرض");
        } else {
            layouttoparabic.setVisibility(View.GONE);
            layouttopeng.setVisibility(View.VISIBLE);
            title.setText("Explore");
        }
        // The back button restarts this activity rather than leaving it. The new instance starts,
        // this one finishes, and the whole screen reloads.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeScreen.this,HomeScreen.class));
                finish();
            }
        });
        backarab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeScreen.this,HomeScreen.class));
                finish();
            }
        });


        // The country picker appears on every launch until the stored first-usage value equals
        // "DONE".
        if (!preferenceSingleTon.getFirstUsage().equals("DONE")) {
            CountrySelector locPopUp = new CountrySelector();
            locPopUp.ChooseCountry(this);
        }
        // The image loads only when the stored URL is neither null nor empty; Picasso shows the
        // placeholder until it arrives.
        if (preferenceSingleTon.getProfileImage() != null) {
            if (!preferenceSingleTon.getProfileImage().equals(""))
                Picasso.with(this).load(preferenceSingleTon.getProfileImage()).placeholder(R.drawable.autozone).into(profileImage);
        }
        // High-accuracy updates with a 10-second interval, delivered at most once per second.
        // onConnected uses this request when no last location is cached.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                .setFastestInterval(1 * 1000); // 1 second, in milliseconds

        // Both navigation views report selections to onNavigationItemSelected.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        NavigationView navigateGallery = (NavigationView)findViewById(R.id.nav_view_gallery);
        navigationView.setNavigationItemSelectedListener(this);
        navigateGallery.setNavigationItemSelectedListener(this);
        // The slider and menu listeners set earlier read drawer only when they fire, which happens
        // after this assignment.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the notification and offer rows, this opens SignIn without finish(), so
                // back returns here.
                Intent intent = new Intent(HomeScreen.this, SignIn.class);
                startActivity(intent);
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeScreen.this, ProfileSet.class);
                startActivity(intent);
            }
        });
        LinearLayout mainNavOuter = (LinearLayout)findViewById(R.id.mainnav_layout);
        mainNavOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is on the end side for Arabic and the start side otherwise, and a tap
                // toggles it open or closed.
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    if (drawer.isDrawerOpen(Gravity.END)) {
                        drawer.closeDrawer(Gravity.END);
                    } else {
                        drawer.openDrawer(Gravity.END);
                    }

                } else {
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    } else {
                        drawer.openDrawer(Gravity.START);
                    }
                }
            }
        });
        register = (LinearLayout)findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeScreen.this, SignUp.class);
                startActivity(in);
                finish();
            }
        });
        offerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers need a stored email; an empty one redirects to SignIn, and both branches
                // finish this screen.
                if (preferenceSingleTon.getEmail().equals("")) {
                    Intent intent = new Intent(HomeScreen.this, SignIn.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(HomeScreen.this, Offers.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        if (preferenceSingleTon.getRememberme().equals("SKIP")) {
            register.setVisibility(View.VISIBLE);
            username.setVisibility(View.GONE);
            welcome.setVisibility(View.GONE);
        } else {
            register.setVisibility(View.GONE);
        }
        tfav.setTypeface(mystyle);
        tnotifications.setTypeface(mystyle);
        toffer.setTypeface(mystyle);
        username.setTypeface(mystyle);
        t1.setTypeface(mystyle);
        tc1.setTypeface(mystyle);
        tc2.setTypeface(mystyle);
        tc3.setTypeface(mystyle);
        tc4.setTypeface(mystyle);
        tc5.setTypeface(mystyle);
        tc6.setTypeface(mystyle);
        tc7.setTypeface(mystyle);
        tc8.setTypeface(mystyle);
        tc9.setTypeface(mystyle);
        username.setText(preferenceSingleTon.getUserName());
        // Both requests start here. GetCategoryList also runs in every onResume, so on first
        // launch the counts are requested twice.
        InflateSliderItems();
        GetCategoryList();
        LinearLayout showroom = (LinearLayout)findViewById(R.id.showrooms);
        showroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile opens its listing only if its count label is not "(0)". Example: count
                // "12" gives "(12)", so "1" is stored through setAddress and SortingByActivity
                // opens. Count "0" gives "(0)" and a toast. The eight tiles below follow the same
                // pattern with tc2 to tc9 and the numbers "2" to "9".
                if (!tc1.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("1");
                    startActivity(in);
                    finish();
                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout bookmarks = (LinearLayout)findViewById(R.id.favourites);
        bookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getEmail().equals("")) {
                    Intent intent = new Intent(HomeScreen.this, SignIn.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent in = new Intent(HomeScreen.this, FavouritesActivity.class);
                    startActivity(in);
                    finish();
                }

            }
        });
        LinearLayout insurance = (LinearLayout)findViewById(R.id.insurance);
        insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second tile: reads tc2 and stores "2".
                if (!tc2.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("2");
                    startActivity(in);
                    finish();
                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout rental = (LinearLayout)findViewById(R.id.rental);
        rental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third tile: reads tc3 and stores "3".
                if (!tc3.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("3");
                    startActivity(in);
                    finish();
                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout carcare = (LinearLayout)findViewById(R.id.carcare);
        carcare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fourth tile: reads tc4 and stores "4".
                if (!tc4.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("4");
                    startActivity(in);
                    finish();

                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout repair = (LinearLayout)findViewById(R.id.repair);
        repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifth tile: reads tc5 and stores "5".
                if (!tc5.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("5");
                    startActivity(in);
                    finish();

                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout tyres = (LinearLayout)findViewById(R.id.tyres);
        tyres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sixth tile: reads tc6 and stores "6".
                if (!tc6.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("6");
                    startActivity(in);
                    finish();

                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout recovery = (LinearLayout)findViewById(R.id.recovery);
        recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seventh tile: reads tc7 and stores "7".
                if (!tc7.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("7");
                    startActivity(in);
                    finish();
                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout carwash = (LinearLayout)findViewById(R.id.wash);
        carwash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eighth tile: reads tc8 and stores "8".
                if (!tc8.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("8");
                    startActivity(in);
                    finish();

                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout spareparts = (LinearLayout)findViewById(R.id.spareparts);
        spareparts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ninth tile: reads tc9 and stores "9".
                if (!tc9.getText().equals("(0)")) {
                    Intent in = new Intent(HomeScreen.this, SortingByActivity.class);
                    preferenceSingleTon.setAddress("9");
                    startActivity(in);
                    finish();

                } else {
                    Toast.makeText(HomeScreen.this,"No Showrooms Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout fuelprice = (LinearLayout)findViewById(R.id.fprice);
        fuelprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This and the next three rows open their screens without finish(), so back
                // returns to this screen.
                Intent in = new Intent(HomeScreen.this, FuelPrices.class);
                startActivity(in);
            }
        });
        LinearLayout accident = (LinearLayout)findViewById(R.id.accident);
        accident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeScreen.this, AutozoneUrlLoader.class);
                // The page to show is passed to AutozoneUrlLoader in the "link" extra.
                in.putExtra("link","https://motorhub.example/webservices/accedental_enq_dub.html");
                startActivity(in);
            }
        });
        LinearLayout petrol = (LinearLayout)findViewById(R.id.petrol);
        petrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeScreen.this, PumbListing.class);
                // PumbListing receives the listing type in the "type" extra, here "P".
                in.putExtra("type","P");
                startActivity(in);
            }
        });
        LinearLayout languageChange = (LinearLayout)findViewById(R.id.changeLanguage);
        languageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored language and restarts the activity, so onCreate loads the other
                // layout and endpoints.
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    preferenceSingleTon.setLanguage("English");
                    startActivity(new Intent(HomeScreen.this, HomeScreen.class));
                    finish();
                } else {
                    preferenceSingleTon.setLanguage("Arabic");
                    startActivity(new Intent(HomeScreen.this, HomeScreen.class));
                    finish();
                }

            }
        });
        LinearLayout carinspections = (LinearLayout)findViewById(R.id.carinspection);
        carinspections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(HomeScreen.this ,VehicleInspectionActivity.class);
                startActivity(in);
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both remember-me branches do the same thing: toggle the end drawer for Arabic or
                // the start drawer otherwise.
                if (preferenceSingleTon.getRememberme().equals("SKIP")) {
                    if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                        if (drawer.isDrawerOpen(Gravity.END)) {
                            drawer.closeDrawer(Gravity.END);
                        } else {
                            drawer.openDrawer(Gravity.END);
                        }
                    } else {
                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);
                        } else {
                            drawer.openDrawer(Gravity.START);
                        }
                    }
                } else {
                    if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                        if (drawer.isDrawerOpen(Gravity.END)) {
                            drawer.closeDrawer(Gravity.END);
                        } else {
                            drawer.openDrawer(Gravity.END);
                        }
                    } else {
                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);
                        } else {
                            drawer.openDrawer(Gravity.START);
                        }
                    }
                }

            }
        });
        }


    /**
     * Returns at once if read-storage access is already granted. Otherwise it requests it with
     * STORAGE_PERMISSION_CODE, and the answer arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request code produces a toast. Results for
        // REQUEST_CODE_SOME_FEATURES_PERMISSIONS from checkPermissions pass through with no
        // effect.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // The length check handles an interrupted request, which arrives with an empty
            // grantResults array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The Ask library requests both permissions together and reports coarse location back through
     * the two annotated methods below.
     */
    private void Askpermissions() {
        Ask.on(this)
                .forPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .go();
    }

    /**
     * Invoked by Ask when coarse location is granted.
     */
    @AskGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void locationAccessGranted() {
        LOC_ACCESS_PER = true;
        Log.i("Permissions", "GET_ACCOUNTS  GRANTED");
    }

    /**
     * Invoked by Ask when coarse location is refused; the toast tells the user why it is needed.
     */
    @AskDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void locationAccessDenied() {
        LOC_ACCESS_PER = false;
        Log.i("Permissions", "GET_ACCOUNTS   DENiED");
        Toast.makeText(this, "Permission is needed to Access Your Location", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs out of the Facebook login and signs out of Google through mGoogleApiClient, which
     * carries the sign-in API added in buildGoogleApiClient. It then opens SignIn and finishes.
     * The sign-out result is not examined.
     */
    private void signOut() {
        LoginManager.getInstance().logOut();
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                    }
                });
        Intent i = new Intent(HomeScreen.this,SignIn.class);
        startActivity(i);
        finish();
    }

    /**
     * Requests one page of services and hands the reply to Parse_Gallery, which appends to
     * productList and advances page. The pages argument is the number sent; callers pass the
     * current page field.
     */
    private void loadGalleryData(int pages) {
            if (!isLastPage) {
                // loading is cleared before the request starts, so scroll events arriving before
                // onFinish cannot send a duplicate.
                loading = false;
                showProgressDialog();
                AsyncHttpClient getgalleryData = new AsyncHttpClient();
                final RequestParams params = new RequestParams();
                // The same fallback applies as in updateUserData, but the parameter names here are
                // "lat" and "long".
                if (preferenceSingleTon.getUserLat().equals("")) {
                    params.add("lat", "24.3495");
                    params.add("long", "54.4999");
                    Log.i("LOC", "NO LOCATION FOUND");
                } else {
                    params.add("lat", preferenceSingleTon.getUserLat());
                    params.add("long", preferenceSingleTon.getUserLong());
                    Log.i("LOC", preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());
                }
                // The page is sent as text, for example 2 becomes "2".
                params.put("page", "" + pages);
                // The Arabic and English endpoints differ only in their path, and the choice
                // follows the stored language.
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    URL = "https://motorhub.example/webservice_arabic/get_random_service_test.php";
                } else {
                    URL = "https://motorhub.example/webservices/get_random_service_test.php";
                }
                getgalleryData.post(this, URL, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Parse_Gallery(response);
                        Log.e("GALLERY", params.toString());
                        Log.e("GALLERY RESPONSE", response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On failure, page is not advanced, so the next qualifying scroll retries
                        // the same page.
                        avLoader.hide();
                        cancelProgressDialog();
                        Toast.makeText(HomeScreen.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loading = true;
                    }

                });
            }

    }

    /**
     * Shows a full-screen progress dialog with a custom layout.
     */
    private void showProgressDialog() {
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // Called after show(), because showing a ProgressDialog runs its own setup, which installs
        // the default layout; this call then replaces it. The transparent background removes the
        // default window frame.
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        Log.e("showProgressDialog","showProgressDialoginnnn");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The isShowing check lets this be called when no dialog is up.
     */
    private void cancelProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.cancel();
    }
    /**
     * Parses one gallery page: it updates paging state, appends one Products per service entry,
     * and refreshes the list.
     */
    private void Parse_Gallery(String response) {
        try {
            JSONObject job = new JSONObject(response);
            // Both loaders are hidden as soon as any reply parses, whether or not it holds
            // services.
            if ((avi.isShown()) || (avLoader.isShown())) {
                avLoader.hide();
                avi.hide();
            }
            // Without a "services" key nothing is appended, and the progress dialog is not
            // cancelled on this path.
            if (job.has("services")) {
                // isLastPage is compared as text. "false" advances page, for example 1 to 2; any
                // other value, including "true", marks the last page. A missing key throws and is
                // caught below.
                if (job.getString("isLastPage").equals("false")) {
                    isLastPage = false;
                    page++;
                } else {
                    isLastPage = true;
                }
                JSONArray jArray = job.getJSONArray("services");
                // Every entry must carry all fifteen keys. getString throws on a missing one,
                // which ends the loop with the earlier entries already in productList and no
                // notifyDataSetChanged call.
                for (int i = 0; i < jArray.length(); i++) {
                    Products product = new Products();
                    JSONObject jobj = jArray.getJSONObject(i);
                    product.setId(jobj.getString("id"));
                    product.setShowRoomName(jobj.getString("showroom_name"));
                    product.setBrandName(jobj.getString("brandname"));
                    product.setModelName(jobj.getString("modelname"));
                    product.setDistance(jobj.getString("distance"));
                    product.setImage(jobj.getString("image"));
                    product.setRating(jobj.getString("rating"));
                    product.setCompanyId(jobj.getString("cmpny_id"));
                    product.setServiceType(jobj.getString("service_type"));
                    product.setOfrom(jobj.getString("Ofrom"));
                    product.setOto(jobj.getString("Oto"));
                    product.setPrice(jobj.getString("price"));
                    product.setFavourites(jobj.getString("favourite"));
                    product.setWebsite(jobj.getString("website"));
                    product.setPhone(jobj.getString("phone"));
                    productList.add(product);
                }
                // The adapter is refreshed before the dialog closes, so the new rows are in place
                // when it goes.
                mAdapter.notifyDataSetChanged();
                cancelProgressDialog();
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }
    /**
     * Empties the list and resets paging, so the next loadGalleryData(page) requests page 1 even
     * after the last page was reached.
     */
    public void clearData() {
        productList.clear();
        page = 1;
        isLastPage = false;
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Counts from the latest category response, in server order.
     */
    String[] itemcount;
    /**
     * Fetches per-category counts for the stored city and writes them into tc1 to tc9. It also
     * decides when the main content (fullhider) becomes visible.
     */
    public void GetCategoryList() {
        // With no stored city id there is no request and the content is shown at once, leaving the
        // count labels unchanged.
        if (!preferenceSingleTon.getCityID().equals("")) {
            avi.show();
            AsyncHttpClient getcategories = new AsyncHttpClient();
            final RequestParams params = new RequestParams();
            params.put("location", preferenceSingleTon.getCityID());

            Log.e(TAG, "Response of category " + params.toString());
            getcategories.post(this, "https://motorhub.example/webservices/get_categories.php", params, new AsyncHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String respo = new String(responseBody);
                    Parse_Categories_Number(respo);
                }

                // Reads the "count" string of each object in "categories". A parse error skips the
                // label update.
                private void Parse_Categories_Number(String respo) {
                    try{
                        JSONObject job = new JSONObject(respo);
                        Log.e("Response cat", job.toString());
                        JSONArray categories = job.getJSONArray("categories");
                        itemcount = new String[categories.length()];
                        for (int i = 0; i < categories.length(); i++) {
                            itemcount[i] = categories.getJSONObject(i).getString("count");
                        }
                        UpdateUI_Categorycount(itemcount);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                // The array index picks the label. Example: counts ["4","0","7"] set tc1 to "(4)",
                // tc2 to "(0)" and tc3 to "(7)". tc4 to tc9 keep their previous text, and any
                // entry past the ninth is ignored.
                private void UpdateUI_Categorycount(final String[] itemcount) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for(int i =0; i < itemcount.length;i++){
                                switch (i){
                                    case 0:

                                        tc1.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 1:
                                        tc2.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 2:
                                        tc3.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 3:
                                        tc4.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 4:
                                        tc5.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 5:
                                        tc6.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 6:
                                        tc7.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 7:
                                        tc8.setText("(" + itemcount[i] + ")");
                                        break;
                                    case 8:
                                        tc9.setText("(" + itemcount[i] + ")");
                                        break;
                                }
                            }
                            // Shows the content and stops the spinner once the labels are set.
                            fullhider.setVisibility(View.VISIBLE);
                            avi.hide();

                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request still reveals the content, so the screen does not stay
                    // hidden; the counts keep their previous text.
                    fullhider.setVisibility(View.VISIBLE);
                    avi.hide();
                    Toast.makeText(HomeScreen.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }else {
            fullhider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the banner list and then builds both sliders from it.
     */
    private void InflateSliderItems() {
        AsyncHttpClient sliderclient = new AsyncHttpClient();

        sliderclient.get(this, "https://motorhub.example/webservices/pay_banner.php", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsefromserver = new String(responseBody);
                Log.i("tttttttttt: ", "> " + responsefromserver);
                if (responsefromserver != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responsefromserver);
                        // Clearing first means a repeated call replaces the banners instead of
                        // adding duplicates.
                        slideritems.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String s_thumb = jsonArray.getJSONObject(i).getString("image");
                            // The server returns only file names, and each one is prefixed with
                            // the banner directory URL.
                            slideritems.add("https://motorhub.example/multimedia/pay_banner/" + s_thumb);
                            Log.i("GGG", "https://motorhub.example/multimedia/pay_banner" + s_thumb);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
                // Runs even after a parse error, using whatever URLs were added before it. A
                // failed request never reaches this, so the sliders stay empty.
                Populate_slider();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /**
     * Attaches the banners to the ViewPager with an auto-advancing timer and a circle indicator,
     * and also fills mDemoSlider with the same images.
     */
    private void Populate_slider() {
        mPager.setAdapter(new SlidingImage_Adapter_Home(HomeScreen.this, slideritems));
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is 5 dp converted to pixels: at a density of 2.0 this is 10 px.
        indicator.setRadius(5 * density);

        NUM_PAGES = slideritems.size();


        // The Handler binds to the looper of the thread that runs this method. The Timer thread
        // posts Update to it, so page changes happen there and not on the timer thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The page wraps after the last one. With 3 banners the pager shows 0, 1, 2, and
                // then currentPage equals 3 and resets to 0. With no banners it keeps requesting
                // item 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // The first advance comes after 3 seconds and repeats every 3 seconds until onDestroy
        // cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

// Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stores the page the pager lands on, whether the timer or the user moved it, as
                // the auto-advance position.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds one center-cropped slide per URL, then sets a fade transition, a 3-second
                // duration and an indicator at the bottom center.
                for(int i = 0;i<slideritems.size();i++){
                    TextSliderView textSliderView = new TextSliderView(HomeScreen.this);
                    textSliderView.image(slideritems.get(i))
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);

                    mDemoSlider.addSlider(textSliderView);
                }

                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Fade);
                mDemoSlider.setDuration(3000);

                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            }
        });
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false means a tapped item is not shown as selected.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open start drawer first, then an open end drawer; only with both closed
        // does it leave the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Requests both location permissions through Ask, with rationale strings shown as they stand.
     */
    private void AskpermissionsforLoc() {
        Ask.on(this)
                .forPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withRationales("Allow App to Use your Accounts", "In order to Login with Google Plus, Permission is Required")
                .go();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either location permission is enough. Without both, nothing happens and the saved
        // coordinates stay as they were.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);

            // With no cached fix, updates are requested using mLocationRequest and arrive in
            // onLocationChanged. A cached fix is saved at once.
            if (location == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                //If everything went fine lets get latitude and longitude
                handleNewLocation(location);
            }
            Log.i("LOC", "Location services connected.");
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; no reconnection is attempted here.
        Log.i("LOC", "Location services Disconnected. Please reconnect");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Log.i("LOC", "Location services Disconnected. Connection Failed");
        // If Play services can resolve the error, a system dialog is started under
        // CONNECTION_FAILURE_RESOLUTION_REQUEST; otherwise only the error code is logged.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("LOC", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects after onPause disconnected the client. GetCategoryList refreshes the counts
        // each time the screen returns.
        mGoogleApiClient.connect();
        GetCategoryList();
    }
    /**
     * Saves the fix as text in the shared preferences, for example 25.2 becomes "25.2". The
     * singleton is fetched and initialized again before writing.
     */
    private void handleNewLocation(Location location) {
        Log.i("LOC", "LOCATION CHANGED TO" + location.getLatitude() + location.getLongitude());
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        preferenceSingleTon.setUserLat(String.valueOf(location.getLatitude()));
        preferenceSingleTon.setUserLong(String.valueOf(location.getLongitude()));
        Log.i("LOC", "SAVED" + preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());

    }
    @Override
    public void onLocationChanged(Location location) {
        Log.i("LOC", "LOCATION CHANGED TO" + location.toString());
        // Every update overwrites the saved coordinates, so later requests send the newest fix.
        handleNewLocation(location);
    }
    @Override
    protected void onPause() {
        super.onPause();

        //Disconnect from API onPause()
        if (mGoogleApiClient.isConnected()) {
            // Updates are removed before disconnecting, and both happen only when connected, so
            // the activity stops receiving fixes while paused.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }

    }
    //check if the location permission is allowed or not. If not, the app will ask for the permission
    public void checkPermissions(){
        // Each missing permission is requested in its own call, all with the same request code, so
        // two requests can be issued back to back.
        List<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String permissionString : permissions) if (!checkPermission(permissionString)) {
            ActivityCompat.requestPermissions(this, new String[]{permissionString}, REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
        }
    }

    //checks if a permission is allowed or not
    private boolean checkPermission(String permission){
        // Compares the current grant state against PERMISSION_GRANTED for the named permission.
        int result = ActivityCompat.checkSelfPermission(this, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the single client used for fused location, the Settings API check and Google
     * sign-out, with this activity as both connection and failure listener. Sign-in options ask
     * for the account email.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }
    protected void createLocationRequest() {
        // Replaces any existing request with one that sets only the priority, leaving the default
        // intervals.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void buildLocationSettingsRequest() {
        // Wraps the current mLocationRequest; it must run after createLocationRequest for the
        // check to use that request.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        // Asks Play services whether the device settings satisfy the request. The answer arrives
        // in onResult because this activity is the callback.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE are only logged. RESOLUTION_REQUIRED shows the
        // system dialog, and its outcome returns under REQUEST_CHECK_SETTINGS.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(TAG, "All location settings are satisfied.");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");
                try {
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }
    @Override
    public void onStart() {
        // Together with onCreate and onResume, connect() is called several times per launch;
        // calling it while already connected or connecting has no effect.
        super.onStart();

        // Call GoogleApiClient connection when starting the Activity
        mGoogleApiClient.connect();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting the client invalidates it.
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner timer, whose task would otherwise keep posting page changes after the
        // activity is gone.
        if (swipeTimer != null) swipeTimer.cancel();
    }


    @SuppressLint("ParcelCreator")
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);

        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

        }

    }
    public void startIntentService() {

        // Caches the fused provider's last known fix in mLastLocation when either location
        // permission is granted; otherwise the field keeps its old value.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
        }

    }
}
