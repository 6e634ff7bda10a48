/*
 * Shows special listings near the user's stored position in a RecyclerView. onCreateView prepares
 * the preference singleton, shows the loading indicator and calls GetData with type "C". GetData
 * posts the type and stored coordinates to a service chosen by language. On success the "listing"
 * array becomes Listing objects through Gson, which replace the listings field and feed a new
 * InspectionAdapter. A reply without that key shows a toast, and a failed request hides the
 * indicator and shows a connection toast.
 */
package com.lanvato.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvato.app.Adapters.InspectionAdapter;
import com.lanvato.app.Models.PumbListModel.Listing;
import com.lanvato.app.Models.PumbListing.PumbMapListing;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleInspectionList extends Fragment {

    /**
     * Starts empty and is replaced by each parsed response, not appended to.
     */
    ArrayList<Listing> listings = new ArrayList<>();
    SharedPreferenceSingleTon preferenceSingleTon;
    AVLoadingIndicatorView aviIndicator;
    RecyclerView distanceView;
    InspectionAdapter adapter;
    /**
     * Set on each GetData call from the language preference, just before the request is posted.
     */
    String URL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_inspection_by_distance, container, false);

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // Has to run before GetData, which reads the language, latitude and longitude from this
        // singleton.
        preferenceSingleTon.initialize(getActivity());

        distanceView = (RecyclerView) view.findViewById(R.id.vehicle_inspection_recyclerview);
        aviIndicator=(AVLoadingIndicatorView) view.findViewById(R.id.avi);

        // Shown before the request starts. It is hidden in onSuccess, once the listing array has
        // been parsed, and in onFailure.
        aviIndicator.show();

        // The request is asynchronous, so this returns at once and the layout manager below is set
        // without waiting for a reply.
        GetData("C");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        distanceView.setLayoutManager(mLayoutManager);
        distanceView.setItemAnimator(new DefaultItemAnimator());


        return view;
    }

    /**
     * Sends type, latitude and longitude as request parameters; the result is handled only in the
     * callbacks below, after this method has returned.
     */
    private void GetData(String type) {
        AsyncHttpClient mHttpClient = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.add("type", type);
        p.add("latitude", preferenceSingleTon.getUserLat());
        p.add("longitude", preferenceSingleTon.getUserLong());

        // The Arabic UI is served by a separate web service
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://carservices.example/webservice_arabic/get_special_listings.php";
        } else {
            // Any value other than exactly "Arabic" uses this service, since equals is
            // case-sensitive.
            URL = "https://carservices.example/webservices/get_special_listings.php";
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The fragment can be detached before the reply arrives; getActivity() is then
                // null, and the adapter and toast both need an Activity context.
                if (getActivity() == null) return;
                String response = new String(responseBody);
                try {
                    JSONObject j = new JSONObject(response);
                    // Only the key's presence is checked; if its value is not an array,
                    // getJSONArray throws and the inner catch logs it.
                    if (j.has("listing")) {
                        Log.e("Response",j.toString());

                        try {
                            JSONArray listingArray = j.getJSONArray("listing");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds Listing objects instead of maps.
                            Type collectionType = new TypeToken<List<Listing>>() {
                            }.getType();
                            // The parsed list replaces listings rather than adding to it. An
                            // empty array gives an empty list.
                            listings = gson.fromJson(listingArray.toString(), collectionType);

                            aviIndicator.hide();
                            // A new adapter is made for each response, so the view shows only the
                            // latest list.
                            adapter=new InspectionAdapter(getActivity(),listings);
                            distanceView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // An empty "listing" array does not reach this branch; it gives an empty
                        // list instead of a toast.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "COULD NOT FIND ANY NEAR BY LOCATIONS", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) return;
                aviIndicator.hide();
                Toast.makeText(getActivity(), "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses like onSuccess, with PumbMapListing as the element type, but only stores the result
     * in listings and leaves the indicator and adapter alone.
     */
    private void ParseResponse(String response) {
        try {
            JSONObject j = new JSONObject(response);
            if (j.has("listing")) {

                try {
                    JSONArray listingArray = j.getJSONArray("listing");
                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<List<PumbMapListing>>() {
                    }.getType();
                    listings = gson.fromJson(listingArray.toString(), collectionType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "COULD NOT FIND ANY NEAR BY LOCATIONS", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
