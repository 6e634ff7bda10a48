/*
 * Lets the user narrow a car wash search by category, wash type and price range, then posts those
 * choices to a search service and opens a results screen with the entries it returns. onCreate
 * picks a layout by language and starts two background requests: one that may reveal the filter
 * section, and one that loads categories into the first spinner. It also wires listeners that
 * store each choice in a string field, where "NIL" or "All" means unset. The apply handler adds a
 * request parameter only for the fields that were set, parses the response into filteredresults,
 * and passes that list to the results activity in onFinish unless the request failed.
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsWash;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarWashFilterModels.WashCategory;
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

public class CarWashFilter extends AppCompatActivity
{
    /**
     * Wash categories from the last parsed data response; stays empty if that request fails or its
     * response lacks a wash_category array.
     */
    ArrayList<WashCategory> categories= new ArrayList<>();
    MaterialSpinner categorySpinner, washtype;
    ProgressBarHandler progress;
    /**
     * categoryNames and categoryIds are parallel arrays rebuilt after the data request, with index
     * 0 holding the "All" label and the "NIL" id, so a spinner position lines up with an id.
     */
    String[] brand_models_name, categoryNames, brand_models_id, categoryIds;
    Typeface fontStyle;
    LinearLayout fullhider;
    TextView washCategTxt, washTypeTxt, washPriceTxt;
    SharedPreferenceSingleTon preferenceSingleTon;
    LinearLayout showHideLyt;
    /**
     * "NIL" marks a filter the user has not set; the apply handler sends cat_id, price_from and
     * price_to only when they differ from it. URL is reassigned by both the data request and the
     * apply handler.
     */
    String catid="NIL", spricefrom="NIL", spriceto="NIL", URL;

    TextView fromprice, toprice;
    /**
     * Replaced on each successful search by Parse_results, and passed to the results screen in
     * onFinish.
     */
    ArrayList<Showroom> filteredresults= new ArrayList<>();
    LinearLayout apply;
    /**
     * Holds one of the englishTypes labels; "All" means no wash_type parameter is sent.
     */
    String washtype_id="All";
    // The English labels, by position, that the listener keeps and the apply handler compares in either language.
    String[] englishTypes = {"All", "Automatic", "Manual"};
    CrystalRangeSeekbar cprice;
    AsyncHttpClient applyfilter;
    private AVLoadingIndicatorView avi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_car_wash_filter);
        } else {
            setContentView(R.layout.activity_car_wash_filter);
        }
        progress= new ProgressBarHandler(this);
        apply= (LinearLayout)findViewById(R.id.filterby);
        applyfilter= new AsyncHttpClient();
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
        cprice= (CrystalRangeSeekbar) findViewById(R.id.cprice);
        fromprice= (TextView)findViewById(R.id.pricefrom);
        toprice=(TextView)findViewById(R.id.priceto);

        fullhider= (LinearLayout)findViewById(R.id.fullhider);
        // Stays hidden until the category request's onFinish runs, which happens after success or
        // failure alike.
        fullhider.setVisibility(View.GONE);

        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        showHideLyt=(LinearLayout)findViewById(R.id.showhideLayout);
        // Stays hidden unless showFilters finds a matching entry that is switched on.
        showHideLyt.setVisibility(View.GONE);
        showFilters();

        categorySpinner= (MaterialSpinner)findViewById(R.id.cbrand);
        washtype= (MaterialSpinner)findViewById(R.id.cmodel);

        washCategTxt = (TextView) findViewById(R.id.washCategLbl);
        washTypeTxt = (TextView) findViewById(R.id.washTypeLbl);
        washPriceTxt = (TextView) findViewById(R.id.washPriceLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        washCategTxt.setTypeface(fontStyle);
        washTypeTxt.setTypeface(fontStyle);
        washPriceTxt.setTypeface(fontStyle);

        LinearLayout back= (LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the category request in the background; the placeholder set just below is shown
        // until that request's onFinish replaces the spinner items.
        GetallDatas();
        InflateWashTypes();

        categorySpinner.setItems("Select Car Type");
        categorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the placeholder or the "All" entry. Any other position finds its
                // id by looking up the label in categoryNames: with names ["All","Foam"] and ids
                // ["NIL","5"], picking "Foam" gives index 1 and catid "5". With duplicate names
                // the first match wins, and an id that is not a number makes parseInt throw.
                if(position!=0) {
                    int bid = Integer.parseInt(categoryIds[Arrays.asList(categoryNames).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(bid) + "IS BRAND ID");
                    catid = String.valueOf(bid);
                } else {
                    // first entry means no category filter
                    catid = "NIL";
                }
            }
        });

        washtype.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The position indexes englishTypes in both languages, so the Arabic labels must
                // keep the same order and count.
                washtype_id=englishTypes[position];
            }
        });
        cprice.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                // Only the final value after a drag is reported, so until the first drag both
                // bounds stay "NIL" and no price is sent. Dragging to 20 and 150 sends price_from
                // 20 and price_to 150 and shows "20 AED" and "150 AED".
                Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                spricefrom=String.valueOf(minValue);
                spriceto=String.valueOf(maxValue);
                fromprice.setText(spricefrom+" AED");
                toprice.setText(spriceto+" AED");
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog= new ProgressDialog(CarWashFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();
                final RequestParams p= new RequestParams();
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());
                if(!catid.equals("NIL"))
                {
                    p.add("cat_id", catid);
                }
                if(!spricefrom.equals("NIL"))
                {
                    p.add("price_from",spricefrom);
                }
                if(!spriceto.equals("NIL"))
                {
                    p.add("price_to",spriceto);
                }

                // Any value other than "All" becomes a one-letter code: "Automatic" sends A, and
                // the only other label, "Manual", sends M.
                if (washtype_id!="All")
                {
                    if (washtype_id.equals("Automatic"))
                    {
                        p.add("wash_type","A");
                    }
                    else
                    {
                        p.add("wash_type","M");
                    }
                }

                // fall back to a fixed location when the user's position is unknown
                if(preferenceSingleTon.getUserLat().equals(""))
                {
                    p.add("lat", "24.3495");
                    p.add("lng", "54.4999");
                    Log.i("LOC", "NO LOCATION FOUND");
                }
                else
                {
                    p.add("lat",preferenceSingleTon.getUserLat());
                    p.add("lng",preferenceSingleTon.getUserLong());
                    Log.i("LOC", preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());
                }

                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL="https://carservices.example/webservice_arabic/search_filter_wash.php";
                }else{
                    URL = "https://carservices.example/webservices/search_filter_wash.php";
                }
                applyfilter.post(CarWashFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    // Set only by onFailure, so onFinish, which runs after either outcome, opens
                    // the results screen only after a successful response.
                    boolean failed;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String filtered_response= new String(responseBody);
                        Log.e("RESPONSE", p.toString());
                        Log.e("RESPONSE", filtered_response);
                        // Parsing happens here, before onFinish reads filteredresults to build the
                        // intent.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(CarWashFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        Intent in = new Intent(CarWashFilter.this, FilteredResultsWash.class);
                        // An empty list is passed when the response had no showroom array or
                        // failed to parse.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);
                    }
                });

            }
        });
    }

    // shows the filter section only if the server enables it for the current service
    private void showFilters() {
        AsyncHttpClient client = new AsyncHttpClient();
        String URL = "https://carservices.example/webservices/filter_showhide.php";
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONArray jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        final JSONObject jobj = jArray.getJSONObject(i);
                        String service, display;

                        service = jobj.getString("service");
                        display = jobj.getString("display");

                        // Each array entry pairs a service value with a Y or N flag. Only entries
                        // whose service equals the stored address value change the visibility, and
                        // a later matching entry overrides an earlier one. If the request fails,
                        // the section stays hidden.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void Parse_results(String filtered_response)
    {
        // Reset first, so a response without a showroom array, or one that throws while parsing,
        // yields an empty list instead of the previous results.
        filteredresults= new ArrayList<>();
        try {
            JSONObject job= new JSONObject(filtered_response);
            if(job.has("showroom"))
            {
                JSONArray showroom= job.getJSONArray("showroom");
                Gson gson= new Gson();
                Type collectionType= new TypeToken<List<Showroom>>(){}.getType();
                filteredresults=gson.fromJson(showroom.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void GetallDatas()
    {
        // The indicator is hidden and the filter area revealed in onFinish, whether the request
        // succeeds or fails.
        avi.show();
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            URL="https://carservices.example/webservice_arabic/get_data_wash.php";
        }else{
            URL = "https://carservices.example/webservices/get_data_wash.php";
        }
        AsyncHttpClient get_brands= new AsyncHttpClient();
        get_brands.get(this, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsedealer= new String(responseBody);
                Log.i("WASH:", responsedealer);
                Parse_Categories(responsedealer);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on every outcome. After a failure, categories keeps its earlier contents,
                // so the spinner may show only the "All" entry.
                Inflate_Categories();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });

            }

            private void Inflate_Categories() {
                CarWashFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One extra slot holds the "All" entry (an Arabic label in Arabic mode)
                        // with id "NIL", which matches the listener's position-0 case.
                        categoryNames= new String[categories.size()+1];
                        categoryIds= new String[categories.size()+1];
                        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                            categoryNames[0] = "اختر الكل";
                        } else {
                            categoryNames[0] = "All";
                        }
                        categoryIds[0]="NIL";
                        for(int i=0;i<categories.size();i++)
                        {
                            categoryNames[i+1]=categories.get(i).getWashCategoryName();
                            categoryIds[i+1]=categories.get(i).getWashCategoryId();
                        }
                        categorySpinner.setItems(categoryNames);
                    }
                });
            }

            private void Parse_Categories(String responsedealer) {
                try {
                    JSONObject job= new JSONObject(responsedealer);
                    if(job.has("wash_category"))
                    {
                        Log.i("WASH:","I AM PARSING");
                        JSONArray categoryArray= job.getJSONArray("wash_category");
                        Gson gson= new Gson();
                        Type collectionType= new TypeToken<List<WashCategory>>(){}.getType();
                        // Replaces the list as a whole; a missing wash_category key or a JSON
                        // error leaves the previous list in place.
                        categories=gson.fromJson(categoryArray.toString(), collectionType);
                        Log.i("WASH:", String.valueOf(categories.size()));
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
    private void InflateWashTypes()
    {
        // Arabic mode shows three Arabic labels in place of englishTypes, and the listener still
        // maps each position back to the English label.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            String[] types = {"نوع النقل", "اوتوماتيكي", "يدوي"};
            washtype.setItems(types);
        } else {
            washtype.setItems(englishTypes);
        }
    }
}
