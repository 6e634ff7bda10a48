/*
 * Fetches rating-ordered showroom pages and a list of sponsored entries from a web service and
 * shows them in two RecyclerViews. The query is built from the category, country, city, location
 * and language stored in SharedPreferenceSingleTon. onCreateView sets up the views, starts both
 * requests and routes three triggers into InflateShowrooms: the adapter's load-more callback, the
 * filter button and the public loadMore. InflateShowrooms keeps its paging state in page_no and
 * page_status, and it uses loading to stop overlapping requests; onFinish and onPause reset that
 * flag. A scroll listener slides the filter button in when the last row is fully visible and out
 * otherwise, while filtertop steps the list back toward earlier rows.
 */
package com.lanvato.app.Activities.NormalCategory.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvato.app.Activities.CountrySelector;
import com.lanvato.app.Activities.NormalCategory.Adapters.CarListingPopularAdapter;
import com.lanvato.app.Activities.NormalCategory.Adapters.CarListingSponsoredAdapter;
import com.lanvato.app.Models.Popular.Showroom;
import com.lanvato.app.Models.SponsoredModel.Sponsor;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionButton;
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

/**
 * Shows showrooms ranked by rating, fetched one page at a time into recyclerView, with a separate
 * sponsored list in sponsoredRecyclerView. fulldata accumulates every page received, while imgdets holds
 * only the latest page.
 */
public class SortByPopularity extends Fragment {
    SharedPreferenceSingleTon preferenceSingleTon;
    public View rootview;
    /**
     * Client for the most recent showroom request. Each InflateShowrooms call replaces it, and
     * onPause and onActivityCreated cancel its requests.
     */
    AsyncHttpClient getlisting;
    /**
     * Total row count, set in onFinish after each page. filtertop scrolls to num-10 and then
     * lowers num by 5 on each tap.
     */
    int num;
    CarListingPopularAdapter adapter;
    CarListingSponsoredAdapter sponsoredAdapter;
    /**
     * onFinish uses its size to scroll to the first row of the newest page.
     */
    ArrayList<Showroom> imgdets=new ArrayList<>();
    ArrayList<Sponsor> sponsored=new ArrayList<>();
    ArrayList<Showroom> fulldata=new ArrayList<>();
    public ProgressBarHandler progress;
    FloatingActionButton filter,filtertop;
    RecyclerView recyclerView,sponsoredRecyclerView;
    /**
     * Sent as the "page" parameter. It starts at 0 and goes up only when a reply's isLastPage is
     * "false".
     */
    int page_no = 0;
    /**
     * Holds the server's isLastPage text. Any value other than "false" stops further showroom
     * requests and shows a toast instead.
     */
    String page_status = "false";
    /** True while a page request is on its way, so that page is not asked for twice. */
    boolean loading;
    /**
     * Incremented each time isLastItemDisplaying finds that the final row is fully visible.
     */
    int count = 0;
    /**
     * Both request builders write to this field. Each one overwrites it before posting, so it
     * holds only the most recently chosen endpoint.
     */
    String URL=null;

    int height;


    /**
     * Builds the views, resets paging, attaches the adapters and listeners, and then sends the
     * sponsored request and the first showroom request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // Must run before any getter below, because both request builders read category, country,
        // city, location and language from it.
        preferenceSingleTon.initialize(getActivity());
        rootview = inflater.inflate(R.layout.carcare_popular, container, false);

        progress = new ProgressBarHandler(getActivity());
        filter = (FloatingActionButton) rootview.findViewById(R.id.fab);
        filtertop = (FloatingActionButton) rootview.findViewById(R.id.fabtop);


        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview);
        sponsoredRecyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview5);
        // isLastItemDisplaying casts this manager to LinearLayoutManager, so the type used here
        // must extend it or the cast throws.
        RecyclerView.LayoutManager mLayoutManager
                = new MyCustomLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager sponsoredLayoutManager
                = new LinearLayoutManager(getActivity());
        sponsoredRecyclerView.setLayoutManager(sponsoredLayoutManager);
        sponsoredRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Posted so the height is read after the root view has been laid out. Read directly here,
        // it would still be 0.
        rootview.post(new Runnable() {
            @Override public void run() {
                height=rootview.getHeight();
                preferenceSingleTon.setScreenHeight(height);
            }
        });
        filtertop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with num=20, the first tap scrolls to row 10 and leaves num=15. The
                // second tap scrolls to row 5 and leaves num=10. The third scrolls to row 0 and
                // leaves num=5, after which taps do nothing.
                if(num>5)
                {recyclerView.smoothScrollToPosition(num-10);
                num=num-5;}
            }
        });
        // Resets paging so a recreated view starts again from page 0. fulldata is the list given
        // to the adapter, so it is cleared rather than replaced.
        fulldata.clear();
        page_no = 0;
        page_status = "false";
        adapter = new CarListingPopularAdapter(getActivity(), fulldata,getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new CarListingPopularAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted so the request starts on a later pass of the UI thread, not inside the
                // adapter's callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = fulldata.size() - 1;

                        InflateShowrooms();
                    }
                });
            }
        });
        //Sponsored Initialization
        sponsoredAdapter = new CarListingSponsoredAdapter(getActivity(), sponsored,getActivity());
        sponsoredRecyclerView.setAdapter(sponsoredAdapter);

        // Both requests are in flight at once. Neither waits for the other, and each one parses
        // into its own list.
        InflateSponsored();
        InflateShowrooms();

        // The country picker appears on first use while the requests above are already running,
        // using whatever country and city the preferences held when they were built.
        if(!(preferenceSingleTon.getFirstUsage().equals("DONE")))
        {  CountrySelector countrySelector=new CountrySelector();
            countrySelector.ChooseCountry(getActivity());
        }

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the next page. Once page_status is no longer "false", this shows only
                // the no-more-content toast.
                InflateShowrooms();
                                 }
        });

        // Runs on every scroll step, so the slide animation and the timed visibility change below
        // restart each time the listener fires.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean lastItemShown=isLastItemDisplaying(recyclerView);

                Log.i("iii", String.valueOf(lastItemShown));
                if(lastItemShown){
                    filter.setVisibility(View.INVISIBLE);
                    YoYo.with(Techniques.SlideInUp)
                            .duration(1000)
                            .playOn(filter);
                    // After 700 ms, while the 1000 ms slide-in is still playing, the button is
                    // made visible on the UI thread. The getActivity check skips this step if the
                    // fragment was detached during the wait.
                    Thread t = new Thread() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(700);
                            } catch (InterruptedException e) {
                            }
                            if(getActivity() != null) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    filter.setVisibility(View.VISIBLE);
                                }
                            });}
                        }
                    };
                    t.start();

                }
                else
                {
                    // Slides the button out, then sets it to GONE after 700 ms so the hidden
                    // button no longer takes up layout space.
                    YoYo.with(Techniques.SlideOutDown)
                            .duration(1000)
                            .playOn(filter);
                    Thread t = new Thread() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(700);
                            } catch (InterruptedException e) {
                            }
                            if(getActivity() != null) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        filter.setVisibility(View.GONE);
                                    }
                                });}
                        }
                    };
                    t.start();
                }
            }
        });
                return rootview;
        }


    /**
     * Sends one showroom page request unless one is already pending. If an earlier reply marked
     * the final page, it only shows a toast.
     */
    private void InflateShowrooms()
    {
    // While a request is pending, this returns silently and shows no toast.
    if (loading) return;
    if(page_status.equals("false")) {
        progress.show();
        // Set before the post and cleared only in onFinish or onPause.
        loading = true;

        getlisting = new AsyncHttpClient();

        RequestParams p = new RequestParams();
        p.add("page", String.valueOf(page_no));

        // getAddress must hold an integer string, or parseInt throws NumberFormatException. Values
        // 1 to 9 send that same number as category_id. Values of 10 or more, and values below 1,
        // send no category at all.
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
        // If the stored latitude is empty, fixed fallback coordinates are sent instead. The
        // longitude is not checked on its own.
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

        // "Arabic" selects the Arabic endpoint; every other language value uses the default one.
        if(preferenceSingleTon.getLanguage().equals("Arabic"))
{
    URL = "https://carlistings.example/webservice_arabic/searchByrating.php";

}

else
{
       URL = "https://carlistings.example/webservices/searchByrating.php";

}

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

                    // getString throws JSONException if isLastPage is missing, and then the
                    // showroom list is skipped too. Example: if the page 0 reply says "false", the
                    // next request asks for page 1. If it says "true", page_no stays fixed and no
                    // further requests are sent.
                    page_status=job.getString("isLastPage");
                    if (page_status.equals("false"))
                    {
                        page_no++;

                    }
                    // If the showroom key is missing, no rows are added, but page_status has still
                    // been updated.
                    if (job.has("showroom")) {
                        JSONArray categories = job.getJSONArray("showroom");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Showroom>>() {
                        }.getType();
                        // imgdets is replaced by the new page, while fulldata keeps growing.
                        // notifyDataSetChanged redraws the whole list.
                        imgdets = gson.fromJson(categories.toString(), collectionType);
                        fulldata.addAll(imgdets);

                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Hides the bar on failure. onFinish hides it again after either outcome.
                if(getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null)
                            progress.hide();
                    }
                });}
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loading is reset even when the fragment is detached, so a later call can request
                // again.
                loading = false;
                if(getActivity() != null) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progress != null)
                                    progress.hide();
                            }
                        });

                        // filtertop appears only once there are more than 5 rows in total.
                        num = fulldata.size();
                        if (num > 5)
                            filtertop.setVisibility(View.VISIBLE);
                        else
                            filtertop.setVisibility(View.GONE);
                        // Scrolls to the first row of the newest page. Example: 20 rows with a
                        // 10-row page targets row 10, and a first page of 10 rows targets row 0.
                        recyclerView.smoothScrollToPosition(fulldata.size() - imgdets.size());
                    }
            }
        });
    }

    else
    {

        Toast.makeText(getContext(), "No more Contents to load...", Toast.LENGTH_SHORT).show();
    }
    }

    /**
     * Returns true only when the last completely visible row is the final entry of fulldata. With
     * an empty list, both sides are -1 (NO_POSITION), so it also returns true.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos=lm.findLastCompletelyVisibleItemPosition();
        Log.i("iii", String.valueOf(pos));


        if (pos == fulldata.size()-1){

            Log.i("iii","SHOWING BUTTON");
            count++;
            return true;
        }
        else
            return false;}


/**
 * A single unpaged request for sponsored entries. It never shows the progress bar, but it hides
 * the bar when it finishes, which also hides the bar shown by InflateShowrooms.
 */
private void InflateSponsored()
{
    // A new client for each call. It is not stored in a field, so onPause does not cancel this
    // request.
    AsyncHttpClient getsponsored = new AsyncHttpClient();

    RequestParams p2 = new RequestParams();
    // Uses the same category, country, city, location and language rules as InflateShowrooms, but
    // sends no page parameter.
    int clickposition = Integer.parseInt(preferenceSingleTon.getAddress());
    Log.i("ARLO", "CLICKED AT" + String.valueOf(clickposition));
    if ((clickposition) >= 10)
    {}

    else {
        switch (clickposition) {
            case 1:
                p2.add("category_id", String.valueOf(1));
                break;
            case 2:
                p2.add("category_id", String.valueOf(2));
                Log.i("ARLO", "CLICKED" + clickposition);
                break;
            case 3:
                p2.add("category_id", String.valueOf(3));
                Log.i("ARLO", "CLICKED" + clickposition);
                break;
            case 4:
                p2.add("category_id", String.valueOf(4));
                Log.i("ARLO", "CLICKED" + clickposition);
                break;
            case 5:
                p2.add("category_id", String.valueOf(5));
                Log.i("ARLO", "CLICKED" + clickposition);
                break;
            case 6:
                p2.add("category_id", String.valueOf(6));
                Log.i("ARLO", "CLICKED" + clickposition);
                break;
            case 7:
                p2.add("category_id", String.valueOf(7));
                break;
            case 8:
                p2.add("category_id", String.valueOf(8));
                break;
            case 9:
                p2.add("category_id", String.valueOf(9));
                break;

        }
    }
    p2.add("country_id", preferenceSingleTon.getCountryID());
    p2.add("city", preferenceSingleTon.getCityID());
    if(preferenceSingleTon.getUserLat().equals(""))
    {

        p2.add("lat","24.3495");
        p2.add("long","54.4999");
        Log.i("LOC","NO LOCATION FOUND");
    }
    else
    {
        p2.add("lat",preferenceSingleTon.getUserLat());
        p2.add("long",preferenceSingleTon.getUserLong());
        Log.i("LOC",preferenceSingleTon.getUserLat()+preferenceSingleTon.getUserLong());
    }
    // Overwrites the shared URL field that InflateShowrooms also writes to.
    if(preferenceSingleTon.getLanguage().equals("Arabic"))
    {
        URL = "https://carlistings.example/webservice_arabic/sponsor_only.php";

    }
    else
        URL = "https://carlistings.example/webservices/sponsor_only.php";

    getsponsored.post(getActivity(), URL ,p2, new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
     String response = new String(responseBody);
            Log.i("ARLO", p2.toString());
             Log.i("ARLO_SPONSORED", response);
            Parse_Sponsored(response);


        }

        private void Parse_Sponsored(String response) {

            try {
                JSONObject job = new JSONObject(response);

                // If the sponsor key is missing, the current list and adapter stay as they are.
                if (job.has("sponsor")) {
                    JSONArray categories = job.getJSONArray("sponsor");
                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<List<Sponsor>>() {
                    }.getType();
                    // sponsored now points to a new list object. Reassigning the field does not
                    // change the list given to the earlier adapter, so a new adapter is built
                    // around the new list and attached.
                    sponsored = gson.fromJson(categories.toString(), collectionType);
                    Log.i("ARLO_SPONSORED",String.valueOf(sponsored.size()));
                    sponsoredAdapter = new CarListingSponsoredAdapter(getActivity(), sponsored,getActivity());
                    sponsoredRecyclerView.setAdapter(sponsoredAdapter);
                     }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if(getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress != null)
                        progress.hide();
                }
            });}
        }
        @Override
        public void onFinish() {
            super.onFinish();
            if(getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress != null)
                        progress.hide();
                }
            });}
        }
    });

}

    /**
     * Public entry to the same paging request, subject to the same loading and last-page checks.
     */
    public void loadMore() {

        InflateShowrooms();
}



/**
 * Cancels the showroom request and clears loading so the next InflateShowrooms call can start. The
 * sponsored request has its own client and keeps running.
 */
@Override
    public void onPause() {
        super.onPause();
        //cancel all outstanding requests
        getlisting.cancelAllRequests(true);
        loading = false;
       if(progress!=null)
       progress.hide();
    }


 /**
  * If the fragment has no view at this point, cancels the showroom request and hides the progress
  * bar.
  */
 @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if(view==null){
        getlisting.cancelAllRequests(true);
        progress.hide();}
    }
}
