/*
 * Shows an insurance search filter and opens the results screen with what a search finds. onCreate
 * picks a layout by the stored language and keeps the filter area hidden until a show/hide service
 * marks this service for display. It fills the insurance type spinner and records each choice as
 * its English label. On apply, it posts country, city, an optional category and a position to a
 * language-specific endpoint, parses the "showroom" array, then hands that list to
 * FilteredResultsInsurance. GetallDatas is a separate path that loads brands and repair types into
 * parallel name and id arrays, each headed by an "All" entry with id "NIL".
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsInsurance;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInsuranceFilter extends AppCompatActivity {
    /**
     * insuranceTypeSpinner is bound to R.id.cbrand and holds the three insurance labels;
     * brandslist only receives items in Inflate_Brands.
     */
    MaterialSpinner brandslist, insuranceTypeSpinner;

    LinearLayout apply;
    TextView insTypeTxt;
    Typeface fontStyle;
    ProgressBarHandler progress;
    /**
     * Shared by the apply handler and GetallDatas, and each one overwrites it with the
     * language-specific endpoint just before its request.
     */
    String URL;
    AsyncHttpClient applyfilter;
    /**
     * Starts GONE in onCreate and becomes visible only through the show/hide reply or when
     * GetallDatas finishes.
     */
    LinearLayout fullhider;
    /**
     * Parse_Brands replaces both lists whole; if the reply lacks the keys, they stay empty and
     * inflation yields only the "All" entry.
     */
    ArrayList<Repairbrand> brands = new ArrayList<>();
    ArrayList<RepairType> brand_models = new ArrayList<>();
    /**
     * Parallel arrays: index 0 is the "All" placeholder with id "NIL", and index i+1 mirrors
     * brands.get(i), so two brands give arrays of length 3.
     */
    String[] brandsarray, brandid;
    String[] brand_models_name, brand_models_id;
    String catid = "NIL";
    String modelid = "NIL";
    /**
     * Replaced on every parse and passed to the results screen under the extra key "hashMap".
     */
    ArrayList<Showroom> filteredresults = new ArrayList<>();
    /**
     * Matches position 0 of englishTypes, so a user who never touches the spinner sends no cat_id.
     */
    String insuranceType = "All";
    // The English labels, by position, that the listener keeps and the apply handler compares in either language.
    String[] englishTypes = {"All", "Third party", "Comprehensive"};
    private AVLoadingIndicatorView avi;
    SharedPreferenceSingleTon preferenceSingleTon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton must be initialized with this context before getLanguage and the other
        // getters below are read.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // Both layouts are searched for the same view ids afterwards, so each must define
        // filterby, fullhider, cbrand, insTypeLbl and back.
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_insurance_filter);
        }else{
            setContentView(R.layout.activity_insurance_filter);
        }

        progress = new ProgressBarHandler(CarInsuranceFilter.this);
        apply = (LinearLayout) findViewById(R.id.filterby);
        applyfilter = new AsyncHttpClient();
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Hidden before showFilters is called, so it stays hidden unless the reply marks this
        // service with "Y".
        fullhider.setVisibility(View.GONE);
        showFilters();
        insuranceTypeSpinner = (MaterialSpinner) findViewById(R.id.cbrand);
        insTypeTxt = (TextView) findViewById(R.id.insTypeLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        insTypeTxt.setTypeface(fontStyle);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarInsuranceFilter.this.finish();
            }
        });

        // Must run after insuranceTypeSpinner is looked up. It fills the spinner with the three labels in the
        // stored language.
        InflateInsuranceTypes();

        // The position indexes englishTypes directly, which works because the Arabic and English
        // arrays both have three entries in the same order.
        insuranceTypeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {


            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Stores the English label of the position, so the apply handler matches it in either language.
                insuranceType = englishTypes[position];
            }
        });
        // Falling back to "All" means the next apply sends no cat_id.
        insuranceTypeSpinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                insuranceType = "All";
            }
        });


        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request starts and dismissed in onSuccess or onFailure,
                // whichever the reply triggers.
                final ProgressDialog progressDialog = new ProgressDialog(CarInsuranceFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();
                // A fresh params object per click, so a category from an earlier search is not
                // carried over.
                RequestParams p = new RequestParams();
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());

                // The category comes from the English label kept: "All" sends no cat_id at all,
                // "Comprehensive" sends "C", and every other label sends "T".
                if(!insuranceType.equals("All")){
                    if(insuranceType.equals("Comprehensive")){
                        p.add("cat_id", "C");
                    }else{
                        p.add("cat_id", "T");
                    }

                }


                // Without a stored location a fixed default position is sent
                if (preferenceSingleTon.getUserLat().equals("")) {
                    p.add("lat", "24.3495");
                    p.add("lng", "54.4999");
                    Log.i("LOC", "NO LOCATION FOUND");
                } else {
                    p.add("lat", preferenceSingleTon.getUserLat());
                    p.add("lng", preferenceSingleTon.getUserLong());
                    Log.i("LOC", preferenceSingleTon.getUserLat()+""+preferenceSingleTon.getUserLong());
                }

                // Only the endpoint path changes with language; the parameters built above are the
                // same either way.
                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL = "https://api.example/webservice_arabic/search_filter_insurance.php";
                }else{
                    URL = "https://api.example/webservices/search_filter_insurance.php";
                }

                // A new handler is created on each click, so its failed flag starts false for
                // every request.
                applyfilter.post(CarInsuranceFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    boolean failed;
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The body is decoded with the platform default charset.
                        String filtered_response = new String(bytes);

                        // Parsing happens here, before onFinish reads filteredresults to build the
                        // intent.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(CarInsuranceFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after onSuccess and after onFailure alike, so a failed
                        // request returns here and opens no results screen.
                        if (failed) return;
                        Intent in = new Intent(CarInsuranceFilter.this, FilteredResultsInsurance.class);
                        // ArrayList is Serializable, so putExtra stores it as a Serializable
                        // extra; its Showroom elements must also be serializable when the intent
                        // is written.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);
                    }
                });
            }
        });
    }

    private void showFilters() {
        AsyncHttpClient client = new AsyncHttpClient();
        // This endpoint has no Arabic variant and takes no parameters.
        String URL = "https://api.example/webservices/filter_showhide.php";
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                try {
                    JSONArray jArray = new JSONArray(response);

                    // Each entry whose service equals the stored address sets the visibility, so
                    // if two entries match, the later one wins. For example,
                    // [{"service":X,"display":"N"},{"service":X,"display":"Y"}] ends visible, and
                    // with no match the area stays GONE.
                    for (int i = 0; i < jArray.length(); i++) {
                        final JSONObject jobj = jArray.getJSONObject(i);
                        // getString throws on a missing key, which ends the loop and keeps
                        // whatever visibility earlier entries set.
                        final String service = jobj.getString("service");
                        final String display = jobj.getString("display");


                        if (service.equals(preferenceSingleTon.getAddress())) {
                            if (display.equals("Y")) {
                                fullhider.setVisibility(View.VISIBLE);
                            } else {
                                fullhider.setVisibility(View.GONE);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure the filter area keeps its hidden state from onCreate.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Replaces filteredresults with the reply's "showroom" array. A reply without it, or one that
     * fails to parse, leaves an empty list, not an earlier search's. onSuccess calls this before
     * onFinish, so the list is ready when the intent is built.
     */
    private void Parse_results(String filtered_response) {
        filteredresults = new ArrayList<>();
        try {
            JSONObject job = new JSONObject(filtered_response);
            if (job.has("showroom")) {
                JSONArray showroom = job.getJSONArray("showroom");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures List<Showroom>, so Gson builds
                // Showroom objects rather than generic maps.
                Type collectionType = new TypeToken<List<Showroom>>() {
                }.getType();
                filteredresults = gson.fromJson(showroom.toString(), collectionType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the loading indicator and fetches brands and repair types from the language-specific
     * endpoint. Parsing runs in onSuccess and inflation in onFinish, so the spinners are built
     * from the new lists; after a failure they are built from whatever the lists held before.
     */
    private void GetallDatas() {

        avi.show();
        AsyncHttpClient get_brands = new AsyncHttpClient();
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            URL = "https://api.example/webservice_arabic/get_data_carrepair.php";
        }else{
            URL = "https://api.example/webservices/get_data_carrepair.php";
        }
        get_brands.get(CarInsuranceFilter.this, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String responsedealer = new String(bytes);
                Parse_Brands(responsedealer);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after onSuccess and after onFailure alike, so the spinners are filled even
                // when the request fails.
                Inflate_Brands();
                Inflate_Models();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });

            }

            // Builds and sets the brand arrays entirely on the UI thread.
            private void Inflate_Brands() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // set items
                        brandsarray = new String[brands.size() + 1];
                        brandid = new String[brands.size() + 1];
                        if(preferenceSingleTon.getLanguage().equals("Arabic")){
                            brandsarray[0] = "اختر الكل";
                        }else{
                            brandsarray[0] = "All Brands";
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

            // Builds the arrays on the calling thread and moves only setItems onto the UI thread.
            // For example, three repair types give length-4 arrays whose index 0 is the "All"
            // label with id "NIL".
            private void Inflate_Models() {
                brand_models_name = new String[brand_models.size() + 1];
                brand_models_id = new String[brand_models.size() + 1];

                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    brand_models_name[0] = "اختر الكل";
                }else{
                    brand_models_name[0] = "All Repairs";
                }

                brand_models_id[0] = "NIL";
                for (int i = 0; i < brand_models.size(); i++) {
                    brand_models_name[i + 1] = brand_models.get(i).getName();
                    brand_models_id[i + 1] = brand_models.get(i).getId();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the repair type names into insuranceTypeSpinner, replacing the
                        // three insurance labels set in onCreate.
                        insuranceTypeSpinner.setItems(brand_models_name);
                    }
                });

            }

            // The two keys are read independently: a missing key keeps that list's earlier
            // contents, and a JSON error after the first key keeps the brands already parsed.
            private void Parse_Brands(String responsedealer) {

                try {
                    JSONObject job = new JSONObject(responsedealer);
                    if (job.has("Repairbrand")) {
                        JSONArray dealerBrand = job.getJSONArray("Repairbrand");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Repairbrand>>() {
                        }.getType();
                        brands = gson.fromJson(dealerBrand.toString(), collectionType);
                    }

                    if (job.has("RepairType")) {
                        JSONArray dealerModal = job.getJSONArray("RepairType");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<RepairType>>() {
                        }.getType();
                        brand_models = gson.fromJson(dealerModal.toString(), collectionType);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * The Arabic labels follow the order of englishTypes, so a selected position maps to the same
     * English label in either language.
     */
    private void InflateInsuranceTypes() {
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            String[] types = new String[]{"اختر الكل", "التأمين ضد الغير", "التأمين الشامل"};
            insuranceTypeSpinner.setItems(types);
        } else {
            insuranceTypeSpinner.setItems(englishTypes);
        }
    }
}
