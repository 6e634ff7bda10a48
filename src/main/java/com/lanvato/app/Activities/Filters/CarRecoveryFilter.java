/*
 * Drives a filter screen for recovery services. On creation it loads category options from a web
 * service into a spinner, and it asks a second service whether an optional section of the layout
 * should be shown. The user's category choice and the ends of the price range are kept in string
 * fields that hold NIL until set. The apply button posts those values, with the stored country,
 * city, language and location, to a search service. It parses the showroom list from the reply
 * with Gson and, unless the request failed, opens the results screen with that list.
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsRecovery;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.CarRecoveryFiltersModel.Recovery;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRecoveryFilter extends AppCompatActivity {
    /**
     * Filled by Parse_Categories from the reply's recovery array. It stays empty if that request
     * fails or the key is missing, and then the spinner holds only its first entry.
     */
    ArrayList<Recovery>categories=new ArrayList<Recovery>();
    private AVLoadingIndicatorView avi;
    LinearLayout fullhider,apply;
    CrystalRangeSeekbar cprice;
    TextView fromprice,toprice,categoryTxt,priceTxt;
    /**
     * categoryNames and categoryIds are parallel arrays: index 0 is the catch-all entry with id
     * NIL, and index i+1 holds category i of the loaded list.
     */
    String categoryNames[],brand_models_name[],categoryIds[],brand_models_id[];
    MaterialSpinner brandslist,categorySpinner;
    /**
     * "NIL" marks a filter value the user has not chosen, so the apply handler leaves the matching
     * request parameter out.
     */
    String catid="NIL";
    String spricefrom="NIL";
    String spriceto="NIL";
    Typeface fontStyle;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Replaced on each successful search by Parse_results and handed to the results screen as an
     * intent extra.
     */
    ArrayList<Showroom> filteredresults = new ArrayList<Showroom>();
    AsyncHttpClient applyfilter;
    /**
     * Shared by GetallDatas and the apply handler, each of which sets it for the current language
     * just before its own request.
     */
    String URL;
    ProgressBarHandler progress;
    LinearLayout showHideLyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        // The layout is picked by language before any findViewById call, so both layouts must
        // supply every view id looked up below.
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_car_recovery_filter);
        }else{
            setContentView(R.layout.activity_car_recovery_filter);
        }

        progress=new ProgressBarHandler(this);
        apply=(LinearLayout)findViewById(R.id.filterby);
        applyfilter = new AsyncHttpClient();
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        cprice = (CrystalRangeSeekbar)findViewById(R.id.cprice);
        fromprice = (TextView)findViewById(R.id.pricefrom);
        toprice = (TextView)findViewById(R.id.priceto);
        fullhider=(LinearLayout)findViewById(R.id.fullhider);
        // The filter content stays hidden until GetallDatas finishes and its onFinish makes it
        // visible again.
        fullhider.setVisibility(View.GONE);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        showHideLyt = (LinearLayout) findViewById(R.id.showhideLayout);
        // Hidden by default. showFilters may reveal it once its response arrives, and it stays
        // hidden if that request fails.
        showHideLyt.setVisibility(View.GONE);
        showFilters();

        categorySpinner=(MaterialSpinner)findViewById(R.id.cbrand);


        categoryTxt = (TextView) findViewById(R.id.recCategoryLbl);
        priceTxt = (TextView) findViewById(R.id.recPriceLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        categoryTxt.setTypeface(fontStyle);
        priceTxt.setTypeface(fontStyle);
        LinearLayout back= (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts the asynchronous category load. The placeholder item set next is later replaced
        // by Inflate_Categories.
        GetallDatas();

        categorySpinner.setItems("Select Car Type");
        categorySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the catch-all entry. For other positions the name is looked up to
                // find the id: with categories A (id 7) and B (id 9), picking B at position 2
                // gives indexOf 2, then id "9", so catid becomes "9".
                if(position!=0){
                    // indexOf returns the first matching name, so if two categories share a name,
                    // the first one's id is used.
                    int bid=Integer.parseInt(categoryIds[Arrays.asList(categoryNames).indexOf(item)]);
                    catid=String.valueOf(bid);
                    Log.e("RESPONSE@sam",String.valueOf(bid)+"IS BRAND ID");
                }else{
                    // First entry means no category filter
                    catid="NIL";
                }
            }
        });


        cprice.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                spricefrom=String.valueOf(minValue);
                spriceto=String.valueOf(maxValue);
                fromprice.setText(spricefrom+" AED");
                toprice.setText(spriceto+" AED");
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed in either onSuccess or onFailure, so it never outlives the request.
                final ProgressDialog progressDialog = new ProgressDialog(CarRecoveryFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();
                RequestParams p =new RequestParams();
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());

                // Each optional parameter is added only after the user has set it; otherwise the
                // server receives no such key.
                if(!catid.equals("NIL")){
                    p.add("cat_id",catid);
                }

                if(!spricefrom.equals("NIL")){
                    p.add("price_from",spricefrom);
                }
                if(!spriceto.equals("NIL")){
                    p.add("price_to",spriceto);
                }


                // Fall back to fixed coordinates when no user location is stored
                if(preferenceSingleTon.getUserLat().equals("")){
                    p.add("lat", "24.3495");
                    p.add("lng", "54.4999");
                    Log.i("LOC","NO LOCATION FOUND");
                }else {
                    p.add("lat", preferenceSingleTon.getUserLat());
                    p.add("lng", preferenceSingleTon.getUserLong());
                    Log.i("LOC",preferenceSingleTon.getUserLat()+preferenceSingleTon.getUserLong());
                }


                if(preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL="https://carhub.example/webservice_arabic/search_filter_recovery.php";
                }else{
                    URL="https://carhub.example/webservices/search_filter_recovery.php";
                }



                applyfilter.post(CarRecoveryFilter.this,URL,p,new AsyncHttpResponseHandler() {
                    // Set only in onFailure. Because onFinish runs after either outcome, this flag
                    // keeps a failed request from opening the results screen.
                    boolean failed;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String filtered_response=new String(responseBody);
                        // Parsing happens before the dialog is dismissed, so filteredresults is
                        // already replaced when onFinish reads it.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(CarRecoveryFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        Intent in=new Intent(CarRecoveryFilter.this, FilteredResultsRecovery.class);
                        // If the reply had no showroom key or was not valid JSON, the list is
                        // empty and the results screen still opens with it.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);
                    }
                });


            }
        });
    }

    private void showFilters(){

        AsyncHttpClient client = new AsyncHttpClient();
        String URL = "https://carhub.example/webservices/filter_showhide.php";
        // Unlike the other requests, this URL does not change with the stored language.
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONArray jArray = new JSONArray(response);
                    for (int i=0; i<jArray.length();i++){
                        JSONObject jobj = jArray.getJSONObject(i);
                        String service = jobj.getString("service");
                        String display = jobj.getString("display");
                        // Only entries whose service matches the stored address value change
                        // visibility. If several entries match, the last one in the array decides.
                        if(service.equals(preferenceSingleTon.getAddress())){
                            if(display.equals("Y")){
                                showHideLyt.setVisibility(View.VISIBLE);
                            } else {
                                showHideLyt.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the layout in whatever state earlier entries set,
                    // hidden if none matched.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void Parse_results(String filtered_response) {
        // Reset first, so a reply without a showroom array or with bad JSON yields an empty list
        // instead of the previous search's results.
        filteredresults = new ArrayList<Showroom>();
        try {
            JSONObject job = new JSONObject(filtered_response);
            if( job.has("showroom") ) {
                JSONArray showroom = job.getJSONArray("showroom");
                Gson gson = new Gson();
                java.lang.reflect.Type collectionType = new TypeToken<List<Showroom>>(){}.getType();
                // The TypeToken carries the generic List<Showroom> type so that Gson builds
                // Showroom objects rather than untyped maps.
                filteredresults = gson.fromJson(showroom.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void GetallDatas(){

        // The indicator stays up until onFinish hides it, whether the load succeeded or failed.
        avi.show();
        AsyncHttpClient get_brands=new AsyncHttpClient();
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            URL="https://carhub.example/webservice_arabic/get_data_recovery.php";
        }else{
            URL="https://carhub.example/webservices/get_data_recovery.php";
        }





        get_brands.get(this,URL,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsedealer=new String(responseBody);
                // Only the success path fills categories; onFailure does nothing, so a failed load
                // leaves the list as it was.
                Parse_Categories(responsedealer);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and failure alike, so the spinner is always rebuilt,
                // with only the catch-all entry if nothing was loaded.
                Inflate_Categories();
                CarRecoveryFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because it changes views, like the spinner
                        // update in Inflate_Categories.
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });
            }

            private void Inflate_Categories() {

                CarRecoveryFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both arrays are one longer than categories to make room for the
                        // catch-all entry. With A (id 7) and B (id 9), this gives names [All
                        // Brands, A, B] and ids [NIL, 7, 9].
                        categoryNames=new String[categories.size()+1];
                        categoryIds=new String[categories.size()+1];
                        if(preferenceSingleTon.getLanguage().equals("Arabic")){
                            categoryNames[0]="اختر الكل";
                        }else{
                            categoryNames[0]="All Brands";
                        }


                        // Index 0 never reaches catid through its id, because the selection
                        // listener handles position 0 separately.
                        categoryIds[0]="NIL";
                        for(int i=0;i<categories.size();i++){
                            categoryNames[i+1]=categories.get(i).getRecoveryName();
                            categoryIds[i+1]=categories.get(i).getRecoveryId();
                        }
                        // Replaces the earlier placeholder item, so the spinner positions now line
                        // up with the indexes of both arrays.
                        categorySpinner.setItems(categoryNames);


                    }
                });




            }

            private void Parse_Categories(String responsedealer) {
                try {

                    JSONObject job=new JSONObject(responsedealer);
                    if( job.has("recovery") ) {
                        JSONArray categoryArray = job.getJSONArray("recovery");
                        Gson gson = new Gson();
                        java.lang.reflect.Type collectionType = new TypeToken<List<Recovery>>(){}.getType();
                        // Replaces the field's list only when the recovery key exists. Otherwise
                        // the earlier list, empty at first, stays in place.
                        categories = gson.fromJson(categoryArray.toString(), collectionType);
                        Log.i("ALEX:",String.valueOf(categories.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
