/*
 * Builds a spare-parts search screen: it picks an Arabic or English layout from the saved
 * language, loads dealer brands into a make spinner, and asks a show/hide endpoint whether an
 * extra section of the layout should appear. The user's choices of make, part type and condition
 * live in the sbrand, partType and ucondition fields, where "NIL" means that filter is left out.
 * Tapping apply posts those choices with the saved country, city and location, and parses the
 * showroom list in the reply into filteredresults. Once the request finishes without failure, the
 * results screen opens with that list.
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsSpareparts;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.DealerBrand;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSparepartsFilter extends AppCompatActivity {

    MaterialSpinner brandslist;
    LinearLayout apply;
    AsyncHttpClient applyfilter;
    ProgressBarHandler progress;
    private AVLoadingIndicatorView avi;
    /**
     * brandsarray and brandid are parallel arrays: index 0 holds the "All Make" label and "NIL",
     * and index n+1 holds brand n's name and id.
     */
    String[] brandsarray;
    String[] brandid;
    LinearLayout fullhider,showHideLyt;
    /**
     * Shared by GetallDatas and the apply handler, and each sets it just before its own request.
     */
    String URL;
    SharedPreferenceSingleTon preferenceSingleTon;
    Typeface fontStyle;
    TextView partsMakeTxt, partsTypeTxt, partsusedTxt;
    ArrayList<DealerBrand> brands = new ArrayList<>();
    /**
     * The English and Arabic arrays line up by position, and the listeners always read the English
     * ones, so the server receives English values whichever language is shown.
     */
    String[] partTypes = {"Genuine", "Non Genuine"};
    String[] partTypesArabic = {"أصلي", "تجاري"};
    String[] conditions = {"New", "Used"};
    String[] conditionsArabic = {"جديد", "مستعمل"};
    MaterialSpinner partTypeSpinner, conditionSpinner;
    /**
     * "NIL" marks a filter that the apply handler leaves out of the request.
     */
    String sbrand = "NIL";
    String partType = "NIL";
    String ucondition = "NIL";
    /**
     * Replaced on every reply by Parse_results, then handed to the results screen.
     */
    ArrayList<Showroom> filteredresults = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
            setContentView(R.layout.arabic_activity_carspareparts_filter);
        else
            setContentView(R.layout.activity_carspareparts_filter);
        progress = new ProgressBarHandler(this);
        apply = (LinearLayout) findViewById(R.id.filterby);
        applyfilter = new AsyncHttpClient();
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Kept hidden until the brand request finishes, whether it succeeds or fails, when
        // onFinish in GetallDatas shows it.
        fullhider.setVisibility(View.GONE);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        showHideLyt = (LinearLayout) findViewById(R.id.showhideLayout);
        // Stays gone unless showFilters finds a matching entry whose display is "Y".
        showHideLyt.setVisibility(View.GONE);
        showFilters();

        partTypeSpinner = (MaterialSpinner) findViewById(R.id.cmodel);
        conditionSpinner = (MaterialSpinner) findViewById(R.id.ccondition);
        brandslist = (MaterialSpinner) findViewById(R.id.cbrand);

        partsMakeTxt = (TextView) findViewById(R.id.sparePartMakeLbl);
        partsTypeTxt = (TextView) findViewById(R.id.sparepartTypeLbl);
        partsusedTxt = (TextView) findViewById(R.id.sparepartnewLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        partsMakeTxt.setTypeface(fontStyle);
        partsTypeTxt.setTypeface(fontStyle);
        partsusedTxt.setTypeface(fontStyle);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs asynchronously, so the make spinner is filled only later, by Inflate_Brands.
        GetallDatas();

        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            partTypeSpinner.setItems(partTypesArabic);
            conditionSpinner.setItems(conditionsArabic);
        } else {
            partTypeSpinner.setItems(partTypes);
            conditionSpinner.setItems(conditions);
        }
        // These defaults equal the first entries of both arrays. The listeners only ever assign
        // array values, so from here on part type and condition are never "NIL" and are always
        // sent.
        ucondition = "New";
        partType = "Genuine";
        conditionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int i, long l, String s) {
                // The position is looked up in the English array, so choosing "مستعمل" at index 1
                // stores "Used".
                ucondition = conditions[i];
                Log.e("RESPONSE@dev", String.valueOf(ucondition));
            }
        });
        brandslist.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int i, long l, String s) {

                // Position 0 is the "All Make" entry, which means no brand filter
                if (i != 0) {
                    // The label's position in brandsarray picks the matching id. For example, with
                    // brands A (id "7") and B (id "12"), brandsarray is ["All Make","A","B"];
                    // choosing "B" gives index 2, so brandid[2] is "12" and sbrand becomes "12".
                    // If two brands share a name, indexOf returns the first one.
                    int bid = Integer.parseInt(brandid[Arrays.asList(brandsarray).indexOf(s)]);
                    Log.e("RESPONSE@dev", String.valueOf(bid));
                    sbrand = String.valueOf(bid);
                } else {
                    sbrand = "NIL";
                }
            }
        });
        partTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int i, long l, String s) {
                // This value is sent under the "model" parameter when the filter is applied.
                partType = partTypes[i];
                Log.e("RESPONSE@dev", String.valueOf(partType));
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed in both onSuccess and onFailure, so it never outlives the request.
                final ProgressDialog progressDialog = new ProgressDialog(CarSparepartsFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();
                final RequestParams p = new RequestParams();
                // Country and city are always sent; each other filter is added only when it is not
                // "NIL".
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());
                if (!sbrand.equals("NIL"))
                    p.add("brand", sbrand);
                if (!partType.equals("NIL"))
                    p.add("model", partType);
                if (!ucondition.equals("NIL"))
                    p.add("condition", ucondition);

                // Fall back to a default location when the user's position is unknown
                if(preferenceSingleTon.getUserLat().equals("")) {
                    p.add("lat", "24.3495");
                    p.add("lng", "54.4999");
                    Log.i("LOC", "NO LOCATION FOUND");
                }else {
                    p.add("lat", preferenceSingleTon.getUserLat());
                    p.add("lng", preferenceSingleTon.getUserLong());
                    Log.i("LOC", preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());

                }

                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL ="https://service.example/webservice_arabic/search_filter_spare.php";
                }else {
                    URL ="https://service.example/webservices/search_filter_spare.php";
                }
                applyfilter.post(CarSparepartsFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    // Set only in onFailure. onFinish, which the library calls after either
                    // outcome, reads it to skip opening the results screen.
                    boolean failed;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String filtered_response = new String(responseBody);
                        Log.e("RESPONSE@dev", p.toString());
                        Log.e("RESPONSE@dev", filtered_response);
                        // Parsing happens in onSuccess, which runs before onFinish, so
                        // filteredresults already holds the new list when the next screen starts.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(CarSparepartsFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        Intent in = new Intent(CarSparepartsFilter.this, FilteredResultsSpareparts.class);
                        // The list goes under the key "hashMap". It is empty when the reply had no
                        // "showroom" array or could not be parsed.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);
                    }
                });

            }
        });
    }

    /**
     * Fetches the show/hide settings list and makes showHideLyt visible or hidden according to the
     * entry whose service matches the saved address value. It uses the same endpoint in both
     * languages, and its local URL hides the shared field.
     */
    private void showFilters() {

        AsyncHttpClient client = new AsyncHttpClient();
        String URL = "https://service.example/webservices/filter_showhide.php";
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONArray jArray = new JSONArray(response);

                    for(int i=0;i<jArray.length();i++){
                        JSONObject jobj = jArray.getJSONObject(i);
                        String service = jobj.getString("service");
                        String display = jobj.getString("display");
                        // Entries for other services are ignored. If several entries match, the
                        // last one decides the visibility.
                        if(service.equals(preferenceSingleTon.getAddress())){
                            if(display.equals("Y")){
                                showHideLyt.setVisibility(View.VISIBLE);

                            }else {
                                showHideLyt.setVisibility(View.GONE);
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply stops the loop, but visibility changes made by earlier
                    // entries stay in effect.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Starts from a fresh empty list, so a reply without "showroom" or with invalid JSON gives no
     * results rather than the results of an earlier search.
     */
    private void Parse_results(String filtered_response) {
        filteredresults = new ArrayList<>();
        try {
            JSONObject job = new JSONObject(filtered_response);
            if(job.has("showroom")) {
                    JSONArray showroom = job.getJSONArray("showroom");
                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<List<Showroom>>(){}.getType();
                    filteredresults = gson.fromJson(showroom.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the loading indicator, requests the dealer brand list in the current language and
     * parses it into brands. When the request ends, it fills the make spinner and reveals the
     * hidden content.
     */
    private void GetallDatas() {

        avi.show();
        AsyncHttpClient get_brands = new AsyncHttpClient();
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            URL= "https://service.example/webservice_arabic/get_data_dealer.php";
        }else {
            URL= "https://service.example/webservices/get_data_dealer.php";

        }
        get_brands.get(this, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsedealer = new String(responseBody);
                Parse_Brands(responsedealer);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            // Runs after success or failure. On failure, brands still holds its initial empty
            // list, so the spinner gets only the "All Make" entry.
            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Brands();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });
            }

            // Rebuilds both arrays on the UI thread, one slot larger than brands for the "All
            // Make" entry; three brands give arrays of length four.
            private void Inflate_Brands() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        brandsarray = new String[brands.size() + 1];
                        brandid = new String[brands.size() + 1];
                        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                            brandsarray[0] = "اختر الكل";
                        } else {
                            brandsarray[0] = "All Make";
                        }
                        brandid[0] = "NIL";
                        for (int i = 0; i < brands.size(); i++) {
                            brandsarray[i + 1] = brands.get(i).getBrandName();
                            brandid[i + 1] = brands.get(i).getBrandId();
                        }
                        brandslist.setItems(brandsarray);
                    }
                });
            }

            // Replaces brands only when the reply has a "dealerBrand" array. Otherwise, or on a
            // JSON error, the earlier list is kept.
            private void Parse_Brands(String responsedealer) {
                try {
                    JSONObject job = new JSONObject(responsedealer);
                    if(job.has("dealerBrand")) {
                        JSONArray dealerBrand = job.getJSONArray("dealerBrand");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<DealerBrand>>(){}.getType();
                        brands = gson.fromJson(dealerBrand.toString(), collectionType);
                        Log.i("BRANDS:", String.valueOf(brands.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
