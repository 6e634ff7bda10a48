/*
 * Lists the dealers of one business for the service category stored in preferences. onCreate reads
 * the dealer id and name from the launching intent, sets up a one-column RecyclerView and starts a
 * single POST request. The request sends the user id, the stored category code as the service and
 * the dealer id to an Arabic or a default endpoint. A response with a "dealer" array is turned
 * into Dealer objects with Gson and given to ShowRoomDetailsPageAdapter. A response without that
 * array hides the list.
 */
package com.lanvato.app.Activities.CarShowroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lanvato.app.Activities.CarShowroom.Adapters.ShowRoomDetailsPageAdapter;
import com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel.Dealer;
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

public class Sample extends AppCompatActivity
{

    /**
     * Replaced as a whole by the Gson result rather than appended to, so each parse starts a fresh
     * list.
     */
    ArrayList<Dealer> dealers = new ArrayList<>();
    RecyclerView recyclerView;
    AsyncHttpClient getlisting;
    ShowRoomDetailsPageAdapter adapter;
    int clickposition;
    String dealer_id;
    String dealername;
    SharedPreferenceSingleTon preferenceSingleTon;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        setContentView(R.layout.sample);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        getlisting = new AsyncHttpClient();
        Intent intent = getIntent();
        // Both extras are passed on to the adapter, and the dealer id is also sent with the
        // request. A missing extra leaves the value null.
        dealer_id = intent.getStringExtra("dealerid");
        dealername = intent.getStringExtra("dealername");
        // A span count of 1 makes the grid behave as a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1) ;
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the list scrolls along with an enclosing scroll
        // container instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.removeAllViews();
        // The request is made once per onCreate, so a recreated activity fetches again.
        InflateBottomImages();

    }

    private void InflateBottomImages() {

        RequestParams p = new RequestParams();
        p.add("user_id", preferenceSingleTon.getUserId());

        String clickpostionvalue = preferenceSingleTon.getAddress();
        // Integer.parseInt throws NumberFormatException if the stored code is empty or not a
        // number, and that would end onCreate.
        clickposition = Integer.parseInt(clickpostionvalue);
        Log.i("SHOWROOM", "CLICKET AT" + String.valueOf(clickposition));
        // Codes 1 to 9 each send the same number as the service. Zero, negative numbers and 10 or
        // higher fall through the check or the switch, so the request goes out with no service
        // parameter.
        if (clickposition < 10) {
            Log.i("SHOWROOM_SWITCH", "IAM ENTERING SWITCH:" + clickposition);
            switch (clickposition) {
                case 1: {
                    p.add("service", "1");
                    break;
                }
                case 2: {
                    p.add("service", "2");
                    break;
                }
                case 3: {
                    p.add("service", "3");
                    break;
                }

                case 4: {
                    p.add("service", "4");
                    break;
                }
                case 5: {
                    p.add("service", "5");
                    Log.i("SHOWROOM_SWITCH", "IAM IN SWITCH 5");
                    break;
                }
                case 6: {
                    p.add("service", "6");
                    break;
                }
                case 7: {
                    p.add("service", "7");
                    break;
                }
                case 8: {
                    p.add("service", "8");
                    break;
                }
                case 9: {
                    p.add("service", "9");
                    break;
                }
            }
        }
        p.add("dealer_id", dealer_id);
        String URL;
        // The language check matches only the exact text "Arabic". Both endpoints take the same
        // parameters.
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            URL = "https://showroom-api.example/webservice_arabic/get_spcl_main.php";
        }else{
            URL = "https://showroom-api.example/webservices/get_spcl_main.php";
        }

        getlisting.post(this, URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, which is UTF-8 on
                // Android.
                String data = new String(responseBody);
                Parse_Showrooms(data);

            }

            private void Parse_Showrooms(String response) {

                try {
                    JSONObject job = new JSONObject(response);
                    if (job.has("showroom")) {
                        JSONObject jobj = job.getJSONObject("showroom");

                    }

                    if (job.has("dealer")) {
                        JSONArray dealerArray = job.getJSONArray("dealer");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the element type List<Dealer>,
                        // which erasure would otherwise lose, so Gson builds Dealer objects
                        // instead of generic maps.
                        Type collectionType = new TypeToken<List<Dealer>>() {}.getType();
                        dealers = gson.fromJson(dealerArray.toString(), collectionType);
                        // The activity is passed twice, once as context and once as activity,
                        // together with the dealer id and name from the intent.
                        adapter = new ShowRoomDetailsPageAdapter(Sample.this,dealers, Sample.this, dealer_id, dealername);
                        recyclerView.setAdapter(adapter);

                    } else {
                        // When no "dealer" key is present, the list view is removed from the
                        // layout rather than shown empty.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setVisibility(View.GONE);

                            }
                        });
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

        });
    }
}
