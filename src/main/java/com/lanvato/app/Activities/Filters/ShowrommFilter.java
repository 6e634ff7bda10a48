/*
 * Collects showroom search filters and sends them to a dealer search service, then opens
 * FilteredResults with the parsed showroom list. On start it loads the brand list over HTTP.
 * Picking a brand loads that brand's models. Each spinner and range bar writes its choice into a
 * string field that holds "NIL" until something is chosen. The apply click turns every field that
 * is not "NIL" into a POST parameter. Label arrays and id arrays are kept in parallel pairs, so a
 * spinner label can be turned back into a server id. Those pairs are filled only in request
 * callbacks, so the id lookups depend on the brand and model fetches having finished.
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

import com.lanvato.app.Activities.FilteredResults;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.DealerBrand;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.SubModels.DealerModal;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowrommFilter extends AppCompatActivity {
    /**
     * Every spinner keeps an "All" or placeholder entry at position 0, and the selection listeners
     * treat position 0 as "no filter".
     */
    MaterialSpinner brandsmodel, brandslist, region, cyear, transmission;
    /**
     * Parse_Brands replaces this list with a new Gson-built list, and Inflate_Brands reads it to
     * fill the brand spinner.
     */
    ArrayList<DealerBrand> brands = new ArrayList<>();
    /**
     * Replaced by Parse_Models for each brand fetch; Inflate_Models reads whatever it holds when
     * that request finishes.
     */
    ArrayList<DealerModal> brand_models = new ArrayList<>();
    /**
     * Filled by InflateYears: "All" first, then years in descending order.
     */
    String[] years;
    /**
     * A single client kept for the activity and reused for every apply click.
     */
    AsyncHttpClient applyfilter;
    LinearLayout apply;
    Typeface fontStyle;
    TextView showMakeTxt, showModelTxt, showYearTxt, showTransTxt, showSpecTxt, showMileageTxt, showPriceTxt;
    TextView milagefrom, milageto, fromprice, toprice;
    /**
     * Holds the filter form; it stays hidden until the brand request finishes, whether that
     * request succeeded or failed.
     */
    LinearLayout fullhider;
    String[] transmissionarray = new String[]{
            "Automatic",
            "Manual"};
    String[] transmissionarabic = new String[]{
            "اوتوماتيكي",
            "يدوي"};
    /**
     * The two range bars for mileage and price; their listeners write the smilage and sprice
     * fields below.
     */
    CrystalRangeSeekbar milagerangebar, cprice;
    // "NIL" marks a filter value that has not been set
    String smilagefrom = "NIL";
    String smilageto = "NIL";
    String spricefrom = "NIL";
    String spriceto = "NIL";
    private AVLoadingIndicatorView avi;
    ProgressBarHandler progress;
    FilteredListingAdapter adapter;
    /**
     * Parallel arrays: index i of a name array and index i of the matching id array describe the
     * same entry. Index 0 is the "All" entry, whose id is "NIL".
     */
    String[] brandsarray, brandid, brand_models_name, brand_models_id;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Shared by all three requests and overwritten just before each one is sent.
     */
    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // Must run before any getLanguage call, because the layout choice and every label below
        // depend on the stored language.
        preferenceSingleTon.initialize(this);
        // The two layouts must declare the same view ids, because the same findViewById calls
        // follow for both.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_showroom_filter);
        } else {
            setContentView(R.layout.activity_showromm_filter);
        }
        progress = new ProgressBarHandler(this);
        milagerangebar = (CrystalRangeSeekbar) findViewById(R.id.cmileage);
        cprice = (CrystalRangeSeekbar) findViewById(R.id.cprice);
        applyfilter = new AsyncHttpClient();
        apply = (LinearLayout) findViewById(R.id.filterby);
        milagefrom = (TextView) findViewById(R.id.milagefrom);
        milageto = (TextView) findViewById(R.id.milageto);
        fromprice = (TextView) findViewById(R.id.pricefrom);
        toprice = (TextView) findViewById(R.id.priceto);
        showMakeTxt = findViewById(R.id.showRmMakeLbl);
        showModelTxt = findViewById(R.id.showRmModelLbl);
        showYearTxt = findViewById(R.id.showRmYearLbl);
        showTransTxt = findViewById(R.id.showRmTransLbl);
        showSpecTxt = findViewById(R.id.showRmSpecsLbl);
        showMileageTxt = findViewById(R.id.showRmMileageLbl);
        showPriceTxt = findViewById(R.id.showRmPriceLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        showMakeTxt.setTypeface(fontStyle);
        showModelTxt.setTypeface(fontStyle);
        showYearTxt.setTypeface(fontStyle);
        showTransTxt.setTypeface(fontStyle);
        showSpecTxt.setTypeface(fontStyle);
        showMileageTxt.setTypeface(fontStyle);
        showPriceTxt.setTypeface(fontStyle);
        // Runs when the bar reports its final values. Until the user moves the bar, smilagefrom
        // and smilageto stay "NIL" and the mileage parameters are left out. For example, a range
        // of 10000 to 50000 shows "10000 KM" and "50000 KM".
        milagerangebar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("CRS=>", "" + minValue + " : " + maxValue);
                smilagefrom = String.valueOf(minValue);
                smilageto = String.valueOf(maxValue);
                milagefrom.setText(smilagefrom + " KM");
                milageto.setText(smilageto + " KM");
            }
        });
        // Works the same way as the mileage bar, but for price_from and price_to, with an AED
        // suffix on the labels.
        cprice.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("CRS=>", minValue + " : " + maxValue);
                spricefrom = String.valueOf(minValue);
                spriceto = String.valueOf(maxValue);
                fromprice.setText(spricefrom + " AED");
                toprice.setText(spriceto + " AED");
            }
        });
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Hidden here and shown again in GetallDatas' onFinish, so the user cannot pick filters
        // before the brand fetch has finished.
        fullhider.setVisibility(View.GONE);
        brandslist = (MaterialSpinner) findViewById(R.id.cbrand);
        brandsmodel = (MaterialSpinner) findViewById(R.id.cmodel);
        cyear = (MaterialSpinner) findViewById(R.id.cyear);
        transmission = (MaterialSpinner) findViewById(R.id.cctransmission);
        region = (MaterialSpinner) findViewById(R.id.cregion);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Asynchronous: the brand spinner gets its items only later, in the request's onFinish.
        // The three Inflate calls after it fill their spinners at once from fixed data.
        GetallDatas();
        InflateYears();
        InflateTransmission();
        InflateRegion();
        // The model spinner shows only a placeholder until a brand is picked and getAll_Models
        // fills it.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            brandsmodel.setItems(new String[]{"الفئة"});
        } else {
            brandsmodel.setItems(new String[]{"Select Model"});
        }

        brandslist.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // Maps the label back to its id through the parallel arrays. With brandsarray
                    // {"All Brands","Audi","BMW"} and brandid {"NIL","4","9"}, picking "BMW" gives
                    // index 2, so "9" is parsed to 9. If two brands share a name, indexOf returns
                    // the first one's id.
                    int bid = Integer.parseInt(brandid[Arrays.asList(brandsarray).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(bid) + "IS BRAND ID");
                    sbrand = String.valueOf(bid);
                    // Clears the model choice, since a model id from the previous brand would not
                    // belong to the new brand, then starts loading the new brand's models.
                    modelid = "NIL";
                    getAll_Models(bid);
                } else {
                    sbrand = "NIL";
                }
            }
        });

        cyear.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // The year label text itself, for example "2015", is sent as the year
                    // parameter.
                    syear = item;
                } else {
                    syear = "NIL";
                }
            }
        });

        transmission.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // The visible label is sent as is, so the transmission value is in the chosen
                    // language.
                    stransmission = item;
                } else {
                    stransmission = "NIL";
                }
            }
        });

        brandsmodel.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // Uses the same label-to-id lookup as the brand spinner, over the model arrays
                    // that Inflate_Models filled.
                    int bid = Integer.parseInt(brand_models_id[Arrays.asList(brand_models_name).indexOf(item)]);
                    modelid = String.valueOf(bid);
                } else {
                    modelid = "NIL";
                }
            }
        });

        region.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // The region label text is sent as the region value, in the chosen language.
                    regionId = item;
                } else {
                    regionId = "NIL";
                }

            }
        });
        // Builds the search request. Country and city from preferences are always sent. Every
        // other filter is added only when its field is not "NIL".
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avi.show();
                final ProgressDialog progressDialog = new ProgressDialog(ShowrommFilter.this);
                progressDialog.setMessage("Please wait");
                progressDialog.show();
                final RequestParams p = new RequestParams();
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());
                if (!sbrand.equals("NIL")) {
                    p.add("brand", sbrand);
                }
                if (!modelid.equals("NIL")) {
                    p.add("model", modelid);
                }
                if (!spricefrom.equals("NIL")) {
                    p.add("price_from", spricefrom);
                }
                if (!spriceto.equals("NIL")) {
                    p.add("price_to", spriceto);
                }
                if (!syear.equals("NIL")) {
                    p.add("year", syear);
                }
                if (!stransmission.equals("NIL")) {
                    p.add("transmission", stransmission);
                }
                if (!smilagefrom.equals("NIL")) {
                    p.add("milage_from", smilagefrom);
                }
                if (!smilageto.equals("NIL")) {
                    p.add("milage_to", smilageto);
                }
                if (!regionId.equals("NIL")) {
                    p.add("region", regionId);
                }


                // The Arabic and English services are separate endpoints with the same script
                // name.
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    URL = "https://api.example/webservice_arabic/search_filter_dealer.php";
                } else {
                    URL = "https://api.example/webservices/search_filter_dealer.php";
                }

                applyfilter.post(ShowrommFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    // Keeps onFinish, which the library calls after both success and failure, from
                    // opening the results screen after a failed request.
                    boolean failed;
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] responseBody) {

                        // Decoded with the platform default charset before being parsed into
                        // filteredresults.
                        String filtered_response = new String(responseBody);
                        Log.e("filter_debug", URL + p.toString());
                        Log.i("filter_debug_R", filtered_response);
                        Parse_results(filtered_response);
                        progressDialog.dismiss();

                    }
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        failed = true;
                        progressDialog.dismiss();
                        avi.hide();
                        Toast.makeText(ShowrommFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        // Passes the list parsed in onSuccess. When the response had no "dealer"
                        // array, the list passed is empty.
                        Intent in = new Intent(ShowrommFilter.this, FilteredResults.class);
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);
                        // Closes the filter screen, so going back from the results skips it.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Entry 0 is the "All" placeholder, which the listener maps to "NIL".
     */
    private void InflateTransmission() {
        if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
            transmission.setItems(new String[]{"نوع النقل", "اوتوماتيكي", "يدوي"});
        } else {
            transmission.setItems(new String[]{"All", "Automatic", "Manual"});
        }
    }

    /**
     * Region labels themselves are the values sent, with entry 0 meaning no region filter.
     */
    private void InflateRegion() {
        if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
            region.setItems(new String[]{"نوع النقل", "خليجي", "ألماني", "أمريكي", "ياباني"});
        } else {
            region.setItems(new String[]{"All", "GCC", "German", "American", "Japan"});
        }
    }

    /**
     * For a current year Y the array holds Y−1983 entries. Index 0 is the "All" label, and index i
     * holds Y+1−i, so the list runs from Y down to 1985.
     */
    private void InflateYears() {

        // The date is never null here, so the −1 fallback of getYearFromDate cannot occur.
        int year = getYearFromDate(new Date());
        years = new String[year - 1983];
        for (int i = 0; i < years.length; i++) {
            int t = year + 1 - i;
            if (i == 0) {
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
                    years[i] = "نوع النقل";
                } else {
                    years[i] = "All";
                }
            } else {
                years[i] = String.valueOf(t);
            }
        }
        cyear.setItems(years);
    }

    /**
     * Fetches the dealer brand list. onFinish fills the spinner and shows the form after success
     * or failure. On failure, brands keeps its current contents, initially empty, so the spinner
     * then holds only the "All Brands" entry.
     */
    private void GetallDatas() {
        avi.show();
        AsyncHttpClient get_brands = new AsyncHttpClient();
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://api.example/webservice_arabic/get_data_dealer.php";
        } else {
            URL = "https://api.example/webservices/get_data_dealer.php";
        }
        get_brands.get(ShowrommFilter.this,URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String responsedealer = new String(responseBody);
                Parse_Brands(responsedealer);
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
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
            // Builds brandsarray and brandid with one extra leading "All" slot whose id is "NIL",
            // which keeps spinner position and array index aligned.
            private void Inflate_Brands() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        brandsarray = new String[brands.size() + 1];
                        brandid = new String[brands.size() + 1];
                        if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
                            brandsarray[0] = "نوع النقل";
                        } else {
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
            // Replaces brands only when the response has a "dealerBrand" array. If the JSON cannot
            // be parsed, the error is printed and brands stays unchanged.
            private void Parse_Brands(String responsedealer) {
                try {
                    JSONObject job = new JSONObject(responsedealer);
                    if (job.has("dealerBrand")) {
                        JSONArray dealerBrand = job.getJSONArray("dealerBrand");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<DealerBrand>>() {

                        }.getType();
                        brands = gson.fromJson(dealerBrand.toString(), collectionType);
                        Log.i("BRANDS:", String.valueOf(brands.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts brand_id and rebuilds the model spinner when the request finishes, using a new client
     * for each brand selection.
     */
    private void getAll_Models(int brandId) {
        avi.show();
        AsyncHttpClient get_models = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.add("brand_id", String.valueOf(brandId));
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://api.example/webservice_arabic/getmodel_dealer.php";
        } else {
            URL = "https://api.example/webservices/getmodel_dealer.php";
        }
        get_models.post(ShowrommFilter.this,URL,p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String responsedealer = new String(responseBody);
                Parse_Models(responsedealer);
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Models();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avi.hide();
                    }
                });
            }

            // Builds the name and id arrays on the callback thread and passes only the setItems
            // call to the UI thread. The arrays use the same leading "All"/"NIL" slot as the brand
            // arrays.
            private void Inflate_Models() {
                brand_models_name = new String[brand_models.size() + 1];
                brand_models_id = new String[brand_models.size() + 1];
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
                    brand_models_name[0] = "نوع النقل";
                } else {
                    brand_models_name[0] = "All Models";
                }
                brand_models_id[0] = "NIL";
                for (int i = 0; i < brand_models.size(); i++) {
                    brand_models_name[i + 1] = brand_models.get(i).getModelName();
                    brand_models_id[i + 1] = brand_models.get(i).getModelId();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        brandsmodel.setItems(brand_models_name);
                    }
                });
            }

            // Replaces brand_models only when a "dealerModal" array is present. On a JSON error it
            // prints the trace and leaves the list as it was.
            private void Parse_Models(String responsedealer) {
                try {
                    JSONObject job = new JSONObject(responsedealer);
                    if (job.has("dealerModal")) {
                        JSONArray dealerModal = job.getJSONArray("dealerModal");
                        Gson gson2 = new Gson();
                        Type collectionType2 = new TypeToken<List<DealerModal>>() {
                        }.getType();
                        brand_models = gson2.fromJson(dealerModal.toString(), collectionType2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Filled by Parse_results and sent to FilteredResults as the "hashMap" extra.
     */
    ArrayList<Showroom> filteredresults = new ArrayList<>();

    /**
     * Resets the list to empty before looking for the "dealer" array, so a response without that
     * key yields no results. If the JSON cannot be parsed at all, the list keeps its previous
     * contents.
     */
    private void Parse_results(String filtered_response) {
        try {

            JSONObject job = new JSONObject(filtered_response);
            filteredresults = new ArrayList<>();
            if (job.has("dealer")) {

                JSONArray showroom = job.getJSONArray("dealer");
                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<Showroom>>() {

                }.getType();
                filteredresults = gson.fromJson(showroom.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the calendar year in the default time zone, or −1 for a null date.
     */
    public static int getYearFromDate(Date date) {
        int result = -1;
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            result = cal.get(Calendar.YEAR);
        }
        return result;

    }

    /**
     * Current selections for brand, model, year, transmission and region. "NIL" means the
     * parameter is left out of the search request.
     */
    String sbrand = "NIL", modelid = "NIL", syear = "NIL", stransmission = "NIL", regionId = "NIL";

    /**
     * Resets the header labels for the current language. The model label gets the "All Models"
     * placeholder text or its Arabic counterpart, and the other six labels are cleared.
     */
    public void textChange() {
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            showMakeTxt.setText("");
            showModelTxt.setText("نوع النقل");
            showYearTxt.setText("");
            showTransTxt.setText("");
            showSpecTxt.setText("");
            showMileageTxt.setText("");
            showPriceTxt.setText("");
        } else {
            showMakeTxt.setText("");
            showModelTxt.setText("All Models");
            showYearTxt.setText("");
            showTransTxt.setText("");
            showSpecTxt.setText("");
            showMileageTxt.setText("");
            showPriceTxt.setText("");
        }
    }

}
