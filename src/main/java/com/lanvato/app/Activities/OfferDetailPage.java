/*
 * Shows one offer's details, fetched from the offer detail web service, in an Arabic or English
 * layout chosen by the stored language. onCreate reads offer_id from the intent, sets the layout
 * and calls loadActivity. loadActivity binds the views, hides the main layout behind a loader and
 * posts offer_id with the stored user id. Parse_OfferDetail fills the views from the "offers"
 * object, remembers showroom_id for the dealer link, then hides the loader and reveals the layout.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailPage extends AppCompatActivity {
   String URL,offerId,DealerId;
    TextView companyName,offerTitle,offerMrp,offerDiscPrice,offerDiscPercent,offerDesc,offerSubTitle,language;
    ImageView offerImage,offerFavIcon;
    LinearLayout back,shareLayout,mainUILayout;
    AVLoadingIndicatorView avLoader;
    SharedPreferenceSingleTon preferenceSingleTon;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the starting intent has no offer_id extra.
        offerId = getIntent().getStringExtra("offer_id");

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // The layout is set before loadActivity so its findViewById calls look up ids in the
        // chosen layout. The same ids are looked up whichever layout is chosen.
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_offer_details_page);
        }else{
            setContentView(R.layout.activity_offer_details_page);

        }
        loadActivity();

    }
    private void loadActivity(){
        companyName = (TextView)findViewById(R.id.pagetitle);
        offerTitle = (TextView)findViewById(R.id.offDetTitle);
        offerMrp = (TextView)findViewById(R.id.offDetMrp);
        offerDiscPrice = (TextView)findViewById(R.id.offDetOfferPrice);
        offerDiscPercent = (TextView)findViewById(R.id.offDetoffPercent);
        offerDesc = (TextView)findViewById(R.id.offDetDesc);
        offerSubTitle = (TextView)findViewById(R.id.offDetSubTitle);
        offerImage = (ImageView)findViewById(R.id.offDetImg);
        offerFavIcon = (ImageView)findViewById(R.id.offDetfavIcon);
        avLoader = (AVLoadingIndicatorView)findViewById(R.id.avi);
        mainUILayout = (LinearLayout)findViewById(R.id.mainlayout);
        back = (LinearLayout)findViewById(R.id.back);
        shareLayout = (LinearLayout)findViewById(R.id.shareIcon);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData();
            }
        });
        // The main layout stays hidden until a parsed response calls showUI.
        hideUI();
        avLoader.show();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        loadOfferDetailData();
        offerSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dealerDetail = new Intent(OfferDetailPage.this,CarDealerDetailsPage.class);
                // DealerId is set only when a response is parsed, so a tap before then sends a
                // null dealerid.
                dealerDetail.putExtra("dealerid",DealerId);
                startActivity(dealerDetail);
            }
        });
    }
    /**
     * Shares a fixed website text with a fixed subject, not the details of this offer.
     */
    private void shareData(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "www.motorplace.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Autozone");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
    }
    private void hideUI(){
        mainUILayout.setVisibility(View.GONE);

    }
    private void showUI(){
        mainUILayout.setVisibility(View.VISIBLE);
    }
    private void loadOfferDetailData(){
        AsyncHttpClient getofferData = new AsyncHttpClient();
        URL = "https://motorplace.example/webservices/get_myoffer_detail.php";
        final RequestParams params = new RequestParams();
        params.put("offer_id",offerId);
        params.put("user_id",preferenceSingleTon.getUserId());
        // Sends offer_id and user_id as form parameters.
        getofferData.post(this, URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                Parse_OfferDetail(response);
                Log.e("OFFERS_DETAILLLL", params.toString());
                Log.e("OFFERS_DETAIL", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the loader is hidden; the main layout stays hidden.
                avLoader.hide();
                Toast.makeText(OfferDetailPage.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void Parse_OfferDetail(String response) {
        try {
            JSONObject job = new JSONObject(response);


            // A response without "offers" leaves the loader showing and the layout hidden. The
            // same happens if any getString below throws for a missing key.
            if (job.has("offers")) {
                JSONObject jobj = job.getJSONObject("offers");
                DealerId = jobj.getString("showroom_id");
                Log.e("hello@hello",""+DealerId);
                offerTitle.setText(jobj.getString("product"));
                offerDesc.setText(jobj.getString("description"));
                // An empty price shows "AED 0" without strike-through. Otherwise the original
                // price is struck through, so "1200" becomes a crossed-out "AED 1200".
                if (jobj.getString("price").equals("")) {
                    offerMrp.setText("AED 0");
                } else {
                    offerMrp.setText("AED " + jobj.getString("price"));
                    offerMrp.setPaintFlags(offerMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                if (jobj.getString("discount_price").equals("")) {
                    offerDiscPrice.setText("AED 0");
                } else {
                    offerDiscPrice.setText("AED " + jobj.getString("discount_price"));

                }
                // A value of "15", for example, is shown as "15 % Off", and an empty value as "0 %
                // Off".
                if (jobj.getString("discountper").equals("")) {
                    offerDiscPercent.setText("0 % Off");
                } else {
                    offerDiscPercent.setText(jobj.getString("discountper")+" % Off");
                }
                // Only the exact value "N" shows the outline icon; any other value shows the
                // filled one.
                if (jobj.getString("myfavourite").equals("N")) {
                    offerFavIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_holo));
                } else {
                    offerFavIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_red_white));
                }
                // The showroom name fills both the page title and the tappable subtitle that opens
                // the dealer page.
                offerSubTitle.setText(jobj.getString("showroom_name"));
                companyName.setText(jobj.getString("showroom_name"));

                // The image file name is appended to the offer multimedia base path, and
                // splash_icon shows until it loads.
                Picasso.with(this).load("https://www.motorplace.example/multimedia/offer/" +jobj.getString("image")).placeholder(R.drawable.splash_icon).into(offerImage);
                // The loader is hidden and the layout shown only after every field above was read
                // without an exception.
                avLoader.hide();
                showUI();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }




    }

}
