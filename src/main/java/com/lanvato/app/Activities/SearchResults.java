/*
 * Searches companies by the "keyword" extra and lists the matches. When no keyword came, onCreate
 * shows the empty list at once; otherwise it calls search. search posts to search.php with the
 * user's country, city and position, and the reply may replace the results field. onFinish hides
 * the progress and calls showResults in every case, so the list and the "no result" text are
 * redrawn after success and failure alike.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvato.app.Adapters.SearchResultAdapter;
import com.lanvato.app.Models.SearchModels;
import com.lanvato.app.R;
import com.lanvato.app.Utils.Constants;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/** Lists the companies whose name matches the keyword typed in the search dialog (extra "keyword"). */
public class SearchResults extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView noResultTxt;
    /**
     * Starts empty, so showResults, run before a reply or without a successful one, shows the "no
     * result" text instead of failing on null.
     */
    List<SearchModels> results = new ArrayList<>();
    SharedPreferenceSingleTon preferenceSingleTon;
    ProgressBarHandler progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_search_results);
        } else {
            setContentView(R.layout.activity_search_results);
        }
        progress = new ProgressBarHandler(this);
        noResultTxt = (TextView) findViewById(R.id.noresult);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String keyword = getIntent().getStringExtra("keyword");
        // A missing or empty keyword skips the request: the empty list is shown with the "no
        // result" text.
        if (keyword == null || keyword.isEmpty()) {
            showResults();
        } else {
            search(keyword);
        }
    }

    private void search(String keyword) {
        progress.show();
        RequestParams p = new RequestParams();
        p.add("keyword", keyword);
        p.add("country_id", preferenceSingleTon.getCountryID());
        p.add("city", preferenceSingleTon.getCityID());
        // Only the latitude is checked. When none is stored, fixed default coordinates are sent
        // for both lat and lng.
        if (preferenceSingleTon.getUserLat().equals("")) {
            p.add("lat", "24.3495");
            p.add("lng", "54.4999");
        } else {
            p.add("lat", preferenceSingleTon.getUserLat());
            p.add("lng", preferenceSingleTon.getUserLong());
        }
        // The Arabic host is used when the stored language is Arabic, the English host otherwise.
        String url = (preferenceSingleTon.getLanguage().equals("Arabic") ? Constants.HOST_NAME_ARABIC : Constants.HOST_NAME) + "search.php";
        new AsyncHttpClient().post(this, url, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject job = new JSONObject(new String(responseBody));
                    // A reply without "showroom" leaves results unchanged, which after a first
                    // search means empty, so "no result" appears.
                    if (job.has("showroom")) {
                        results = new Gson().fromJson(job.getJSONArray("showroom").toString(), new TypeToken<List<SearchModels>>() {
                        }.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                // The library calls onFinish after onSuccess or onFailure, so hiding the progress
                // and drawing the list here covers both outcomes.
                super.onFinish();
                progress.hide();
                showResults();
            }
        });
    }

    private void showResults() {
        recyclerView.setAdapter(new SearchResultAdapter(this, results));
        // Example: a reply with three companies gives an adapter of three rows and hides the text;
        // an empty array shows it.
        noResultTxt.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
