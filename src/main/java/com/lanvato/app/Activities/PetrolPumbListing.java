/*
 * Shows a vertical list of special listings of the kind named by the "type" intent extra, fetched
 * in the language held in the shared preference. loadActivity sets the language button, wires back
 * navigation and the recycler view, shows the progress bar and calls GetData. GetData picks an
 * Arabic or English endpoint, posts the type and hands the reply to ParseResponse. ParseResponse
 * turns the "listing" array into Listing objects with Gson and sets a new adapter, and the
 * progress bar hides when the request ends either way. Changing language and coming back to the
 * activity both rerun loadActivity, which fetches the list again.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.NormalCategory.Adapters.PetrolPumbListingAdapter;
import com.lanvato.app.Models.PetrolPumbListLodel.Listing;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetrolPumbListing extends AppCompatActivity {

    RecyclerView recyclerView;
    PetrolPumbListingAdapter adapter;
    /**
     * Replaced by the list Gson returns on each successful parse.
     */
    ArrayList<Listing> fulllist = new ArrayList<>();
    ProgressBarHandler progress;
    /**
     * Read from the intent on every loadActivity; it is the only parameter sent to the server.
     */
    String type;
    SharedPreferenceSingleTon preferenceSingleTon;
    String URL;
    TextView language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout serves both languages; only the fetched data and the button label change with
        // the language.
        setContentView(R.layout.activity_petrol_pumb_details);

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        loadActivity();

    }

    private void loadActivity() {
        language = findViewById(R.id.language);
        // The button shows the language it switches to, not the current one.
        if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
            language.setText("English");

        } else {
            language.setText("العربية");
        }

        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After saving the new language, loadActivity runs again, which re-registers these
                // listeners and fetches the list from that language's endpoint.
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
                    preferenceSingleTon.setLanguage("English");
                    language.setText("العربية");
                    loadActivity();


                } else {
                    preferenceSingleTon.setLanguage("Arabic");
                    language.setText("English");
                    loadActivity();
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        // A new progress handler is made on each load and shown before the request, so it covers
        // the fetch.
        progress = new ProgressBarHandler(this);
        type = getIntent().getStringExtra("type");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        progress.show();


        LinearLayout back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to the home screen and finishes this activity.
                startActivity(new Intent(PetrolPumbListing.this, HomeScreen.class));
                finish();
            }
        });

        GetData(type);
    }

    @Override
    protected void onRestart() {
        // Coming back from another screen reruns the whole setup and fetch, so a language stored
        // in the shared preference meanwhile is picked up.
        super.onRestart();
        loadActivity();
    }

    private void GetData(String type) {
        AsyncHttpClient getdata = new AsyncHttpClient();
        final RequestParams p = new RequestParams();
        p.add("type", type);
        // An exact match on "Arabic" selects the Arabic service; any other value uses the English
        // one.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://service.example/webservice_arabic/get_special_listings.php";
        } else {
            URL = "https://service.example/webservices/get_special_listings.php";
        }
        getdata.post(PetrolPumbListing.this, URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("LISTING__", p.toString());
                String response = new String(responseBody);
                Log.i("LISTING__", response);
                ParseResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.hide();
                    }
                });
            }
        });
    }

    private void ParseResponse(String response) {

        try {
            JSONObject j = new JSONObject(response);
            // Without a "listing" key, the current list and adapter stay as they were.
            if (j.has("listing")) {
                JSONArray listings = j.getJSONArray("listing");
                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<Listing>>() {
                }.getType();
                // The TypeToken keeps the generic element type, so Gson builds Listing objects
                // rather than generic maps.
                fulllist = gson.fromJson(listings.toString(), collectionType);
                // A fresh adapter replaces any previous one, so a reload after a language change
                // shows the new rows.
                adapter = new PetrolPumbListingAdapter(this, fulllist, this);
                recyclerView.setAdapter(adapter);
                Log.i("LISTING__", String.valueOf(fulllist.size()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
