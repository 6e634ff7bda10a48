/*
 * Shows a two-column grid of offers for the stored user, fetched from a web service and sorted
 * either by visits or by date. onCreate picks an Arabic or English layout from the shared language
 * preference. loadActivity then wires the views, sets the labels and starts the first fetch.
 * loadOfferData posts the request and hands the reply to Parse_Offers, which rebuilds offerList
 * and installs a new OffersAdapter. The spinner and a successful favourite toggle in setAsFav both
 * go back through loadOfferData, using the current sort key held in sorted; switching language or
 * leaving starts a fresh activity and then calls finish.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Adapters.OffersAdapter;
import com.lanvato.app.Models.OffersModel;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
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

public class Offers extends AppCompatActivity {

    AVLoadingIndicatorView avLoader;
    LinearLayout back;
    TextView sortby;
    TextView title;
    /**
     * Shared by the parse, the spinner and setAsFav; each reload clears it before new rows are
     * added, and the adapter is built over this same list.
     */
    private List<OffersModel> offerList=new ArrayList<>();
    SharedPreferenceSingleTon preferenceSingleTon;
    OffersAdapter rcAdapter;
    private GridLayoutManager lLayout;
    RecyclerView rView;
    TextView language;
    /**
     * Holds the endpoint of the latest request; loadOfferData and setAsFav each set it just before
     * posting.
     */
    String URL;
    /**
     * Sort key sent to the server, "visited" or "latest"; it starts as "visited" so the first load
     * matches the first spinner entry.
     */
    String sorted="visited";

    String[] SPINNERLIST = {"MOST VIEWED", "LATEST"};
    String[] SPINNERLISTARABIC = {"الأكثر زيارة", "الجديد"};
    /**
     * Entries the spinner shows, copied by language from one of the two arrays above; index 0 maps
     * to "visited" and index 1 to "latest".
     */
    String[] FINAL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();

        // The preference store must be initialized with a context before getLanguage or getUserId
        // is read below.
        preferenceSingleTon.initialize(this);

        // Exact, case-sensitive match; any other stored value, including an empty one, falls back
        // to the English layout.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_offers);
        } else {
            setContentView(R.layout.activity_offers);
        }
        loadActivity();
    }

    private void loadActivity() {
        lLayout = new GridLayoutManager(this, 2);
        language = findViewById(R.id.language);

        rView = (RecyclerView) findViewById(R.id.recyclerview);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        avLoader = (AVLoadingIndicatorView) findViewById(R.id.avi);

        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.pagetitle);
        sortby = findViewById(R.id.sortbyTxt);
        // The loader stays visible until Parse_Offers finds an "offers" array or the request
        // fails.
        avLoader.show();
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            // The language button shows the name of the language it switches to, not the current
            // one.
            language.setText("English");
            title.setText("عروض ");
            sortby.setText("الترتيب حسب :");
            FINAL = Arrays.copyOf(SPINNERLISTARABIC, SPINNERLISTARABIC.length);

        } else {
            sortby.setText("SORT BY :");
            title.setText("Offers");
            language.setText("العربية");
            FINAL = Arrays.copyOf(SPINNERLIST, SPINNERLIST.length);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts the home screen and finishes this activity so it is not left on the back
                // stack.
                Intent i = new Intent(Offers.this, HomeScreen.class);
                startActivity(i);
                finish();
            }
        });
        // The first fetch uses the default "visited" key.
        loadOfferData(sorted);
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                    preferenceSingleTon.setLanguage("English");
                    // Restarting the activity, rather than updating the views, lets onCreate
                    // choose the layout for the new language.
                    startActivity(new Intent(Offers.this, Offers.class));
                    finish();

                } else {
                    preferenceSingleTon.setLanguage("Arabic");
                    startActivity(new Intent(Offers.this, Offers.class));
                    finish();
                }
            }
        });

        // The adapter keeps FINAL's order, so position 0 is "most viewed" in both languages, as
        // the selection check relies on.
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_list_itm, FINAL);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first entry is "most viewed" in either language
                if(spinner.getSelectedItem().equals(FINAL[0]))
                    sorted="visited";
                else sorted="latest";
                // Parse_Offers clears the list again when the reply arrives, so a reload
                // replaces the rows instead of appending to them.
                offerList.clear();
                // Example: choosing "LATEST" (index 1) fails the FINAL[0] test, so sorted becomes
                // "latest" and the request carries sort=latest.
                loadOfferData(sorted);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the home screen is then started, so
        // back always lands there.
        super.onBackPressed();
        Intent i = new Intent(Offers.this, HomeScreen.class);
        startActivity(i);
        finish();
    }

    /**
     * Posts user_id and the sort key, either "visited" or "latest". Only a successful reply
     * changes the list; a failure hides the loader and shows a toast.
     */
    private void loadOfferData(String sorted) {
        // A new client is made per call, so overlapping requests, such as a quick spinner change,
        // run independently, and each reply clears and refills the list when it arrives.
        AsyncHttpClient getofferData = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        params.add("sort", sorted);
        URL = "https://service.example/webservices/get_myoffers.php";

        getofferData.post(Offers.this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String response = new String(responseBody);
                Parse_Offers(response);
                Log.e("OFFERS PARAMS", params.toString());
                Log.e("OFFERS", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                avLoader.hide();
                Toast.makeText(Offers.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void Parse_Offers(String response) {
        try {
            // A reply that is not a JSON object throws here, leaving the list, the adapter and the
            // loader untouched.
            JSONObject job = new JSONObject(response);
            offerList.clear();
            // Without an "offers" key, the list is cleared but no new adapter is set and the
            // loader is not hidden.
            if (job.has("offers")) {
                JSONArray jArray = job.getJSONArray("offers");
                    // Every field is read with getString, so one missing key throws and ends the
                    // loop, keeping only the rows added so far and setting no new adapter.
                    for (int i = 0; i < jArray.length(); i++) {
                        OffersModel offer = new OffersModel();
                        JSONObject jobj = jArray.getJSONObject(i);

                        offer.setOfferId(jobj.getString("offerid"));
                        offer.setTitle(jobj.getString("product"));
                        offer.setMrp(jobj.getString("price"));
                        offer.setOfferprice(jobj.getString("discount_price"));
                        offer.setImage(jobj.getString("image"));
                        offer.setOfferpercentage(jobj.getString("discountper"));
                        offer.setFav(jobj.getString("favourites"));

                    offerList.add(offer);
                }
                avLoader.hide();
                // A new adapter is built each time instead of notifying the old one, so the grid
                // is rebound to the rebuilt list.
                rcAdapter = new OffersAdapter(Offers.this, offerList);
                rView.setAdapter(rcAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts user_id and offer_id to the favourites endpoint; only a reply that parses and contains
     * "data" triggers a reload with the current sort key, and request failures are ignored.
     */
    public void setAsFav(String offerId) {
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        params.add("offer_id", offerId);
        URL = "https://service.example/webservices/favourites.php";
        Log.e("GALLERY", params.toString());
        client.post(Offers.this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.e("GALLERY", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The value is not used; getString throws when "data" is absent, which skips
                    // the reload.
                    jsonObject.getString("data");
                    offerList.clear();
                    loadOfferData(sorted);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
