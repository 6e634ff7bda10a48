/*
 * Shows the detail page for one dealer in the app's normal categories. It picks an English or
 * Arabic layout, wires the page's buttons, then posts the dealer id and category to a backend.
 * From the JSON reply it fills contact fields, social links, services and a gallery. Most click
 * handlers read string fields that stay null until that reply is parsed, so before then they fall
 * back to a toast. Side requests log usage statistics and toggle a bookmark, and after a restart a
 * chain of dialogs asks for a rating or feedback; a timer advances the gallery pager every three
 * seconds until the activity is destroyed.
 */
package com.lanvato.app.Activities.NormalCategory;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.CarShowroom.Adapters.SlidingImage_Normal_Adapter;
import com.lanvato.app.Activities.NormalCategory.Adapters.NormalDetailsPageAdapter;
import com.lanvato.app.Activities.NormalCategory.Adapters.ServicesNormalDetailsPageAdapter;
import com.lanvato.app.Activities.RateIt;
import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Models.DetailsPageModelCommon.ServiceGalery;
import com.lanvato.app.Models.DetailsPageModelCommon.Showroom;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomService;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view fields are reassigned by loadActivity each time the layout is replaced, so any view
 * reference taken before a language switch points into the discarded layout.
 */
public class NormalDetailsPage extends AppCompatActivity {
    ImageView twiterlink, instalink, fblink, gplus, youtube, snapchat;
    LinearLayout location, back, call, web;
    ImageView rateit, save, slider;
    AsyncHttpClient getlisting;
    SliderLayout gallerySlider;
    /**
     * Replaced wholesale by the Gson result when the reply has a showroom_service array; until
     * then it is an empty list.
     */
    ArrayList<ShowroomService> ShowroomService = new ArrayList<>();
    NormalDetailsPageAdapter adapter;
    ServicesNormalDetailsPageAdapter Servicesadapter;
    RecyclerView recyclerView, servicesRecyclerView;
    /**
     * Category number parsed from the preference address value; values 1 to 9 select the service
     * parameter sent with the dealer request.
     */
    int clickposition;
    /**
     * Static, so the gallery list outlives this activity instance and is seen by any later
     * instance; Parse_Showrooms replaces it, and both the grid adapter and the pager adapter read
     * it.
     */
    public static ArrayList<ServiceGalery> servicegallery = new ArrayList<ServiceGalery>();
    TextView title, nocontent, callTxt, locTxt, webTxt, saveTxt, rateItTxt;
    RequestParams p;
    /**
     * dealer_id comes from the launching intent's dealerid extra and is sent with every request;
     * bstatus holds the raw bookmark flag from the reply.
     */
    String dealer_id, bstatus;
    TextView language;
    String mobile, sharedetails;
    ImageView bookmark;
    LinearLayout share, reportLyt;
    /**
     * Filled only by Parse_Showrooms; each stays null until a reply containing a showroom object
     * arrives, which is what the click handlers test for.
     */
    String slat, slong, sphone, sweb, fb, instagram, utube, googleplus, snapChat, twiter, sname, dealername, showroomimage;
    /**
     * True when the reply's bookmark value is anything other than "0"; it only picks the initial
     * bookmark icon.
     */
    boolean bookmarked = false;
    SharedPreferenceSingleTon preferenceSingleTon;
    ProgressBarHandler progress;

    Typeface fontStyle;
    /**
     * Refilled by splitting the phone string on commas each time the call button is tapped.
     */
    List<String> numbers = new ArrayList<String>();
    String URL;
    ArrayList<String> slideritems = new ArrayList<>();
    /**
     * Both counters are static, so every instance of this activity shares them; currentPage wraps
     * back to 0 once it reaches NUM_PAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    ViewPager mPager;
    /**
     * Only one timer is kept: Populate_slider cancels the previous one before scheduling a new
     * one, and onDestroy cancels the last one.
     */
    Timer swipeTimer;
    RelativeLayout pagerlayout;
    ArrayList<Showroom> showroomdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The singleton must be initialized with this context before the language is read, and the
        // layout must be set before loadActivity, which looks up views by id inside it.
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(NormalDetailsPage.this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_car_care_details);
        } else {
            setContentView(R.layout.activity_car_care_details);
        }
        loadActivity();
    }


    /**
     * Runs when the activity returns after being stopped, for example on coming back from the
     * rating screen or a browser; the feedback check is not made on first creation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        checkFeedbackStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread from posting page changes to a pager that no longer
        // exists; the null check covers a page that never showed a gallery.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    private void checkFeedbackStatus() {
        // Only logged-in users, meaning a non-empty stored email, are checked.
        if (!preferenceSingleTon.getEmail().equals("")) {
            final AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("user_id", preferenceSingleTon.getUserId());
            String URL = "https://feedback.example/webservices/check_user_feedback.php";
            client.post(URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);

                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.getString("data");
                        // The reply's data string is compared with "Nonexist" ignoring case; any
                        // other value, a parse error or a failed request shows nothing.
                        if (result.equalsIgnoreCase("Nonexist")) {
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
     * First dialog in the chain: its submit and cancel buttons pass "yes" or "no" to sendResponse,
     * and each button dismisses this dialog once the next one is opened.
     */
    private void showAlertDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            dialogView = inflater.inflate(R.layout.custom_alert_rating_arabic, null);
        } else {
            dialogView = inflater.inflate(R.layout.custom_alert_rating, null);
        }
        dialogBuilder.setView(dialogView);
        LinearLayout submit = (LinearLayout) dialogView.findViewById(R.id.submitLyt);
        LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.cancelLyt);
        // The dialog is shown before the listeners are attached; this works because the button
        // views already exist in the inflated layout.
        final AlertDialog b = dialogBuilder.create();
        b.show();


        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponse("yes");
                b.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendResponse("no");
                b.dismiss();
            }
        });
    }

    /**
     * Second dialog. Its title depends on both the answer and the language, giving four possible
     * texts; submit then opens the store listing for "yes" or the free-text feedback dialog for
     * "no", and cancel only closes it.
     */
    private void sendResponse(final String response) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            dialogView = inflater.inflate(R.layout.custom_alert_feedback_arabic, null);
        } else {
            dialogView = inflater.inflate(R.layout.custom_alert_feedback, null);
        }
        dialogBuilder.setView(dialogView);
        TextView title = (TextView) dialogView.findViewById(R.id.titleTxt);
        if (response.equals("yes")) {
            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                title.setText("هل بامكانك تقييم موتري؟");
            } else {
                title.setText("How about rating us, then?");
            }

        } else {
            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                title.setText("هل بامكانك اعطائنا ملاحظاتك؟");
            } else {
                title.setText("Would you mind giving us some feedback?");
            }
        }
        LinearLayout submit = (LinearLayout) dialogView.findViewById(R.id.submitLyt);
        LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.cancelLyt);
        final AlertDialog b = dialogBuilder.create();
        b.show();


        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The answer is a final parameter, so the listener can still branch on it after
                // this method has returned.
                if (response.equals("yes")) {
                    // ACTION_VIEW on a web link lets the system choose an app that handles it,
                    // such as a store app or a browser.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvato.app&hl=en"));
                    startActivity(i);
                    b.dismiss();
                } else {
                    sendFeedback();
                    b.dismiss();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

    /**
     * Third dialog, reached only from the "no" branch; it has a single submit button that sends
     * the typed text and closes it.
     */
    private void sendFeedback() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            dialogView = inflater.inflate(R.layout.custom_alert_submit_feedback_arabic, null);
        } else {
            dialogView = inflater.inflate(R.layout.custom_alert_submit_feedback, null);
        }
        dialogBuilder.setView(dialogView);
        final EditText message = (EditText) dialogView.findViewById(R.id.feedbackMsg);
        LinearLayout submit = (LinearLayout) dialogView.findViewById(R.id.submitLyt);
        final AlertDialog b = dialogBuilder.create();
        b.show();


        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read when submit is tapped; an empty message is posted as well.
                submitFeedback(message.getText().toString());
                b.dismiss();
            }
        });

    }

    /**
     * Posts the user id and message. A toast appears only when the reply's data equals "done"
     * exactly; other replies and failed requests give the user no sign.
     */
    private void submitFeedback(String msg) {
        AsyncHttpClient feedback = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        params.add("feedback", msg);
        String URL = "https://feedback.example/webservices/insert_feedback.php";
        // Passing the activity as the context ties this request to it in the loopj client, which
        // groups requests by context for cancelling.
        feedback.post(this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resp = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(resp);
                    String msg = object.getString("data");
                    if (msg.equals("done")) {
                        Toast.makeText(NormalDetailsPage.this, "Feedback submited successfully", Toast.LENGTH_SHORT).show();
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
     * Looks up the views, styles the labels, reads the intent, attaches click handlers and starts
     * the dealer request. It runs from onCreate and again after each language switch, so each call
     * repeats the search statistic post and the dealer request and binds fresh listeners on the
     * new layout.
     */
    private void loadActivity() {
        // Created before InflateBottomImages, which shows it; the dealer request's onFinish hides
        // it again.
        progress = new ProgressBarHandler(NormalDetailsPage.this);
        mPager = (ViewPager) findViewById(R.id.pager);
        Log.i("DEXP", "Normal Detaler Details");
        title = (TextView) findViewById(R.id.pagetitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        slider = (ImageView) findViewById(R.id.slider);
        pagerlayout = (RelativeLayout) findViewById(R.id.pagerlayout);
        servicesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView3);
        nocontent = (TextView) findViewById(R.id.nocontents);
        nocontent.setVisibility(View.GONE);
        gallerySlider = (SliderLayout) findViewById(R.id.mslider);
        callTxt = (TextView) findViewById(R.id.callLbl);
        locTxt = (TextView) findViewById(R.id.locationLbl);
        webTxt = (TextView) findViewById(R.id.webLbl);
        saveTxt = (TextView) findViewById(R.id.saveLbl);
        rateItTxt = (TextView) findViewById(R.id.rateitLbl);
        // The font is loaded from assets on every call and applied to the five action labels.
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        callTxt.setTypeface(fontStyle);
        locTxt.setTypeface(fontStyle);
        webTxt.setTypeface(fontStyle);
        saveTxt.setTypeface(fontStyle);
        rateItTxt.setTypeface(fontStyle);

        // A new client per call, so each layout rebuild sends its dealer request through a fresh
        // client.
        getlisting = new AsyncHttpClient();
        Intent intent = getIntent();
        // dealer_id is read once here and sent with every request this screen makes.
        dealer_id = intent.getStringExtra("dealerid");
        // Records a search view for this dealer as soon as the id is known.
        companyStatastics("search");
        // A missing dealername extra becomes an empty string, which is then used as the title and
        // passed to the rating screen.
        if (intent.getStringExtra("dealername") == null) {
            dealername = "";
        } else {
            dealername = intent.getStringExtra("dealername");
        }
        title.setText(dealername);
        Log.i("DEV_A_ID", dealer_id);
        reportLyt = (LinearLayout) findViewById(R.id.report_layout);
        reportLyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i=new Intent(NormalDetailsPage.this, ReportError.class);
                i.putExtra("id",dealer_id);
                // Passes the dealer id and the fixed type value "2" to the error report screen.
                i.putExtra("type","2");
                startActivity(i);
            }
        });
        language = (TextView) findViewById(R.id.language);
        language.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Switching saves the new choice, replaces the layout in place and rebuilds the
                // page. The activity is not recreated, so fields such as the parsed contact
                // strings keep their values until the new reply overwrites them.
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
                    //Goes arabic to english
                    preferenceSingleTon.setLanguage("English");
                    setContentView(R.layout.activity_car_care_details);
                    loadActivity();
                } else {
                    preferenceSingleTon.setLanguage("Arabic");
                    setContentView(R.layout.arabic_activity_car_care_details);
                    loadActivity();
                }

            }
        });
        location = (LinearLayout) findViewById(R.id.location);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates are null until the reply is parsed; once set, they go into a
                // maps directions link and the location statistic is posted.
                if (slat != null && slong != null) {
                    Intent loc = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?daddr=" + slat + "," + slong));
                    // NEW_TASK starts the maps view in its own task.
                    loc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loc);
                    companyStatastics("location");
                } else {
                    Toast.makeText(NormalDetailsPage.this, "Location Details not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        rateit = (ImageView) findViewById(R.id.rateit);
        rateit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating needs a login; the image extra falls back to the literal "DATA" when the
                // reply had no image name or an empty one.
                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(NormalDetailsPage.this, "Login to Access this feature", Toast.LENGTH_SHORT).show();
                } else {
                    Intent in = new Intent(NormalDetailsPage.this, RateIt.class);
                    in.putExtra("dealer_id", dealer_id);
                    in.putExtra("dealername", dealername);
                    if (showroomimage == null || showroomimage.equals("")) {
                        in.putExtra("image", "DATA");
                    } else {
                        in.putExtra("image", showroomimage);
                    }
                    startActivity(in);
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
        call = (LinearLayout) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sphone != null) {
                    // A comma-separated phone field gives one dialog entry per number: "111,222"
                    // gives two entries, and a value without commas gives one.
                    numbers = Arrays.asList(sphone.split(","));
                    ShowAlertDialogWithListview();
                } else {
                    Toast.makeText(NormalDetailsPage.this, "phone number not available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        web = (LinearLayout) findViewById(R.id.web);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the website field and posts the web statistic; until the reply is parsed,
                // sweb is null and only a toast is shown.
                if (sweb != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(sweb));
                    startActivity(i);
                    companyStatastics("web");
                } else {
                    Toast.makeText(NormalDetailsPage.this, "Website not available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        fblink = (ImageView) findViewById(R.id.fblink);
        twiterlink = (ImageView) findViewById(R.id.twiterlink);
        instalink = (ImageView) findViewById(R.id.instalink);
        snapchat = (ImageView) findViewById(R.id.snapchat);
        gplus = (ImageView) findViewById(R.id.gplus);
        youtube = (ImageView) findViewById(R.id.youtube);
        // The gallery grid has two columns; nested scrolling is off so both lists move with the
        // enclosing page instead of scrolling on their own.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(NormalDetailsPage.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.removeAllViews();

        // Services are laid out in a single horizontal row.
        RecyclerView.LayoutManager servicesLayoutManager = new LinearLayoutManager(NormalDetailsPage.this, LinearLayoutManager.HORIZONTAL, false);
        servicesRecyclerView.setLayoutManager(servicesLayoutManager);
        servicesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        servicesRecyclerView.setNestedScrollingEnabled(false);
        bookmark = (ImageView) findViewById(R.id.bookmark);
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(NormalDetailsPage.this, "Login to Access this feature", Toast.LENGTH_SHORT).show();
                } else {
                    // The category sent with the bookmark is the preference address value, the
                    // same value that selects the service parameter.
                    Bookmark(preferenceSingleTon.getUserId(), dealer_id, preferenceSingleTon.getAddress());
                }

            }
        });
        share = (LinearLayout) findViewById(R.id.share);
        // Starts the dealer request; the listeners below are attached at once, while the fields
        // they read are filled later by the reply.
        InflateBottomImages();
        twiterlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each social handler opens its link only when the field is non-null and
                // non-empty, otherwise it shows a toast; Parse_Showrooms hides icons whose field
                // is empty, so the toast path mainly covers taps made before the reply arrives.
                if (twiter != null && !twiter.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(twiter));
                    startActivity(i);
                } else {
                    twiterlink.setVisibility(View.VISIBLE);
                    Toast.makeText(NormalDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }
            }

        });
        fblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fb != null && !fb.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(fb));
                    startActivity(i);
                } else {
                    fblink.setVisibility(View.VISIBLE);
                    Toast.makeText(NormalDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        instalink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (instagram != null && !instagram.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(instagram));
                    startActivity(i);
                } else {
                    instalink.setVisibility(View.VISIBLE);
                    Toast.makeText(NormalDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        snapchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (snapChat != null && !snapChat.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(snapChat));
                    startActivity(i);
                } else {
                    snapchat.setVisibility(View.VISIBLE);
                    Toast.makeText(NormalDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (googleplus != null && !googleplus.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(googleplus));
                    startActivity(i);
                } else {
                    gplus.setVisibility(View.VISIBLE);
                    Toast.makeText(NormalDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utube != null && !utube.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(utube));
                    startActivity(i);
                } else {
                    youtube.setVisibility(View.VISIBLE);
                    Toast.makeText(NormalDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a list dialog from numbers, which the call handler fills just before. ACTION_DIAL
     * opens the dialer with the chosen number filled in and does not place the call itself.
     */
    public void ShowAlertDialogWithListview() {
        final CharSequence[] mobNumber =  numbers.toArray(new String[numbers.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setItems(mobNumber, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String selectedNumber = mobNumber[item].toString();
                // fromParts builds the tel URI from the raw text, encoding characters such as
                // spaces in the number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", selectedNumber, null));
                startActivity(intent);


            }
        });
        AlertDialog alertDialogObject = dialogBuilder.create();
        alertDialogObject.show();
    }
    /**
     * Posts one usage event for this dealer, tagged by type: "search" on page load, "location" and
     * "web" on those taps. The reply is only logged and failures are ignored, so these calls never
     * change the screen.
     */
    private void companyStatastics(final String type) {
        AsyncHttpClient statastics = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("userid", preferenceSingleTon.getUserId());
        params.add("deviceToken", preferenceSingleTon.getDeviceTocken());

        params.add("showroomId", dealer_id);
        params.add("country", preferenceSingleTon.getCountryID());
        params.add("type", type);
        statastics.post(this, "https://backend.example/webservices/company_statistics.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responsefromserver = new String(responseBody);
                Log.i("tttttttttt: ", "> " + responsefromserver);
                if (responsefromserver == null) {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

        });
    }


    /**
     * Sends the user id, the category as service when it is 1 to 9, and the dealer id to the
     * English or Arabic endpoint, showing the progress bar while waiting. The reply goes to
     * Parse_Showrooms, and onFinish hides the progress bar and loads the dealer image.
     */
    private void InflateBottomImages() {

        progress.show();
        p = new RequestParams();
        p.add("user_id", preferenceSingleTon.getUserId());
        String clickpostionvalue = preferenceSingleTon.getAddress();
        // parseInt throws NumberFormatException when the stored address is not a whole number;
        // nothing here catches it.
        clickposition = Integer.parseInt(clickpostionvalue);
        Log.i("DEV_A", "CLICKET AT" + String.valueOf(clickposition));
        // Only 1 to 9 add a service parameter, each equal to the number itself: an address of "5"
        // sends service "5". Zero, negative values and 10 or more send no service parameter.
        if (clickposition < 10) {
            Log.i("DEV_B", "IAM ENTERING SWITCH:" + clickposition);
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
                    Log.i("DEV_B", "IAM IN SWITCH 5");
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
        Log.i("ggg", "I am in Normal details Page");

        // The language read here picks the endpoint, so after a switch the data reloads in the new
        // language.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            URL = "https://backend.example/webservice_arabic/get_dealer_same.php";
        } else {
            URL = "https://backend.example/webservices/get_dealer_same.php";
        }
        getlisting.post(this, URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("ggggggggg", response);
                Log.i("ggg", p.toString());
                Parse_Showrooms(response);

            }

            // All parsing sits in one try block. getString throws when any listed showroom key is
            // absent, which skips everything after it, services and gallery included, while fields
            // assigned before the failure keep their new values.
            private void Parse_Showrooms(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    if (job.has("showroom")) {
                        JSONObject showrommdata = job.getJSONObject("showroom");
                        slat = showrommdata.getString("showroom_lat");
                        slong = showrommdata.getString("showroom_lng");
                        sphone = showrommdata.getString("showroom_phone1");
                        sweb = showrommdata.getString("showroom_website");
                        fb = showrommdata.getString("fb");
                        twiter = showrommdata.getString("twitter");
                        instagram = showrommdata.getString("instagram");
                        snapChat = showrommdata.getString("snapchat");
                        utube = showrommdata.getString("youtube");
                        googleplus = showrommdata.getString("gplus");
                        sname = showrommdata.getString("showroom_name");
                        showroomimage = showrommdata.getString("showroom_image");

                        //adding grey tint if empty data
                        //website
                        if (sweb.equals("")) {
                            // An empty website only dims its icon to 40% opacity; the button stays
                            // in place.
                            ImageView website = (ImageView) findViewById(R.id.websiteImage);
                            website.setAlpha(0.4f);
                        }
                        //address
                        if (slat.equals("") && slong.equals("")) {
                            // The address icon is dimmed only when both coordinates are empty; one
                            // empty coordinate leaves it at full opacity.
                            ImageView address = (ImageView) findViewById(R.id.addressImage);
                            address.setAlpha(0.4f);
                        }
                        //call
                        if (sphone.equals("")) {
                            ImageView call = (ImageView) findViewById(R.id.callImage);
                            call.setAlpha(0.4f);
                        }
                        //fblink
                        if (fb.equals("")) {
                            // Icons with an empty link are removed from the layout, and the others
                            // are made visible explicitly, so each icon follows the latest reply.
                            fblink.setVisibility(View.GONE);
                        } else {
                            fblink.setVisibility(View.VISIBLE);
                        }
                        //instalink
                        if (instagram.equals("")) {
                            instalink.setVisibility(View.GONE);
                        } else {
                            instalink.setVisibility(View.VISIBLE);
                        }
                        //snapchat
                        if (snapChat.equals("")) {
                            snapchat.setVisibility(View.GONE);
                        } else {
                            snapchat.setVisibility(View.VISIBLE);
                        }
                        //twiterlink
                        if (twiter.equals("")) {
                            twiterlink.setVisibility(View.GONE);
                        } else {
                            twiterlink.setVisibility(View.VISIBLE);
                        }
                        //youtube
                        if (utube.equals("")) {
                            youtube.setVisibility(View.GONE);
                        } else {
                            youtube.setVisibility(View.VISIBLE);
                        }
                        //gplus
                        if (googleplus.equals("")) {
                            gplus.setVisibility(View.GONE);
                        } else {
                            gplus.setVisibility(View.VISIBLE);
                        }

                        bstatus = showrommdata.getString("bookmark");
                        // Any bookmark value other than "0", including unexpected ones, counts as
                        // bookmarked.
                        if (bstatus.equals("0")) {
                            bookmarked = false;
                        } else {
                            bookmarked = true;
                        }
                        // The share text is the name, then the phone line when a phone exists,
                        // then the store link: in English, name "X" with phone "123" gives "X", a
                        // newline, then "TEL : 123" followed by the invitation line and the link.
                        if (!sphone.equals("")) {
                            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                                mobile = ": الهاتف " + sphone + " \n لقد وجدت هذه الشركة على";
                            } else {
                                mobile = "TEL : " + sphone + " \n I found this company @";
                            }

                        } else {
                            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                                mobile = " \n لقد وجدت هذه الشركة على";
                            } else {
                                mobile = " \n I found this company @";
                            }
                        }
                        sharedetails = sname + "\n " + mobile + " https://play.google.com/store/apps/details?id=com.lanvato.app ";

                        // Runs the icon animation, the image swap and the share binding on the UI
                        // thread; until this listener is attached, tapping share does nothing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bookmarked) {
                                    YoYo.with(Techniques.ZoomIn)
                                            .duration(600)
                                            .playOn(bookmark);
                                    // The favorited icon replaces the save icon when the reply
                                    // marks this dealer as bookmarked; save is the placeholder in
                                    // both branches.
                                    Picasso.with(NormalDetailsPage.this).load(R.drawable.favorited).placeholder(R.drawable.save).into(bookmark);
                                } else {
                                    YoYo.with(Techniques.ZoomIn)
                                            .duration(600)
                                            .playOn(bookmark);
                                    Picasso.with(NormalDetailsPage.this).load(R.drawable.save).placeholder(R.drawable.save).into(bookmark);
                                }
                                share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        shareImage();
                                    }
                                });
                            }
                        });


                    }
                    if (job.has("showroom_service")) {
                        JSONArray services = job.getJSONArray("showroom_service");
                        Log.i("DEV_A", "IAM HERE AT SERVICES");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<ShowroomService>>() {
                        }.getType();
                        // Gson maps the array directly onto ShowroomService objects, so the JSON
                        // keys must match that model's fields; the adapter also receives the
                        // dealer id and name.
                        ShowroomService = gson.fromJson(services.toString(), collectionType);
                        Servicesadapter = new ServicesNormalDetailsPageAdapter(NormalDetailsPage.this, ShowroomService, NormalDetailsPage.this, dealer_id, dealername);
                        servicesRecyclerView.setAdapter(Servicesadapter);
                    }
                    // With a gallery, the pager is shown and the single image hidden; the static
                    // list is replaced, the grid adapter is set, and Populate_slider builds the
                    // slides and starts auto-paging.
                    if (job.has("service_galery")) {
                        pagerlayout.setVisibility(View.VISIBLE);
                        slider.setVisibility(View.GONE);
                        JSONArray service_galery = job.getJSONArray("service_galery");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<ServiceGalery>>() {
                        }.getType();
                        servicegallery = gson.fromJson(service_galery.toString(), collectionType);
                        adapter = new NormalDetailsPageAdapter(NormalDetailsPage.this, servicegallery, NormalDetailsPage.this);
                        recyclerView.setAdapter(adapter);
                        Populate_slider();


                    } else {
                        // Without a gallery key, the "no content" text and the single image are
                        // shown. The placeholder follows the category address "1" to "9"; any
                        // other value keeps the car showrooms picture set first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nocontent.setVisibility(View.VISIBLE);
                                pagerlayout.setVisibility(View.GONE);
                                slider.setVisibility(View.VISIBLE);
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
                                // The placeholder shows while Picasso loads this folder path;
                                // onFinish then requests the dealer image for the same view when
                                // an image name was parsed.
                                Picasso.with(NormalDetailsPage.this).load("https://backend.example/multimedia/service_gal/").placeholder(image).into(slider);
                            }

                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are silent here; onFinish still runs and hides the progress bar.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            // loopj calls onFinish after onSuccess or onFailure, so the progress bar is hidden
            // either way. When an image name was parsed, the dealer image is loaded into the
            // single image view, with the placeholder chosen by the same 1 to 9 mapping as above.
            @Override
            public void onFinish() {
                super.onFinish();
                runOnUiThread(new Runnable() {
                    // Default placeholder for any address outside "1" to "9".
                    int image = R.drawable.car_showrooms;

                    @Override
                    public void run() {
                        progress.hide();
                        if (showroomimage != null) {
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
                            // Picasso drops an earlier pending request for the same ImageView, so
                            // this load takes over from the folder load in the no-gallery branch.
                            Picasso.with(NormalDetailsPage.this).load("https://backend.example/multimedia/company/" + showroomimage).placeholder(image).into(slider);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches banner image names with a GET, clears slideritems and refills it with full banner
     * URLs in reply order, then calls Populate_slider, which builds its slides from
     * servicegallery.
     */
    private void InflateSliderItems() {
        AsyncHttpClient sliderclient = new AsyncHttpClient();
        sliderclient.get(this, "https://backend.example/webservices/pay_banner.php", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responsefromserver = new String(responseBody);
                Log.i("tttttttttt: ", "> " + responsefromserver);
                if (responsefromserver != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(responsefromserver);
                        // Clearing first keeps a repeated call from duplicating entries; a JSON
                        // error partway through the array keeps the entries added before it.
                        slideritems.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            String s_thumb = jo.getString("image");

                            slideritems.add("https://backend.example/multimedia/pay_banner/" + s_thumb);
                            Log.i("GGG", "https://backend.example/multimedia/pay_banner" + s_thumb);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
                Populate_slider();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

        });
    }

    /**
     * Builds one center-cropped, fading slide per gallery image, points the pager at the same list
     * and restarts a three-second auto-advance timer. It reads the static servicegallery, so it
     * has to run after the parse has replaced that list.
     */
    private void Populate_slider() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addSlider appends to whatever slides the slider already holds.
                for (int i = 0; i < servicegallery.size(); i++) {

                    DefaultSliderView textSliderView = new DefaultSliderView(NormalDetailsPage.this);
                    textSliderView.image("https://backend.example/multimedia/service_gal/" + servicegallery.get(i).getImage())
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    gallerySlider.addSlider(textSliderView);
                }
                gallerySlider.setPresetTransformer(SliderLayout.Transformer.Fade);
                // Sets the slider's own automatic cycling interval to 3000 ms.
                gallerySlider.setDuration(3000);

            }
        });

        mPager.setAdapter(new SlidingImage_Normal_Adapter(NormalDetailsPage.this, servicegallery));

        float density = getResources().getDisplayMetrics().density;


        // NUM_PAGES comes from the same list the pager adapter uses, so the wrap-around below
        // matches the page count.
        NUM_PAGES = servicegallery.size();

        // The Handler binds to the looper of the thread calling this method. The TimerTask runs on
        // the timer's own thread and only posts Update, so the pager is changed on the handler's
        // thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With three images the pager shows pages 0, 1 and 2; currentPage then reaches 3,
                // resets, and page 0 shows again. With no images it stays at page 0.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows the current page and then advances the counter for the
                // next tick.
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // Cancelling the previous timer keeps two timers from advancing the pager at once when the
        // gallery is loaded again.
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        // The first tick comes after 3000 ms, then one every 3000 ms.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }


    /**
     * Builds a plain-text send intent from its three arguments, with stitle as the subject, and
     * opens a chooser.
     */
    private void ShareDetails(String stitle, String name, String phone) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, stitle + "\n");
        share.putExtra(Intent.EXTRA_TEXT, "Contact us :" + "\n\nWeb:" + phone + "\n\nTelephone Numbers:" + name + "\n\n\n Shared from © AutoZone ");
        startActivity(Intent.createChooser(share, "Share Story"));

    }


    /**
     * Posts the user, dealer and category ids to the favourites endpoint. The request carries no
     * desired state, so the icon follows whatever state the reply reports, through
     * Parse_bookmark_status.
     */
    private void Bookmark(String userid, String showroom_id, String category) {

        AsyncHttpClient bookmarkcall = new AsyncHttpClient();
        RequestParams b = new RequestParams();
        b.add("user_id", userid);
        b.add("showroom_id", showroom_id);
        b.add("category_id", category);
        Log.e("DEV_C FAV", b.toString());
        bookmarkcall.post(this, "https://backend.example/webservices/insert_favourites.php", b, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String bookmark_response = new String(responseBody);
                Log.e("DEV_C FAV", bookmark_response);
                Parse_bookmark_status(bookmark_response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * A data value of "1" shows the favorited icon and any other value the save icon, each after a
     * zoom-in animation; the bookmarked field is not updated here. A reply without data is logged,
     * and the icon stays as it was.
     */
    private void Parse_bookmark_status(String data) {
        String sts;
        Log.i("DEV_B", data);
        try {
            JSONObject object = new JSONObject(data);
            // sts is assigned only once, so the anonymous Runnable below can read it as
            // effectively final.
            sts = object.getString("data");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sts.equals("1")) {
                        YoYo.with(Techniques.ZoomIn)
                                .duration(600)
                                .playOn(bookmark);

                        Picasso.with(NormalDetailsPage.this).load(R.drawable.favorited).into(bookmark);
                    } else {
                        YoYo.with(Techniques.ZoomIn)
                                .duration(600)
                                .playOn(bookmark);

                        Picasso.with(NormalDetailsPage.this).load(R.drawable.save).into(bookmark);

                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the image currently in the single image view together with sharedetails. The bitmap
     * is written to the media store to get a content URI that other apps can open.
     */
    private void shareImage() {
        // The drawable is read as a bitmap, so the result depends on what Picasso or the
        // placeholder last set on the view.
        BitmapDrawable drawable = (BitmapDrawable) slider.getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        Intent intent = new Intent(Intent.ACTION_SEND);
        // sharedetails is built by Parse_Showrooms; the share listener is only bound after that,
        // so it is set by the time this runs.
        intent.putExtra(Intent.EXTRA_TEXT, sharedetails);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
        // insertImage returns null when the media store write fails; the share is then dropped
        // with a toast.
        if (path == null) {
            Toast.makeText(NormalDetailsPage.this, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.parse(path);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share image via..."));
    }
}
