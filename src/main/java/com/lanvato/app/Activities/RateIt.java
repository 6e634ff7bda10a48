/*
 * Shows a dealer's rating summary and lets the signed-in user post five category ratings for that
 * dealer. onCreate picks a layout by language, and loadActivity wires the views and listeners,
 * then posts dealer_id to the get_rating service. Every JSON reply goes through ParseRatings,
 * which stores per-category percentages and the overall score in fields, then calls UpdateUI to
 * draw them on the UI thread. The five RatingBar listeners replace the "NIL" placeholders with
 * star values. The submit button posts those values, and its callbacks pass their outcome to
 * onFinish through the ratedstatus and submitfailed fields.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.CreateAlert;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen per dealer, identified by the dealer_id extra; the dealer is fetched at start and
 * rated by the submit button.
 */
public class RateIt extends AppCompatActivity {
    RatingBar cleanlinessRating, locationRating, servicesRating, staffRating, totalRatingBar,valueMoneyRating;
    NumberProgressBar cleanlinessBar, locationBar, servicesBar, staffBar,valueMoneyBar;
    TextView cleanlinessPercentTxt, locationPercentTxt, servicesPercentTxt, staffPercentTxt,valueMoneyPercentTxt;
    TextView postRatingTxt, cleanTxt, locationTxt, serviceTxt, staffTxt, valueTxt;
    TextView rateCleanTxt, rateLocTxt, rateServiceTxt, rateStaffTxt, rateValueTxt, ratingScoreTxt;
    TextView title;
    /**
     * Whole-number percentages written by ParseRatings from the network callback and read later by
     * UpdateUI inside its UI-thread Runnable.
     */
    int cleanlinessPerc, locationPerc, servicesPerc, staffPerc, valueMoneyPerc;
    /**
     * totalRatingValue and ratingCount stay as the server's strings; UpdateUI turns
     * totalRatingValue into a float for the stars and shows both as text.
     */
    String dealer_id, user_id,totalRatingValue,ratingCount,dealername;
    Typeface fontStyle, fontstyleBold;
    ProgressBarHandler progress;
    /**
     * "NIL" means the category has not been rated yet. A listener replaces it with String.valueOf
     * of the star value, so 3.5 stars becomes "3.5". Submit is refused while any of the five is
     * still "NIL".
     */
    String cleanlinessValue ="NIL", locationValue="NIL", servicesValue="NIL", staffValue="NIL", valueMoneyValue="NIL";
    /**
     * Holds what ParseRatings returned for the last submit reply. onFinish reads it to choose the
     * "already submitted" toast over the thanks dialog.
     */
    Boolean ratedstatus = false;
    /**
     * Set only by the submit request's onFailure, and reset by onFinish after the connection
     * toast, so a later attempt starts clear.
     */
    boolean submitfailed = false;
    /**
     * Overwritten in loadActivity from the "image" extra, then appended to the multimedia URL for
     * the header picture.
     */
    String image = "";
    SharedPreferenceSingleTon preferenceSingleTon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton is initialized with this activity before getLanguage or any other read,
        // here and in every listener below.
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // The layout must be set before loadActivity, because every findViewById there looks up
        // the same ids in whichever layout was chosen.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_rate_it);
        }
        else {
            setContentView(R.layout.activity_rate_it);
        }
        loadActivity();
    }

    /**
     * Reads the intent extras, binds and styles the views, installs the rating, submit, cancel and
     * back listeners, loads the header image, and finally starts the summary request. That request
     * can return before the user acts, so the views are bound first.
     */
    private void loadActivity() {
        Intent in = getIntent();
        dealer_id = in.getStringExtra("dealer_id");
        // user_id is read here, but the submit request takes the user id from preferences instead.
        user_id = in.getStringExtra("user_id");
        image = in.getStringExtra("image");
        dealername = in.getStringExtra("dealername");
        ratingScoreTxt = (TextView) findViewById(R.id.ratingScore);
        cleanTxt = (TextView) findViewById(R.id.rateCleanLbl);
        locationTxt = (TextView) findViewById(R.id.rateLocLbl);
        serviceTxt = (TextView) findViewById(R.id.rateServiceLbl);
        staffTxt = (TextView) findViewById(R.id.rateStaffLbl);
        valueTxt = (TextView) findViewById(R.id.ratevalueLbl);
        postRatingTxt = (TextView) findViewById(R.id.postYourRating);
        rateCleanTxt = (TextView) findViewById(R.id.rateItCleanLbl);
        rateLocTxt = (TextView) findViewById(R.id.rateItLocLbl);
        rateServiceTxt = (TextView) findViewById(R.id.rateItServiceLbl);
        rateStaffTxt = (TextView) findViewById(R.id.rateItStaffLbl);
        rateValueTxt = (TextView) findViewById(R.id.rateItValueLbl);
        title = (TextView) findViewById(R.id.pagetitle);

        cleanlinessPercentTxt = (TextView) findViewById(R.id.pg_barTxt1);
        locationPercentTxt = (TextView) findViewById(R.id.pg_barTxt2);
        servicesPercentTxt = (TextView) findViewById(R.id.pg_barTxt3);
        staffPercentTxt = (TextView) findViewById(R.id.pg_barTxt4);
        valueMoneyPercentTxt=(TextView) findViewById(R.id.pg_barTxt5);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        fontstyleBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
        ratingScoreTxt.setTypeface(fontstyleBold);
        cleanTxt.setTypeface(fontstyleBold);
        locationTxt.setTypeface(fontstyleBold);
        serviceTxt.setTypeface(fontstyleBold);
        staffTxt.setTypeface(fontstyleBold);
        valueTxt.setTypeface(fontstyleBold);
        postRatingTxt.setTypeface(fontstyleBold);
        rateCleanTxt.setTypeface(fontstyleBold);
        rateLocTxt.setTypeface(fontstyleBold);
        rateServiceTxt.setTypeface(fontstyleBold);
        rateStaffTxt.setTypeface(fontstyleBold);
        rateValueTxt.setTypeface(fontstyleBold);
        // The page title and the "RATE …" or Arabic heading are both built from the dealername
        // extra.
        title.setText(dealername);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            postRatingTxt.setText("تقييم "+dealername);
        }
        else {
            postRatingTxt.setText("RATE "+dealername);
        }
        // One progress handler is shared by the initial fetch and by submit; each request hides it
        // in its own onFinish.
        progress = new ProgressBarHandler(RateIt.this);

        cleanlinessBar = (NumberProgressBar) findViewById(R.id.number_progress_bar1);
        locationBar = (NumberProgressBar) findViewById(R.id.number_progress_bar2);
        servicesBar = (NumberProgressBar) findViewById(R.id.number_progress_bar3);
        staffBar = (NumberProgressBar) findViewById(R.id.number_progress_bar4);
        valueMoneyBar=(NumberProgressBar) findViewById(R.id.number_progress_bar5);

          totalRatingBar =(RatingBar)findViewById(R.id.totalrating);
        cleanlinessRating = (RatingBar) findViewById(R.id.rating1);
        locationRating = (RatingBar) findViewById(R.id.rating2);
        servicesRating = (RatingBar) findViewById(R.id.rating3);
        staffRating = (RatingBar) findViewById(R.id.rating4);
        valueMoneyRating=(RatingBar)findViewById(R.id.rating5);

        // The four listeners below follow this pattern: store the chosen value as text, so a
        // 4-star choice on cleanliness sets cleanlinessValue to "4.0" and unlocks that category
        // for submit.
        cleanlinessRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                cleanlinessRating.setRating(v);
                Log.i("RATE_LOG", String.valueOf(v));
                cleanlinessValue=String.valueOf(v);


            }
        });

        locationRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                locationRating.setRating(v);
                Log.i("RATE_LOG", String.valueOf(v));
                locationValue=String.valueOf(v);

            }
        });

        servicesRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                servicesRating.setRating(v);
                Log.i("RATE_LOG", String.valueOf(v));
                servicesValue=String.valueOf(v);

            }
        });

        staffRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                staffRating.setRating(v);
                Log.i("RATE_LOG", String.valueOf(v));
                staffValue=String.valueOf(v);

            }
        });

        valueMoneyRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                valueMoneyRating.setRating(v);
                Log.i("RATE_LOG", String.valueOf(v));
                valueMoneyValue=String.valueOf(v);

            }
        });
        // Picasso shows splash_icon until the dealer image at the multimedia URL loads into the
        // slider view.
        final ImageView imgv =(ImageView) findViewById(R.id.slider);
        Picasso.with(this)
                .load("https://api.example/multimedia/company/" + image)
                .placeholder(R.drawable.splash_icon)
                .into(imgv);

        LinearLayout submit = (LinearLayout) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored rememberme of "SKIP" marks a guest session, which only gets a toast and
                // sends nothing.
                if(preferenceSingleTon.getRememberme().equals("SKIP")){
                    Toast.makeText(RateIt.this, "GUEST ACCOUNT ", Toast.LENGTH_SHORT).show();
                }
               else if(cleanlinessValue.equals("NIL")||locationValue.equals("NIL")||servicesValue.equals("NIL")||staffValue.equals("NIL")||valueMoneyValue.equals("NIL")){
                    Toast.makeText(RateIt.this, "Please Give all your Ratings ", Toast.LENGTH_SHORT).show();
                }
                else{
                     // The spinner stays up until this request's onFinish hides it.
                     progress.show();
                    AsyncHttpClient submitrating = new AsyncHttpClient();
                    RequestParams p = new RequestParams();
                    p.add("dealer_id",dealer_id);
                    p.add("user_id",preferenceSingleTon.getUserId());
                    // Because the check above already rejected any "NIL", each of these five
                    // conditions holds here, so all five fields are always sent.
                    if (!cleanlinessValue.equals("NIL")) {
                        p.add("cleanliness",cleanlinessValue);
                    }
                    if (!locationValue.equals("NIL")) {
                        p.add("location",locationValue);
                    }
                    if (!servicesValue.equals("NIL")) {
                        p.add("services",servicesValue);
                    }
                    if (!staffValue.equals("NIL")) {
                        p.add("staff",staffValue);
                    }
                    if (!valueMoneyValue.equals("NIL")) {
                        p.add("value_money",valueMoneyValue);
                    }
                    // The library calls onSuccess or onFailure first and onFinish afterwards, so
                    // both flags are set by the time onFinish reads them.
                    submitrating.post(RateIt.this, "https://api.example/webservices/insert_rate.php", p, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String rating_response = new String(responseBody);
                            Log.i("RATE_LOG", rating_response);
                            Log.i("RATE_LOG", p.toString());

                            // A reply with a "rating" object also refreshes the summary and yields
                            // false. A reply with only a "Rating" key yields true, meaning already
                            // rated. Unparseable JSON yields false.
                            ratedstatus= ParseRatings(rating_response);

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            submitfailed = true;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The dialog, toasts and progress work are run through runOnUiThread
                            // so they happen on the main thread.
                            RateIt.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progress.hide();
                                    // Failure is checked first and its flag cleared. Then the
                                    // already-rated case is checked, and any other outcome shows
                                    // the success dialog.
                                    if(submitfailed) {submitfailed = false; Toast.makeText(RateIt.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();}
                                    else if(ratedstatus) {Toast.makeText(RateIt.this, "You have already Submited your Rating ", Toast.LENGTH_SHORT).show();}
                                    else{CreateAlert.ShowDialogueOnly(RateIt.this,"Thanks for your Rating","Rating submitted successfully");}

                                }
                            });
                        }
                    });
                }
            }

        });

        LinearLayout cancel = (LinearLayout) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads the dealer's current rating summary when the screen opens. A failure shows no
        // message: the spinner is hidden and the bars keep their layout values.
        progress.show();
        AsyncHttpClient getrating = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.add("dealer_id",dealer_id);
        getrating.post(RateIt.this, "https://api.example/webservices/get_rating.php", p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String rating_response = new String(responseBody);
                Log.i("RATE_LOG", rating_response);
                 Log.i("RATE_LOG", p.toString());
                // The already-rated result is not needed here; only the side effect of filling the
                // summary fields and UI matters.
                ParseRatings(rating_response);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                RateIt.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.hide();
                    }
                });
            }
        });
    }

    // Returns true when the server reports that this user has already rated the dealer.
    private Boolean ParseRatings(String rating_response) {
        // Each percentage arrives as a JSON string and is parsed as an int, so
        // "cleanlinessperc":"75" becomes 75. A non-integer string raises NumberFormatException,
        // which the JSONException catch below does not handle. A missing key raises JSONException
        // and skips UpdateUI.
        try {
            JSONObject j = new JSONObject(rating_response);
            if(j.has("rating")){
              JSONObject rating =  j.getJSONObject("rating");
                cleanlinessPerc = Integer.parseInt(rating.getString("cleanlinessperc"));
                locationPerc= Integer.parseInt(rating.getString("locationperc"));
                 servicesPerc= Integer.parseInt(rating.getString("servicesperc"));
                 staffPerc= Integer.parseInt(rating.getString("staffperc"));
                 valueMoneyPerc= Integer.parseInt(rating.getString("value_moneyperc"));
                totalRatingValue= rating.getString("totalrating");
                ratingCount= rating.getString("ratecount");
                UpdateUI();
                return false;
            }else if(j.has("Rating")){
               return true;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Called from network callbacks, so every view update is posted to the UI thread; it reads the
     * fields ParseRatings set just before.
     */
    private void UpdateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cleanlinessBar.setProgress(cleanlinessPerc);
                locationBar.setProgress(locationPerc);
                servicesBar.setProgress(servicesPerc);
                staffBar.setProgress(staffPerc);
                valueMoneyBar.setProgress(valueMoneyPerc);
                // Each label repeats its bar's value with a percent sign, so 75 shows as "75%".
                cleanlinessPercentTxt.setText(cleanlinessPerc+"%");
                locationPercentTxt.setText(locationPerc + "%");
                servicesPercentTxt.setText(servicesPerc + "%");
                staffPercentTxt.setText(staffPerc + "%");
                valueMoneyPercentTxt.setText(valueMoneyPerc+"%");
                // The overall score string is parsed as a float for the stars, so "4.2" shows 4.2
                // stars; rtotal shows the same text unchanged.
                totalRatingBar.setRating(Float.parseFloat(totalRatingValue));
                TextView rtotal = (TextView)findViewById(R.id.trating);
                TextView basedon = (TextView)findViewById(R.id.basedon);
                if(preferenceSingleTon.getLanguage().equals("Arabic")) {
                    // The Arabic label puts ratingCount between the two Arabic phrases; the
                    // English label reads "Based on N Ratings".
                    basedon.setText("تقييم"+ratingCount+" بناء على");
                }
                else{
                    basedon.setText("Based on "+ratingCount+" Ratings");
                }

                rtotal.setText(totalRatingValue);

            }
        });
    }
    }
