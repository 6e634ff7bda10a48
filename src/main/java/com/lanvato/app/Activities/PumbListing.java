/*
 * Shows a map of nearby service listings for the category passed in the "type" intent extra, with
 * a slide-in panel for the tapped listing. onCreate picks the layout by language, decodes the pin
 * bitmaps, sets the header, requests coarse location and loads the map fragment. When the map is
 * ready, onMapReady centres the camera on the stored user position or a fixed fallback, builds the
 * cluster manager with ListingRenderer, and posts the listings request. The response is parsed
 * into the listings field, and onFinish then hands that field to the cluster manager for drawing.
 * mMap and mClusterManager are only set inside onMapReady, so the request, the renderer and
 * Inflate_Listings_UI all depend on that callback having run first.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Models.PumbListModel.Listing;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.app.Utils.SlidingPanel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.vistrav.ask.Ask;
import com.vistrav.ask.annotations.AskDenied;
import com.vistrav.ask.annotations.AskGranted;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PumbListing extends AppCompatActivity {
    CameraPosition campos;
    private GoogleMap mMap;

    private SupportMapFragment mSupportMapFragment;
    /**
     * Holds the Listing items and is created only in onMapReady; ListingRenderer's constructor and
     * Inflate_Listings_UI both read it, so neither may run earlier.
     */
    private ClusterManager<Listing> mClusterManager;


    MarkerManager markerManager;

    Bitmap myImage;

    //marker imgs
    Bitmap parking_icon;
    /**
     * Each pin bitmap is decoded once in onCreate and chosen per item by ListingRenderer by
     * matching the listing's title.
     */
    Bitmap petrol_icon_adnoc;
    Bitmap petrol_icon_enoc;
    Bitmap petrol_icon_tesla;
    Bitmap petrol_icon_emarat;
    Bitmap petrol_icon_tasjeel;
    Bitmap petrol_icon_shamil;
    Bitmap petrol_icon_shirawi;
    Bitmap petrol_icon_mumayaz;
    Bitmap petrol_icon_sb;
    Bitmap petrol_icon_cars;
    Bitmap petrol_icon_tamam;

    BitmapDescriptor marker_icon;
    Bitmap current_loc;

    /**
     * Written only by the two Ask permission callbacks below.
     */
    Boolean LOC_ACCESS_PER = false;


    /**
     * Starts empty and is replaced as a whole by ParseInitialListings; a failed or unparsable
     * response leaves its previous contents in place.
     */
    ArrayList<Listing> listings = new ArrayList<>();

    LinearLayout back;
    TextView headeText;
    //getNearestLocations
    AsyncHttpClient listingsClient;

    SharedPreferenceSingleTon preferenceSingleTon;


    SlidingPanel popup;
    /**
     * Category code from the launching intent; it selects the header text and is also sent as the
     * "type" request parameter.
     */
    String type;
    android.view.animation.Animation animShow;
    android.view.animation.Animation animHide;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The singleton must be initialized with this context before any getter is read, because
        // the language, coordinates and email all come from it.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_petrolpumb_map);
        } else {
            setContentView(R.layout.petrolpumb_map);
        }


        myImage = BitmapFactory.decodeResource(getResources(), R.drawable.username);

        petrol_icon_tesla = BitmapFactory.decodeResource(getResources(), R.drawable.tesla_pin);
        petrol_icon_adnoc = BitmapFactory.decodeResource(getResources(), R.drawable.adnoc_pin);
        petrol_icon_emarat = BitmapFactory.decodeResource(getResources(), R.drawable.emarat_pin);
        petrol_icon_enoc = BitmapFactory.decodeResource(getResources(), R.drawable.enoc_pin);
        petrol_icon_mumayaz = BitmapFactory.decodeResource(getResources(), R.drawable.mumayaz_pin);
        petrol_icon_sb = BitmapFactory.decodeResource(getResources(), R.drawable.sb_pin);
        petrol_icon_shamil = BitmapFactory.decodeResource(getResources(), R.drawable.shamil_pin);
        petrol_icon_shirawi = BitmapFactory.decodeResource(getResources(), R.drawable.shirawi_pin);
        petrol_icon_tasjeel = BitmapFactory.decodeResource(getResources(), R.drawable.tashjeel_pin);
        petrol_icon_cars = BitmapFactory.decodeResource(getResources(), R.drawable.cars_pin);
        petrol_icon_tamam = BitmapFactory.decodeResource(getResources(), R.drawable.tamam_pin);
        current_loc = BitmapFactory.decodeResource(getResources(), R.drawable.loc_dot);
        back = findViewById(R.id.back);
        headeText = findViewById(R.id.pagetitle);
        MapsInitializer.initialize(this);

        getIntent();

        // The launching intent must carry a "type" extra, since the value is dereferenced with
        // equals right below.
        type = getIntent().getStringExtra("type");

        // "P" and "C" get their own headers, and only "P" has an Arabic variant; any other code
        // shows the default header.
        if (type.equals("P")) {
            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                headeText.setText("محطات الخدمة");
            } else {
                headeText.setText("Service Stations");
            }
        } else if (type.equals("C")) {
            headeText.setText("Vehicle Inspection");
        } else {
            headeText.setText("Petrol");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        marker_icon = BitmapDescriptorFactory.fromBitmap(parking_icon);


        // This single client is reused by GetAllListings_Initial.
        listingsClient = new AsyncHttpClient();
        // The permission request is asynchronous and LoadMapView does not wait for it, so the map
        // loads whether or not access is granted.
        Askpermissions();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Askpermissions();
            LoadMapView();
        } else
            LoadMapView();


    }


    private void LoadMapView() {
        // Reuses a map fragment already attached under R.id.mapwhere; otherwise it creates one and
        // commits it into that container.
        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapwhere);
        if (mSupportMapFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mSupportMapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.mapwhere, mSupportMapFragment).commit();
        }

        if (mSupportMapFragment != null) {
            // getMapAsync delivers the map once the fragment is ready, so everything that needs
            // mMap lives inside this callback.
            mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    if (googleMap != null) {
                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                        // Fallback camera target, used only when the stored user latitude is an
                        // empty string.
                        LatLng marker_latlng = new LatLng(24.3495, 54.4999);
                        // When a latitude is stored, both stored strings are parsed as doubles and
                        // must therefore be numeric; either branch adds a current-location dot and
                        // targets zoom 13.
                        if (preferenceSingleTon.getUserLat().equals("")) {
                            campos = new CameraPosition.Builder().target(marker_latlng).zoom(13).build();
                            googleMap.addMarker(new MarkerOptions()
                                    .position(marker_latlng)
                                    .icon(BitmapDescriptorFactory.fromBitmap(current_loc)));
                        } else {
                            LatLng myloc = new LatLng(Double.parseDouble(preferenceSingleTon.getUserLat()), Double.parseDouble(preferenceSingleTon.getUserLong()));
                            googleMap.addMarker(new MarkerOptions()
                                    .position(myloc)
                                    .icon(BitmapDescriptorFactory.fromBitmap(current_loc)));
                            campos = new CameraPosition.Builder().target(myloc).zoom(13).build();
                        }
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(campos);
                        // moveCamera jumps straight to the position without animating.
                        googleMap.moveCamera(cameraUpdate);
                        mMap = googleMap;
                        // The map's marker and info-window clicks are routed to markerManager,
                        // which dispatches them to the cluster manager's marker collection; that
                        // routing is what lets the cluster item listener below fire.
                        markerManager = new MarkerManager(mMap);
                        mClusterManager = new ClusterManager<Listing>(getApplicationContext(), mMap, markerManager);
                        mClusterManager.setRenderer(new ListingRenderer());
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        mMap.setTrafficEnabled(true);
                        mMap.setOnMarkerClickListener(markerManager);
                        mMap.setOnInfoWindowClickListener(markerManager);


                        // The request is sent only after mMap and mClusterManager exist, because
                        // its onFinish adds items to the cluster manager.
                        GetAllListings_Initial();
                        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Listing>() {
                            @Override
                            public boolean onClusterItemClick(Listing item) {
                                Log.i("dev_clusteritmclick", "onclusteritemclick we get person" + mClusterManager.getMarkerManager());
                                // Hides the info window of any marker at exactly the tapped item's
                                // coordinates; the comparison uses == on doubles.
                                for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
                                    if (marker.getPosition().latitude == item.getPosition().latitude && marker.getPosition().longitude == item.getPosition().longitude) {
                                        marker.hideInfoWindow();
                                    }
                                }
                                initPopup(item);
                                // Returning false leaves the default marker-click handling in
                                // place after the popup opens.
                                return false;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sends the category and the stored coordinates; an Arabic language setting picks the Arabic
     * endpoint, and any other value picks the default one.
     */
    private void GetAllListings_Initial() {
        RequestParams parameters = new RequestParams();
        parameters.add("type", type);
        parameters.add("latitude", preferenceSingleTon.getUserLat());
        parameters.add("longitude", preferenceSingleTon.getUserLong());

        String URL;
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
            URL = "https://listings-service.example/webservice_arabic/get_special_listings.php";
        else
            URL = "https://listings-service.example/webservices/get_special_listings.php";

        listingsClient.post(PumbListing.this, URL, parameters, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String response = new String(responseBody);
                Log.i("PumbListing", "GETING LOCATIONS" + parameters.toString());
                Log.i("PumbListing", "GETING LOCATIONS" + response);
                // The parse finishes before onFinish runs, so Inflate_Listings_UI sees the new
                // list.
                ParseInitialListings(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            // This runs after both success and failure. On failure listings is left
            // unchanged, which is the empty initial list on the first request, so the map simply
            // shows no pins.
            @Override
            public void onFinish() {
                // Completed the request (either success or failure)
                super.onFinish();
                Inflate_Listings_UI();
            }
        });
    }

    /**
     * Fills the single shared popup panel from one listing and rebinds every click listener to it,
     * so each tap replaces the handlers set for the previous listing.
     */
    private void initPopup(Listing marker) {
        popup = (SlidingPanel) findViewById(R.id.popup_window);
        TextView name = findViewById(R.id.title);
        TextView hrs = findViewById(R.id.workHrs);
        TextView pumbHrs = findViewById(R.id.pumbtiming);
        TextView closeHrs = findViewById(R.id.closeHrs);
        TextView report = findViewById(R.id.reportTxt);
        ImageView pumpIcon = findViewById(R.id.pumpicon);
        ImageView callIcon = findViewById(R.id.callImg);
        ImageView webIcon = findViewById(R.id.websiteImg);
        ImageView navigateIcon = findViewById(R.id.navigateImg);
        LinearLayout getDirection = findViewById(R.id.getDirection);
        LinearLayout carwash = findViewById(R.id.car_wash_layout);
        LinearLayout carInsp = findViewById(R.id.car_inspection_layout);
        LinearLayout carBattery = findViewById(R.id.car_battery_layout);
        LinearLayout carFuel = findViewById(R.id.car_fuelling_layout);
        LinearLayout carTyre = findViewById(R.id.car_tyre_layout);

        name.setText(marker.getTitle());
        // Equal open and close strings show once; otherwise they are joined, e.g. "06:00" and
        // "23:00" give "06:00 - 23:00".
        if (marker.getOfrom().equals(marker.getOto())) {
            hrs.setText(marker.getOfrom());
        } else {
            hrs.setText(marker.getOfrom() + " - " + marker.getOto());
        }
        // A null or empty distance leaves the text from the previous popup. The "##.##" pattern
        // keeps at most two decimals: "3.14159" becomes "3.14" and "5.0" becomes "5".
        if (marker.getDistance() != null && !marker.getDistance().equals("")) {

            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                closeHrs.setText(new DecimalFormat("##.##").format(Double.parseDouble(marker.getDistance())) + " كم");
            } else {
                closeHrs.setText(new DecimalFormat("##.##").format(Double.parseDouble(marker.getDistance())) + " km");
            }

        }

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored email counts as signed out: the user goes to SignIn and this
                // screen closes. Otherwise ReportError receives the listing id with type "1".
                if (preferenceSingleTon.getEmail().equals("")) {
                    Intent intent = new Intent(PumbListing.this, SignIn.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PumbListing.this, ReportError.class);
                    intent.putExtra("id", marker.getId());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });

        // Each known service name shows exactly one of the five layouts, and "Oil Change" reuses
        // the fuelling layout. An unknown name leaves the visibilities as the previous popup set
        // them.
        if (marker.getServiceName().equals("Fuelling")) {
            carwash.setVisibility(View.GONE);
            carInsp.setVisibility(View.GONE);
            carBattery.setVisibility(View.GONE);
            carTyre.setVisibility(View.GONE);
            carFuel.setVisibility(View.VISIBLE);
        } else if (marker.getServiceName().equals("Inspection")) {
            carwash.setVisibility(View.GONE);
            carInsp.setVisibility(View.VISIBLE);
            carBattery.setVisibility(View.GONE);
            carTyre.setVisibility(View.GONE);
            carFuel.setVisibility(View.GONE);

        } else if (marker.getServiceName().equals("Oil Change")) {
            carwash.setVisibility(View.GONE);
            carInsp.setVisibility(View.GONE);
            carBattery.setVisibility(View.GONE);
            carTyre.setVisibility(View.GONE);
            carFuel.setVisibility(View.VISIBLE);

        } else if (marker.getServiceName().equals("Wash")) {
            carwash.setVisibility(View.VISIBLE);
            carInsp.setVisibility(View.GONE);
            carBattery.setVisibility(View.GONE);
            carTyre.setVisibility(View.GONE);
            carFuel.setVisibility(View.GONE);

        } else if (marker.getServiceName().equals("Tyres")) {
            carwash.setVisibility(View.GONE);
            carInsp.setVisibility(View.GONE);
            carBattery.setVisibility(View.GONE);
            carTyre.setVisibility(View.VISIBLE);
            carFuel.setVisibility(View.GONE);
        }

        // Same rule as the hours line above, prefixed with "Today: ".
        if (marker.getOfrom().equals(marker.getOto())) {
            pumbHrs.setText("Today: " + marker.getOfrom());
        } else {
            pumbHrs.setText("Today: " + marker.getOfrom() + " - " + marker.getOto());
        }

        // The image URL is the company multimedia path plus the listing's image name; the
        // placeholder is shown while the image loads.
        Picasso.with(this).load("https://listings-service.example/multimedia/company/" + marker.getImage()).placeholder(R.drawable.ic_servicestation_blue).into(pumpIcon);
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPhone is compared with equals, so it must not be null; an empty number shows
                // a toast instead of opening the dialer.
                if (marker.getPhone().equals("")) {
                    Toast.makeText(PumbListing.this, "Mobile Number not available", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", marker.getPhone(), null));
                    startActivity(intent);
                }

            }
        });

        webIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marker.getWeb() == null || marker.getWeb().equals("")) {
                    Toast.makeText(PumbListing.this, "Website not Available", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https:" + marker.getWeb()));
                    startActivity(i);
                }
            }
        });

        getDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates must be non-null and non-empty before the directions intent is
                // built.
                if (marker.getLat() == null || marker.getLong() == null || marker.getLat().equals("") || marker.getLong().equals("")) {
                    Toast.makeText(PumbListing.this, "Location not Available", Toast.LENGTH_SHORT).show();
                } else {

                    // Passes the destination as "lat,long" in the daddr query, and the system
                    // picks an app to handle the maps URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://maps.google.com/maps?daddr=" + marker.getLat() + "," + marker.getLong()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });

        // Hiding before showing restarts the show animation on every tap, even when the panel is
        // already visible.
        popup.setVisibility(View.GONE);
        animShow = AnimationUtils.loadAnimation(this, R.anim.show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.hide);
        popup.setVisibility(View.VISIBLE);
        popup.startAnimation(animShow);
        // Tapping the panel itself dismisses it.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.startAnimation(animHide);
                popup.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Replaces listings with the parsed list. A response without a "listing" key shows a
     * toast and leaves the previous list in place. Malformed JSON is only logged.
     */
    private void ParseInitialListings(String responseBody) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseBody);
            if (jsonObject.has("listing")) {
                try {
                    JSONArray listingArray = jsonObject.getJSONArray("listing");
                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<List<Listing>>() {
                    }.getType();
                    // Gson maps each array element onto Listing by field name, and the result
                    // replaces the listings reference.
                    listings = gson.fromJson(listingArray.toString(), collectionType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The toast is posted to the UI thread, and listings keeps its previous contents
                // in this branch.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PumbListing.this, "COULD NOT FIND ANY NEAR BY LOCATIONS", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws every listing as its own marker: shouldRenderAsCluster returns false for any cluster
     * size.
     */
    private class ListingRenderer extends DefaultClusterRenderer<Listing> {
        public ListingRenderer() {
            super(PumbListing.this, mMap, mClusterManager);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            return false;
        }

        @Override
        protected void onBeforeClusterItemRendered(Listing item, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);

            if (item.getTitle().equalsIgnoreCase("ADNOC") || item.getTitleEng().equalsIgnoreCase("ADNOC")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_adnoc));
            } else if (item.getTitle().equalsIgnoreCase("ENOC") || item.getTitleEng().equalsIgnoreCase("ENOC")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_enoc));
            } else if (item.getTitleEng().equalsIgnoreCase("Tesla") || item.getTitleEng().equalsIgnoreCase("Tasla")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_tesla));
            } else if (item.getTitleEng().equalsIgnoreCase("Emarat")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_emarat));
            } else if (item.getTitleEng().equalsIgnoreCase("TASJEEL")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_tasjeel));
            } else if (item.getTitleEng().equalsIgnoreCase("Shamil")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_shamil));
            } else if (item.getTitleEng().equalsIgnoreCase("Al Shirawi")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_shirawi));
            } else if (item.getTitleEng().equalsIgnoreCase("Al Mumayaz")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_mumayaz));
            } else if (item.getTitleEng().equalsIgnoreCase("Wasel")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_sb));
            } else if (item.getTitleEng().equalsIgnoreCase("Cars")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_cars));
            } else if (item.getTitleEng().equalsIgnoreCase("Tamam")) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_tamam));
            }
        }
    }


    /**
     * Results arrive through the Ask library in the two annotated methods below.
     */
    private void Askpermissions() {
        Ask.on(this)
                .forPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .go();
    }

    @AskGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    public void locationAccessGranted() {
        LOC_ACCESS_PER = true;
        Log.i("Permissions", "GET_ACCOUNTS  GRANTED");
    }

    @AskDenied(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    public void locationAccessDenied() {
        LOC_ACCESS_PER = false;
        Log.i("Permissions", "GET_ACCOUNTS   DENiED");
        Toast.makeText(this, "Permission is needed to Access Your Location", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds whatever listings currently holds to the cluster manager, then calls cluster() so the
     * renderer draws the markers.
     */
    private void Inflate_Listings_UI() {
        mClusterManager.addItems(listings);
        mClusterManager.cluster();
        Log.i("PumbListing", "I AM CLUSTERING");
    }
}
