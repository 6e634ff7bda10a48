/*
 * Shows the detail page for one insurance provider. It picks an English or Arabic layout, wires
 * the action buttons, and posts the dealer id from the launching intent to a details service. The
 * JSON reply fills the contact fields, social links, bookmark state, a horizontal service list and
 * a vertical policy list. Click handlers read those fields later, so until a reply is parsed they
 * fall back to "not available" toasts. Opening the page and the location, web and call actions are
 * reported to a statistics service. On restart, a logged-in user may be led through a chain of
 * rating and feedback dialogs, and policy files download after a confirmation dialog.
 */
package com.lanvato.app.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.lanvato.app.Activities.NormalCategory.Adapters.InsuranceDetailsPageAdapter;
import com.lanvato.app.Activities.NormalCategory.Adapters.ServicesNormalDetailsPageAdapter;
import com.lanvato.app.Models.DetailsPageModelCommon.Showroom;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomService;
import com.lanvato.app.Models.InsuranceModel.Insur;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.esafirm.rxdownloader.RxDownloader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity whose state lives entirely in fields: the details response writes them and the
 * listeners bound in loadActivity read them, so the page works only as far as the last parsed
 * response allows.
 */
public class InsuranceDetailsPage extends AppCompatActivity {
    LinearLayout back, web, location, call, reportLyt;
    ImageView save, slider, rateit, bookmark, fblink, twiterlink, instalink, snapchat, gplus, youTube;
    View share;
    RequestParams p;
    HashMap<String, String> slideritems = new HashMap<>();
    AsyncHttpClient getlisting;
    ProgressBarHandler progress;
    /**
     * Contact, social and share strings that Parse_Showrooms fills from the "showroom" object.
     * They stay null until a reply containing that object is parsed, which is why each click
     * handler checks for null before use. URL is overwritten with the language-specific endpoint
     * on every details request.
     */
    String slat, slong, sphone, sweb, bstatus, URL, sname,
            sharedetails, dealer_id, mobile, showroomimage,
            dealername, fb, instagram, snapChat,
            googleplus, twiter, utube;
    TextView nocontent, language, title;
    /**
     * These three lists are replaced wholesale by new Gson results on each parse rather than
     * appended to, so a reload never duplicates rows.
     */
    ArrayList<Insur> insurances = new ArrayList<>();
    ArrayList<ShowroomService> showroomServices = new ArrayList<>();
    ArrayList<Showroom> showroomdata = new ArrayList<>();
    InsuranceDetailsPageAdapter adapter;
    RecyclerView recyclerView;
    RecyclerView recyclerView3;
    ServicesNormalDetailsPageAdapter Servicesadapter;
    /**
     * Mirrors the "bookmark" value from the details reply: "0" means false and any other string
     * means true; it only decides which icon is drawn after parsing.
     */
    boolean bookmarked = false;
    TextView callTxt, saveTxt, webTxt, locTxt, rateTxt;
    int clickposition;
    Typeface fontStyle;
    SharedPreferenceSingleTon preferenceSingleTon;
    RelativeLayout pagerlayout;
    /**
     * Read only by DownloadFileFromURL.onProgressUpdate to show a percentage.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadActivity runs, because InflateBottomImages calls progress.show()
        // during that first pass.
        progress = new ProgressBarHandler(this);

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // The singleton must be initialized with a context before any getter, and getLanguage is
        // read on the very next line.
        preferenceSingleTon.initialize(this);

        // The match is exact and case-sensitive, so only "Arabic" selects the Arabic layout; the
        // language toggle in loadActivity compares ignoring case.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_car_care_details);
        } else {
            setContentView(R.layout.activity_car_care_details);
        }
        // Binds views against whichever layout was just set, so it must follow setContentView.
        loadActivity();
    }

    /**
     * Binds every view and listener against the current content view, reads the intent, and starts
     * the statistics and details requests. It runs again after each language switch and on
     * restart, so each call finds fresh views, re-reads the extras and issues new network
     * requests.
     */
    private void loadActivity() {
        Log.i("DEXP", "Insurance Details");

        language = (TextView) findViewById(R.id.language);
        title = (TextView) findViewById(R.id.pagetitle);
        pagerlayout = (RelativeLayout) findViewById(R.id.pagerlayout);
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored language, swaps in the matching layout and reruns loadActivity.
                // The rerun is needed because the old view references belong to the discarded
                // layout; it also fetches the details again from the endpoint for the new
                // language.
                if (preferenceSingleTon.getLanguage().equalsIgnoreCase("Arabic")) {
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
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        slider = (ImageView) findViewById(R.id.slider);
        recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        nocontent = (TextView) findViewById(R.id.nocontents);
        // Stays hidden unless the details reply lacks an "insur" array.
        nocontent.setVisibility(View.GONE);
        // A new client is created on each pass, and InflateBottomImages posts through it.
        getlisting = new AsyncHttpClient();

        Intent intent = getIntent();
        // dealer_id is sent as a parameter by every request on this page and passed to RateIt and
        // ReportError, so the launching intent is expected to supply "dealerid".
        dealer_id = intent.getStringExtra("dealerid");

        // A missing "dealername" extra becomes an empty string so the title and the extras passed
        // on later never carry null.
        if (intent.getStringExtra("dealername") == null) {
            dealername = "";
        } else {
            dealername = intent.getStringExtra("dealername");
        }
        // Asks for external-storage write access up front, before any policy download is
        // attempted.
        checkPermission();

        title.setText(dealername);
        Log.i("TAG_ID", dealer_id);

        reportLyt = (LinearLayout) findViewById(R.id.report_layout);
        reportLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsuranceDetailsPage.this, ReportError.class);
                intent.putExtra("id", dealer_id);
                // The report screen receives the dealer id with a fixed type of "2".
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        location = (LinearLayout) findViewById(R.id.location);

        callTxt = (TextView) findViewById(R.id.callLbl);
        saveTxt = (TextView) findViewById(R.id.saveLbl);
        webTxt = (TextView) findViewById(R.id.webLbl);
        locTxt = (TextView) findViewById(R.id.locationLbl);
        rateTxt = (TextView) findViewById(R.id.rateitLbl);

        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        callTxt.setTypeface(fontStyle);
        saveTxt.setTypeface(fontStyle);
        webTxt.setTypeface(fontStyle);
        locTxt.setTypeface(fontStyle);
        rateTxt.setTypeface(fontStyle);

        // Logs a "search" event on every loadActivity pass, which includes each language toggle
        // and each restart, not only the first open.
        companyStatastics("search");

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates only exist after a successful parse; before then both are null and
                // the toast is shown instead of opening maps.
                if (slat != null && slong != null) {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://maps.google.com/maps?daddr="
                                    + slat + "," + slong));
                    // The map view is launched as a new task, and the "location" statistic is sent
                    // only after the intent has been started.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    companyStatastics("location");
                } else {
                    Toast.makeText(InsuranceDetailsPage.this, "Location Details not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // This first listener is replaced further down, when rateit is looked up again and given a
        // listener that checks for login.
        rateit = (ImageView) findViewById(R.id.rateit);
        rateit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(InsuranceDetailsPage.this, RateIt.class);
                in.putExtra("dealer_id", dealer_id);
                in.putExtra("dealername", dealername);
                startActivity(in);
            }
        });

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        call = (LinearLayout) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone field may hold several numbers separated by commas; for example,
                // "111,222" becomes a two-item list for the picker dialog. Spaces are not trimmed,
                // so "111, 222" yields " 222".
                if (sphone != null && !sphone.equals("")) {
                    numbers = Arrays.asList(sphone.split(","));
                    ShowAlertDialogWithListview();
                } else {
                    Toast.makeText(InsuranceDetailsPage.this, "Phone number not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        web = (LinearLayout) findViewById(R.id.web);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sweb != null && !sweb.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(sweb));
                    startActivity(i);
                    companyStatastics("web");
                } else {
                    Toast.makeText(InsuranceDetailsPage.this, "Website not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Setting a second listener on rateit replaces the one above, so taps go through this
        // check; an empty stored email counts as logged out.
        rateit = (ImageView) findViewById(R.id.rateit);
        rateit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(InsuranceDetailsPage.this, "Login to Access this feature", Toast.LENGTH_SHORT).show();
                } else {
                    Intent in = new Intent(InsuranceDetailsPage.this, RateIt.class);
                    in.putExtra("dealer_id", dealer_id);
                    in.putExtra("dealername", dealername);
                    // When no company image is known, the literal "DATA" is passed in its place so
                    // RateIt always receives a non-null "image" extra.
                    if (showroomimage == null || showroomimage.equals("")) {
                        in.putExtra("image", "DATA");
                    } else {
                        in.putExtra("image", showroomimage);
                    }
                    startActivity(in);
                }

            }
        });

        //setting social media link ID's
        fblink = (ImageView) findViewById(R.id.fblink);
        twiterlink = (ImageView) findViewById(R.id.twiterlink);
        instalink = (ImageView) findViewById(R.id.instalink);
        snapchat = (ImageView) findViewById(R.id.snapchat);
        gplus = (ImageView) findViewById(R.id.gplus);
        youTube = (ImageView) findViewById(R.id.youtube);

        // A one-column grid gives a vertical list for the policies; nested scrolling is turned off
        // so the list scrolls with its parent.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // The services list scrolls horizontally, left to right, because reverseLayout is false.
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView3.setLayoutManager(mLayoutManager2);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        recyclerView3.setNestedScrollingEnabled(false);
        bookmark = (ImageView) findViewById(R.id.bookmark);
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getEmail().equals("")) {
                    Toast.makeText(InsuranceDetailsPage.this, "Login to Access this feature", Toast.LENGTH_SHORT).show();
                } else {
                    // The value stored under getAddress is sent as the category id; the server
                    // reply is handled by Parse_bookmark_status.
                    Bookmark(preferenceSingleTon.getUserId(), dealer_id, preferenceSingleTon.getAddress());
                }
            }
        });
        share = findViewById(R.id.share);

        // The details request starts only after every view it later touches (social icons,
        // bookmark, share, slider) has been bound, because Parse_Showrooms writes into them.
        InflateBottomImages();

        // Each social icon follows the same pattern: open the link parsed from the reply in a
        // viewer, or show a toast while it is null or empty. Icons whose link is empty are also
        // hidden after parsing.
        twiterlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (twiter != null && !twiter.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(twiter));
                    startActivity(i);
                } else {
                    Toast.makeText(InsuranceDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(InsuranceDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(InsuranceDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(InsuranceDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(InsuranceDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        youTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utube != null && !utube.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(utube));
                    startActivity(i);
                } else {
                    Toast.makeText(InsuranceDetailsPage.this, "Link not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Rebuilt from sphone on every call tap and read by ShowAlertDialogWithListview.
     */
    List<String> numbers = new ArrayList<>();

    /**
     * Shows the split phone numbers as a pick list; choosing one opens the dialer and logs a
     * "call" statistic.
     */
    public void ShowAlertDialogWithListview() {
        // AlertDialog.setItems needs an array, so the list is copied; the final local is also what
        // the click callback indexes into.
        final CharSequence[] mobNumber = numbers.toArray(new String[numbers.size()]);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InsuranceDetailsPage.this);

        dialogBuilder.setItems(mobNumber, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String selectedNumber = mobNumber[item].toString();
                // ACTION_DIAL only fills in the dialer with the chosen number; the user still has
                // to place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", selectedNumber, null));
                startActivity(intent);
                companyStatastics("call");
            }
        });

        AlertDialog alertDialogObject = dialogBuilder.create();

        alertDialogObject.show();
    }


    /**
     * Returning to the page rebuilds it through loadActivity, which refetches the details and logs
     * another "search" event, and then checks whether to ask for a rating.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadActivity();
        checkFeedbackStatus();
    }

    /**
     * Runs only for a logged-in user, meaning a non-empty stored email. It asks the server whether
     * this user has left feedback and opens the rating prompt only when the "data" field equals
     * "Nonexist", ignoring case. A missing "data" key throws JSONException, which is caught and
     * printed, so no dialog appears.
     */
    private void checkFeedbackStatus() {
        if (!preferenceSingleTon.getEmail().equals("")) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("user_id", preferenceSingleTon.getUserId());
            String URL = "https://feedback.example/webservices/check_user_feedback.php";
            client.post(URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {

                        JSONObject contentObject = new JSONObject(response);
                        if (contentObject.getString("data").equalsIgnoreCase("Nonexist")) {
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
     * First dialog of the feedback chain, inflated in the stored language; both of its buttons
     * lead to sendResponse with "yes" or "no" before closing.
     */
    private void showAlertDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InsuranceDetailsPage.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            // Inflated with a null root because the builder attaches the view itself through
            // setView.
            dialogView = inflater.inflate(R.layout.custom_alert_rating_arabic, null);
        } else {
            dialogView = inflater.inflate(R.layout.custom_alert_rating, null);
        }
        dialogBuilder.setView(dialogView);
        LinearLayout submit = (LinearLayout) dialogView.findViewById(R.id.submitLyt);
        LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.cancelLyt);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow-up dialog is shown first and then this one is dismissed, so the two
                // dialogs briefly overlap.
                sendResponse("yes");
                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse("no");
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Second dialog of the chain. "yes" asks for a store rating and its submit button opens the
     * app's store listing; any other value asks for feedback and its submit button opens
     * sendFeedback. Cancel only closes the dialog.
     */
    private void sendResponse(final String response) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InsuranceDetailsPage.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            dialogView = inflater.inflate(R.layout.custom_alert_feedback_arabic, null);
        } else {
            dialogView = inflater.inflate(R.layout.custom_alert_feedback, null);
        }

        dialogBuilder.setView(dialogView);
        TextView title = (TextView) dialogView.findViewById(R.id.titleTxt);
        // Only the exact string "yes" selects the rating wording; every other value falls through
        // to the feedback wording, in English or Arabic according to the stored language.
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
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.equals("yes")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvato.app&hl=en")));
                    alertDialog.dismiss();
                } else {
                    sendFeedback();
                    alertDialog.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Last dialog of the chain: it collects free text and passes it to submitFeedback when submit
     * is tapped. No cancel button is bound here.
     */
    private void sendFeedback() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InsuranceDetailsPage.this);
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
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, including when it is empty.
                submitFeedback(message.getText().toString());
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Posts the user id and message to the feedback endpoint; a toast confirms only when the
     * reply's "data" equals "done" exactly. Failures and other replies produce no message for the
     * user.
     */
    private void submitFeedback(String message) {
        AsyncHttpClient feedback = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("user_id", preferenceSingleTon.getUserId());
        params.add("feedback", message);

        String URL = "https://feedback.example/webservices/insert_feedback.php";

        feedback.post(this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resp = new String(responseBody);
                try {
                    JSONObject contentObject = new JSONObject(resp);
                    if (contentObject.getString("data").equals("done")) {
                        Toast.makeText(InsuranceDetailsPage.this, "Feedback submited successfully", Toast.LENGTH_SHORT).show();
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
     * Sends one usage event for this dealer, tagged with the user id, device token, country and an
     * event type. The types used on this page are "search", "location", "web" and "call". The
     * reply is only logged and failures are ignored, so the page never depends on the result.
     */
    private void companyStatastics(String type) {
        AsyncHttpClient statastics = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("userid", preferenceSingleTon.getUserId());
        params.add("deviceToken", preferenceSingleTon.getDeviceTocken());
        params.add("showroomId", dealer_id);
        params.add("country", preferenceSingleTon.getCountryID());
        params.add("type", type);
        statastics.post(this, "https://api.example/webservices/company_statistics.php", params, new AsyncHttpResponseHandler() {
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
     * Fetches the provider's details and fills the page. It shows the progress bar first, and
     * onFinish hides it whether the request succeeds or fails. The Arabic endpoint is chosen only
     * when the stored language is exactly "Arabic".
     */
    private void InflateBottomImages() {
        progress.show();
        p = new RequestParams();
        p.add("user_id", preferenceSingleTon.getUserId());
        p.add("dealer_id", dealer_id);

        Log.i("ggg", "I am in Normal details Page");

        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            //arabic link
            URL = "https://api.example/webservice_arabic/get_insurance_det.php";
        } else {
            // english link
            URL = "https://api.example/webservices/get_insurance_det.php";
        }

        // Parameters are user_id and dealer_id; dealer_id comes from the intent read earlier in
        // loadActivity.
        getlisting.post(this, URL, p, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("ggggggggg", response);
                Log.i("ggg", p.toString());
                Parse_Showrooms(response);
            }

            // Handles three optional top-level keys independently: "showroom" for contact, social
            // and bookmark data, "showroom_service" for the service list and "insur" for policies.
            // Inside "showroom", getString throws if any listed key is absent, which jumps to the
            // catch and skips the services and policy sections as well.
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
                        googleplus = showrommdata.getString("gplus");
                        utube = showrommdata.getString("youtube");

                        sname = showrommdata.getString("showroom_name");
                        showroomimage = showrommdata.getString("showroom_image");

                        // An empty website, phone or location does not disable its button; the
                        // icon is dimmed to 40% opacity as a hint, and the click handler later
                        // shows its own toast.
                        if (sweb.equals("")) {
                            ImageView website = (ImageView) findViewById(R.id.websiteImage);
                            website.setAlpha((float) 0.4);
                        }

                        // The location icon dims only when both latitude and longitude are empty;
                        // one empty value alone leaves it fully opaque.
                        if (slat.equals("") && slong.equals("")) {
                            ImageView address = (ImageView) findViewById(R.id.addressImage);
                            address.setAlpha((float) 0.4);
                        }

                        if (sphone.equals("")) {
                            ImageView call = (ImageView) findViewById(R.id.callImage);
                            call.setAlpha((float) 0.4);
                        }


                        // Each social icon is hidden for an empty link and shown again otherwise.
                        // The explicit VISIBLE matters because a rebuilt or reused view may have
                        // been hidden earlier.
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

                        bstatus = showrommdata.getString("bookmark");

                        if (bstatus.equals("0")) {
                            bookmarked = false;
                        } else {
                            bookmarked = true;
                        }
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

                        sharedetails = sname + "\n " + mobile +
                                " https://play.google.com/store/apps/details?id=com.lanvato.app ";

                        // Icon changes, the zoom animation and the share listener are applied
                        // inside runOnUiThread, which runs them on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bookmarked) {
                                    YoYo.with(Techniques.ZoomIn)
                                            .duration(600)
                                            .playOn(bookmark);
                                    Picasso.with(InsuranceDetailsPage.this)
                                            .load(R.drawable.favorited)
                                            .placeholder(R.drawable.save)
                                            .into(bookmark);
                                } else {
                                    YoYo.with(Techniques.ZoomIn)
                                            .duration(600)
                                            .playOn(bookmark);
                                    Picasso.with(InsuranceDetailsPage.this)
                                            .load(R.drawable.save)
                                            .placeholder(R.drawable.save)
                                            .into(bookmark);

                                }

                                // The share button gets a listener only here, so until a reply
                                // with a "showroom" object is parsed, tapping share does nothing.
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
                        Log.i("TAG", "IAM HERE AT SERVICES");

                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<ShowroomService>>() {
                        }.getType();
                        // Gson maps the JSON array to ShowroomService objects through a TypeToken,
                        // which keeps the generic element type that a plain List class would lose.
                        showroomServices = gson.fromJson(services.toString(), collectionType);
                        // The adapter receives the activity twice, as context and as a second
                        // argument, along with the dealer id and name.
                        Servicesadapter = new ServicesNormalDetailsPageAdapter(InsuranceDetailsPage.this, showroomServices, InsuranceDetailsPage.this, dealer_id, dealername);
                        recyclerView3.setAdapter(Servicesadapter);
                    }

                    if (job.has("insur")) {
                        // Whether or not policies exist, the pager is hidden and the single slider
                        // image shown; only the no-policy branch also reveals the "no content"
                        // text.
                        pagerlayout.setVisibility(View.GONE);
                        slider.setVisibility(View.VISIBLE);
                        JSONArray policies = job.getJSONArray("insur");

                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Insur>>() {
                        }.getType();
                        // A present but empty "insur" array still takes this branch, giving an
                        // empty list rather than the no-content message.
                        insurances = gson.fromJson(policies.toString(), collectionType);
                        adapter = new InsuranceDetailsPageAdapter(InsuranceDetailsPage.this, insurances, InsuranceDetailsPage.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pagerlayout.setVisibility(View.GONE);
                                slider.setVisibility(View.VISIBLE);
                                nocontent.setVisibility(View.VISIBLE);
                                // The placeholder defaults to the showroom image; stored values
                                // "1" to "9" each select their own drawable and any other value
                                // keeps the default. For example, "2" gives car_insurance.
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

                                // Loads the gallery base path with the category image as
                                // placeholder; onFinish may then request the company image into
                                // the same slider.
                                Picasso.with(InsuranceDetailsPage.this)
                                        .load("https://api.example/multimedia/service_gal/")
                                        .placeholder(image)
                                        .into(slider);
                            }
                        });

                    }

                } catch (JSONException e) {
                    // Any malformed JSON or missing required key ends parsing here, leaving fields
                    // set so far as they are and later sections unprocessed.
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
                        progress.hide();

                        // showroomimage is non-null only after a "showroom" object was parsed, so
                        // a failed request leaves the slider as it was. An empty image name still
                        // builds a request, and the category placeholder shows while it loads.
                        if (showroomimage != null) {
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

                            Picasso.with(InsuranceDetailsPage.this)
                                    .load("https://api.example/multimedia/company/" + showroomimage)
                                    .placeholder(image)
                                    .into(slider);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a plain-text share intent with the title plus a newline as subject and a labelled
     * contact block as the body, then opens a chooser.
     */
    private void ShareDetails(final String stitle, String web, String phone) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        //Add data to the intent, the receiving app will decide
        share.putExtra(Intent.EXTRA_SUBJECT, stitle + "\n");
        share.putExtra(Intent.EXTRA_TEXT,
                "Contact us :" + "\n\n" +
                        "Web:" + phone + "\n\n" +
                        "Telephone Numbers:" + web + "\n\n\n" +
                        " Shared from © AutoZone ");

        startActivity(Intent.createChooser(share, "Share Story"));
    }

    /**
     * Posts the user, provider and category ids to the favourites endpoint. The server's reply
     * decides which icon is drawn, and the local bookmarked flag is not consulted.
     */
    private void Bookmark(String Uid, String sid, String cat_id) {

        final AsyncHttpClient bookmarkcall = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.add("user_id", Uid);
        params.add("showroom_id", sid);
        params.add("category_id", cat_id);

        Log.e("TAG FAV", params.toString());

        bookmarkcall.post(this, "https://api.example/webservices/insert_favourites.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String bookmark_response = new String(responseBody);
                Log.e("TAG FAV", bookmark_response);
                Parse_bookmark_status(bookmark_response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Reads "data" from the bookmark reply: "1" shows the favourited icon and any other value
     * shows the plain save icon, each with a zoom-in animation. A missing key is caught and leaves
     * the icon unchanged.
     */
    private void Parse_bookmark_status(String bookmark_response) {
        Log.i("TAG_BOOKMARK", bookmark_response);
        try {
            JSONObject contentObject = new JSONObject(bookmark_response);
            final String sts = contentObject.getString("data");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sts.equals("1")) {
                        YoYo.with(Techniques.ZoomIn)
                                .duration(600)
                                .playOn(bookmark);
                        Picasso.with(InsuranceDetailsPage.this)
                                .load(R.drawable.favorited)
                                .into(bookmark);
                    } else {
                        YoYo.with(Techniques.ZoomIn)
                                .duration(600)
                                .playOn(bookmark);
                        Picasso.with(InsuranceDetailsPage.this)
                                .load(R.drawable.save)
                                .into(bookmark);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry for starting a policy download; it only asks for confirmation, and the download
     * begins when the user answers yes.
     */
    public void downLoad(String policy) {
        ShowDialogue(policy);

    }


    /**
     * Confirmation dialog whose positive button starts downloadFile with the given path; the
     * negative button just closes it.
     */
    private void ShowDialogue(final String policy) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure,You wanted to download this file");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        downloadFile(policy);
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }


    /**
     * Derives a MIME type from the text after the last dot and hands the path to RxDownloader with
     * the title "Policy". The path must contain at least one dot, because parts[1] is read
     * unconditionally.
     */
    private void downloadFile(String policy) {

        // The dot is escaped because split takes a regex; for example, "files/a.b.pdf" splits into
        // ["files/a", "b", "pdf"], and the last element is the extension.
        String[] parts = policy.split("\\.");
        Log.e("Parts", parts[parts.length - 1] + " " + parts.length);
        String s1 = parts[0];
        String s2 = parts[1];
        String fileType = "image/jpg";
        // jpg, jpeg and png map to "image/" plus the extension, for example "image/png". The
        // listed document extensions map to "application/" plus the extension, for example
        // "application/pdf". Anything else, such as "txt", keeps the "image/jpg" default.
        if (parts[parts.length - 1].equals("jpg") || parts[parts.length - 1].equals("jpeg") || parts[parts.length - 1].equals("png")) {
            fileType = "image/" + parts[parts.length - 1];
        } else if (parts[parts.length - 1].equals("doc") || parts[parts.length - 1].equals("docx") || parts[parts.length - 1].equals("pdf") || parts[parts.length - 1].equals("xls") || parts[parts.length - 1].equals("xlxs")) {
            fileType = "application/" + parts[parts.length - 1];
        }
        // Subscription happens on the main thread; onNext shows the completion toast, onError the
        // error toast, and onCompleted only logs which thread it ran on.
        RxDownloader.getInstance(this)
                .download(policy, "Policy", fileType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        Log.d("Sample", "Is in main thread? " + (Looper.getMainLooper() == Looper.myLooper()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplication(), "Error!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        Toast.makeText(getApplication(), "Downloaded Completed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests write access with request code 0 when it is not already granted; the system shows
     * the prompt asynchronously, so loadActivity carries on without waiting for the answer.
     */
    private void checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Matches request code 0 from checkPermission and checks the first result for a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // check whether storage permission granted or not.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * Shares the image currently in the slider together with sharedetails. The slider's drawable
     * must be a BitmapDrawable for the cast to succeed. The bitmap is saved to the media store to
     * obtain a content URI, and a null path from insertImage ends with a toast instead of a share.
     */
    private void shareImage() {
        Bitmap bitmap = ((BitmapDrawable) slider.getDrawable()).getBitmap();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sharedetails);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
        if (path == null) {
            Toast.makeText(InsuranceDetailsPage.this, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.parse(path);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share image via..."));
    }

    /**
     * Background task that copies one URL to a fixed file at the root of external storage and
     * reports progress as a whole-number percentage string.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            // Holds the byte count of each read; a value of -1 ends the copy loop.
            int count;
            try {
                // Only the first URL argument is used; any others passed to execute are ignored.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()
                        + "/2011.kml");

                // Reads go through a 1024-byte array on top of the 8192-byte buffered stream.
                byte data[] = new byte[1024];

                long total = 0;

                // Progress is total * 100 / content length, computed in long before the cast. For
                // example, a 2048-byte file gives 50 after the first 1024 bytes and 100 after the
                // second. A content length of 0 makes the division throw, and the catch below logs
                // it.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Every failure, whether in the connection, the file or the division, lands here
                // and is only logged; the streams are closed only on the normal path.
                Log.e("Error: ", e.getMessage());
            }

            // Nothing is returned to onPostExecute, which receives null.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
        }

    }
}
