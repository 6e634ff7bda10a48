/*
 * Lets a user ask for a password reset by email. The layout follows the stored language setting,
 * and a button tap checks the typed address and posts it to the backend as the "email" form field.
 * The response handlers share update_status: onSuccess or onFailure sets it, and onFinish, which
 * runs after either, hides the progress indicator and picks a dialog from its value. A confirmed
 * reset leads back to SignIn, and so does the back key.
 */
package com.lanvato.app.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.FormValidation;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ForGotPassword extends AppCompatActivity {

    EditText pemail, pname, pmessage, psubject;
    /**
     * update_status holds the "status" of the latest reply and is read only in onFinish.
     */
    String cemail, csubject,cname, cmessage, about_text, update_status;
    TextView t1, t2, language;
    Button send_feedback_button;
    ProgressBarHandler progress;
    AsyncHttpClient forgotPassword_client;
    AlertDialog alertDialog;
    Typeface textstyle, fontStyle;
    LinearLayout back;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * Starting update_status as "" means the string comparisons in onFinish always have a value to
     * test.
     */
    public ForGotPassword() {
        update_status = "";
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // Only the exact text "Arabic" selects the Arabic layout; any other language value gets
        // the default one.
        if(preferenceSingleTon.getLanguage().equals("Arabic"))
        {
            setContentView(R.layout.arabic_activity_forgot_password);
        }else
        {
            setContentView(R.layout.activity_forgot_password);
        }
        // Runs after setContentView because findViewById searches the layout that was just set.
        loadActivity();
    }

    private void loadActivity() {
        send_feedback_button = (Button) findViewById(R.id.f_send_feedback);
        pemail = (EditText) findViewById(R.id.f_email);

        // This close control only finishes the activity and does not start SignIn, unlike
        // onBackPressed.
        back= (LinearLayout)findViewById(R.id.closeImg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        pemail.setTypeface(fontStyle);
        progress = new ProgressBarHandler(this);
        // One client is created per activity and reused for every tap of the send button.
        forgotPassword_client = new AsyncHttpClient();
        send_feedback_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cemail = pemail.getText().toString();
                // An empty or badly formed address stops here with an error mark and a shake on
                // the field, so no request is sent.
                if (cemail.equals("") || !FormValidation.isValidEmail(cemail)) {
                    if (cemail.equals("")) {
                        pemail.setError("Email required");
                        YoYo.with(Techniques.Shake)
                            .duration(1200)
                            .playOn(pemail);
                    }
                    if (!FormValidation.isValidEmail(cemail)) {
                        pemail.setError("Valid Email required");
                        YoYo.with(Techniques.Shake)
                            .duration(1200)
                            .playOn(pemail);
                    }
                } else {
                    // The progress indicator shown here is hidden only in onFinish, which the
                    // handler calls after both success and failure.
                    progress.show();
                    RequestParams params = new RequestParams();
                    params.put("email", cemail);
                    String purl = "https://app-backend.example/webservices/forgot_password.php";
                    forgotPassword_client.post(ForGotPassword.this, purl, params, new AsyncHttpResponseHandler() {
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // The reply bytes are decoded with the platform default charset before
                            // being parsed as JSON.
                            String responsefeedback = new String(responseBody);
                            Log.i("feedbackresponse", responsefeedback);
                            // A body that is not JSON or lacks "status" yields "", so onFinish
                            // then shows no dialog, only hiding the progress indicator.
                            update_status = parse_response(responsefeedback);

                        }

                        // A failure clears update_status, so onFinish opens no dialog of an
                        // earlier attempt, and tells the user.
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                            update_status = "";
                            Toast.makeText(ForGotPassword.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                        }

                        public void onFinish() {
                            super.onFinish();
                            progress.hide();
                            // Matching is exact and case-sensitive: {"status":"Success"} opens the
                            // success dialog, {"status":"failed"} the failure dialog, and
                            // {"status":"Failed"} or any other value opens neither.
                            if (update_status.equals("Success")) {
                                showSuccess();
                            } else if(update_status.equals("failed")){
                                showFailure();
                            }

                        }
                    });

                }

            }
        });
    }

    /**
     * Starting SignIn and then finishing means SignIn takes this screen's place instead of the
     * user just leaving.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ForGotPassword.this, SignIn.class));

        finish();
    }




    /**
     * The dialog is kept in alertDialog so that the OK listener can dismiss it.
     */
    private void showSuccess() {
        runOnUiThread(new Runnable() {
            public void run() {
                alertDialog = new AlertDialog.Builder(ForGotPassword.this).create();
                alertDialog.setTitle("Reset Email Sent");
                alertDialog.setMessage("Your password details has been succesfully sented to your registered Email ID.");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(ForGotPassword.this, SignIn.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing SignIn in the task is brought
                        // forward and the activities above it, including this one, are closed;
                        // otherwise a new SignIn is started.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                });
                alertDialog.show();
            }
        });

    }

    /**
     * The failure dialog only dismisses itself, so the user stays on this screen and can correct
     * the address.
     */
    private void showFailure() {
        runOnUiThread(new Runnable() {
            public void run() {
                alertDialog = new AlertDialog.Builder(ForGotPassword.this).create();
                alertDialog.setTitle("Invalid User");
                alertDialog.setMessage("Please enter a valid Email id registered with us.");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        });

    }


    /**
     * Returns "" when the text is not a JSON object or has no "status" key, and the stack trace is
     * printed.
     */
    private String parse_response(String ourResponse) {
        JSONObject responseObj;
        String status = "";
        try {
            responseObj = new JSONObject(ourResponse);
            // getString throws JSONException when the key is missing, which the catch turns into
            // the empty status.
            status = responseObj.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }
}
