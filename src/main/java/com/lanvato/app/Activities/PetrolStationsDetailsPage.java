/*
 * Shows the detail page for one listing: onCreate picks the English or Arabic layout from the
 * stored language, then loadActivity reads the "type" and "p_id" intent extras, binds the buttons
 * and posts a request. The response handler puts the parsed "services" array into a two-column
 * grid, and the first "listings_details" entry fills slat, slong, sphone and sweb plus the banner
 * image and title. The location, call and web buttons read those fields only when tapped, so until
 * a response with details arrives they show a "not available" toast. Switching language swaps the
 * layout and reruns loadActivity, which sends the request again.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.NormalCategory.Adapters.PetrolStationServicesAdapter;
import com.lanvato.app.Activities.NormalCategory.Adapters.ServicesNormalDetailsPageAdapter;
import com.lanvato.app.Models.PetrolDetailsModel.ListingsDetail;
import com.lanvato.app.Models.PetrolDetailsModel.Service;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetrolStationsDetailsPage extends AppCompatActivity {
    /**
     * Taken from the "type" extra; InflateBottomImages compares it only with "C", and any other
     * value sends type "P".
     */
    String cat_id ;
    String p_id ;
    ServicesNormalDetailsPageAdapter Servicesadapter;
    LinearLayout call,web,back;
    ProgressBarHandler progress;
    ImageView rateit,share,bookmark,save;
    /**
     * Set from the first listing detail in InflateUI; they stay null until then, which each button
     * handler treats as unavailable.
     */
    String slat,slong,sphone,sweb;
    LinearLayout  location;
    ArrayList<ListingsDetail> details = new ArrayList<>();
    ArrayList<Service> services = new ArrayList<>();
    RecyclerView recyclerView;
    AsyncHttpClient getlisting;
    RequestParams p;
    String dealer_id ;
    String URL;
    PetrolStationServicesAdapter adapter;
    int clickposition ;
    TextView language;
    ImageView slider;
    SharedPreferenceSingleTon preferenceSingleTon;
    TextView nocontent ;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(PetrolStationsDetailsPage.this);
        // The layout must be chosen before loadActivity, because both layouts are searched with
        // the same view ids.
        if(preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
            setContentView(R.layout.arabic_activity_petrol_stations);
        }else {
            setContentView(R.layout.activity_petrol_stations);
        }
        loadActivity();
        Log.i("DEXP", "Normal Detaler Details");
    }
    /**
     * Must run after setContentView, since every findViewById looks in the current layout; after a
     * language switch it rebinds all listeners on the new views and issues a fresh request.
     */
    private void loadActivity(){
        Intent in = getIntent();
        cat_id = in.getStringExtra("type");
        p_id = in.getStringExtra("p_id");
        language = (TextView)findViewById(R.id.language);
        // Toggles between the English and Arabic layouts and reloads the page
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before loadActivity so that InflateBottomImages picks
                // the endpoint for the new language.
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
                    preferenceSingleTon.setLanguage("English");
                    setContentView(R.layout.activity_petrol_stations);
                    loadActivity();
                } else {
                    preferenceSingleTon.setLanguage("Arabic");
                    setContentView(R.layout.arabic_activity_petrol_stations);
                    loadActivity();

                }
            }
        });
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        slider = (ImageView)findViewById(R.id.slider);
        nocontent = (TextView)findViewById(R.id.nocontents);
        nocontent.setVisibility(View.GONE);
        getlisting = new AsyncHttpClient();
        // Reads the same "p_id" extra as p_id; this copy is the value sent as "id".
        dealer_id = getIntent().getStringExtra("p_id");
        Log.i("LISTING_ID",dealer_id);
        location = (LinearLayout)findViewById(R.id.location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates must be non-null and non-empty; they are joined as a
                // destination pair, so lat 25.2 and long 55.3 give daddr=25.2,55.3.
                if(slat!=null&&slong!=null&&!(slat.equals(""))&&!(slong.equals(""))){
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://maps.google.com/maps?daddr="+slat+","+slong));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(PetrolStationsDetailsPage.this, "Location not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back = (LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        call = (LinearLayout)findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sphone!=null&&!(sphone.equals(""))) {
                    // ACTION_DIAL opens the dialer with the tel: number filled in but does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", sphone, null));
                    startActivity(intent);
                }
                else{
                    Toast.makeText(PetrolStationsDetailsPage.this, "Number not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        web = (LinearLayout)findViewById(R.id.web);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("WEB",String.valueOf(sweb));
                if(sweb!=null&&!(sweb.equals(""))) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // sweb is appended as a path under the webservices base, so it is treated as a
                    // relative page rather than a full address.
                    i.setData(Uri.parse("https://carlistings.example/webservices/" + sweb));
                    startActivity(i);
                }
                else{
                    Toast.makeText(PetrolStationsDetailsPage.this, "Website not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The services grid has two columns; nested scrolling is off so it moves with the
        // enclosing scroll view instead of scrolling by itself.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        share = (ImageView)findViewById(R.id.share);
        InflateBottomImages();
    }

    /**
     * Builds the POST body from the type flag and dealer_id and chooses the Arabic or English
     * endpoint; the page is filled only later, in the response callback.
     */
    private void InflateBottomImages() {
        p = new RequestParams();
        if(cat_id.equals("C")){
            p.add("type", "C");
        }else{
            p.add("type", "P");
        }
        p.add("id",dealer_id);


        if(preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
            URL = "https://carlistings.example/webservice_arabic/get_special_listing_details.php";
        }else {
            URL = "https://carlistings.example/webservices/get_special_listing_details.php";
        }

        getlisting.post(PetrolStationsDetailsPage.this,URL, p,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("LISTING_RESPONSE",response);
                Log.i("LISTING_CARDEALER",p.toString());
                // Parsing happens only on a success callback; a failed request leaves the page as
                // it was.
                Parse_Showrooms(response);
            }

            private void Parse_Showrooms(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    // Each key is handled on its own: if one is absent, its list and adapter keep
                    // their previous contents.
                    if(job.has("services")) {
                        JSONArray servicesArray = job.getJSONArray("services");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Service>>() {}.getType();
                        // For a List type Gson builds an ArrayList, which is why the result can be
                        // stored in the ArrayList field.
                        services = gson.fromJson(servicesArray.toString(), collectionType);
                        adapter = new PetrolStationServicesAdapter(PetrolStationsDetailsPage.this, services,PetrolStationsDetailsPage.this);
                        recyclerView.setAdapter(adapter);
                    }
                    if (job.has("listings_details")) {
                        JSONArray detailsArray = job.getJSONArray("listings_details");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<ListingsDetail>>() {
                        }.getType();
                        details = gson.fromJson(detailsArray.toString(), collectionType);
                        // An empty details array skips InflateUI, leaving the contact fields null
                        // so the buttons keep reporting unavailable.
                        if (!details.isEmpty()) InflateUI();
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
            }
        });
    }
    /**
     * Uses only details.get(0); the caller calls this only when the list is non-empty.
     */
    private void InflateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                slat = details.get(0).getLat();
                slong = details.get(0).getLong();
                sphone = details.get(0).getPhone();
                sweb = details.get(0).getWeb();
                // Picasso shows splash_icon while the image named in the listing loads from the
                // company media path.
                Picasso.with(PetrolStationsDetailsPage.this).load("https://carlistings.example/multimedia/company/"+details.get(0).getImage()).placeholder(R.drawable.splash_icon).into(slider);
                Log.i("LISTING_IMAGE","https://carlistings.example/multimedia/company/"+details.get(0).getImage());
                TextView pagetitle = (TextView)findViewById(R.id.pagetitle);
                // A missing title falls back to the fixed text "Details".
                if(details.get(0).getTitle()!=null){
                    pagetitle.setText(details.get(0).getTitle());
                }else{
                    pagetitle.setText("Details");
                }
            }
        });
    }
}
