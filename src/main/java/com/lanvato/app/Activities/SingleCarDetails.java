/*
 * Shows one listing's details and pictures, using the car and dealer ids passed in the starting
 * intent. onCreate picks a layout by the stored language, then loadActivity binds the views, logs
 * a "search" statistics hit and posts the ids to a details service. The response is parsed into
 * the gallery and Car lists; the gallery fills a thumbnail strip and an auto-playing slider, and
 * the first Car entry fills the labels, the share text and the phone dialog. Bookmarking, dialing
 * and image sharing are started from click handlers and all read these shared fields.
 */
package com.lanvato.app.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.CarShowroom.Adapters.SingleCarGalleryAdapter;
import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Models.CarItemModel.Caritem;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCarDetails extends AppCompatActivity {
    SharedPreferenceSingleTon preferenceSingleTon;
    String imagePath, sharedetails;
    /**
     * Replaced by the parsed "gallery" array in Parseresponse; onFinish, Populate_slider and the
     * next/prev buttons all read whichever list is current.
     */
    ArrayList<com.lanvato.app.Models.CarItemModel.Gallery> gallery = new ArrayList<>();
    /**
     * Parsed from the "caritem" array; only the element at index 0 is ever displayed.
     */
    ArrayList<Caritem> Car = new ArrayList<>();
    String dealer_id, car_id, category_id, dealername;
    RecyclerView recyclerView;
    SingleCarGalleryAdapter adapter;
    Typeface fontStyle, fontStyleBold;
    /**
     * mainimg is assigned only inside the details request's onFinish, so it stays null until that
     * request completes, and shareImage returns early in that case.
     */
    ImageView mainimg, fav;
    TextView carMakeTxt, carModelTxt, carTransTxt, carYearTxt, carMielageTxt, title, language, regionTxt;
    LinearLayout backBtn, regionLyt, mileageLyt;
    String mobile, user_id;
    String URL;
    LinearLayout shareLyt;
    /**
     * Filled from the first car's comma-separated phone field just before
     * ShowAlertDialogWithListview turns it into the dialog's item list.
     */
    List<String> numbers = new ArrayList<String>();
    SliderLayout mDemoSlider;
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // The singleton must be initialized with this context before any getter is called, because
        // the layout choice just below already reads the language.
        preferenceSingleTon.initialize(this);


        // The layout must be set before loadActivity runs, since every findViewById there looks up
        // views in whichever of the two layouts was inflated.
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_show_room_car_details);
        }else {
            setContentView(R.layout.activity_show_room_car_details);
        }


        // All view binding, click handlers and the network request are started from here, once per
        // creation of the activity.
        loadActivity();
    }

    private void loadActivity() {
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        mPager = (ViewPager)findViewById(R.id.pager);
        carMakeTxt = (TextView)findViewById(R.id.carMakeLbl);
        carModelTxt = (TextView)findViewById(R.id.carModelLbl);
        carTransTxt = (TextView)findViewById(R.id.carTransLbl);
        carYearTxt = (TextView)findViewById(R.id.carYearLbl);
        carMielageTxt = (TextView)findViewById(R.id.carMileageLabel);
        title = (TextView)findViewById(R.id.pagetitle);
        regionTxt = (TextView)findViewById(R.id.carRegionLbl);
        regionLyt = (LinearLayout)findViewById(R.id.regionlayout);
        mileageLyt = (LinearLayout)findViewById(R.id.mileageLayout);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        fontStyleBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
        carMakeTxt.setTypeface(fontStyleBold);
        carModelTxt.setTypeface(fontStyleBold);
        carTransTxt.setTypeface(fontStyleBold);
        carYearTxt.setTypeface(fontStyleBold);
        carMielageTxt.setTypeface(fontStyleBold);
        backBtn = (LinearLayout)findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent in = getIntent();
        // dealer_id has to be read before companyStatastics is called, because that request sends
        // it as showroomId.
        dealer_id = in.getStringExtra("dealer_id");
        car_id = in.getStringExtra("car_id");
        dealername = in.getStringExtra("dealername");
        companyStatastics("search");
        // A missing extra and the literal text "null" are treated the same way: the title is left
        // blank rather than showing the word null.
        if (dealername != null && !dealername.equals("null")) {
            title.setText(dealername);
        } else {
            title.setText("");
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(SingleCarDetails.this, CarDealerDetailsPage.class);
                // Starts the dealer page with this screen's ids and then closes this screen, so
                // going back does not return here.
                in.putExtra("dealerid", car_id);
                in.putExtra("dealername", dealername);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                finish();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.gallery_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the horizontal thumbnail strip does not take part in
        // the parent's scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        fav = (ImageView) findViewById(R.id.fav);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if Guest

                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(SingleCarDetails.this, "Login to Access this feature ", Toast.LENGTH_SHORT).show();
                } else {
                    Bookmark(preferenceSingleTon.getUserId(), dealer_id,
                            preferenceSingleTon.getAddress(), car_id);
                }

            }
        });

        shareLyt = (LinearLayout)findViewById(R.id.share);
        shareLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing depends on mainimg already holding a bitmap and on sharedetails being
                // built by UpdateUI.
                shareImage();
            }
        });

        AsyncHttpClient getdetails = new AsyncHttpClient();
        final RequestParams p = new RequestParams();
        p.add("dealer_id", dealer_id);
        p.add("car_id", car_id);
        p.add("user_id", preferenceSingleTon.getUserId());
        // The getAddress preference value is sent as category_id here, and the same value also
        // selects the fallback drawable in onFinish and Populate_slider.
        p.add("category_id", preferenceSingleTon.getAddress());
        Log.e("Request", p.toString());


        // The Arabic setting points the same request at a separate service path, so the server
        // sends back text in the matching language.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://backend.example/webservice_arabic/get_spcl.php";
        } else {
            URL = "https://backend.example/webservices/get_spcl.php";
        }
        Log.e("URL", URL);

        getdetails.post(this, URL, p,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset before being
                        // handed to the JSON parser.
                        String responsefromserver = new String(responseBody);
                        Log.i("TEST", p.toString());
                        Log.i("TEST", responsefromserver);

                        // Parseresponse fills gallery and Car before onFinish runs, so onFinish
                        // sees the parsed gallery when the request succeeds.
                        Parseresponse(responsefromserver);

                    }
                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after either onSuccess or onFailure, which makes it the
                        // one place where the header image is chosen in both cases.
                        super.onFinish();

                        Log.e("GALLERYYY", "" + gallery.size());

                        mainimg = (ImageView) findViewById(R.id.mainimg);
                        // The stored category value picks a placeholder picture. For example "4"
                        // gives car_care, and any value outside "1" to "9", such as "12", keeps
                        // the default car_showrooms.
                        int image = R.drawable.car_showrooms;
                        if (preferenceSingleTon.getAddress().equals("1")) {
                            image = R.drawable.car_showrooms;
                        } else if (preferenceSingleTon.getAddress().equals("2")) {
                            image = R.drawable.car_insurance;
                        } else if (preferenceSingleTon.getAddress().equals("3")) {
                            image = R.drawable.car_rentals;
                        } else if (preferenceSingleTon.getAddress().equals("4")) {
                            image = R.drawable.car_care;
                        } else if (preferenceSingleTon.getAddress().equals("5")) {
                            image = R.drawable.car_repairs;
                        } else if (preferenceSingleTon.getAddress().equals("6")) {
                            image = R.drawable.car_wheels;
                        } else if (preferenceSingleTon.getAddress().equals("7")) {
                            image = R.drawable.car_recovery;
                        } else if (preferenceSingleTon.getAddress().equals("8")) {
                            image = R.drawable.car_wash;
                        } else if (preferenceSingleTon.getAddress().equals("9")) {
                            image = R.drawable.car_repair;
                        }
                 // With at least one gallery entry the slider is shown and the single image is
                 // hidden. mainimg still gets the first gallery picture, with the category
                 // drawable as placeholder, so shareImage has a drawable to read.
                 if (gallery.size()>0){
                     final int finalImage = image;
                     mDemoSlider.setVisibility(View.VISIBLE);
                     mainimg.setVisibility(View.GONE);
                     SingleCarDetails.this.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             Picasso.with(SingleCarDetails.this).load("https://backend.example/multimedia/service_gal/" + gallery.get(0).getLink()).placeholder(finalImage).into(mainimg);
                         }
                     });
                 }else {
                     // With no gallery the pager and slider are hidden and the static category
                     // drawable is shown in mainimg instead.
                     mPager.setVisibility(View.GONE);
                     mDemoSlider.setVisibility(View.GONE);
                     mainimg.setVisibility(View.VISIBLE);
                     mainimg.setImageResource(image);
                 }

                    }
                });

        ImageView next = (ImageView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both arrow buttons do nothing unless there are more than three thumbnails.
                // "Next" jumps to the far end of the strip rather than moving one item.
                if (gallery.size() > 3) {
                recyclerView.scrollToPosition(gallery.size());
                }
            }

        });
        ImageView prev = (ImageView) findViewById(R.id.prev);
        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (gallery.size() > 3) {
                    // "Previous" jumps straight back to the first thumbnail.
                    recyclerView.scrollToPosition(0);
                 }
            }
        });
    }
    /*
     * Bookmarking
     */

    private void Bookmark(String userId, String dealer_id, String address,
            String car_id) {

        // Sends the current user, category and the two ids to the favourites service. The reply
        // decides which heart icon is shown.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("category_id", address);
        params.put("product_id", dealer_id);
        params.put("showroom_id", car_id);

        String URL = "https://bookmarks.example/webservices/insert_product_favourites.php";

        client.post(URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                            cz.msebera.android.httpclient.Header[] headers,
                            byte[] responseBody, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode,
                            cz.msebera.android.httpclient.Header[] headers,
                            byte[] responseBody) {
                        String response = new String(responseBody);
                        Log.e("Responseeee", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A "data" value of "0" shows the plain icon and any other value shows
                            // the filled one. A reply with no "data" key throws JSONException,
                            // which is only printed, and the icon stays as it was.
                            if (object.getString("data").equals("0")) {
                                Picasso.with(SingleCarDetails.this).load(R.drawable.makefav)
                                        .placeholder(R.drawable.makefav)
                                        .into(fav);

                            } else {
                                Picasso.with(SingleCarDetails.this).load(R.drawable.makefav_2)
                                        .placeholder(R.drawable.makefav)
                                        .into(fav);

                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * Pop up to show numbers
     */
    public void ShowAlertDialogWithListview() {
        // Each phone number becomes one item in a list dialog, and the array index matches the
        // item index passed to onClick.
        final CharSequence[] mobNumber = numbers.toArray(new String[numbers
                .size()]);
        // Creating AlertDialog Builder.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Setting dialog list.
        dialogBuilder.setItems(mobNumber,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        String selectedNumber = mobNumber[item].toString();
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                        // and the user still has to place the call. Because numbers are split on a
                        // bare comma, "111, 222" yields " 222" with its leading space kept.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.fromParts("tel", selectedNumber, null));
                        startActivity(intent);
                    }
                });

        // Creating AlertDialog.
        AlertDialog alertDialogObject = dialogBuilder.create();

        // Showing Alert Dialog.
        alertDialogObject.show();
    }
    /**
     * Posts a usage event of the given type for this showroom, together with the user id, device
     * token and country. The reply is only logged.
     */
    private void companyStatastics(String type) {
        AsyncHttpClient statastics = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("userid", preferenceSingleTon.getUserId());
        params.add("deviceToken", preferenceSingleTon.getDeviceTocken());
        params.add("showroomId", dealer_id);
        params.add("country", preferenceSingleTon.getCountryID());
        params.add("type", type);

        statastics.post(this, "https://backend.example/webservices/company_statistics.php",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                            cz.msebera.android.httpclient.Header[] headers,
                            byte[] responseBody, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode,
                            cz.msebera.android.httpclient.Header[] headers,
                            byte[] responseBody) {
                        String responsefromserver = new String(responseBody);
                        Log.i("tttttttttt: ", "> " + responsefromserver);
                        // new String never returns null, so this branch cannot log; an empty body
                        // simply logs an empty string above.
                        if (responsefromserver == null) {
                            Log.e("ServiceHandler",
                                    "Couldn't get any data from the url");
                        }
                    }
                });
    }

     /* Parse server response */
    private void Parseresponse(String responsefromserver) {

        try {
            JSONObject job = new JSONObject(responsefromserver);

            // Each top-level key is optional and handled on its own, so a reply carrying only
            // "caritem" still fills the details and leaves the gallery empty.
            if (job.has("gallery")) {

                JSONArray service_galery = job.getJSONArray("gallery");

                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<com.lanvato.app.Models.CarItemModel.Gallery>>() {
                }.getType();
                // Gson maps each array element onto the Gallery model by field name. The whole
                // list is replaced, not appended to.
                gallery = gson.fromJson(service_galery.toString(), collectionType);
                // The adapter receives the mainimg view, found here by id, so thumbnails can
                // change the large image.
                adapter = new SingleCarGalleryAdapter(gallery, this, (ImageView) findViewById(R.id.mainimg));
                recyclerView.setAdapter(adapter);

                Populate_slider();



            }

            // For car details
            if (job.has("caritem")) {

                JSONArray carItems = job.getJSONArray("caritem");

                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<Caritem>>() {
                }.getType();
                // Car is replaced by the parsed list; UpdateUI then reads only its first element.
                Car = gson.fromJson(carItems.toString(), collectionType);
                UpdateUI();

                }

        } catch (JSONException e1) {
            // Malformed JSON stops parsing at the failing key. Anything already assigned, such as
            // the gallery, stays in place.
            e1.printStackTrace();
        }

    }
    private void Populate_slider() {

        // Uses the same category-to-drawable mapping as onFinish. The result is used only for
        // gallery entries whose link is empty.
        int image = R.drawable.car_showrooms;
        if (preferenceSingleTon.getAddress().equals("1")) {
            image = R.drawable.car_showrooms;
        } else if (preferenceSingleTon.getAddress().equals("2")) {
            image = R.drawable.car_insurance;
        } else if (preferenceSingleTon.getAddress().equals("3")) {
            image = R.drawable.car_rentals;
        } else if (preferenceSingleTon.getAddress().equals("4")) {
            image = R.drawable.car_care;
        } else if (preferenceSingleTon.getAddress().equals("5")) {
            image = R.drawable.car_repairs;
        } else if (preferenceSingleTon.getAddress().equals("6")) {
            image = R.drawable.car_wheels;
        } else if (preferenceSingleTon.getAddress().equals("7")) {
            image = R.drawable.car_recovery;
        } else if (preferenceSingleTon.getAddress().equals("8")) {
            image = R.drawable.car_wash;
        } else if (preferenceSingleTon.getAddress().equals("9")) {
            image = R.drawable.car_repair;
        }
        final int finalImage = image;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds one slide per gallery entry in list order. An entry with an empty link
                // shows the category picture; any other entry loads from the gallery base path
                // plus its link.
                for( int i = 0; i < gallery.size(); i++) {
                    TextSliderView textSliderView = new TextSliderView(SingleCarDetails.this);
                    if (gallery.get(i).getLink().equals("")){
                        textSliderView
                                .image(finalImage)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    }else {
                        textSliderView
                                .image("https://backend.example/multimedia/service_gal/" +gallery.get(i).getLink())
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    }
                    mDemoSlider.addSlider(textSliderView);
                }
                // The slider fades between slides every 3000 milliseconds, with its page indicator
                // centred at the bottom.
                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Fade);
                mDemoSlider.setDuration(3000);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            }
        });

    }
    /* Update UI */
    private void UpdateUI() {

        // All view updates are posted to the main thread with runOnUiThread, whichever thread
        // delivers the network callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView t1 = (TextView) findViewById(R.id.textView1);
                TextView t2 = (TextView) findViewById(R.id.textView2);
                TextView t3 = (TextView) findViewById(R.id.textView3);
                TextView t4 = (TextView) findViewById(R.id.textView4);

                TextView t7 = (TextView) findViewById(R.id.textView7);
                TextView name = (TextView) findViewById(R.id.name);
                TextView price = (TextView) findViewById(R.id.price);
                TextView cat = (TextView) findViewById(R.id.type);
                ImageView phone = (ImageView) findViewById(R.id.call);
                TextView mileage = (TextView) findViewById(R.id.mileage);
                TextView region = (TextView) findViewById(R.id.regionTxt);

                // Nothing to show when the server sent no car
                if (Car.size() == 0) {
                    return;
                }

                if (Car.get(0).getMob() != null && !Car.get(0).getMob().equals("")){
                    if (preferenceSingleTon.getLanguage().equals("Arabic")){
                        mobile = ": الهاتف " + Car.get(0).getMob() + " \n لقد وجدت هذا المنتج على";

                    }else {
                        mobile = "TEL : " + Car.get(0).getMob() + " \n I found this product @";

                    }
                }else {
                    if (preferenceSingleTon.getLanguage().equals("Arabic")){
                        mobile = " \n لقد وجدت هذا المنتج على";

                    }else {
                        mobile = " \n I found this product @";
                    }

                }
                // sharedetails is read later by shareImage as the text sent next to the image.
                sharedetails = Car.get(0).getBrandName() + "\n " +
                        mobile + " "
                        + "https://play.google.com/store/apps/details?id=com.lanvato.app"
                        + " ";
                if (Car.size() != 0) {
                    if (Car.get(0).getBrandName() != null) {
                        t1.setText(Car.get(0).getBrandName());
                        name.setText(Car.get(0).getBrandName());
                    }
                    if (Car.get(0).getModelName() != null) {
                        t2.setText(Car.get(0).getModelName());
                        cat.setText(Car.get(0).getModelName());
                    }
                    // Each label is set only when its field is non-null. Otherwise the label keeps
                    // whatever text the layout gave it.
                    if (Car.get(0).getTransmission() != null)
                        t3.setText(Car.get(0).getTransmission());
                    if (Car.get(0).getYear() != null)
                        t4.setText(Car.get(0).getYear());
                    // The region row is hidden when the field is null, but an empty string still
                    // shows the row with empty text.
                    if (Car.get(0).getRegion() != null){
                        regionLyt.setVisibility(View.VISIBLE);
                        region.setText(Car.get(0).getRegion());
                    }else {
                        regionLyt.setVisibility(View.GONE);
                    }
                    if (Car.get(0).getPrice() != null) {
                        t7.setText(Car.get(0).getPrice());
                        price.setText(Car.get(0).getPrice());
                    }
                    // Unlike region, mileage treats both null and empty as missing and hides its
                    // row in both cases.
                    if (Car.get(0).getMileage() != null && !Car.get(0).getMileage().equals("")){
                        mileageLyt.setVisibility(View.VISIBLE);
                        mileage.setText(Car.get(0).getMileage());
                    }else {
                        mileageLyt.setVisibility(View.GONE);
                    }


                    // "0" shows the plain favourite icon and "1" the filled one; any other value
                    // leaves the icon unchanged.
                    if (Car.get(0).getFavourite() != null) {

                        if (Car.get(0).getFavourite().equals("0")) {
                            Log.i("TEST_", "WHITE");
                            Picasso.with(SingleCarDetails.this).load(R.drawable.makefav)
                                    .placeholder(R.drawable.makefav)
                                    .into(fav);
                        } else if (Car.get(0).getFavourite().equals("1")) {
                            Log.i("TEST_", "RED");
                            Picasso.with(SingleCarDetails.this).load(R.drawable.makefav_2)
                                    .placeholder(R.drawable.makefav)
                                    .into(fav);
                        }

                    }
                    phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The number list is rebuilt on every tap, so the dialog always
                            // reflects the current first car.
                            if (Car.get(0).getMob() != null) {
                                numbers = Arrays.asList(Car.get(0).getMob().split(","));
                                ShowAlertDialogWithListview();
                            }
                        }
                    });

                }


            }
        });
    }
    /* Loads an image URL into the given view */
    public static void ChangeImage(ImageView mainimg, String link,
            Activity current_activity, int position) {
        SingleCarDetails singleCarDetails = new SingleCarDetails();
        singleCarDetails.ChangeImageGallery(link, current_activity, position, mainimg);
    }
    private void ChangeImageGallery(String link, Activity current_activity,
            int position, ImageView mainimg) {
          // Picasso loads the given link asynchronously into the passed view, using the passed
          // activity as its context.
          Picasso.with(current_activity)
                  .load(link).into(mainimg);
    }

    /* Method to Share Details */
    private void ShareDetails(String stitle) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, stitle + "Car Details: \n");
        share.putExtra(Intent.EXTRA_TEXT,
                stitle + "\n\n\n Shared from © AutoZone ");
        startActivity(Intent.createChooser(share, "Share Story"));
    }
    private void shareImage(){
       // mainimg is null until the details request finishes, so an early tap does nothing.
       if (mainimg == null) return;
       Bitmap bitmap = ((BitmapDrawable)mainimg.getDrawable()).getBitmap();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sharedetails);
        // insertImage writes the bitmap into the shared image store and returns its content URI as
        // a string, or null when the write fails. The null case shows a toast and stops before a
        // chooser is opened.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,"", null);
        if (path == null) {
            Toast.makeText(SingleCarDetails.this, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.parse(path);

        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share image via..."));
    }

}
