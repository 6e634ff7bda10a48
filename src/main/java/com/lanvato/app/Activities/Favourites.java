/*
 * Fragment that lists the current user's favourites in a single-column RecyclerView. When its view
 * is created, it posts the stored user id to a language-specific endpoint. The reply's favourites
 * array is parsed with Gson and a new adapter is attached, and the progress indicator is hidden
 * once the request finishes, whether it succeeded or not.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.Adapters.FavouritesAdapter;
import com.lanvato.app.Models.FavouritesModel.Favourite;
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

public class Favourites extends Fragment {
    RecyclerView recyclerView;
    ArrayList<Favourite> favourites = new ArrayList<>();
    FavouritesAdapter adapter;
    SharedPreferenceSingleTon preferenceSingleTon;
    LinearLayout layoutEng, layoutArabic;
    TextView language, languagearab;
    AsyncHttpClient getlisting;
    RequestParams p;
    String URL;
    ProgressBarHandler progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_favourites, container, false);
        // Preferences are initialised before the request because the request reads the user id and
        // language from them.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler1);
        // A grid with one span lays the items out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        progress = new ProgressBarHandler(getActivity());
        // No adapter is set until the reply is parsed, so the list shows nothing while the request
        // is in flight.
        GetFavourites();
        return view;
    }

    private void GetFavourites() {
        progress.show();
        p =new RequestParams();
        p.add("user_id",preferenceSingleTon.getUserId());
        getlisting = new AsyncHttpClient();
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            URL = "https://app-service.example/webservice_arabic/check_favourites.php";
        } else {
            URL = "https://app-service.example/webservices/check_favourites.php";
        }
        getlisting.post(getActivity(), URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("ggggggggg", response);
                Log.i("DEV_CARDEALER", p.toString());
                Parse_Showrooms(response);
            }

            // Only a reply containing a favourites array replaces the list and installs a new
            // adapter. A missing key or invalid JSON leaves the previous adapter in place, or no
            // adapter on first load.
            private void Parse_Showrooms(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    if (job.has("favourites")) {
                        JSONArray favouritesArray = job.getJSONArray("favourites");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Favourite>>() {
                        }.getType();
                        favourites = gson.fromJson(favouritesArray.toString(), collectionType);
                        adapter = new FavouritesAdapter(getActivity(), favourites, getActivity());
                        recyclerView.setAdapter(adapter);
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
                super.onFinish();
                // onFinish runs after success or failure. Once the fragment is detached,
                // getActivity returns null, so the method returns before posting to the UI thread.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.hide();
                    }
                });
            }
        });

    }
}
