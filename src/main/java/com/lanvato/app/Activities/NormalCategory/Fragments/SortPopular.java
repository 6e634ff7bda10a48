/*
 * Shows rating-ordered showrooms in one RecyclerView through Adapter and fetches one page at a
 * time from the rating search endpoint. The query is built from SharedPreferenceSingleTon in the
 * same way as in SortByPopularity. onCreateView requests the first page and registers a load-more
 * callback. That callback adds a null placeholder row, waits 3000 ms on handler, removes the
 * placeholder and requests the next page. page_no and page_status track paging, and fulldata is
 * the single growing list the adapter displays. setLoaded is called when a request finishes, or
 * right away when no pages remain.
 */
package com.lanvato.app.Activities.NormalCategory.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvato.app.Activities.Adapter;
import com.lanvato.app.Models.Popular.Showroom;
import com.lanvato.app.R;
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

public class SortPopular extends Fragment {
    Adapter mAdapter;
    SharedPreferenceSingleTon preferenceSingleTon;
    public SearchView search;
    private List<String> list = new ArrayList<>();
    /**
     * Holds only the newest page. fulldata collects every page and is the list given to the
     * adapter.
     */
    ArrayList<Showroom>imgdets=new ArrayList<>();
    ArrayList<Showroom> fulldata=new ArrayList<>();
    /**
     * Sent as "page"; it goes up only when a reply's isLastPage is "false".
     */
    int page_no = 0;
    /**
     * Server's isLastPage text; any value other than "false" stops requests.
     */
    String page_status = "false";
    AsyncHttpClient getlisting;
    /**
     * Created in onCreateView, so the delayed placeholder removal runs on the UI thread.
     */
    protected Handler handler;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootview = inflater.inflate(
                R.layout.activity_main_recycler, container, false);


        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(getActivity());

        final RecyclerView mRecyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview);
        // Tells the RecyclerView that content changes never alter its own size, so it can skip
        // extra layout passes.
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives fulldata itself, so later addAll, add(null) and remove calls on
        // fulldata are what it shows.
        mAdapter = new Adapter(fulldata, mRecyclerView);


        mRecyclerView.setAdapter(mAdapter);

        handler = new Handler();

        InflateShowrooms();
        mAdapter.setOnLoadMoreListener(new Adapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // null item acts as the loading placeholder row
                fulldata.add(null);
                mAdapter.notifyItemInserted(fulldata.size() - 1);

                // After 3000 ms the placeholder row is removed before the next fetch, so new rows
                // are appended after real data, not after the null. setLoaded waits for the fetch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        fulldata.remove(fulldata.size() - 1);
                        InflateShowrooms();
                    }
                }, 3000);
                System.out.println("load");

            }

        });
        return rootview;

    }

     private void InflateShowrooms()
    {

        if(page_status.equals("false")) {


            getlisting = new AsyncHttpClient();

            RequestParams p = new RequestParams();
            p.add("page", String.valueOf(page_no));

            // getAddress must parse as an integer, or NumberFormatException is thrown. Values 1 to
            // 9 become category_id, and any other value sends no category.
            int clickposition = Integer.parseInt(preferenceSingleTon.getAddress());

            Log.i("ARLO", "CLICKED AT" + String.valueOf(clickposition));
            if ((clickposition) >= 10)
            {}
            else {
                switch (clickposition) {
                    case 1:
                        p.add("category_id", String.valueOf(1));
                        break;
                    case 2:
                        p.add("category_id", String.valueOf(2));
                        Log.i("ARLO", "CLICKED" + clickposition);
                        break;
                    case 3:
                        p.add("category_id", String.valueOf(3));
                        Log.i("ARLO", "CLICKED" + clickposition);
                        break;
                    case 4:
                        p.add("category_id", String.valueOf(4));
                        Log.i("ARLO", "CLICKED" + clickposition);
                        break;
                    case 5:
                        p.add("category_id", String.valueOf(5));
                        Log.i("ARLO", "CLICKED" + clickposition);
                        break;
                    case 6:
                        p.add("category_id", String.valueOf(6));
                        Log.i("ARLO", "CLICKED" + clickposition);
                        break;
                    case 7:
                        p.add("category_id", String.valueOf(7));
                        break;
                    case 8:
                        p.add("category_id", String.valueOf(8));
                        break;
                    case 9:
                        p.add("category_id", String.valueOf(9));
                        break;

                }
            }
            p.add("country_id", preferenceSingleTon.getCountryID());
            p.add("city", preferenceSingleTon.getCityID());
            // An empty stored latitude sends fixed fallback coordinates instead of the user's
            // location.
            if(preferenceSingleTon.getUserLat().equals(""))
            {

                p.add("lat","24.3495");
                p.add("long","54.4999");
                Log.i("LOC","NO LOCATION FOUND");
            }
            else
            {
                p.add("lat",preferenceSingleTon.getUserLat());
                p.add("long",preferenceSingleTon.getUserLong());
                Log.i("LOC",preferenceSingleTon.getUserLat()+preferenceSingleTon.getUserLong());
            }
            String URL = null;
            // "Arabic" picks the Arabic endpoint; any other language uses the default one.
            if(preferenceSingleTon.getLanguage().equals("Arabic"))
            {
                URL = "https://carlistings.example/webservice_arabic/searchByrating.php";

            }

            else
                URL = "https://carlistings.example/webservices/searchByrating.php";



            Log.e("URL BENNO", URL);
            getlisting.post(getActivity(), URL, p, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.i("ARLO", p.toString());
                    Log.i("ARLO_POPULARITY", response);
                    Parse_Showrooms(response);


                }

                private void Parse_Showrooms(String response) {

                    try {
                        JSONObject job = new JSONObject(response);

                        // A missing isLastPage throws JSONException and skips the rows. Example: a
                        // "false" reply for page 2 moves the next request to page 3.
                        page_status=job.getString("isLastPage");
                        if (page_status.equals("false"))
                        {
                            page_no++;

                        }
                        if (job.has("showroom")) {
                            JSONArray categories = job.getJSONArray("showroom");
                            Gson gson = new Gson();
                            Type collectionType = new TypeToken<List<Showroom>>() {
                            }.getType();
                            // imgdets is replaced by each new page, while fulldata keeps every
                            // page.
                            imgdets = gson.fromJson(categories.toString(), collectionType);
                            fulldata.addAll(imgdets);

                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // A failed request adds no rows and leaves page_no unchanged, so the next
                // load-more asks for the same page again.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and failure, so setLoaded is reached whatever the
                    // outcome.
                    mAdapter.setLoaded();
                }
            });
        }

        else
        {if (!fulldata.isEmpty() && fulldata.get(fulldata.size() - 1) == null)
                fulldata.remove(fulldata.size() - 1);
            mAdapter.notifyDataSetChanged();
            mAdapter.setLoaded();
            Toast.makeText(getContext(), "No more Contents to load...", Toast.LENGTH_SHORT).show();

        }
    }

}
