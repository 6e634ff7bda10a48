/*
 * Lists the stored user's favourite dealers in a single-column grid inside a fragment.
 * onCreateView inflates the favourites layout, wires the recycler view and starts loadOfferData,
 * which posts the user id and passes the reply to Parse_Favourites. That method turns the
 * "favourites" array into FavDealer objects with Gson and installs a ShowRoomFavouritesAdapter, or
 * removes the adapter when the server reports none. setAsFav posts a favourite toggle and, once a
 * reply containing "data" arrives, reloads the list the same way.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel.FavDealer;
import com.lanvato.app.Adapters.ShowRoomFavouritesAdapter;
import com.lanvato.app.Models.OffersModel;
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

public class OffersFragment extends Fragment {


    LinearLayout back;
    TextView sortby;
    TextView title;
    private List<OffersModel> offerList = new ArrayList<>();
    SharedPreferenceSingleTon preferenceSingleTon;
    ShowRoomFavouritesAdapter rcAdapter;
    private GridLayoutManager lLayout;
    RecyclerView rView;
    TextView language;
    String URL;
    String sorted = "visited";

    String[] SPINNERLIST = {"MOST VISITED", "LATEST"};
    String[] SPINNERLISTARABIC = {"أكثر زيارة", "آخر"};
    String[] FINAL;
    /**
     * Replaced wholesale by each successful parse; the adapter is built over the list held here at
     * that moment.
     */
    ArrayList<FavDealer> dealers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_favourites, container, false);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();

        // Initialized with the host activity before getUserId is read for the request.
        preferenceSingleTon.initialize(getActivity());

        // One column, so the grid lays out like a vertical list.
        lLayout = new GridLayoutManager(getActivity(), 1);
        language = view.findViewById(R.id.language);

        rView = (RecyclerView) view.findViewById(R.id.recycler1);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);

        back = (LinearLayout) view.findViewById(R.id.back);
        title = (TextView) view.findViewById(R.id.pagetitle);

        // The fetch starts before the view is returned; the adapter is set only later, when the
        // reply arrives.
        loadOfferData(sorted);

        return view;
    }

    private void loadActivity() {
    }

    /**
     * Only user_id is posted; the sorted argument is not part of the request, and network failures
     * leave the view as it is.
     */
    private void loadOfferData(String sorted) {
        AsyncHttpClient getofferData = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        URL = "https://partner.example/webservices/favourites_products.php";

        getofferData.post(getActivity(), URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Parse_Favourites(response);
                Log.e("OFFERS PARAMS", params.toString());
                Log.e("OFFERS", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private void Parse_Favourites(String response) {
        try {
            JSONObject job = new JSONObject(response);


            // Both conditions must hold. "data" must be the string "1" and "favourites" must
            // exist; otherwise the list empties. If "data" is missing, getString throws into the
            // catch, and any current adapter stays as it was.
            if (job.getString("data").equals("1") && job.has("favourites")) {
                JSONArray jArray = job.getJSONArray("favourites");
                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<FavDealer>>() {
                }.getType();
                // Gson maps each array element to a FavDealer; the TypeToken carries the generic
                // list type that a plain class literal would lose to erasure.
                dealers = gson.fromJson(jArray.toString(), collectionType);

                rcAdapter = new ShowRoomFavouritesAdapter(getActivity(), dealers, getActivity());
                rView.setAdapter(rcAdapter);
            } else {
                // With "data" other than "1", for example "0", the recycler view is emptied by
                // removing its adapter.
                rView.setAdapter(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAsFav(String offerId) {
        // Redraws the current rows at once, before the server replies.
        rcAdapter.notifyDataSetChanged();
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        params.add("offer_id", offerId);
        URL = "https://service.example/webservices/favourites.php";
        client.post(getActivity(), URL, params, new AsyncHttpResponseHandler() {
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
                    // Reloads the favourites so the toggled entry appears or disappears; sorted is
                    // passed along but not sent.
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
