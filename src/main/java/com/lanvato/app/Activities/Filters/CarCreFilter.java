/*
 * Lets the user narrow car-care listings by category, size and price, posts the choice to a
 * backend search, and opens a results screen with the parsed list. onCreate picks a layout by
 * language, wires the views and listeners, and starts two GET requests: one decides whether the
 * filter block is shown, the other loads the category and size lists that fill the two spinners.
 * Spinner and seekbar listeners store each selection in a string field where "NIL" means no
 * filter. The apply button turns those fields into POST parameters, parses the reply into
 * filteredresults and hands that list to FilteredResultsCarCare.
 */
package com.lanvato.app.Activities.Filters;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.FilterResult.FilteredResultsCarCare;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarCareFilterModels.CarSize;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarCareFilterModels.Carcat;
import com.lanvato.app.Activities.NormalCategory.Adapters.FilteredListingAdapter;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCreFilter extends AppCompatActivity {
    /**
     * Shared by GetallDatas and the apply handler; each assigns it immediately before its own
     * request, so neither depends on the other's value.
     */
    String URL;

    /**
     * Both lists are replaced wholesale by Gson in Parse_Categories_And_Sizes; if the reply lacks
     * a key or fails, the list stays empty and its spinner then holds only the "All" entry.
     */
    ArrayList<Carcat> categories = new ArrayList<>();
    ArrayList<CarSize> sizes = new ArrayList<>();
    /**
     * Parallel arrays built in Inflate_Categories and Inflate_Sizes: index 0 is the "All" entry
     * with id "NIL", and index i+1 holds list element i. They stay null until the data request
     * finishes.
     */
    String[] categoryNames, categoryIds,sizeNames,sizeIds;
    MaterialSpinner categorySpinner,sizeSpinner,transmission,cyear;
    CrystalRangeSeekbar cprice;
    LinearLayout apply,fullhider,showHideLyt;
    FilteredListingAdapter adapter;
    TextView milagefrom, milageto, fromprice, toprice,categoryTxt, sizeTxt,
            priceTxt;
    String[] years;
    Typeface fontStyle;
    /**
     * "NIL" is the no-filter sentinel; the apply handler leaves out any parameter whose field
     * still holds it. The prices stay "NIL" until the seekbar reports a final value at least once.
     */
    String spricefrom = "NIL", spriceto = "NIL",catid="NIL",sizeid="NIL";
    AsyncHttpClient applyfilter;
    /**
     * Replaced by Parse_results on a successful search and passed to the results screen under the
     * extra key "hashMap".
     */
    ArrayList<Showroom> filteredresults=new ArrayList<>();
    SharedPreferenceSingleTon preferenceSingleTon;
    private AVLoadingIndicatorView avi;
    ProgressBarHandler progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // The Arabic and default layouts are both read through the same view IDs below, so each
        // must define all of them.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_carcare_filter);
        }else
            setContentView(R.layout.activity_carcare_filter);
        // HIDING AND SHOWING FILTERS FROM HERE
        showHideLyt=(LinearLayout)findViewById(R.id.showhideLayout);
        // Hidden until the showFilters reply marks the current service with display "Y";
        // showHideLyt is assigned before that call, so the callback can use it.
        showHideLyt.setVisibility(View.GONE);
        // FUNCTION TO HIDE AND SHOW FILTERs
        showFilters();
        progress = new ProgressBarHandler(this);
        apply = (LinearLayout) findViewById(R.id.filterby);
        applyfilter = new AsyncHttpClient();
        cprice = (CrystalRangeSeekbar) findViewById(R.id.cprice);
        milagefrom = (TextView) findViewById(R.id.milagefrom);
        milageto = (TextView) findViewById(R.id.milageto);
        fromprice = (TextView) findViewById(R.id.pricefrom);
        toprice = (TextView) findViewById(R.id.priceto);
        categoryTxt = (TextView)findViewById(R.id.categoryLbl);
        sizeTxt = (TextView)findViewById(R.id.sizeLbl);
        priceTxt = (TextView)findViewById(R.id.priceLbl);
        //FONTSTYLE ADDITION FROM HERE
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        categoryTxt.setTypeface(fontStyle);
        sizeTxt.setTypeface(fontStyle);
        priceTxt.setTypeface(fontStyle);
        // Fires only with the final range, not during dragging; for example min 100 and max 500
        // become spricefrom "100" and spriceto "500" and show as "100 AED" and "500 AED".
        cprice.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                spricefrom = String.valueOf(minValue);
                spriceto = String.valueOf(maxValue);
                fromprice.setText(spricefrom + " AED");
                toprice.setText(spriceto + " AED");
            }
        });

        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Kept hidden until the category and size request finishes, when onFinish reveals it.
        fullhider.setVisibility(View.GONE);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        categorySpinner = (MaterialSpinner) findViewById(R.id.cbrand);
        sizeSpinner = (MaterialSpinner) findViewById(R.id.cmodel);
        // Must follow the avi and fullhider lookups, because GetallDatas shows avi at once and its
        // onFinish uses fullhider.
        GetallDatas();
        // Placeholder shown until the data request's onFinish replaces it with the loaded sizes.
        sizeSpinner.setItems("Select a Category");

        // CALL TO BACK FUNCTION
        LinearLayout back= (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        categorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the "All" entry. Otherwise the item's name is found in
                // categoryNames and the id at that index is taken: with names ["All
                // Categories","Wash","Polish"] and ids ["NIL","3","7"], choosing "Polish" gives
                // index 2 and catid "7". indexOf returns the first match, so duplicate names map
                // to the first id, and a non-numeric id makes parseInt throw.
                if(position == 0) {
                    catid="NIL";
                }else {
                    int bid = Integer.parseInt(categoryIds[Arrays.asList(categoryNames).indexOf(item)]);
                    catid=String.valueOf(bid);
                }
            }
        });

        sizeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Same lookup as the category spinner, applied to sizeNames and sizeIds.
                if(position == 0) {
                    sizeid="NIL";
                }else {
                    int cbid = Integer.parseInt(sizeIds[Arrays.asList(sizeNames).indexOf(item)]);
                    sizeid=String.valueOf(cbid);
                }
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed in both onSuccess and onFailure, so it never outlives the request.
                final ProgressDialog progressDialog = new ProgressDialog(CarCreFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();
                // Country and city are always sent; category (as access_id), size and price bounds
                // are added only when their field is not "NIL".
                final RequestParams p = new RequestParams();
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());
                if (!catid.equals("NIL"))
                    p.add("access_id", catid);
                if (!sizeid.equals("NIL"))
                    p.add("size_id", sizeid);
                if (!spricefrom.equals("NIL"))
                    p.add("price_from", spricefrom);
                if (!spriceto.equals("NIL"))
                    p.add("price_to", spriceto);
                // LAT AND LONGITUDE FROM HERE
                if (preferenceSingleTon.getUserLat().equals("")){
                    p.add("lat", "24.3495");
                    p.add("lng", "54.4999");
                    Log.i("LOC","NO LOCATION FOUND");
                } else{
                    p.add("lat",preferenceSingleTon.getUserLat());
                    p.add("lng",preferenceSingleTon.getUserLong());
                    Log.i("LOC",preferenceSingleTon.getUserLat()+preferenceSingleTon.getUserLong());
                }

                avi.show();
                // The endpoint depends on the language, matching the layout chosen in onCreate.
                if (preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL = "https://backend.example/webservice_arabic/search_filter_car_care.php";
                }else
                    URL = "https://backend.example/webservices/search_filter_car_care.php";
                applyfilter.post(CarCreFilter.this, URL, p
                        , new AsyncHttpResponseHandler() {
                            // onFinish runs after both success and failure; this flag lets it skip
                            // navigation after a failure.
                            boolean failed;
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String filtered_response = new String(responseBody);
                                Log.e("RESPONSE@dev", p.toString());
                                Log.e("RESPONSE@dev", filtered_response);
                                // Parsing runs synchronously here, so filteredresults is filled
                                // before onFinish reads it.
                                Parse_results(filtered_response);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                failed = true;
                                progressDialog.dismiss();
                                avi.hide();
                                Toast.makeText(CarCreFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (failed) return;
                                // Starts the results screen and finishes this one, so going back
                                // does not return to the filter form.
                                Intent in = new Intent(CarCreFilter.this, FilteredResultsCarCare.class);
                                in.putExtra("hashMap", filteredresults);
                                startActivity(in);
                                finish();
                            }

                        });
            }
        });
    }
    //FOR SHOWING AND HIDING FILTERS
    private void showFilters() {
        AsyncHttpClient client = new AsyncHttpClient();
        String URL = "https://backend.example/webservices/filter_showhide.php";
        // Each reply entry whose service equals the stored address value sets the visibility; with
        // several matches the last one wins. A failure or malformed JSON leaves the layout at its
        // current visibility, hidden by default.
        client.get(URL, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {

                String response = new String(responseBody);

                try {
                    JSONArray jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        String service = jobj.getString("service");
                        String display = jobj.getString("display");

                        if (service.equals(preferenceSingleTon.getAddress())) {
                            if (display.equals("Y")) {
                                showHideLyt.setVisibility(View.VISIBLE);
                            } else {
                                showHideLyt.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });

    }



    /**
     * With a "showroom" key the list is replaced by the Gson-parsed array; without it the list is
     * cleared, so the results screen gets an empty list. On malformed JSON the previous contents
     * stay, initially empty.
     */
    private void Parse_results(String filtered_response) {



        try {
            JSONObject job = new JSONObject(filtered_response);
            if (job.has("showroom")) {
                JSONArray showroom = job.getJSONArray("showroom");

                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<Showroom>>() {
                }.getType();
                filteredresults = gson.fromJson(showroom.toString(),
                        collectionType);

            } else
                filteredresults.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader, picks the endpoint by language and loads both filter lists; onSuccess only
     * parses, while onFinish fills the spinners and reveals the form whether or not the request
     * succeeded.
     */
    private void GetallDatas() {
        avi.show();
        AsyncHttpClient client = new AsyncHttpClient();
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            URL = "https://backend.example/webservice_arabic/get_data_carcare.php";
        }else
            URL = "https://backend.example/webservices/get_data_carcare.php";
        client.get(CarCreFilter.this, URL,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String response = new String(responseBody);
                        Parse_Categories_And_Sizes(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both inflaters read whatever the lists hold, so after a failure each
                        // spinner shows only its "All" entry.
                        Inflate_Categories();
                        Inflate_Sizes();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                fullhider.setVisibility(View.VISIBLE);
                                avi.hide();
                            }
                        });
                    }


                    // ***************************************************** VEHICLE CATEGORY LISTING STARTS HERE
                    private void Inflate_Categories() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // One extra slot reserves index 0 for "All"; with two categories
                                // both arrays have length 3.
                                categoryNames = new String[categories
                                        .size()+1];
                                categoryIds = new String[categories.size()+1];
                                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                                    categoryNames[0] = "اختر الكل" ;
                                }else
                                    categoryNames[0] = "All Categories" ;
                                categoryIds[0] = "NIL" ;
                                for (int i = 0; i < categories.size(); i++) {
                                    categoryNames[i+1] = categories.get(i).getName();
                                    categoryIds[i+1] = categories.get(i).getId();
                                }

                                categorySpinner.setItems(categoryNames);
                            }
                        });
                    }



                    // ***************************************************** VEHICLE SIZE LISTING STARTS HERE
                    private void Inflate_Sizes() {
                        // Unlike Inflate_Categories, the arrays are built on the calling thread
                        // and only setItems is posted to the UI thread.
                        sizeNames = new String[sizes.size() + 1];
                        sizeIds = new String[sizes.size() + 1];
                        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                            sizeNames[0] = "اختر الكل";
                        }else
                            sizeNames[0] = "All Size";
                        sizeIds[0] = "NIL";
                        for (int i = 0; i < sizes.size(); i++) {
                            sizeNames[i + 1] = sizes.get(i).getName();
                            sizeIds[i + 1] = sizes.get(i).getId();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                sizeSpinner.setItems(sizeNames);
                            }
                        });
                    }



                    //PARSE CATEGORIES AND SIZES
                    private void Parse_Categories_And_Sizes(String response) {
                        try {
                            JSONObject job = new JSONObject(response);
                            if (job.has("Carcat")) {
                                JSONArray categoryArray = job
                                        .getJSONArray("Carcat");
                                Gson gson = new Gson();
                                Type collectionType = new TypeToken<List<Carcat>>() {
                                }.getType();
                                categories = gson.fromJson(categoryArray.toString(),
                                        collectionType);
                            }

                            if (job.has("CarSize")) {
                                JSONArray sizeArray = job.getJSONArray("CarSize");
                                Gson gson2 = new Gson();
                                Type collectionType2 = new TypeToken<List<CarSize>>() {
                                }.getType();
                                sizes = gson2.fromJson(
                                        sizeArray.toString(),
                                        collectionType2);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Nothing is done here; onFinish still fills the spinners with the default
                    // entries and hides the loader.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }
}
