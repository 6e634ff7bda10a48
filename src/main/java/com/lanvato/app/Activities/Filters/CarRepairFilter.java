/*
 * Lets the user narrow car repair results by make and repair type, then posts the chosen filters
 * and opens a results screen. onCreate picks a layout by language, asks a server whether the
 * filter section should be shown, and loads the makes and repair types. When that load finishes,
 * its callbacks fill the `brands` and `repairTypes` lists, build parallel name and id arrays from
 * them, and hand the names to two spinners. The spinner listeners map a chosen name back to its id
 * through those arrays. The apply button sends the stored ids, parses the reply into
 * `filteredresults` and starts the results activity with it.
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsRepair;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRepairFilterModel.RepairType;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRepairFilterModel.Repairbrand;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRepairFilter extends AppCompatActivity {


    MaterialSpinner brandslist, repairTypeSpinner;
    TextView typeTxt, makeTxt;
    Typeface fontStyle;
    ProgressBarHandler progress;
    ArrayList<Repairbrand> brands = new ArrayList<>();
    ArrayList<RepairType> repairTypes = new ArrayList<>();
    /**
     * "NIL" is the sentinel for "no filter chosen"; the apply handler leaves out the matching
     * request parameter while a field still holds it.
     */
    String sbrand = "NIL", repairTypeId = "NIL";
    /**
     * Parallel arrays: slot 0 is the "All" entry with id "NIL", and slot i+1 holds the name or id
     * of element i of `brands` or `repairTypes`.
     */
    String[] brandsarray, repairTypeNames, brandid, repairTypeIds;
    LinearLayout apply;
    AsyncHttpClient applyfilter;
    String URL;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Replaced by Parse_results on each successful apply request and passed whole to the results
     * screen.
     */
    ArrayList<Showroom> filteredresults = new ArrayList<>();
    private AVLoadingIndicatorView avi;
    LinearLayout fullhider, showHideLyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        // Only the exact string "Arabic" selects the Arabic layout; any other stored language
        // falls through to the default one.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_carrepair_filter);
        } else {
            setContentView(R.layout.activity_carrepair_filter);
        }

        progress = new ProgressBarHandler(CarRepairFilter.this);
        apply = (LinearLayout) findViewById(R.id.filterby);
        applyfilter = new AsyncHttpClient();
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Kept hidden until GetallDatas finishes, so the user cannot pick from empty spinners.
        fullhider.setVisibility(View.GONE);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);


        // Show hide function
        showHideLyt = (LinearLayout) findViewById(R.id.showhideLayout);
        // Stays hidden unless the showFilters response marks this service for display.
        showHideLyt.setVisibility(View.GONE);

        // The layout reference is assigned just above, so the asynchronous callback in showFilters
        // can safely change its visibility.
        showFilters();
        repairTypeSpinner = (MaterialSpinner) findViewById(R.id.cbrand);

        brandslist = (MaterialSpinner) findViewById(R.id.cmodel);
        typeTxt = (TextView) findViewById(R.id.repairTypeLbl);
        makeTxt = (TextView) findViewById(R.id.makeLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        typeTxt.setTypeface(fontStyle);
        makeTxt.setTypeface(fontStyle);


        LinearLayout back = (LinearLayout) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarRepairFilter.this.finish();
            }
        });


        // Called after both spinners are looked up, because its completion callbacks fill them
        // with items.
        GetallDatas();


        brandslist.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the "All" entry, so it clears the filter instead of looking up an
                // id.
                if (position != 0) {
                    // The name is found by its first match in brandsarray, and that index reads
                    // the id. For example, with brandsarray ["All Make","Toyota","Nissan"] and
                    // brandid ["NIL","12","7"], picking Nissan gives index 2, so sbrand becomes
                    // "7". Duplicate names always resolve to the first id.
                    int bid = Integer.parseInt(brandid[Arrays.asList(brandsarray).indexOf(item)]);
                    Log.i("SELECTED", bid + "IS BRAND ID");
                    sbrand = String.valueOf(bid);
                } else {
                    sbrand = "NIL";
                }
            }
        });
        // Same name-to-id lookup as the make spinner, using repairTypeNames and repairTypeIds.
        repairTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    int bid = Integer.parseInt(repairTypeIds[Arrays.asList(repairTypeNames).indexOf(item)]);
                    repairTypeId = String.valueOf(bid);
                } else {
                    repairTypeId = "NIL";
                }
            }
        });


        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progressDialog = new ProgressDialog(CarRepairFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();

                // Country and city are sent on every request; brand and repair type are added only
                // when chosen.
                RequestParams p = new RequestParams();
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());

                if (!sbrand.equals("NIL")) {
                    p.add("brand", sbrand);
                }
                if (!repairTypeId.equals("NIL")) {
                    p.add("repair_type", repairTypeId);
                }

                // When no latitude is stored, fixed coordinates are sent in place of the user's
                // position.
                if (preferenceSingleTon.getUserLat().equals("")) {
                    p.add("lat", "24.3495");
                    p.add("lng", "54.4999");
                    Log.i("LOC", "NO LOCATION FOUND");
                } else {
                    p.add("lat", preferenceSingleTon.getUserLat());
                    p.add("lng", preferenceSingleTon.getUserLong());
                    Log.i("LOC", preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());
                }

                // This writes the shared URL field, which GetallDatas also sets.
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    URL = "https://motorservice.example/webservice_arabic/search_filter_repair.php";

                } else {
                    URL = "https://motorservice.example/webservices/search_filter_repair.php";
                }

                applyfilter.post(CarRepairFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    // Set only in onFailure. The library calls onFinish after either outcome, so
                    // this flag keeps a failed request from opening the results screen.
                    boolean failed;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        String filtered_response = new String(responseBody);
                        // Runs before onFinish, so the list handed to the next screen is the one
                        // parsed from this response.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(CarRepairFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        Intent in = new Intent(CarRepairFilter.this, FilteredResultsRepair.class);
                        // The whole parsed list travels as an extra under the key "hashMap". An
                        // empty list still opens the results screen.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);

                    }
                });


            }
        });

    }

    /**
     * Fetches a list of service/display pairs and shows the filter section when the entry for the
     * stored address has display "Y".
     */
    private void showFilters() {

        AsyncHttpClient client = new AsyncHttpClient();

        // Uses the same endpoint whatever the language, unlike the other two requests.
        String URL = "https://motorservice.example/webservices/filter_showhide.php";

        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                try {
                    JSONArray jArray = new JSONArray(response);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);

                        String service = jobj.getString("service");
                        String display = jobj.getString("display");

                        // Only entries whose service equals the stored address matter. If several
                        // match, the last one decides; if none match, the section stays hidden.
                        if (service.equals(preferenceSingleTon.getAddress())) {
                            if (display.equals("Y")) {
                                showHideLyt.setVisibility(View.VISIBLE);
                            } else {
                                showHideLyt.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, leaving the section's visibility as it
                    // was.
                    e.printStackTrace();
                }

            }

            // A failed request leaves the section hidden.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Turns the apply response into Showroom objects through Gson, reading only the "showroom"
     * array.
     */
    private void Parse_results(String filtered_response) {
        // Resets the list first, so a reply without "showroom", or one that fails to parse, yields
        // an empty list instead of earlier results.
        filteredresults = new ArrayList<>();
        try {

            JSONObject job = new JSONObject(filtered_response);

            if (job.has("showroom")) {
                JSONArray showroom = job.getJSONArray("showroom");
                Gson gson = new Gson();
                java.lang.reflect.Type collectionType = new TypeToken<List<Showroom>>() {
                }.getType();
                filteredresults = gson.fromJson(showroom.toString(), collectionType);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads makes and repair types together. The content stays hidden behind the loading indicator
     * until the request ends.
     */
    private void GetallDatas() {
        avi.show();

        final AsyncHttpClient get_brands = new AsyncHttpClient();

        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://motorservice.example/webservice_arabic/get_data_carrepair.php";

        } else {
            URL = "https://motorservice.example/webservices/get_data_carrepair.php";
        }

        get_brands.get(this, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responsedealer = new String(responseBody);
                // Fills the brands and repairTypes fields, which onFinish then reads.
                Parse_Brands(responsedealer);
            }

            // On failure the lists keep their earlier contents, empty on first load, so each
            // spinner gets only its "All" entry.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the spinners are filled and the content
                // revealed in both cases.
                super.onFinish();
                Inflate_Brands();
                Inflate_RepairTypes();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });

            }

            // Builds the make arrays and sets the spinner items inside one UI-thread task.
            private void Inflate_Brands() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One extra slot for the "All" entry: 3 brands give arrays of length 4.
                        brandsarray = new String[brands.size() + 1];
                        brandid = new String[brands.size() + 1];


                        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                            brandsarray[0] = "اختر الكل";
                        } else {
                            brandsarray[0] = "All Make";
                        }


                        brandid[0] = "NIL";
                        for (int i = 0; i < brands.size(); i++) {
                            Log.i("REPAIR", String.valueOf(i));
                            brandsarray[i + 1] = brands.get(i).getBrandName();
                            brandid[i + 1] = brands.get(i).getBrandId();
                        }

                        brandslist.setItems(brandsarray);
                    }
                });
            }

            // Builds the arrays on the callback's thread and posts only the spinner update to the
            // UI thread.
            private void Inflate_RepairTypes() {

                repairTypeNames = new String[repairTypes.size() + 1];
                repairTypeIds = new String[repairTypes.size() + 1];

                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    repairTypeNames[0] = "اختر الكل";
                } else {
                    repairTypeNames[0] = "All Repairs";
                }


                repairTypeIds[0] = "NIL";
                for (int i = 0; i < repairTypes.size(); i++) {
                    repairTypeNames[i + 1] = repairTypes.get(i).getName();
                    repairTypeIds[i + 1] = repairTypes.get(i).getId();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        repairTypeSpinner.setItems(repairTypeNames);
                    }
                });

            }

            // Each top-level key is optional. A missing key leaves its list unchanged, and a parse
            // error is logged without clearing either list.
            private void Parse_Brands(String responsedealer) {
                try {

                    JSONObject job = new JSONObject(responsedealer);

                    if (job.has("Repairbrand")) {
                        JSONArray brandArray = job.getJSONArray("Repairbrand");
                        Gson gson = new Gson();
                        java.lang.reflect.Type collectionType = new TypeToken<List<Repairbrand>>() {
                        }.getType();
                        brands = gson.fromJson(brandArray.toString(), collectionType);
                        Log.i("REPAIR:", String.valueOf(brands.size()));

                    }
                    if (job.has("RepairType")) {
                        JSONArray repairTypeArray = job.getJSONArray("RepairType");
                        Gson gson2 = new Gson();
                        java.lang.reflect.Type collectionType2 = new TypeToken<List<RepairType>>() {
                        }.getType();
                        repairTypes = gson2.fromJson(repairTypeArray.toString(), collectionType2);
                        Log.i("REPAIR:", String.valueOf(repairTypes.size()));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


}
