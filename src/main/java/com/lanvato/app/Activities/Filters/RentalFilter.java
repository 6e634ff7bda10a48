/*
 * Builds a rental car search form whose make, model, year, transmission, mileage range and price
 * range choices are held as strings, with "NIL" marking a choice the user has not set. On start it
 * loads the brand list from the server, and each time a make is picked it loads that make's models
 * into the second spinner. A separate request decides whether an optional block of the form is
 * shown. Pressing apply posts the country, the city and every set choice to a search endpoint,
 * parses the "rental" array of the reply into Showroom objects and opens the results screen with
 * that list. Endpoints and labels switch to Arabic when the stored language is "Arabic".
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

import com.lanvato.app.Activities.FilterResult.FilteredResultsRental;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.DealerBrand;
import com.lanvato.app.Activities.Filters.FilterShowroomModels.SubModels.DealerModal;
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

/**
 * The network callbacks and the UI listeners read and write the same fields, so the spinner arrays
 * and filter strings are state shared between them.
 */
public class RentalFilter extends AppCompatActivity {
    /**
     * fullhider wraps the form and stays hidden until the brand request finishes, and apply is the
     * control that sends the search.
     */
    LinearLayout back, apply, fullhider;
    /**
     * Holds the endpoint of whichever request was built last. The filter, brand and model requests
     * each overwrite it just before use.
     */
    String URL;
    AsyncHttpClient applyfilter;
    CrystalRangeSeekbar milagerangebar, cprice;
    TextView milagefrom, milageto, fromprice, toprice;
    private AVLoadingIndicatorView avi;
    MaterialSpinner brandslist, brandsmodel, cyear, transmission;
    /**
     * Parallel arrays: brandsarray[i] is the label at spinner position i and brandid[i] is its id,
     * with index 0 being the all-makes placeholder paired with "NIL".
     */
    String[] brandsarray, brandid;
    /**
     * Same pairing for the models of the currently picked make, rebuilt after each model request
     * finishes.
     */
    String[] brand_models_name, brand_models_id;
    ProgressBarHandler progress;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * Both lists are replaced wholesale by Gson parsing rather than appended to, so they hold only
     * the latest reply.
     */
    ArrayList<DealerBrand> brands=new ArrayList<>();
    ArrayList<DealerModal> brand_models=new ArrayList<>();
    String[] years;
    String[] transmissionarray = {"Automatic", "Manual"};
    /**
     * Each filter stays "NIL" until the user sets it. The apply handler leaves out any parameter
     * still equal to "NIL", so the server receives only real choices.
     */
    String smilagefrom = "NIL", smilageto = "NIL", spricefrom = "NIL", spriceto = "NIL", sbrand = "NIL", modelid = "NIL", syear = "NIL", stransmission = "NIL";
    /**
     * Replaced by Parse_results on each successful search and then sent to the results screen as
     * an extra.
     */
    ArrayList<Showroom> filteredresults=new ArrayList<>();
    Typeface fontStyle;
    LinearLayout showHideLyt;
    TextView rentalMakeTxt,rentalModelTxt,rentalYearTxt,rentalTransTxt,rentalMileageTxt,rentalPriceTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The singleton must be initialized with a context before getLanguage is read to pick the
        // layout.
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);


        // Both layouts are searched with the same view ids below, so the Arabic layout must expose
        // every id the English one does.
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_rental_filter);

        }else {
            setContentView(R.layout.activity_rental_filter);
        }
        progress = new ProgressBarHandler(this);
        milagerangebar = (CrystalRangeSeekbar) findViewById(R.id.cmileage);
        cprice = (CrystalRangeSeekbar) findViewById(R.id.cprice);
        applyfilter = new AsyncHttpClient();
        milagefrom = (TextView) findViewById(R.id.milagefrom);
        milageto = (TextView) findViewById(R.id.milageto);
        fromprice = (TextView) findViewById(R.id.pricefrom);
        toprice = (TextView) findViewById(R.id.priceto);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        apply = (LinearLayout) findViewById(R.id.filterby);
        fullhider = (LinearLayout) findViewById(R.id.fullhider);
        // Stays hidden until the brand request's onFinish shows it, so the make spinner cannot be
        // used before its list exists.
        fullhider.setVisibility(View.GONE);

       //show--hide
        showHideLyt=findViewById(R.id.showhideLayout);
        // Hidden by default. showFilters makes it visible only when the server says so, and leaves
        // it hidden if that request fails.
        showHideLyt.setVisibility(View.GONE);

        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);


        // Called after showHideLyt is bound, because its callback toggles that view.
        showFilters();




        // Closing the screen discards every chosen filter along with the activity.
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The spinners are bound here, but their items are set later by the load and inflate
        // methods.
        brandslist = (MaterialSpinner) findViewById(R.id.cbrand);
        brandsmodel = (MaterialSpinner) findViewById(R.id.cmodel);
        cyear = (MaterialSpinner) findViewById(R.id.cyear);
        transmission = (MaterialSpinner) findViewById(R.id.cctransmission);

        rentalMakeTxt=findViewById(R.id.rentalMakeLbl);
        rentalModelTxt=findViewById(R.id.rentalModelLbl);
        rentalYearTxt=findViewById(R.id.rentalYearLbl);
        rentalTransTxt=findViewById(R.id.rentalTransLbl);
        rentalMileageTxt=findViewById(R.id.rentalMileageLbl);
        rentalPriceTxt=findViewById(R.id.rentalPriceLbl);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        rentalMakeTxt.setTypeface(fontStyle);
        rentalModelTxt.setTypeface(fontStyle);
        rentalYearTxt.setTypeface(fontStyle);
        rentalTransTxt.setTypeface(fontStyle);
        rentalMileageTxt.setTypeface(fontStyle);
        rentalPriceTxt.setTypeface(fontStyle);



        // Mileage bounds stay "NIL" and are not sent until this listener first fires. After that
        // both bounds are sent on every search, even if the thumbs are moved back to the ends of
        // the bar.
        milagerangebar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                smilagefrom = String.valueOf(minValue);
                smilageto = String.valueOf(maxValue);
                milagefrom.setText(smilagefrom + " KM");
                milageto.setText(smilageto + " KM");


            }
        });


        // Price works the same way: the strings keep whatever String.valueOf gives for the
        // library's Number, and the labels add the AED unit.
        cprice.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                spricefrom = String.valueOf(minValue);
                spriceto = String.valueOf(maxValue);
                fromprice.setText(spricefrom + " AED");
                toprice.setText(spriceto + " AED");

            }
        });
        cyear.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // Position 0 is the "All" entry, which resets syear to "NIL".
                if (position != 0) {
                    // The year is sent as the spinner's text, which InflateYears filled with plain
                    // year numbers from position 1 onward.
                    syear = item;
                } else {
                    syear = "NIL";
                }



            }
        });

        transmission.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // The label text itself is sent, so in Arabic mode the Arabic words for automatic
                // and manual reach the server instead of the English ones.
                if (position != 0) {
                    stransmission = item;
                } else {
                    stransmission = "NIL";
                }



            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each click, and it is dismissed in both onSuccess and
                // onFailure.
                final ProgressDialog progressDialog = new ProgressDialog(RentalFilter.this);
                progressDialog.setMessage("Prepearing your filtered result Please wait");
                progressDialog.show();

                final RequestParams p = new RequestParams();

                // Country and city are always sent, whatever the other filters hold.
                p.add("country_id", preferenceSingleTon.getCountryID());
                p.add("city", preferenceSingleTon.getCityID());

                if (!sbrand.equals("NIL")) {
                    p.add("brand",sbrand);
                }
                if (!modelid.equals("NIL")) {
                    p.add("model",modelid);
                }
                if (!spricefrom.equals("NIL")) {
                    p.add("price_from",spricefrom);
                }
                if (!spriceto.equals("NIL")) {
                    p.add("price_to",spriceto);
                }
                if (!syear.equals("NIL")) {
                    p.add("year",syear);
                }
                if (!stransmission.equals("NIL")) {
                    p.add("transmission",stransmission);
                }
                if (!smilagefrom.equals("NIL")) {
                    p.add("milage_from",smilagefrom);
                }
                if (!smilageto.equals("NIL")) {
                    p.add("milage_to",smilageto);
                }

                // The search endpoint follows the stored language, so Arabic users query the
                // Arabic service.
                if (preferenceSingleTon.getLanguage().equals("Arabic")){
                    URL = "https://backend.example/webservice_arabic/search_filter_rental.php";
                }else {
                    URL = "https://backend.example/webservices/search_filter_rental.php";
                }

                applyfilter.post(RentalFilter.this, URL, p, new AsyncHttpResponseHandler() {
                    // The flag belongs to this handler alone, because each click builds a fresh
                    // handler. onFinish reads it to decide whether to open the results.
                    boolean failed;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String filtered_response=new String(responseBody);
                        Log.e("RESPONSE@lena", p.toString());
                        Log.e("RESPONSE@lena", filtered_response);
                        // Parsing runs before onFinish, so filteredresults already holds this
                        // reply when the intent is built.
                        Parse_results(filtered_response);
                        progressDialog.dismiss();



                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        failed = true;
                        progressDialog.dismiss();
                        Toast.makeText(RentalFilter.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                    }

                    // onFinish runs after onSuccess or onFailure, so the result screen opens only
                    // after a success, whose list was already parsed in onSuccess.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) return;
                        Intent in = new Intent(RentalFilter.this, FilteredResultsRental.class);
                        // The whole list goes in one extra under the key "hashMap". An empty list
                        // still opens the results screen.
                        in.putExtra("hashMap", filteredresults);
                        startActivity(in);
                    }
                });
            }
        });

        // Brands load asynchronously, while the year and transmission spinners are filled at once
        // from local data.
        getAll_Brands();
        InflateYears();
        InflateTransmission();

        // Until a make is picked, the model spinner holds only this label and brand_models_name is
        // still null, so only position 0 can be chosen.
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            brandsmodel.setItems(new String[]{"الفئة"});
        }else {
            brandsmodel.setItems(new String[]{"Select Model"});
        }


        brandslist.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                if (position != 0) {
                    // Position 0 is the "All Makes" placeholder, which resets sbrand to "NIL". The
                    // id is found by the item's text, so two brands with the same name both map
                    // to the first one's id. The new brand's models start at "All Models".
                    int bid = Integer.parseInt(brandid[Arrays.asList(brandsarray).indexOf(item)]);

                    Log.i("SELECTED", String.valueOf(bid) + "IS BRAND ID");
                    // The model request starts before sbrand is stored, and its reply later
                    // replaces the model spinner's items.
                    getAll_Models(bid);
                    sbrand=String.valueOf(bid);
                    modelid="NIL";
                } else {
                    sbrand="NIL";
                }



            }
        });




        brandsmodel.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {



                if (position != 0) {
                    // Same text lookup as for brands: position 0 is the "All Models" placeholder,
                    // and duplicate model names resolve to the first matching id. Choosing
                    // position 0 resets modelid to "NIL".
                    int bid = Integer.parseInt(brand_models_id[Arrays.asList(brand_models_name).indexOf(item)]);

                    Log.i("SELECTED", String.valueOf(bid) + "IS BRAND ID");
                    modelid=String.valueOf(bid);
                } else {
                    modelid="NIL";
                }



            }
        });


    }



    private void InflateTransmission() {

        // Position 0 holds the all-transmissions label in either language, which matches the
        // position != 0 check in the transmission listener.
        if (preferenceSingleTon.getLanguage().equals("Arabic")){

            transmission.setItems(new String[]{ "نوع النقل","اوتوماتيكي","يدوي"});
        }else {
            transmission.setItems(new String[]{"All","Automatic","Manual"});
        }



    }

    private void showFilters(){
        // Always queries the English endpoint, whatever the language setting.
        AsyncHttpClient client=new AsyncHttpClient();
        String URL="https://backend.example/webservices/filter_showhide.php";
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response=new String(responseBody);
                try {
                    JSONArray jArray=new JSONArray(response);
                    // Every entry whose service equals the stored address value sets the
                    // visibility, so with several matches the last one decides. Entries for other
                    // services are skipped.
                    for (int i=0;i<jArray.length();i++){
                        JSONObject jobj=jArray.getJSONObject(i);
                        String service=jobj.getString("service");
                        String display=jobj.getString("display");

                        if (service.equals(preferenceSingleTon.getAddress())) {
                            if (display.equals("Y")){
                                showHideLyt.setVisibility(View.VISIBLE);
                            }else {
                                showHideLyt.setVisibility(View.GONE);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the visibility stays as set by any
                    // entries read before the error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }


    private void InflateYears() {
        // Index 0 is the "All" label and the entries after it are year + 1 - i: the current year
        // down to 1985.
        int year=getYearFromDate(new Date());
        // Example: if the current year is Y, the array has Y-1983 slots. Position 1 holds Y, and
        // the last position, Y-1984, holds Y+1-(Y-1984), which is 1985.
        years=new String[year-1983];

        for (int i=0;i<years.length;i++){
            int t=year+1-i;
            if (i==0){

                if (preferenceSingleTon.getLanguage().equals("Arabic")){
                    years[0]="اختر الكل";
                }else {
                    years[i]="All";
                }


            }else {
                years[i]=String.valueOf(t);
            }

        }
        cyear.setItems(years);

    }




    String responsedealer;

    private void getAll_Brands() {
        // The indicator shows while the brand list is fetched, and onFinish hides it whatever the
        // outcome.
        avi.show();
        AsyncHttpClient get_brands = new AsyncHttpClient();


        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            URL="https://backend.example/webservice_arabic/get_data_dealer.php";
        }else {
            URL="https://backend.example/webservices/get_data_dealer.php";
        }
        // The library calls onSuccess or onFailure first and then onFinish, so Parse_Brands has
        // already replaced brands when Inflate_Brands reads it.
        get_brands.get(this, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                responsedealer = new String(responseBody);
                Parse_Brands(responsedealer);

            }

            // A failed request leaves brands unchanged, so on first load the spinner is still
            // built, holding only the placeholder.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs on failure too, so the form is always revealed with at least the
                // placeholder entry.
                Inflate_Brands();
                RentalFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullhider.setVisibility(View.VISIBLE);
                        avi.hide();
                    }
                });
            }

            private void Inflate_Brands() {


                RentalFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: brands A (id 3) and B (id 9) give brandsarray {All Makes, A, B}
                        // and brandid {NIL, 3, 9}. Choosing B finds index 2, and parseInt turns
                        // "9" into the id that is sent.
                        brandsarray=new String[brands.size()+1];
                        brandid=new String[brands.size()+1];

                        if (preferenceSingleTon.getLanguage().equals("Arabic")){
                            brandsarray[0]="اختر الكل";
                        }else {
                            brandsarray[0]="All Makes";
                        }

                        brandid[0]="NIL";

                        for (int i=0;i<brands.size();i++){
                            brandsarray[i+1]=brands.get(i).getBrandName();
                            brandid[i+1]=brands.get(i).getBrandId();
                        }


                        brandslist.setItems(brandsarray);


                    }
                });

            }

            // Only the "dealerBrand" array is read. A reply without it, or one that is not a JSON
            // object, keeps the previous list.
            private void Parse_Brands(String responsedealer) {

                try {
                    JSONObject job=new JSONObject(responsedealer);
                    if (job.has("dealerBrand")) {

                        JSONArray dealerBrand=job.getJSONArray("dealerBrand");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<DealerBrand>>(){}.getType();
                        brands = gson.fromJson(dealerBrand.toString(), collectionType);
                        Log.i("MIRO:",String.valueOf(brands.size()));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private String responsemodel;

    private void getAll_Models(int brandId) {
        // Each model request shows the indicator, and its onFinish hides it again.
        avi.show();
        AsyncHttpClient get_models = new AsyncHttpClient();
        RequestParams p=new RequestParams();
        // The id is sent as a decimal string in the form parameter brand_id.
        p.add("brand_id",String.valueOf(brandId));


        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            URL="https://backend.example/webservice_arabic/getmodel_dealer.php";
        }else {
            URL="https://backend.example/webservices/getmodel_dealer.php";
        }


        get_models.post(this, URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                responsemodel = new String(responseBody);
                Parse_Models(responsemodel);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after onSuccess, so a successful reply is already parsed into
                // brand_models before the arrays are rebuilt from it.
                Inflate_Models();
                RentalFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avi.hide();
                    }
                });
            }

            private void Inflate_Models() {


                // Index 0 is the all-models placeholder paired with "NIL", mirroring the brand
                // arrays, so the model listener's position 0 check resets the choice.
                brand_models_name=new String[brand_models.size()+1];
                brand_models_id=new String[brand_models.size()+1];

                if (preferenceSingleTon.getLanguage().equals("Arabic")){
                    brand_models_name[0]="اختر الكل";
                }else {
                    brand_models_name[0]="All Models";
                }

                brand_models_id[0]="NIL";
                for (int i=0;i<brand_models.size();i++){
                    brand_models_name[i+1]=brand_models.get(i).getModelName();
                    brand_models_id[i+1]=brand_models.get(i).getModelId();
                }


                // The arrays are built first, and only the setItems call is posted to the UI
                // thread.
                RentalFilter.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        brandsmodel.setItems(brand_models_name);


                    }
                });
            }

            private void Parse_Models(String responsemodel) {

                try {
                    JSONObject job=new JSONObject(responsemodel);
                    // Only the "dealerModal" array is read. Otherwise brand_models keeps its
                    // earlier contents.
                    if (job.has("dealerModal")) {

                        JSONArray dealerModal=job.getJSONArray("dealerModal");
                        Gson gson2 = new Gson();
                        Type collectionType2 = new TypeToken<List<DealerModal>>(){}.getType();
                        brand_models = gson2.fromJson(dealerModal.toString(), collectionType2);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Returns the calendar year of the date in the default time zone, or -1 for null. InflateYears
     * only passes the current date.
     */
    public static int getYearFromDate(Date date) {
        int result = -1; // Initialize with invalid year
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            result = cal.get(Calendar.YEAR); // Get year
        }
        return result;
    }

    private void Parse_results(String filtered_response) {
        // The list is reset first, so a reply that fails to parse or has no rental array yields an
        // empty list instead of the previous search's results.
        filteredresults=new ArrayList<>();
        try {
            JSONObject job=new JSONObject(filtered_response);
            // Only the "rental" array is read. If it is missing, filteredresults stays empty.
            if (job.has("rental")) {

                JSONArray showroom=job.getJSONArray("rental");
                Gson gson2 = new Gson();
                Type collectionType2 = new TypeToken<List<Showroom>>(){}.getType();
                filteredresults = gson2.fromJson(showroom.toString(), collectionType2);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
