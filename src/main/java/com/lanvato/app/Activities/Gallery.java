/*
 * Lists nearby services in a RecyclerView, fetched from a web service. onCreate wires the views,
 * shows the loader and attaches an adapter over the still-empty productList. It then picks the
 * Arabic or English header from the stored language and calls loadGalleryData. loadGalleryData
 * posts the stored user location, or fixed coordinates if none is stored, and passes a successful
 * response body to Parse_Gallery. Parse_Gallery appends one Products per element of the "services"
 * array, hides the loader and replaces the adapter with one that has this activity as context.
 * Both back views open HomeScreen and finish this activity.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery extends AppCompatActivity {

    /**
     * Parse_Gallery only appends to this list and never clears it. The list object is handed to
     * both adapters.
     */
    private List<Products> productList=new ArrayList<Products>();
    RecyclerView recyclerView;
    SharedPreferenceSingleTon preferenceSingleTon;
    GalleryAdapter mAdapter;
    LinearLayout back,backarab,layouttoparabic,layouttopeng;
    AVLoadingIndicatorView avLoader;
    String URL;
    TextView title,titlearab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvato.app.R.layout.activity_gallery);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // The singleton is initialized with this activity before any of its getters are read
        // below.
        preferenceSingleTon.initialize(Gallery.this);
        recyclerView = (RecyclerView) findViewById(com.lanvato.app.R.id.recyclerview);
        back=(LinearLayout)findViewById(R.id.back);
        backarab=(LinearLayout)findViewById(R.id.backarabic);
        avLoader = (AVLoadingIndicatorView) findViewById(R.id.avi);
        title=(TextView)findViewById(R.id.pagetitle);
        layouttoparabic=(LinearLayout)findViewById(R.id.toplayoutarab);
        layouttopeng=(LinearLayout)findViewById(R.id.toplayouteng);
        titlearab=(TextView)findViewById(R.id.pagetitlearabic);
        avLoader.show();
        // This first adapter has no context, but the list is still empty here, so no row binds
        // before Parse_Gallery replaces it with one that has the context.
        mAdapter = new GalleryAdapter(productList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Gallery.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Only the exact value "Arabic" selects the Arabic header. Any other stored language shows
        // the English header.
        if(preferenceSingleTon.getLanguage().equals("Arabic"))
        {
            layouttoparabic.setVisibility(View.VISIBLE);
            layouttopeng.setVisibility(View.GONE);
            titlearab.setText("صالة عرض");
        }
        else
        {
            layouttoparabic.setVisibility(View.GONE);
            layouttopeng.setVisibility(View.VISIBLE);
            title.setText("Explore");
        }
        // Back opens HomeScreen as a new activity and then finishes this one, rather than
        // returning to whatever screen came before.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gallery.this,HomeScreen.class));
                finish();
            }
        });
        backarab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gallery.this,HomeScreen.class));
                finish();
            }
        });
        // The request is started last so the loader, list and adapter exist before any response
        // arrives.
        loadGalleryData();
    }

    private void loadGalleryData()
    {
        AsyncHttpClient getgalleryData=new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        // Falls back to fixed coordinates when no user location is stored
        if(preferenceSingleTon.getUserLat().equals(""))
        {
            params.add("lat", "24.3495");
            params.add("long", "54.4999");
            Log.i("LOC","NO LOCATION FOUND");
        }
        else
        {
            // Only the latitude is tested for emptiness. The longitude is sent as stored.
            params.add("lat", preferenceSingleTon.getUserLat());
            params.add("long", preferenceSingleTon.getUserLong());
            Log.i("LOC",preferenceSingleTon.getUserLat()+preferenceSingleTon.getUserLong());
        }

        URL="https://media-host.example/webservices/get_random_service.php";

        // The response handler delivers its callbacks on the thread that created it, here the main
        // thread, so the callbacks can update views directly.
        getgalleryData.post(Gallery.this, URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset before being parsed as
                // JSON.
                String response=new String(responseBody);

                Parse_Gallery(response);
                Log.e("GALLERY",params.toString());
                Log.e("GALLERY",response);

            }

            // On failure the loader hides over the empty list and a toast tells the user.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Only the loader is hidden. The list stays as it was, which is empty on the first
                // load.
                avLoader.hide();
                Toast.makeText(Gallery.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Expects a JSON object with a "services" array. Each element must contain all eleven keys
     * read below, because getString throws JSONException for a missing key. If one element fails,
     * the entries before it stay in productList, but the adapter is not replaced and the loader
     * keeps showing.
     */
    private void Parse_Gallery(String response)
    {
        try
        {
            JSONObject job=new JSONObject(response);
            // A response without "services" leaves the list and adapter unchanged, and the loader
            // keeps showing.
            if(job.has("services"))
            {
                JSONArray jArray=job.getJSONArray("services");

                for (int i=0;i<jArray.length();i++)
                {
                    Products product = new Products();
                    JSONObject jobj=jArray.getJSONObject(i);
                    product.setId(jobj.getString("id"));
                    product.setShowRoomName(jobj.getString("showroom_name"));
                    product.setDistance(jobj.getString("distance"));
                    product.setImage(jobj.getString("image"));
                    product.setRating(jobj.getString("rating"));
                    product.setCompanyId(jobj.getString("cmpny_id"));
                    product.setServiceType(jobj.getString("service_type"));
                    product.setOfrom(jobj.getString("Ofrom"));
                    product.setOto(jobj.getString("Oto"));
                    product.setWebsite(jobj.getString("website"));
                    product.setPhone(jobj.getString("phone"));

                    productList.add(product);
                }
                avLoader.hide();
                // The new adapter gets this activity as its context. It needs that context to load
                // resources, run Picasso and start activities from row taps.
                mAdapter=new GalleryAdapter(Gallery.this,productList);
                recyclerView.setAdapter(mAdapter);

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
