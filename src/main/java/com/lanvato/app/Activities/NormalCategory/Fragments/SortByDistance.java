/*
 * Shows a paged list of showrooms sorted by distance and loads more pages on demand. onCreateView
 * resets the paging state, binds fulldata to the adapter and requests page 0 through
 * InflateShowrooms. Each request posts the page number, category, country, city, coordinates and
 * language-chosen endpoint, then appends the parsed showrooms to fulldata. page_no and page_status
 * carry the paging position between calls, and num records how many rows are loaded for the
 * jump-back button. A scroll listener shows the load-more button only while the last row is fully
 * on screen.
 */
package com.lanvato.app.Activities.NormalCategory.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvato.app.Activities.NormalCategory.Adapters.CarListingByDistanceAdapter;
import com.lanvato.app.Models.CarCareList.Showroom;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortByDistance extends Fragment {
    ProgressBarHandler progress;
    RecyclerView recyclerView ;
    FloatingActionButton filter, filtertop;
    CarListingByDistanceAdapter adapter;
    LinearLayout loadMore;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * Number of rows the jump-back button steps back from; set to fulldata.size() after each
     * request and lowered by 5 on each press.
     */
    int num;
    public View rootview;
    ArrayList<HashMap<String, String>> FullWallet = new ArrayList<HashMap<String, String>>();
    ArrayList<Showroom> imgdets2 = new ArrayList<Showroom>();


    /**
     * Zero-based page to request next; raised only while the server reports more pages.
     */
    int page_no = 0;
    /**
     * Holds the server's isLastPage text; requests are sent only while it equals "false".
     */
    String page_status = "false";
    String URL;

    /**
     * Backing list shared with the adapter; pages are appended here, so it must stay the same list
     * object the adapter was built with.
     */
    ArrayList<Showroom> fulldata= new ArrayList<Showroom>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.carcare_distance, container, false);

        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview);
        filter = (FloatingActionButton) rootview.findViewById(R.id.fab);
        filtertop = (FloatingActionButton) rootview.findViewById(R.id.fabtop);
        filter.setShowProgressBackground(true);
        loadMore = (LinearLayout) rootview.findViewById(R.id.filter);



        RecyclerView.LayoutManager mLayoutManager = new MyCustomLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        progress =  new ProgressBarHandler(getActivity());
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(getActivity());

        // Fragment fields can outlive its view, so the list and paging state are reset here to
        // restart from page 0 when the view is rebuilt.
        fulldata.clear();
        page_no = 0;
        page_status = "false";
        adapter = new CarListingByDistanceAdapter(getActivity(), fulldata,getActivity());
        recyclerView.setAdapter(adapter);
        InflateShowrooms();


        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InflateShowrooms();
            }
        });



        filtertop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Steps back through the list in chunks, e.g. num 20 scrolls to row 10 and sets
                // num to 15, then row 5 with num 10, then row 0 with num 5, after which presses do
                // nothing.
                if (num > 5)
                {
                    recyclerView.smoothScrollToPosition(num - 10);
                    num = num - 5;
                }
            }
        });




        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event, so the button animation can restart while the list
                // moves.
                boolean lastItemShown = isLastItemDisplaying(recyclerView);

                Log.i("iii", String.valueOf(lastItemShown));

                // The button is set invisible before the slide-in starts and made visible 700 ms
                // later from a background thread, which hands the change back to the UI thread.
                if (lastItemShown) {
                    filter.setVisibility(View.INVISIBLE);
                    YoYo.with(Techniques.SlideInRight).duration(1000).playOn(filter);

                    if(getActivity() != null) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(700);
                                } catch (InterruptedException e) {
                                }
                                // The activity is checked again after the sleep because the
                                // fragment may have been detached during the delay.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            filter.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        };
                        thread.start();
                    }

                } else {
                    // On slide-out the button becomes GONE after 700 ms, so it takes no layout
                    // space while the list is away from its end.
                    YoYo.with(Techniques.SlideOutRight).duration(1000).playOn(filter);
                    if(getActivity() != null) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(700);
                                } catch (InterruptedException e) {
                                }
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            filter.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        };
                        thread.start();
                    }
                }
            }
        });


        return rootview;
    }


    //Retrive Showroom only....
    private void InflateShowrooms() {
        // Once a response sets page_status to anything other than "false", every later call skips
        // the request and only hides the button and shows a toast.
        if (page_status.equals("false"))
        {
            progress.show();

            AsyncHttpClient getlisting = new AsyncHttpClient();
            final RequestParams p = new RequestParams();

            p.add("page",String.valueOf(page_no));
            // getAddress must return an integer string here, or parseInt throws
            // NumberFormatException before any request is sent.
            int clickposition = Integer.parseInt(preferenceSingleTon.getAddress());

            // Values 1 to 9 are sent unchanged as category_id; zero, negative values and 10 or
            // more match no case, and the request goes out without a category.
            if (clickposition < 10) {
                switch (clickposition) {
                    case 1:
                        p.add("category_id", "1");
                        break;
                    case 2:
                        p.add("category_id", "2");
                        Log.i("CATEGORY","CLICKED"+ clickposition);
                        break;

                    case 3:
                        p.add("category_id", "3");
                        Log.i("CATEGORY","CLICKED"+ clickposition);
                        break;

                    case 4:
                        p.add("category_id", "4");
                        Log.i("CATEGORY","CLICKED"+ clickposition);
                        break;

                    case 5:
                        p.add("category_id", "5");
                        Log.i("CATEGORY","CLICKED"+ clickposition);
                        break;
                    case 6:
                        p.add("category_id", "6");
                        Log.i("CATEGORY","CLICKED"+ clickposition);

                        break;

                    case 7:
                        p.add("category_id", "7");
                        break;
                    case 8:
                        p.add("category_id", "8");
                        break;

                    case 9:
                        p.add("category_id", "9");
                        break;
                }
            }



            p.add("country_id", preferenceSingleTon.getCountryID());
            p.add("city", preferenceSingleTon.getCityID());

            // An empty stored latitude falls back to a fixed pair of coordinates, so the server
            // always receives a lat and long.
            if (preferenceSingleTon.getUserLat().equals("")) {
                p.add("lat", "24.3495");
                p.add("long", "54.4999");
                Log.i("LOC", "NO LOCATION FOUND");
            } else {
                p.add("lat", preferenceSingleTon.getUserLat());
                p.add("long", preferenceSingleTon.getUserLong());
                Log.i("LOC",preferenceSingleTon.getUserLat() + preferenceSingleTon.getUserLong());
            }

            // Only the exact value "Arabic" selects the Arabic endpoint; any other language uses
            // the default one.
            if(preferenceSingleTon.getLanguage().equals("Arabic")){
                URL = "https://app-host.example/webservice_arabic/searchByDistance.php";

            }else{
                URL = "https://app-host.example/webservices/searchByDistance.php";

            }

            Log.e("URL Distance", URL);

            getlisting.post(getActivity(), URL, p, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.i("DISTANCE2_P", p.toString());
                    Log.i("DISTANCE2_P", response);
                    Parse_Showrooms(response);
                }
                private void Parse_Showrooms(String response)
                {
                    try {
                        JSONObject job = new JSONObject(response);
                        // isLastPage is read before the showroom array, so a missing key throws
                        // JSONException and leaves page_no, page_status and the list unchanged.
                        page_status = job.getString("isLastPage");

                        // The page counter advances only when more pages remain, e.g. page 0
                        // answered with "false" makes the next request ask for page 1.
                        if (page_status.equals("false"))
                            page_no ++;

                        // A response without a showroom array leaves imgdets2 holding the previous
                        // page, which then feeds the scroll offset in onFinish.
                        if (job.has("showroom"))
                        {
                            JSONArray categories = job.getJSONArray("showroom");

                            Gson gson = new Gson();
                            Type collectionType = new TypeToken<List<Showroom>>(){}.getType();

                            // Gson maps each JSON object in the array to a Showroom by field name,
                            // and the result replaces imgdets2 so it holds only the latest page.
                            imgdets2 = gson.fromJson(categories.toString(), collectionType);

                            // Appending rather than replacing keeps earlier pages on screen, and
                            // notifyDataSetChanged makes the adapter redraw all rows.
                            fulldata.addAll(imgdets2);
                            adapter.notifyDataSetChanged();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The spinner is hidden here and again in onFinish; failures add nothing to
                    // fulldata and do not change the paging state.
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                progress.hide();
                            }
                        });

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                progress.hide();
                            }
                        });

                        // onFinish runs after both success and failure. num is therefore refreshed
                        // from whatever fulldata now holds, and the view scrolls to the first row
                        // of the latest page.
                        num = fulldata.size();
                        // The jump-back button appears only once more than 5 rows are loaded.
                        if (num > 5)
                        {
                            filtertop.setVisibility(View.VISIBLE);
                        }else {
                            filtertop.setVisibility(View.GONE);
                        }
                        // Scrolls to the first row of the newest page, e.g. 10 rows before plus 10
                        // received gives size 20 minus 10, so row 10.
                        recyclerView.smoothScrollToPosition(fulldata.size() - imgdets2.size());
                    }


                }
            });
        }

        else {
            filter.setVisibility(View.GONE);
            Toast.makeText(getContext(),"No more Contents to load...", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Treats the list as at its end when the last fully visible row is the final row of fulldata;
     * the cast needs the layout manager set in onCreateView to be a LinearLayoutManager.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

        // RecyclerView returns NO_POSITION, which is -1, when no row is fully visible.
        int pos = lm.findLastCompletelyVisibleItemPosition();

        Log.i("iii", String.valueOf(pos));
        boolean bool = false;
        // With an empty fulldata both sides are -1, so an empty list counts as showing its last
        // row and the load-more button is shown.
        if (pos == fulldata.size() - 1) {
            bool = true;
            Log.i("iii", "SHOWING BUTTON");

        }else{
            bool = false;
        }
        return bool;
    }






}
