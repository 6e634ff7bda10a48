/*
 * Shows one car dealer's detail page. It reads the dealer id and name from the launching intent,
 * then posts them together with the saved category position to a listing service, and fills the
 * page from the JSON reply. The parsed showroom fields (coordinates, phones, website, social
 * links, image, bookmark flag) are stored in activity fields, and the click listeners wired in
 * loadActivity read them later, so each button acts on whatever the latest reply held. Dealer and
 * service arrays become two RecyclerView adapters. Location, web, call and empty-list events are
 * reported to a statistics endpoint, and on restart a logged-in user may be led through a chain of
 * rating and feedback dialogs.
 */
package com.lanvato.app.Activities.CarShowroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.CarShowroom.Adapters.ShowRoomDetailsPageAdapter;
import com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel.Dealer;
import com.lanvato.app.Activities.NormalCategory.Adapters.ServicesNormalDetailsPageAdapter;
import com.lanvato.app.Activities.RateIt;
import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomAddimage;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomService;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All page state lives in plain fields. loadActivity rebinds every view and re-issues the data
 * request, so it can safely run again after a layout swap or a restart.
 */
public class CarDealerDetailsPage extends AppCompatActivity {

    ShowRoomDetailsPageAdapter adapter;
    ServicesNormalDetailsPageAdapter Servicesadapter;

    LinearLayout back;
    RecyclerView recyclerView,servicesRecyclerView;
    LinearLayout location, call, web;

    /**
     * These are filled by Parse_Showrooms and stay null until the first successful reply. The
     * location, call and web handlers check that null before acting.
     */
    public String sname, slat, slong, sphone, sweb;
    /**
     * Social links and the raw bookmark flag come from the same reply. An empty link hides its
     * icon, and a null one (no reply yet) makes its handler show a toast.
     */
    String fb, instagram, snapChat, googleplus, utube, dealer_id, bstatus;
    ImageView rateit, share, bookmark;
    ImageView fblink, instalink, snapchat, gplus, twiterlink, slider, youTube;
    RequestParams p;
    AsyncHttpClient getlisting;
    String dealername, sharedetails, showroomimage;
    ProgressBarHandler progress;
    TextView nocontent, title, language;
    /**
     * Each reply replaces this list, and the other_images and ShowroomService lists below,
     * wholesale through Gson rather than appending to them.
     */
    ArrayList<Dealer> dealers = new ArrayList<>();
    ArrayList<ShowroomAddimage> other_images = new ArrayList<>();
    ArrayList<ShowroomService> ShowroomService = new ArrayList<>();

    /**
     * Derived from the reply's bookmark field: "0" gives false, and any other value gives true.
     */
    boolean bookmarked = false;
    String twiter;
    SharedPreferenceSingleTon preferenceSingleTon;
    String mobile;
    /**
     * Category position parsed from the saved address preference, defaulting to 1 when that
     * preference is empty.
     */
    int clickposition;
    String URL;
    LinearLayout reportLyt;
    LinearLayout searchLyt;
    /**
     * Filled by the call handler from the comma-separated phone field and read by
     * ShowAlertDialogWithListview, so it must be set before that dialog is built.
     */
    List<String> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton has to be initialized with a context before any getter is used, because
        // its stored language picks the layout just below.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            setContentView(R.layout.arabic_activity_car_showroom_details);
        }
        else{
            setContentView(R.layout.activity_car_showroom_details);
        }
        Log.i("DEXP", "Car Detaler Details");
        // loadActivity looks views up by id in the current content view, so it must run after
        // setContentView.
        loadActivity();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadActivity();
        checkFeedbackStatus();
    }

    private void checkFeedbackStatus(){
        // Only users with a stored email are checked, which is the same login test the rate and
        // bookmark buttons use.
        if (!preferenceSingleTon.getEmail().equals("")){
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("user_id", preferenceSingleTon.getUserId());
            String URL = "https://feedback.example/webservices/check_user_feedback.php";
            client.post(URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject res = new JSONObject(response);
                        String data = res.getString("data");
                        // A data value of Nonexist, in any letter case, opens the rating prompt.
                        // Any other value, malformed JSON or a failed request leaves the user
                        // undisturbed.
                        if (data.equalsIgnoreCase("Nonexist")){
                            showAlertDialog();
                        }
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

    /**
     * First dialog of the feedback chain. Submit answers "yes" and cancel answers "no"; each
     * closes this dialog and passes the answer to sendResponse, which opens the next one.
     */
    private void showAlertDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            // Arabic users get the mirrored layout. Both layouts must define submitLyt and
            // cancelLyt, or the lookups below return null.
            dialogView = inflater.inflate(R.layout.custom_alert_rating_arabic, null);
        }
        else{
            dialogView = inflater.inflate(R.layout.custom_alert_rating, null);
        }
        dialogBuilder.setView(dialogView);
        LinearLayout submit = (LinearLayout)dialogView.findViewById(R.id.submitLyt);
        LinearLayout cancel = (LinearLayout)dialogView.findViewById(R.id.cancelLyt);
        final AlertDialog b = dialogBuilder.create();
        b.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse("yes");
                b.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse("no");
                b.dismiss();
            }
        });
    }

    /**
     * Second dialog. Its title depends on both the earlier answer and the language. Submit then
     * either opens the app's store page (yes) or moves to sendFeedback (no), and cancel only
     * closes.
     */
    private void sendResponse(String response){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            dialogView = inflater.inflate(R.layout.custom_alert_feedback_arabic, null);
        }
        else{
            dialogView = inflater.inflate(R.layout.custom_alert_feedback, null);
        }
        dialogBuilder.setView(dialogView);
        TextView title = (TextView)dialogView.findViewById(R.id.titleTxt);
        // Only the exact string "yes" counts as agreement, and every other value takes the
        // feedback wording.
        if (response.equals("yes")){
            if(preferenceSingleTon.getLanguage().equals("Arabic")){
                title.setText("هل بامكانك تقييم موتري؟");
            }
            else{
                title.setText("How about rating us, then?");
            }
        }
        else{
            if(preferenceSingleTon.getLanguage().equals("Arabic")){
                title.setText("هل بامكانك اعطائنا ملاحظاتك؟");
            }
            else{
                title.setText("Would you mind giving us some feedback?");
            }
        }
        LinearLayout submit = (LinearLayout)dialogView.findViewById(R.id.submitLyt);
        LinearLayout cancel = (LinearLayout)dialogView.findViewById(R.id.cancelLyt);
        final AlertDialog b = dialogBuilder.create();
        b.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer captured from showAlertDialog is compared again at click time, so the
                // same dialog layout serves both branches.
                if (response.equals("yes")){
                    // Opens the app's store listing with ACTION_VIEW, which lets the system choose
                    // the store app or a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvato.app&hl=en"));
                    startActivity(intent);
                    b.dismiss();
                }
                else {
                    sendFeedback();
                    b.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

    /**
     * Third dialog. It collects free text and passes it to submitFeedback. Only a submit control
     * is wired, so leaving without sending depends on the dialog's default dismissal.
     */
    private void sendFeedback(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            dialogView = inflater.inflate(R.layout.custom_alert_submit_feedback_arabic, null);
        }
        else{
            dialogView = inflater.inflate(R.layout.custom_alert_submit_feedback, null);
        }
        dialogBuilder.setView(dialogView);
        final EditText message = (EditText)dialogView.findViewById(R.id.feedbackMsg);
        LinearLayout submit = (LinearLayout)dialogView.findViewById(R.id.submitLyt);
        final AlertDialog b = dialogBuilder.create();
        b.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when submit is tapped, so an empty field is sent as an empty
                // feedback string.
                submitFeedback(message.getText().toString());
                b.dismiss();
            }
        });
    }

    /**
     * Posts the user id and message text. A success toast appears only when data is exactly
     * "done"; other replies, JSON errors and network failures pass silently.
     */
    private void submitFeedback(String message){
        AsyncHttpClient feedback = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        params.add("feedback", message);
        String URL ="https://feedback.example/webservices/insert_feedback.php";
        feedback.post(this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resp = new String(responseBody);
                try {
                    JSONObject feedbackResponse = new JSONObject(resp);
                    String data = feedbackResponse.getString("data");
                    if (data.equals("done")){
                        Toast.makeText(CarDealerDetailsPage.this, "Feedback submited successfully", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Shares the slider picture together with sharedetails. The share button only gets this
     * listener after showroom data has been parsed, so sharedetails is already set when this runs.
     */
    private void shareImage() {
        // The cast requires the slider's current drawable to be a BitmapDrawable, and any other
        // drawable type would throw here.
        Bitmap icon = ((BitmapDrawable)slider.getDrawable()).getBitmap();
        Intent share = new Intent(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_TEXT, sharedetails);
        // insertImage writes the bitmap into the shared media store and returns a content URI
        // string. It returns null if the insert fails, and that case ends the share with a toast.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                icon, "", null);
        if (path == null) {
            Toast.makeText(CarDealerDetailsPage.this, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.parse(path);

        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // A wildcard image type lets the chooser offer any app that accepts images. The text extra
        // travels along for apps that also read it.
        share.setType("image/*");
        startActivity(Intent.createChooser(share, "Share image via..."));
    }


    /**
     * Binds every view and listener for the current layout and then starts the data request. It
     * runs again after a language swap, because the old view references belong to the discarded
     * layout.
     */
    private void loadActivity() {
        progress = new ProgressBarHandler(this);
        language = (TextView) findViewById(R.id.language);
        title = (TextView) findViewById(R.id.pagetitle);
        // Toggling flips the stored language, swaps to the other layout and re-runs this method.
        // That rebinding also posts a fresh request, and in Arabic the request goes to the Arabic
        // endpoint.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")){
                    preferenceSingleTon.setLanguage("English");
                    setContentView(R.layout.activity_car_showroom_details);
                    loadActivity();
                }
                else{
                    preferenceSingleTon.setLanguage("Arabic");
                    setContentView(R.layout.arabic_activity_car_showroom_details);
                    loadActivity();
                }

            }
        });

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        servicesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView3);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        nocontent = (TextView) findViewById(R.id.nocontents);
        nocontent.setVisibility(View.GONE);
        slider = (ImageView) findViewById(R.id.slider);


        // A new client for each load; InflateBottomImages posts the listing request through it.
        getlisting = new AsyncHttpClient();

        Intent intent = getIntent();
        // No default is applied to the dealer id, so a missing extra leaves it null and it is sent
        // that way in every request. A missing dealer name becomes an empty title.
        dealer_id = intent.getStringExtra("dealerid");

        if (intent.getStringExtra("dealername") == null) {
            dealername = "";
        } else {
            dealername = intent.getStringExtra("dealername");
        }
        Log.i("DEV_CARDEALER", dealer_id);
        title.setText(dealername);

        reportLyt = (LinearLayout)findViewById(R.id.report_layout);
        reportLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarDealerDetailsPage.this, ReportError.class);
                // The report screen receives the dealer id and the fixed type "2".
                intent.putExtra("id", dealer_id);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        // A grid with a span count of 1 lays the dealer entries out as a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so that each list scrolls with its parent instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.removeAllViews();

        // Services are shown in a horizontal strip, unlike the single-column dealer list.
        RecyclerView.LayoutManager  servicesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        servicesRecyclerView.setLayoutManager(servicesLayoutManager);
        servicesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        servicesRecyclerView.setNestedScrollingEnabled(false);


        fblink = (ImageView) findViewById(R.id.fblink);
        twiterlink = (ImageView) findViewById(R.id.twiterlink);
        instalink = (ImageView) findViewById(R.id.instalink);
        snapchat = (ImageView) findViewById(R.id.snapchat);
        gplus = (ImageView) findViewById(R.id.gplus);
        youTube = (ImageView) findViewById(R.id.youtube);


        location = (LinearLayout) findViewById(R.id.location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only null is checked here. Empty coordinates are shown visually instead, by
                // dimming the address icon in Parse_Showrooms.
                if (slat != null && slong != null) {

                    Intent in = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://maps.google.com/maps?daddr="
                                    + slat + "," + slong));
                    // NEW_TASK is added so the maps intent starts in its own task. The location
                    // statistic is sent only after the intent has been launched.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    companyStatastics("location");
                } else {
                    Toast.makeText(CarDealerDetailsPage.this, "Location Details not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        call = (LinearLayout) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sphone != null) {
                    // The phone field is split on commas and not trimmed. For example, "111,222"
                    // gives two dialog entries, while "111, 222" keeps a leading space on the
                    // second one.
                    numbers = Arrays.asList(sphone.split(","));
                    ShowAlertDialogWithListview();

                } else {
                    Toast.makeText(CarDealerDetailsPage.this, "Phone number not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        web = (LinearLayout) findViewById(R.id.web);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any reply the website is null, and the tap does nothing. An empty website
                // from the reply shows a toast instead.
                if (sweb == null) return;
                if (sweb.equals("")) {

                    Toast.makeText(CarDealerDetailsPage.this, "Website not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(sweb));
                    startActivity(i);
                    companyStatastics("web");
                }
            }
        });

        rateit = (ImageView) findViewById(R.id.rateit);
        rateit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored email counts as logged out here, and the rating screen stays
                // closed.
                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Login to Access this feature ", Toast.LENGTH_SHORT).show();
                } else {
                    Intent in = new Intent(CarDealerDetailsPage.this, RateIt.class);
                    in.putExtra("dealer_id", dealer_id);
                    in.putExtra("dealername", dealername);
                    // When the showroom has no image, the literal "DATA" is sent in place of an
                    // image name.
                    if (showroomimage != null && !showroomimage.equals("")) {
                        in.putExtra("image", showroomimage);
                    } else {
                        in.putExtra("image", "DATA");
                    }
                    startActivity(in);
                }
            }
        });

        bookmark = (ImageView) findViewById(R.id.bookmark);
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Login to Access this feature ", Toast.LENGTH_SHORT).show();
                } else {
                    // The saved address preference, which also drives the category switch in
                    // InflateBottomImages, is sent as the category id.
                    Bookmark(preferenceSingleTon.getUserId(), dealer_id, preferenceSingleTon.getAddress());
                }
            }
        });


        share = (ImageView) findViewById(R.id.share);


        // The request starts only after the main views are bound, because the reply handler writes
        // into them. The social listeners below are attached right after, but they only read the
        // link fields when tapped.
        InflateBottomImages();

        twiterlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every social handler follows the same rule: a null or empty link shows a toast,
                // and anything else is opened with ACTION_VIEW as a URI.
                if (twiter == null || twiter.equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(twiter));
                    startActivity(i);
                }


            }
        });
        fblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fb == null || fb.equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(fb));
                    startActivity(i);
                }


            }
        });
        instalink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (instagram == null || instagram.equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(instagram));
                    startActivity(i);
                }


            }
        });
        snapchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (snapChat == null || snapChat.equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(snapChat));
                    startActivity(i);
                }


            }
        });
        gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (googleplus == null || googleplus.equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(googleplus));
                    startActivity(i);
                }


            }
        });
        youTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utube == null || utube.equals("")) {
                    Toast.makeText(CarDealerDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();

                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(utube));
                    startActivity(i);
                }


            }
        });


    }

    public void ShowAlertDialogWithListview(){

        // The list is copied into an array because setItems takes an array. The tapped index maps
        // straight back to the same number.
        final CharSequence mobNumber[] = numbers.toArray(new String[numbers.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(CarDealerDetailsPage.this);

        builder.setItems(mobNumber, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                String selectedNumber = mobNumber[item].toString();

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The call statistic is still recorded at this point.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                        "tel", selectedNumber, null));
                startActivity(intent);
                companyStatastics("call");

            }
        });

        AlertDialog alertDialogObject = builder.create();

        alertDialogObject.show();
    }

    /**
     * Fire-and-forget event report carrying the user, device token, showroom and country. This
     * class sends the types location, web, call and search, and the reply is ignored.
     */
    private void companyStatastics(String type){
        AsyncHttpClient statastics = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("userid", preferenceSingleTon.getUserId());
        params.add("deviceToken", preferenceSingleTon.getDeviceTocken());
        params.add("showroomId", dealer_id);
        params.add("country", preferenceSingleTon.getCountryID());
        params.add("type", type);

        String URL = "https://api.example/webservices/company_statistics.php";

        statastics.post(this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Posts a favourite for the given user, showroom and category. The reply is passed to
     * Parse_bookmark_status, and failures change nothing on screen.
     */
    private void Bookmark(String userId, String dealer_id, String cat_id) {

        AsyncHttpClient bookmarkcall = new AsyncHttpClient();
        RequestParams b = new RequestParams();
        b.add("user_id", userId);
        b.add("showroom_id", dealer_id);
        b.add("category_id", cat_id);
        bookmarkcall.post(CarDealerDetailsPage.this, "https://api.example/webservices/insert_favourites.php", b, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String bookmark_response = new String(responseBody);
                Parse_bookmark_status(bookmark_response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }


        });
    }

    private void Parse_bookmark_status(String bookmark_response) {
        try {
            JSONObject job = new JSONObject(bookmark_response);
            final String sts = job.getString("data");
            // The icon update is wrapped in runOnUiThread so that it runs on the main thread
            // whichever thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A data value of "1" shows the favourited icon, and any other value shows the
                    // plain save icon. Both play the same zoom animation first.
                    if (sts.equals("1")) {
                        YoYo.with(Techniques.ZoomIn).duration(600).playOn(bookmark);
                        Picasso.with(CarDealerDetailsPage.this).load(R.drawable.favorited).placeholder(R.drawable.save).into(bookmark);

                    } else {
                        YoYo.with(Techniques.ZoomIn).duration(600).playOn(bookmark);
                        Picasso.with(CarDealerDetailsPage.this).load(R.drawable.save).placeholder(R.drawable.save).into(bookmark);

                    }


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts the listing request. Its success handler fills the fields and lists, and
     * onFinish sets the header image whether or not the request succeeded.
     */
    private void InflateBottomImages() {
        p = new RequestParams();
        p.add("user_id", preferenceSingleTon.getUserId());

        // An empty preference defaults to position 1. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException before any request is sent.
        String clickpostionvalue = preferenceSingleTon.getAddress();
        if (clickpostionvalue.equals("")) {
            clickposition = 1;
        } else {
            clickposition = Integer.parseInt(clickpostionvalue);
        }

        // Positions 1 to 9 add the same number as the service parameter. For example, "5" sends
        // service "5", while 12, 0 or a negative value send no service parameter at all.
        if (clickposition < 10) {

            Log.i("DEV", "IAM ENTERING SWITCH:" + clickposition);

            switch (clickposition) {
                case 1:
                    p.add("service", "1");
                    break;
                case 2:
                    p.add("service", "2");
                    break;
                case 3:
                    p.add("service", "3");
                    break;
                case 4:
                    p.add("service", "4");
                    break;
                case 5:
                    p.add("service", "5");
                    Log.i("DEV", "IAM IN SWITCH 5");
                    break;
                case 6:
                    p.add("service", "6");
                    break;
                case 7:
                    p.add("service", "7");
                    break;
                case 8:
                    p.add("service", "8");
                    break;
                case 9:
                    p.add("service", "9");
                    break;

            }
        }

        p.add("dealer_id", dealer_id);
        // The language picks between two endpoint paths that take the same parameters.
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            URL = "https://api.example/webservice_arabic/get_spcl_main.php"; }
        else{
            URL = "https://api.example/webservices/get_spcl_main.php";
        }
        getlisting.post(this, URL, p, new AsyncHttpResponseHandler() {
           @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                Parse_Showrooms(response);
            }

            // Fills the showroom fields, visibility states and share text, then the dealer and
            // service lists. All steps share one try block, so a JSONException at any point skips
            // everything after it.
            private void Parse_Showrooms(String response) {
               try {
                   JSONObject job = new JSONObject(response);
                   if (job.has("showroom")) {
                       JSONObject showrommdata = job.getJSONObject("showroom");
                       // getString throws when a key is absent. If any showroom key is missing,
                       // the rest of this block and the lists below are all skipped.
                       slat = showrommdata.getString("showroom_lat");
                       slong = showrommdata.getString("showroom_lng");
                       sphone = showrommdata.getString("showroom_phone1");
                       sweb = showrommdata.getString("showroom_website");

                       fb = showrommdata.getString("fb");
                       twiter = showrommdata.getString("twitter");
                       instagram = showrommdata.getString("instagram");
                       snapChat = showrommdata.getString("snapchat");
                       googleplus = showrommdata.getString("gplus");
                       utube = showrommdata.getString("youtube");
                       sname = showrommdata.getString("showroom_name");

                       sname = showrommdata.getString("showroom_name");
                       bstatus = showrommdata.getString("bookmark");
                       showroomimage = showrommdata.getString("showroom_image");

                       // Empty contact fields dim their icon to 40% opacity instead of hiding it,
                       // and the tap handlers still respond.
                       if (sweb.equals("")) {
                           ImageView website = (ImageView) findViewById(R.id.websiteImage);
                           website.setAlpha((float) 0.4);
                       }
                       // The location icon is dimmed only when both latitude and longitude are
                       // empty, so one missing coordinate still shows it at full opacity.
                       if (slat.equals("") && slong.equals("")) {
                           ImageView loc = (ImageView) findViewById(R.id.addressImage);
                           loc.setAlpha((float) 0.4);

                       }
                       if (sphone.equals("")) {
                           ImageView cal = (ImageView) findViewById(R.id.callImage);
                           cal.setAlpha((float) 0.4);
                       }

                       // An empty link hides its icon completely, unlike the dimmed contact icons
                       // above.
                       if (fb.equals("")) {
                           fblink.setVisibility(View.GONE);
                       } else {
                           fblink.setVisibility(View.VISIBLE);
                       }
                       if (instagram.equals("")) {
                           instalink.setVisibility(View.GONE);
                       } else {
                           instalink.setVisibility(View.VISIBLE);
                       }
                       if (snapChat.equals("")) {
                           snapchat.setVisibility(View.GONE);
                       } else {
                           snapchat.setVisibility(View.VISIBLE);
                       }
                       if (twiter.equals("")) {
                           twiterlink.setVisibility(View.GONE);
                       } else {
                           twiterlink.setVisibility(View.VISIBLE);
                       }
                       if (utube.equals("")) {
                           youTube.setVisibility(View.GONE);
                       } else {
                           youTube.setVisibility(View.VISIBLE);
                       }
                       if (googleplus.equals("")) {
                           gplus.setVisibility(View.GONE);
                       } else {
                           gplus.setVisibility(View.VISIBLE);
                       }


                       if (bstatus.equals("0")) {
                           bookmarked = false;
                       } else {
                           bookmarked = true;
                       }
                       // The phone line goes into the share text only when a phone number exists.
                       // Both branches end with the same lead-in to the store link.
                       if (!sphone.equals("")){
                           if(preferenceSingleTon.getLanguage().equals("Arabic")){
                               mobile =": الهاتف "+sphone+" \n لقد وجدت هذه الشركة على";
                           }
                           else{
                               mobile = "TEL : " + sphone + " \n I found this company @";

                           }

                       }
                       else{
                           if(preferenceSingleTon.getLanguage().equals("Arabic")){
                               mobile =" \n لقد وجدت هذه الشركة على";
                           }
                           else{
                               mobile=" \n I found this company @";
                           }

                       }

                       sharedetails = sname + "\n " + mobile + " https://play.google.com/store/apps/details?id=com.lanvato.app ";

                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {

                               if (bookmarked) {
                                   Picasso.with(CarDealerDetailsPage.this).load(R.drawable.favorited).into(bookmark);


                               } else {
                                   Picasso.with(CarDealerDetailsPage.this).load(R.drawable.save).into(bookmark);
                               }

                               // The share listener is attached only here. Until a showroom block
                               // has been parsed, tapping share does nothing.
                               share.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       shareImage();
                                   }
                               });

                           }
                       });

                   }


                   if (job.has("dealer")) {
                       JSONArray dealerArray = job.getJSONArray("dealer");
                       Gson gson = new Gson();
                       Type collectionType = new TypeToken<List<Dealer>>() {
                       }.getType();
                       // The TypeToken keeps the generic element type so that Gson builds Dealer
                       // objects rather than untyped maps.
                       dealers = gson.fromJson(dealerArray.toString(), collectionType);

                       adapter = new ShowRoomDetailsPageAdapter(CarDealerDetailsPage.this, dealers, CarDealerDetailsPage.this, dealer_id, dealername);
                       recyclerView.setAdapter(adapter);
                   } else {
                       // With no dealer array, the empty-state text replaces the list and a search
                       // statistic is reported for this showroom.
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               nocontent.setVisibility(View.VISIBLE);
                               recyclerView.setVisibility(View.GONE);
                               companyStatastics("search");
                           }
                       });
                   }
                   if (job.has("showroom_addimage")) {
                       JSONArray otherimages = job.getJSONArray("showroom_addimage");
                       Gson gson = new Gson();
                       Type collectionType = new TypeToken<List<ShowroomAddimage>>() {
                       }.getType();
                       // Additional showroom images are parsed into other_images, and nothing else
                       // in this class reads them.
                       other_images = gson.fromJson(otherimages.toString(), collectionType);
                   }
                   if (job.has("showroom_service")) {
                       JSONArray services = job.getJSONArray("showroom_service");
                       Log.i("DEV", "IAM HERE AT SERVICES");
                       Gson gson = new Gson();
                       Type collectionType = new TypeToken<List<ShowroomService>>() {
                       }.getType();
                       ShowroomService = gson.fromJson(services.toString(), collectionType);
                       Servicesadapter = new ServicesNormalDetailsPageAdapter(CarDealerDetailsPage.this, ShowroomService, CarDealerDetailsPage.this, dealer_id, dealername);
                       servicesRecyclerView.setAdapter(Servicesadapter);

                   } else {
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // With no service array the horizontal strip is hidden. A stale
                               // strip from an earlier load would otherwise stay visible.
                               servicesRecyclerView.setVisibility(View.GONE);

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
                // onFinish runs after either success or failure, so the progress bar is hidden and
                // the header image is requested in both cases.
                super.onFinish();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progress.hide();
                        int image = R.drawable.car_showrooms;
                        // The saved position "1" to "9" picks the placeholder artwork for that
                        // category, and any other value keeps the showroom default set just above.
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

                        // The image name from the reply is appended to the multimedia base path.
                        // If no reply was parsed, showroomimage is still null, and string
                        // concatenation turns it into the text "null".
                        Picasso.with(CarDealerDetailsPage.this).load("https://api.example/multimedia/company/" + showroomimage).placeholder(image).into(slider);

                    }
                });
            }

        });


    }

    /**
     * Builds a plain-text share with the title as the subject and a contact block as the body,
     * offered through a chooser. It labels its second and third arguments in the reverse order of
     * their parameter names.
     */
    private void ShareDetails(String stitle, String web, String phone) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, stitle + "\n");
        share.putExtra(Intent.EXTRA_TEXT, "Contact us :" + "\n"
                + "\n" + "Web:" + phone + "\n" + "\n"
                + "Telephone Numbers:" + web + "\n" + "\n" + "\n" + " Shared from © AutoZone ");

        startActivity(Intent.createChooser(share, "Share Story"));
    }


}
