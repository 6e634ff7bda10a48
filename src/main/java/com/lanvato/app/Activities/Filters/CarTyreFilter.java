/*
 * Builds a tyre search form whose choices are sent to a web service and whose matching showrooms
 * are handed to FilteredResultsTyre. On creation, GetallDatas fetches the brand, width, profile
 * and rim-size lists, fills four spinners with them, and then reveals the form. At the same time,
 * showFilters asks a second service whether showHideLyt should be visible for the stored address.
 * Spinner and price-slider listeners copy the chosen ids into the s-prefixed string fields.
 * Tapping apply posts only the filters that are set, parses the reply into filteredresults, then
 * closes this screen and opens the results screen with that list.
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsTyre;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels.TyreBrand;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels.TyreProfile;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels.TyreSize;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarTyreFilterModels.TyreWidth;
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

public class CarTyreFilter extends AppCompatActivity {

    /**
     * Replaced wholesale by Parse_Brands with Gson output. A list stays empty when its key is
     * absent from the reply, which leaves its spinner with only the "all" row.
     */
    ArrayList<TyreBrand> brands = new ArrayList<>();
    ArrayList<TyreSize> fulltyrerimsize = new ArrayList<>();
    ArrayList<TyreProfile> fulltyreprofiles= new ArrayList<>();
    ArrayList<TyreWidth> widths = new ArrayList<>();
    CrystalRangeSeekbar cprice;
    TextView fromprice, toprice;
    // "NIL" marks a filter that has not been set
    String spricefrom = "NIL", spriceto = "NIL", sbrand = "NIL", swidth = "NIL", srimsize = "NIL", styreprof = "NIL";
    MaterialSpinner widthSpinner, brandslist, mrimsize, tyreprofile;
    FilteredListingAdapter adapter;
    AsyncHttpClient applyfilter;
    /**
     * Parallel label and id arrays built by the Inflate_ methods. Index 0 holds the "all" label
     * with id "NIL", and index i+1 holds the i-th parsed item, so a label and its id always share
     * an index.
     */
    String[] tyreprofid, tyreprofname, brandsarray, brandid, widthIds, widthNames, rimid, rimsize;
    ProgressBarHandler progress;
    /**
     * Filled by Parse_results and passed whole to the results screen. If the reply has no
     * "showroom" key, it keeps its previous contents, which start empty.
     */
    ArrayList<Showroom> filteredresults = new ArrayList<>();
    LinearLayout apply;
    private AVLoadingIndicatorView avi;
    /**
     * Shared by GetallDatas and the apply click, and overwritten by each of them. The success log
     * in the apply handler reads whatever value the field holds at that moment.
     */
    String URL;
    LinearLayout fullhider,showHideLyt;
    Typeface fontStyle;
    TextView tyreMakeTxt,tyreWidthTxt,tyrePriceTxt,tyreProfileTxt,tyreRimTxt;
    SharedPreferenceSingleTon preferenceSingleTon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // Both layouts must define every id looked up below, because the same findViewById calls
        // run whichever layout is chosen.
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_cartyre_filter);
        }else {
            setContentView(R.layout.activity_cartyre_filter);
        }

        progress = new ProgressBarHandler(CarTyreFilter.this);
        cprice = (CrystalRangeSeekbar) findViewById(R.id.cprice);
        fromprice = (TextView) findViewById(R.id.pricefrom);
        toprice = (TextView) findViewById(R.id.priceto);
        applyfilter = new AsyncHttpClient();
        apply = (LinearLayout) findViewById(R.id.filterby);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Kept hidden while the lists load; the onFinish of GetallDatas makes it visible and hides
        // the loading indicator.
        fullhider.setVisibility(View.GONE);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(CarTyreFilter.this);
        showHideLyt = (LinearLayout) findViewById(R.id.showhideLayout);
        // Starts hidden and becomes visible only if showFilters finds a matching entry marked "Y".
        showHideLyt.setVisibility(View.GONE);
        showFilters();

        widthSpinner = (MaterialSpinner) findViewById(R.id.cbrand);
        brandslist = (MaterialSpinner) findViewById(R.id.cmodel);
        mrimsize = (MaterialSpinner) findViewById(R.id.crimsize);
        tyreprofile = (MaterialSpinner) findViewById(R.id.cprofile);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);

        tyreMakeTxt = (TextView)findViewById(R.id.tyreMakeLbl);
        tyreWidthTxt = (TextView)findViewById(R.id.tyreWidthLbl);
        tyrePriceTxt = (TextView)findViewById(R.id.tyrePriceLbl);
        tyreProfileTxt = (TextView)findViewById(R.id.tyreProfileLbl);
        tyreRimTxt = (TextView)findViewById(R.id.tyreRimLbl);

        fontStyle = Typeface.createFromAsset(getAssets(),"fonts/OpenSans_Regular.ttf");

        tyreMakeTxt.setTypeface(fontStyle);
        tyreWidthTxt.setTypeface(fontStyle);
        tyrePriceTxt.setTypeface(fontStyle);
        tyreProfileTxt.setTypeface(fontStyle);
        tyreRimTxt.setTypeface(fontStyle);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Returns at once because the request is asynchronous. The spinner arrays stay null until
        // its callbacks run.
        GetallDatas();
        // A single placeholder item that Inflate_Widths later replaces with the loaded widths.
        widthSpinner.setItems("Select Repair Type");

        brandslist.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the "all" row added by Inflate_Brands, so choosing it clears the
                // brand filter.
                if (position != 0) {
                    // indexOf maps the chosen label back to its slot in brandsarray, and brandid
                    // at that slot is the id. For example, labels ["All Brands","A","B"] with ids
                    // ["NIL","7","9"] turn a choice of "B" into sbrand "9". Duplicate labels
                    // resolve to the first match, and a non-numeric id makes parseInt throw.
                    int bid = Integer.parseInt(brandid[Arrays.asList(brandsarray).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(bid) + "IS BRAND ID");
                    if (position != 0) {
                        sbrand = String.valueOf(bid);
                    }
                } else {
                    sbrand = "NIL";
                }
            }
        });

        widthSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // Same label-to-id lookup as for brands, using the width arrays built by
                    // Inflate_Widths.
                    int bid = Integer.parseInt(widthIds[Arrays.asList(widthNames).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(bid) + "IS BRAND ID");
                    swidth = String.valueOf(bid);
                } else {
                    swidth = "NIL";
                }
            }
        });

        // Fires only when the user releases the slider and sets both bounds together. Until then
        // both price fields stay "NIL" and no price parameters are sent.
        cprice.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                spricefrom = String.valueOf(minValue);
                spriceto = String.valueOf(maxValue);
                fromprice.setText(spricefrom+" AED");
                toprice.setText(spriceto+" AED");
            }
        });

        mrimsize.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // Same label-to-id lookup, using the rim arrays built by Inflate_RimSize.
                    int bid = Integer.parseInt(rimid[Arrays.asList(rimsize).indexOf(item)]);
                    srimsize = String.valueOf(bid);
                } else {
                    srimsize = "NIL";
                }
            }
        });

        tyreprofile.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // Same label-to-id lookup, using the profile arrays built by
                    // Inflate_TyreProfiles.
                    int bid = Integer.parseInt(tyreprofid[Arrays.asList(tyreprofname).indexOf(item)]);
                    styreprof = String.valueOf(bid);
                } else {
                    styreprof = "NIL";
                }
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown for the whole request and dismissed in both onSuccess and onFailure.
                final ProgressDialog progressDialog = new ProgressDialog(CarTyreFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();
                final RequestParams p = new RequestParams();
                // Country and city are sent on every request, whether or not any filter is set.
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());

                // Each filter is added only when its field is not "NIL", so unset filters are left
                // out of the request entirely.
                if (!sbrand.equals("NIL")) {
                    p.add("brand", sbrand);
                }

                if (!swidth.equals("NIL")) {
                    p.add("width", swidth);
                }

                if (!spricefrom.equals("NIL")) {
                    p.add("price_from", spricefrom);
                }

                if (!spriceto.equals("NIL")) {
                    p.add("price_to", spriceto);
                }

                if (!srimsize.equals("NIL")) {
                    p.add("rimsize", srimsize);
                }

                if (!styreprof.equals("NIL")) {
                    p.add("profile", styreprof);
                }

                // Only the stored latitude is tested. When it is empty, fixed coordinates are sent
                // instead of the stored pair.
                if(preferenceSingleTon.getUserLat().equals("")){
                    p.add("lat","24.3495");
                    p.add("lng","54.4999");
                    Log.i("LOC","NO LOCATION FOUND");
                }else {
                    p.add("lat",preferenceSingleTon.getUserLat());
                    p.add("lng",preferenceSingleTon.getUserLong());
                    Log.i("LOC",preferenceSingleTon.getUserLat()+preferenceSingleTon.getUserLong());
                }

                // The language setting picks the endpoint, matching the choice made for the
                // layout.
                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL = "https://carparts.example/webservice_arabic/search_filter_tyre.php";
                }else {
                    URL = "https://carparts.example/webservices/search_filter_tyre.php";
                }
                applyfilter.post(CarTyreFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    // Set by onFailure and read in onFinish. The library calls onFinish after
                    // either onSuccess or onFailure, so this flag is what stops navigation after a
                    // failed request.
                    boolean failed;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset.
                        String filtered_response = new String(responseBody);
                        Log.e("RESPONSE@dev", URL + p.toString());
                        Log.e("RESPONSE@dev", filtered_response);
                        // Runs inside onSuccess, which precedes onFinish, so filteredresults
                        // already holds the parsed showrooms when onFinish sends them.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(CarTyreFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        // finish only marks this activity for closing, so the intent below is
                        // still built and started. Because the filter screen is gone, pressing
                        // back from the results does not return to it.
                        CarTyreFilter.this.finish();
                        Intent in = new Intent(CarTyreFilter.this, FilteredResultsTyre.class);
                        // Sent under the key "hashMap" as a serializable ArrayList, so the results
                        // screen must read that same key. Each Showroom in the list must be
                        // serializable for the extra to be written.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);

                    }
                });
            }
        });
    }

    /**
     * Fetches a list of service/display pairs and toggles showHideLyt for the entry whose service
     * equals the stored address.
     */
    private void showFilters() {
        AsyncHttpClient client = new AsyncHttpClient();
        String URL = "https://carparts.example/webservices/filter_showhide.php";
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
                        // Every matching entry is applied in array order, so the last match
                        // decides. Any display value other than "Y" hides the layout.
                        if (service.equals(preferenceSingleTon.getAddress())) {
                            if(display.equals("Y")){
                                showHideLyt.setVisibility(View.VISIBLE);
                            }else {
                                showHideLyt.setVisibility(View.GONE);
                            }
                        }

                    }

                } catch (JSONException e) {
                    // A malformed reply leaves the layout in its current state, which is hidden
                    // unless an earlier match showed it.
                    e.printStackTrace();
                }


            }

            // A failed request is ignored, so the layout keeps its hidden starting state.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Loads every list for the form with one request, parses the reply in onSuccess, and builds
     * the spinner items in onFinish.
     */
    private void GetallDatas() {
        avi.show();
        AsyncHttpClient get_brands = new AsyncHttpClient();
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            URL = "https://carparts.example/webservice_arabic/get_data_tyre.php";
        }else {
            URL = "https://carparts.example/webservices/get_data_tyre.php";
        }
        get_brands.get(CarTyreFilter.this, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsedealer = new String(responseBody);
                // Parsing happens only on success. onFinish also runs after a failure, so in that
                // case the spinners are built from the empty lists and each shows just its "all"
                // row.
                Parse_Brands(responsedealer);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // These four calls read the lists that Parse_Brands just replaced, so they must
                // run after onSuccess, which the library guarantees by calling onFinish last.
                Inflate_Brands();
                Inflate_Widths();
                Inflate_TyreProfiles();
                Inflate_RimSize();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reveals the form only after the spinner items have been posted, so no
                        // selection can be made before the id arrays exist.
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });
            }

            private void Inflate_Brands() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One extra slot for the "all" row. Three brands give arrays of length 4,
                        // with brands.get(0) stored at index 1.
                        brandsarray = new String[brands.size() + 1];
                        brandid = new String[brands.size() + 1];
                        if(preferenceSingleTon.getLanguage().equals("Arabic")){
                            brandsarray[0] = "اختر الكل";
                        }else {
                            brandsarray[0] = "All Brands";
                        }
                        // "NIL" as the id of the "all" row matches the sentinel the listeners and
                        // the apply click test for.
                        brandid[0] = "NIL";
                        for (int i = 0; i < brands.size(); i++) {
                            brandsarray[(i + 1)] = brands.get(i).getTyreBrandName();
                            brandid[(i + 1)] = brands.get(i).getTyreBrandId();
                        }
                        brandslist.setItems(brandsarray);
                    }
                });

            }

            private void Inflate_Widths() {
                // Unlike Inflate_Brands, the arrays are built on the calling thread and only
                // setItems is posted to the UI thread.
                widthNames = new String[widths.size() + 1];
                widthIds = new String[widths.size() + 1];
                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    widthNames[0] = "اختر الكل";
                }else {
                    widthNames[0] = "All";
                }
                // Same "NIL" id at index 0, so position 0 means no width filter.
                widthIds[0] = "NIL";
                for (int i = 0; i < widths.size(); i++) {
                    widthNames[(i + 1)] = widths.get(i).getTyreWidthName();
                    widthIds[(i + 1)] = widths.get(i).getTyreWidthId();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        widthSpinner.setItems(widthNames);
                    }
                });

            }
            private void Inflate_TyreProfiles() {
                tyreprofname = new String[fulltyreprofiles.size() + 1];
                tyreprofid = new String[fulltyreprofiles.size() + 1];
                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    tyreprofname[0] = "اختر الكل";
                }else {
                    tyreprofname[0] = "All Profiles";
                }

                // Index 0 carries "NIL", keeping the profile ids aligned with the labels offset by
                // one.
                tyreprofid[0] = "NIL";
                for (int i = 0; i < fulltyreprofiles.size(); i++) {
                    tyreprofname[(i + 1)] = fulltyreprofiles.get(i).getTyreProfileName();
                    tyreprofid[(i + 1)] = fulltyreprofiles.get(i).getTyreProfileId();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tyreprofile.setItems(tyreprofname);
                    }
                });

            }

            private void Inflate_RimSize() {
                rimsize = new String[fulltyrerimsize.size() + 1];
                rimid = new String[fulltyrerimsize.size() + 1];
                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    rimsize[0] = "اختر الكل";
                }else {
                    rimsize[0] = "All Sizes";
                }

                // Index 0 carries "NIL"; parsed rim sizes start at index 1.
                rimid[0] = "NIL";
                for (int i = 0; i < fulltyrerimsize.size(); i++) {
                    rimsize[(i + 1)] = fulltyrerimsize.get(i).getTyreRimSizeName();
                    rimid[(i + 1)] = fulltyrerimsize.get(i).getTyreRimSizeId();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mrimsize.setItems(rimsize);
                    }
                });

            }


            // Each of the four keys is optional and handled on its own. A missing key leaves that
            // list unchanged, while a present key replaces it with a new list.
            private void Parse_Brands(String responsedealer) {
                try {
                    JSONObject job = new JSONObject(responsedealer);
                    if (job.has("TyreBrand")) {
                        JSONArray brandArray = job.getJSONArray("TyreBrand");
                        Gson gson = new Gson();
                        // A TypeToken is needed because the element type of a generic List is
                        // erased at runtime. It tells Gson to build TyreBrand objects.
                        Type collectionType = new TypeToken<List<TyreBrand>>() {
                        }.getType();
                        // Assigns a new list object rather than adding to the old one, so repeated
                        // loads never accumulate duplicates.
                        brands = gson.fromJson(brandArray.toString(), collectionType);
                        Log.i("COUNT:", String.valueOf(brands.size()));
                    }
                    if (job.has("TyreWidth")) {
                        JSONArray widthArray = job.getJSONArray("TyreWidth");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<TyreWidth>>() {
                        }.getType();
                        widths = gson.fromJson(widthArray.toString(), collectionType);
                        Log.i("COUNT:", String.valueOf(brands.size()));
                    }
                    if (job.has("TyreProfile")) {
                        JSONArray profileArray = job.getJSONArray("TyreProfile");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<TyreProfile>>() {
                        }.getType();
                        fulltyreprofiles = gson.fromJson(profileArray.toString(), collectionType);
                        Log.i("COUNT:", String.valueOf(fulltyreprofiles.size()));
                    }
                    if (job.has("TyreSize")) {
                        JSONArray rimSizeArray = job.getJSONArray("TyreSize");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<TyreSize>>() {
                        }.getType();
                        fulltyrerimsize = gson.fromJson(rimSizeArray.toString(), collectionType);
                        Log.i("COUNT:", String.valueOf(fulltyrerimsize.size()));
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged. Lists already replaced before the error
                    // keep their new contents, and the rest stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Turns the filter reply into Showroom objects. It is called from onSuccess of the apply
     * request, before onFinish navigates to the results.
     */
    private void Parse_results(String filtered_response) {
        try {
            JSONObject job = new JSONObject(filtered_response);

            // Without a "showroom" key the previous list is kept, so the results screen opens with
            // whatever filteredresults held before.
            if (job.has("showroom")) {
                JSONArray showroom = job.getJSONArray("showroom");
                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<Showroom>>() {
                }.getType();
                // Replaces the list instead of appending, so only the latest request's showrooms
                // are passed on.
                filteredresults = gson.fromJson(showroom.toString(), collectionType);
            }

        } catch (JSONException e) {
            // A reply that is not a JSON object is only logged, and navigation still follows in
            // onFinish with the unchanged list.
            e.printStackTrace();
        }
    }

}
