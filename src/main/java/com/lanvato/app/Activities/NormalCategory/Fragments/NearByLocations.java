/*
 * Shows the MAP tab: an empty container receives a SupportMapFragment, and once the map is ready
 * the camera is centred on the stored user position or a fixed fallback, and a ClusterManager is
 * set up. Only then are the category's locations requested by POST; the "showroom" array of the
 * reply is parsed with Gson and added to the clusters. A pin tap opens a detail page chosen from
 * the stored category value. The preference singleton, set in onCreateView, and the cluster
 * manager, set in onMapReady, are the state these steps share.
 */
package com.lanvato.app.Activities.NormalCategory.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterManager;
import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.MapModel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.Constants;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The MAP tab of a category's listing: a pin for each of the category's companies around the
 * user; a pin opens that company's page, chosen by category as the lists do.
 */
public class NearByLocations extends Fragment {
    /**
     * Set in onCreateView and read later by the map callback, loadLocations and openDetails.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Created only in onMapReady, which is why loadLocations is called from there and not before.
     */
    ClusterManager<Showroom> mClusterManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(getActivity());
        FrameLayout mapwhere = new FrameLayout(getActivity());
        // The id lets the child transaction in onViewCreated place the map fragment inside this
        // container.
        mapwhere.setId(R.id.mapwhere);
        return mapwhere;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Added through the child fragment manager, so the map fragment follows this fragment's
        // lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.mapwhere, mapFragment).commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // With no stored latitude, both the camera and the request use a fixed fallback
                // pair; a stored value that is not a number makes parseDouble throw
                // NumberFormatException.
                String lat = preferenceSingleTon.getUserLat().equals("") ? "24.3495" : preferenceSingleTon.getUserLat();
                String lng = preferenceSingleTon.getUserLat().equals("") ? "54.4999" : preferenceSingleTon.getUserLong();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))).zoom(11).build()));
                // Marker taps go to the MarkerManager, which forwards them to the marker
                // collections that the ClusterManager created from it; this is the path by which
                // item taps reach the listener below.
                MarkerManager markerManager = new MarkerManager(googleMap);
                mClusterManager = new ClusterManager<>(getActivity(), googleMap, markerManager);
                googleMap.setOnMarkerClickListener(markerManager);
                mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Showroom>() {
                    @Override
                    public boolean onClusterItemClick(Showroom item) {
                        openDetails(item);
                        // Returning true consumes the tap, so the map's default marker handling
                        // does not also run.
                        return true;
                    }
                });
                // Runs after mClusterManager exists, so the reply handler can add items to it.
                loadLocations(lat, lng);
            }
        });
    }

    private void loadLocations(String lat, String lng) {
        RequestParams p = new RequestParams();
        // The category id is the stored value returned by getAddress; openDetails chooses its page
        // from the same value.
        p.add("category_id", preferenceSingleTon.getAddress());
        p.add("country_id", preferenceSingleTon.getCountryID());
        p.add("city", preferenceSingleTon.getCityID());
        p.add("lat", lat);
        p.add("long", lng);
        String URL = Constants.GETALL_MAP_LOCATIONS;
        // For Arabic, only the host part of the URL is swapped, and the path stays the same.
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
            URL = URL.replace(Constants.HOST_NAME, Constants.HOST_NAME_ARABIC);
        new AsyncHttpClient().post(getActivity(), URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform's default charset.
                    JSONObject job = new JSONObject(new String(responseBody));
                    // A reply without "showroom" adds nothing, and the map stays without pins.
                    if (job.has("showroom")) {
                        List<Showroom> showrooms = new Gson().fromJson(job.getJSONArray("showroom").toString(),
                                new TypeToken<List<Showroom>>() {
                                }.getType());
                        mClusterManager.addItems(showrooms);
                        // cluster() draws the added items; addItems alone does not redraw the map.
                        mClusterManager.cluster();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, leaving the map without pins.
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the map keeps its camera position without pins.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Category "1" or "3" opens CarDealerDetailsPage, "2" opens InsuranceDetailsPage, and any
     * other value opens NormalDetailsPage; for example, a stored "2" opens InsuranceDetailsPage.
     */
    private void openDetails(Showroom showroom) {
        String category = preferenceSingleTon.getAddress();
        Class<?> page = NormalDetailsPage.class;
        if (category.equals("1") || category.equals("3"))
            page = CarDealerDetailsPage.class;
        else if (category.equals("2"))
            page = InsuranceDetailsPage.class;
        Intent in = new Intent(getActivity(), page);
        // The company id and name go under the extras "dealerid" and "dealername", whichever page
        // was chosen.
        in.putExtra("dealerid", showroom.getShowroomId());
        in.putExtra("dealername", showroom.getShowroomName());
        startActivity(in);
    }
}
