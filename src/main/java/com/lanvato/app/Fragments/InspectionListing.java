/*
 * Shows nearby service listings on a map and a detail panel for the one tapped. Creating the view
 * decodes the pin bitmaps, requests coarse location permission and asks a child SupportMapFragment
 * for its GoogleMap. Once the map is ready, the code places the camera on the stored user position
 * or on fixed fallback coordinates and builds a ClusterManager over a MarkerManager. It then posts
 * the user's position to the endpoint for the current language. The reply is parsed with Gson into
 * the shared listings field, which the request's finish callback hands to the cluster manager for
 * drawing by ListingRenderer. Tapping a marker fills a sliding panel whose buttons dial, browse,
 * navigate or report an error for that listing.
 */
package com.lanvato.app.Fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Activities.SignIn;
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

/**
 * Its fields hold the state shared by the map-ready callback, the HTTP callbacks and the popup
 * handlers.
 */
public class InspectionListing extends Fragment {


    /**
     * Assigned only inside onMapReady and null until then, so every use of it runs from that
     * callback or later.
     */
    private GoogleMap mMap;
    /**
     * Created in onMapReady before GetAllListings_Initial is called, so the request's onFinish
     * finds it ready to receive items.
     */
    private ClusterManager<Listing>  mClusterManager;
    private SupportMapFragment mSupportMapFragment;
    /**
     * Receives the map's marker and info-window clicks and forwards them to the marker collections
     * the cluster manager creates from it.
     */
    MarkerManager markerManager;
    CameraPosition campos;
    /**
     * Starts empty and is replaced as a whole by ParseInitialListings; if the reply has no listing
     * key or fails to parse, the list it already holds is what gets clustered.
     */
    ArrayList<Listing> listings=new ArrayList<>();
    /**
     * Decoded once in onCreateView and reused by ListingRenderer for every marker, so rendering
     * does no decoding of its own.
     */
    Bitmap myImage,parking_icon,petrol_icon_tesla,petrol_icon_adnoc,petrol_icon_emarat,petrol_icon_enoc
            ,petrol_icon_mumayaz,petrol_icon_sb,petrol_icon_shamil,petrol_icon_shirawi,petrol_icon_tamam,petrol_icon_tasjeel,
            petrol_icon_cars;
    /**
     * Holds the latest result reported by the Ask permission callbacks.
     */
    Boolean LOC_ACCESS_PER=false;
    SharedPreferenceSingleTon preferenceSingleTon;
    Bitmap current_loc;
    BitmapDescriptor marker_icon;
    /**
     * The panel is looked up again on each marker tap rather than once.
     */
    SlidingPanel popup1;
    Animation animHide,animShow;
    AsyncHttpClient listingsClient;
   /**
    * Root of the inflated layout; initPopup finds all of the panel's widgets under it, so it must
    * be set before any marker can be tapped.
    */
   View view;
    String type ;

    /**
     * Picks the Arabic or default layout from the stored language, decodes the pin bitmaps and
     * starts loading the map. The map loads whether or not the permission request has been
     * answered yet.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The singleton must be initialised with a context before its getters are read, here and
        // in every later callback.
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(getActivity());
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
            view = inflater.inflate(R.layout.arabic_vehicleinspection_map, container, false);
        else
            view = inflater.inflate(R.layout.vehicleinspection_map, container, false);

        // icon declarations
        myImage= BitmapFactory.decodeResource(getResources(),R.drawable.username);
        petrol_icon_tesla= BitmapFactory.decodeResource(getResources(),R.drawable.tesla_pin);
        petrol_icon_adnoc= BitmapFactory.decodeResource(getResources(),R.drawable.adnoc_pin);
        petrol_icon_emarat= BitmapFactory.decodeResource(getResources(),R.drawable.emarat_pin);
        petrol_icon_enoc= BitmapFactory.decodeResource(getResources(),R.drawable.enoc_pin);
        petrol_icon_mumayaz= BitmapFactory.decodeResource(getResources(),R.drawable.mumayaz_pin);
        petrol_icon_sb= BitmapFactory.decodeResource(getResources(),R.drawable.sb_pin);
        petrol_icon_shamil= BitmapFactory.decodeResource(getResources(),R.drawable.shamil_pin);
        petrol_icon_shirawi= BitmapFactory.decodeResource(getResources(),R.drawable.shirawi_pin);
        petrol_icon_tasjeel= BitmapFactory.decodeResource(getResources(),R.drawable.tashjeel_pin);
        petrol_icon_cars= BitmapFactory.decodeResource(getResources(),R.drawable.cars_pin);
        petrol_icon_tamam= BitmapFactory.decodeResource(getResources(),R.drawable.tamam_pin);
        current_loc=BitmapFactory.decodeResource(getResources(),R.drawable.loc_dot);

        // The Maps SDK must be initialised before BitmapDescriptorFactory is used on the next
        // line.
        MapsInitializer.initialize(getActivity());

        marker_icon= BitmapDescriptorFactory.fromBitmap(parking_icon);
        listingsClient= new AsyncHttpClient();
        Askpermissions();
        // Runtime permissions apply on SDK levels above 22, but both branches go on to LoadMapView
        // straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            Askpermissions();
            LoadMapView();
        }else{
            LoadMapView();
        }

        return view;

    }

    /**
     * Reuses a map fragment already held by the child fragment manager or adds a new one, then
     * asks for the GoogleMap asynchronously. All setup that needs the map happens inside
     * onMapReady.
     */
    private void LoadMapView() {
        mSupportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapwhere);
        if (mSupportMapFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mSupportMapFragment = SupportMapFragment.newInstance();
            // commit is asynchronous, but getMapAsync may still be called at once on the new
            // instance; the callback fires when its map is ready.
            fragmentTransaction.replace(R.id.mapwhere, mSupportMapFragment).commit();
        }

        if (mSupportMapFragment != null) {
            mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if (googleMap != null) {
                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                        LatLng marker_latlng = new LatLng(24.3495, 54.4999);
                        // An empty stored latitude means no saved position, so the camera and the
                        // location dot use the fixed fallback point at zoom 13. Otherwise both
                        // stored strings are parsed as doubles; only the latitude is tested for
                        // emptiness, and a non-numeric value throws NumberFormatException.
                        if (preferenceSingleTon.getUserLat().equals("")){
                            campos = new CameraPosition.Builder().target(marker_latlng).zoom(13).build();
                            googleMap.addMarker(new MarkerOptions().position(marker_latlng).icon(BitmapDescriptorFactory.fromBitmap(current_loc)));
                        }
                        else{
                            LatLng myloc = new LatLng(Double.parseDouble(preferenceSingleTon.getUserLat()), Double.parseDouble(preferenceSingleTon.getUserLong()));
                            googleMap.addMarker(new MarkerOptions().position(myloc).icon(BitmapDescriptorFactory.fromBitmap(current_loc)));
                            campos = new CameraPosition.Builder().target(myloc)
                                    .zoom(13)
                                    .build();
                        }
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(campos);
                        googleMap.moveCamera(cameraUpdate);
                        // The cluster manager and its renderer read mMap, so they must be built
                        // after this assignment.
                        mMap = googleMap;
                        markerManager = new MarkerManager(mMap);
                        mClusterManager = new ClusterManager<Listing>(getActivity(), mMap, markerManager);
                        mClusterManager.setRenderer(new ListingRenderer());
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        mMap.setTrafficEnabled(true);
                        // With the MarkerManager as the map's listener, each click reaches the
                        // collection that owns the marker, which is how the cluster manager gets
                        // its item clicks.
                        mMap.setOnMarkerClickListener(markerManager);
                        mMap.setOnInfoWindowClickListener(markerManager);
                        // Called only once mClusterManager exists, because the request's onFinish
                        // adds the results to it.
                        GetAllListings_Initial();

                        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Listing>() {
                            @Override
                            public boolean onClusterItemClick(Listing item) {
                                Log.i("map_clusteritmclick","onclusteritemclick we get person"+mClusterManager.getMarkerManager());

                                // Hides the info window of any cluster marker placed at the tapped
                                // item's exact coordinates; the doubles are compared with ==, so
                                // only identical positions match.
                                for(Marker marker: mClusterManager.getMarkerCollection().getMarkers()){
                                    if(marker.getPosition().latitude==item.getPosition().latitude
                                            && marker.getPosition().longitude==item.getPosition().longitude){
                                        marker.hideInfoWindow();
                                    }
                                }
                                initPopup(item);
                                // Returning false lets the map's default marker-click handling run
                                // as well.
                                return false;
                            }
                        });

                    }
                }
            });
        }
    }


    /**
     * Sends type "C" and the stored coordinates as strings, which may be empty, to the Arabic or
     * default endpoint. A failure is ignored. onFinish runs after either outcome, so the
     * clustering step always runs with whatever listings holds.
     */
    private void GetAllListings_Initial() {

        RequestParams parameters=new RequestParams();
        parameters.add("type","C");
        parameters.add("latitude",preferenceSingleTon.getUserLat());
        parameters.add("longitude",preferenceSingleTon.getUserLong());
        String URL ;
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://carhub.example/webservice_arabic/get_special_listings.php";
        } else {
            URL = "https://carhub.example/webservices/get_special_listings.php";
        }
        listingsClient.post(getActivity(), URL, parameters, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // If the fragment was detached while the request was in flight, getActivity() is
                // null and parsing, which may show a Toast, is skipped.
                if (getActivity() == null) return;
                // The bytes are decoded with the platform default charset.
                String response = new String(responseBody);
                Log.i("LISTINGS", "GETING LOCATIONS" + parameters.toString());
                Log.i("LISTINGS", "GETING LOCATIONS" + response);
                ParseInitialListings(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Listings_UI();
            }
        });
    }

    /**
     * Fills the sliding panel from one listing and wires its buttons to that listing. Each tap
     * redoes the lookups and replaces every listener, so the panel always acts on the most
     * recently tapped item.
     */
    private void initPopup(final Listing listing) {
        popup1=(SlidingPanel)view.findViewById(R.id.popup_window);
        TextView name=(TextView)view.findViewById(R.id.title);
        TextView hrs=(TextView)view.findViewById(R.id.workHrs);
        TextView pumpTiming=(TextView)view.findViewById(R.id.pumbtiming);
        TextView closeHrs=(TextView)view.findViewById(R.id.closeHrs);
        ImageView pumpIcon=(ImageView)view.findViewById(R.id.pumpicon);
        ImageView callIcon=(ImageView)view.findViewById(R.id.callImg);
        ImageView webIcon=(ImageView)view.findViewById(R.id.websiteImg);
        ImageView navigateIcon=(ImageView)view.findViewById(R.id.navigateImg);
        TextView report=(TextView)view.findViewById(R.id.reportTxt);
        LinearLayout getDirection=(LinearLayout)view.findViewById(R.id.getDirection);
        LinearLayout timingLayout=(LinearLayout)view.findViewById(R.id.timingLayout);
        LinearLayout carwash=(LinearLayout)view.findViewById(R.id.car_wash_layout);
        LinearLayout carInsp=(LinearLayout)view.findViewById(R.id.car_inspection_layout);
        LinearLayout carBattery=(LinearLayout)view.findViewById(R.id.car_battery_layout);
        LinearLayout carFuel=(LinearLayout)view.findViewById(R.id.car_fuelling_layout);
        LinearLayout carTyre=(LinearLayout)view.findViewById(R.id.car_tyre_layout);
        timingLayout.setVisibility(View.GONE);
        name.setText(listing.getTitle());
        // When the opening and closing strings are equal only one is shown, e.g. "24 Hours"
        // instead of "24 Hours - 24 Hours".
        if(listing.getOfrom().equals(listing.getOto())){
            hrs.setText(listing.getOfrom());
        }else{
            hrs.setText(listing.getOfrom() + " - " + listing.getOto());
        }
        // Every service row is hidden first so rows from a previously shown listing do not linger.
        // The loop then reveals the row for each recognised service name and ignores unknown
        // names; duplicate names just reveal the same row again.
        carFuel.setVisibility(View.GONE);
        carInsp.setVisibility(View.GONE);
        carwash.setVisibility(View.GONE);
        carBattery.setVisibility(View.GONE);
        carTyre.setVisibility(View.GONE);
        for (int i=0;i<listing.getService().size();i++){
            if(listing.getService().get(i).getName().equals("Fuelling")){
                carFuel.setVisibility(View.VISIBLE);
            }else if(listing.getService().get(i).getName().equals("Inspection")){
                carInsp.setVisibility(View.VISIBLE);
            }else if(listing.getService().get(i).getName().equals("Oil Change")){
                carFuel.setVisibility(View.VISIBLE);
            }else if(listing.getService().get(i).getName().equals("Wash")){
                carwash.setVisibility(View.VISIBLE);
            }else if(listing.getService().get(i).getName().equals("Battery")){
                carBattery.setVisibility(View.VISIBLE);
            }else if(listing.getService().get(i).getName().equals("Tyres")){
                carTyre.setVisibility(View.VISIBLE);
            }
        }

        // The distance string is parsed as a double and formatted with at most two decimals, e.g.
        // "3.14159" becomes "3.14" and "5.0" becomes "5". The kilometre unit follows in the chosen
        // language.
        if(preferenceSingleTon.getLanguage().equals("Arabic"))
            closeHrs.setText(new DecimalFormat("##.##").format(Double.parseDouble(listing.getDistance()))+" "+"كم");
        else
            closeHrs.setText(new DecimalFormat("##.##").format(Double.parseDouble(listing.getDistance()))+" "+"km");

        // The placeholder drawable is shown while the company image, named by the listing, loads
        // from the media path.
        Picasso.with(getActivity()).load("https://carhub.example/multimedia/company/"+listing.getImage()).placeholder(R.drawable.ic_inspection_blue).into(pumpIcon);

        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone string shows a Toast. ACTION_DIAL only opens the dialer with the
                // number filled in, so no call permission is involved.
                if(listing.getPhone().equals("")){
                    Toast.makeText(getActivity(), "Mobile Number not available", Toast.LENGTH_SHORT).show();
                }
                else{
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",listing.getPhone(), null));
                        startActivity(intent);
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored email counts as signed out: the user goes to SignIn and the
                // hosting activity is finished. Otherwise ReportError receives the listing id and
                // type "1".
                if(preferenceSingleTon.getEmail().equals("")) {
                    Intent intent = new Intent(getActivity(), SignIn.class);
                    startActivity(intent);
                    getActivity().finish();
                }else {
                    Intent intent = new Intent(getActivity(), ReportError.class);
                    intent.putExtra("id", listing.getId());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });

        webIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both null and empty web values fall through to the "not available" Toast.
                if(listing.getWeb()!=null&&!listing.getWeb().equals("")){
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https:"+listing.getWeb()));
                    startActivity(i);
                }else{
                    Toast.makeText(getActivity(), "Website not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        getDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates must be non-null and non-empty; the raw strings are joined by a
                // comma as the directions destination.
                if (listing.getLat()!=null&&listing.getLong()!=null&&!listing.getLat().equals("")&&!listing.getLong().equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?daddr="+listing.getLat()+"," +listing.getLong()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), "Location not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Hiding and then showing the panel restarts the show animation even when it was already
        // visible from an earlier tap.
        popup1.setVisibility(View.GONE);
        animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
        animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);

        popup1.setVisibility(View.VISIBLE);
        popup1.startAnimation ( animShow );
        // Tapping the panel itself dismisses it.
        popup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup1.startAnimation(animHide);
                popup1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects a JSON object whose "listing" array Gson maps onto Listing objects; on success
     * listings is replaced. A reply without that key shows a "none nearby" Toast, and malformed
     * JSON is only logged, so listings keeps its old contents.
     */
    private void ParseInitialListings(String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.has("listing")) {

                try {

                    // getting JSON Array node
                    JSONArray listingArray = jsonObject.getJSONArray("listing");

                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Listing>>(){}.getType();
                    // The array is serialised back to text so Gson can read it with the generic
                    // List<Listing> type from the TypeToken; a plain class literal would lose the
                    // element type to erasure.
                    listings = gson.fromJson(listingArray.toString(), listType);

                }catch (
                        JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // runOnUiThread keeps the Toast on the main thread whichever thread this runs on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),"COULD NOT FIND ANY NEAR BY LOCATIONS",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void Askpermissions() {
        Ask.on(getActivity())
                .forPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .go();
    }

    /**
     * Called by Ask after a grant; it only sets the flag and logs.
     */
    @AskGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void locationAccessGranted(){
        // The requested permission is granted.

        LOC_ACCESS_PER=true;
        Log.i("Permissions","GET_ACCOUNTS "+" GRANTED");

    }


    /**
     * Called by Ask after a denial; it clears the flag and tells the user the permission is
     * needed.
     */
    @AskDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void locationAccessDenied(){
        LOC_ACCESS_PER=false;
        Log.i("Permissions","GET_ACCOUNTS"+"  "+" DENiED");
        Toast.makeText(getActivity(), "Permission is needed to Access Your Location", Toast.LENGTH_SHORT).show();
    }


    /**
     * Adds every parsed listing to the cluster manager, then calls cluster() so the renderer draws
     * their markers.
     */
    private void Inflate_Listings_UI() {

        mClusterManager.addItems(listings);
        mClusterManager.cluster();
        Log.i("LISTINGS","I AM CLUSTERING");

    }

    /**
     * Draws each listing as its own pin, because shouldRenderAsCluster always returns false and
     * nearby listings are never merged into a cluster bubble.
     */
    private class ListingRenderer extends DefaultClusterRenderer<Listing> {
        public ListingRenderer() {
            super(getActivity(), mMap, mClusterManager);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<Listing> cluster) {
            return false;
        }

        @Override
        protected void onBeforeClusterItemRendered(Listing listing, MarkerOptions markerOptions) {
            // After the default setup, the title is trimmed and compared without regard to case,
            // so " enoc " matches the second branch. A title that matches no branch keeps the
            // default marker icon.
            super.onBeforeClusterItemRendered(listing,markerOptions);
            // Pick the pin icon by the listing's English title
            if (listing.getTitleEng().trim().equalsIgnoreCase("ADNOC")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_adnoc));
            }else if(listing.getTitleEng().trim().equalsIgnoreCase("ENOC")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_enoc));
            }else if((listing.getTitleEng().trim().equalsIgnoreCase("Tesla"))||(listing.getTitleEng().equalsIgnoreCase("Tasla"))){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_tesla));
            }else if(listing.getTitleEng().trim().equalsIgnoreCase("Emarat")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_emarat));
            }else if (listing.getTitleEng().trim().equalsIgnoreCase("TASJEEL")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_tasjeel));
            }else if (listing.getTitleEng().trim().equalsIgnoreCase("Shamil")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_shamil));
            }else if(listing.getTitleEng().trim().equalsIgnoreCase("Al Shirawi")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_shirawi));
            }else if(listing.getTitleEng().trim().equalsIgnoreCase("Al Mumayaz")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_mumayaz));
            }else if (listing.getTitleEng().trim().equalsIgnoreCase("Wasel")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_sb));
            }else if(listing.getTitleEng().trim().equalsIgnoreCase("Cars")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_cars));
            }else if(listing.getTitleEng().trim().equalsIgnoreCase("Tamam")){
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(petrol_icon_tamam));
            }
        }
    }
}
