/*
 * Signs a user in with email and password against the login web service and stores the returned
 * profile. The sign-in button checks that both fields are filled and that the email passes
 * FormValidation, then posts them. onSuccess parses the JSON into loginflag and onFailure sets it
 * to null. onFinish then acts on it on the UI thread: true opens HomeScreen, false shows a failure
 * dialog, and null does nothing more because a toast was already shown.
 */
package com.lanvato.app.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.FormValidation;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage extends AppCompatActivity {

    LinearLayout back;
    TextView email, password, forgotPass;
    Button signinBtn;
    /**
     * Three-state result shared between the response callbacks: true when a login is accepted,
     * false for a rejected or unparsable response, and null for a network failure.
     */
    Boolean loginflag;
    ProgressBarHandler progress;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Both dialogs reuse this field; each dialog's button dismisses whichever dialog was created
     * last through it.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        progress = new ProgressBarHandler(this);
        email = (TextView) findViewById(R.id.username);
        password = (TextView) findViewById(R.id.password);
        back = (LinearLayout) findViewById(R.id.closeImg);
        forgotPass = (TextView) findViewById(R.id.forgotTxt);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes first, then starts SignIn, so this screen is not left underneath it.
                finish();
                Intent signin = new Intent(LoginPage.this, SignIn.class);
                startActivity(signin);

            }
        });
        signinBtn = (Button) findViewById(R.id.signin);
        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent forgot = new Intent(LoginPage.this, ForGotPassword.class);
                startActivity(forgot);

            }
        });
        signinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The empty checks run before format validation, so an empty email shows the alert
                // dialog rather than the "Invalid Email" field error.
                if (password.getText().toString().equals("") || email.getText().toString().equals("")) {

                    ShowAlert();

                } else {
                    if (FormValidation.isValidEmail(email.getText().toString())) {
                        // The progress indicator is hidden only in onFinish, which runs after
                        // either success or failure.
                        progress.show();
                        AsyncHttpClient logincheck = new AsyncHttpClient();
                        final RequestParams p = new RequestParams();
                        p.add("email", email.getText().toString());
                        p.add("password", password.getText().toString());
                        logincheck.post(LoginPage.this, "https://motorplace.example/webservices/login.php", p, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                String response = new String(responseBody);
                                Log.i("TRACE", response);
                                // Parsing also saves the user data as a side effect when user_id
                                // is present.
                                loginflag = Parse_Response_of_Login(response);
                                Log.i("TRACE", loginflag.toString());
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // null rather than false tells onFinish that the toast already
                                // covered this case, so no failure dialog is shown.
                                loginflag = null;
                                Toast.makeText(LoginPage.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This code will always run on the UI thread, therefore is safe to modify UI elements.
                                        progress.hide();
                                        // Boolean.TRUE.equals handles the null left by onFailure
                                        // without unboxing it.
                                        if (Boolean.TRUE.equals(loginflag)) {

                                            // The "TRUE" remember-me flag is stored only after a
                                            // successful login.
                                            preferenceSingleTon.setRememberme("TRUE");
                                            Intent in = new Intent(LoginPage.this, HomeScreen.class);
                                            startActivity(in);
                                            finish();
                                        } else if (loginflag != null) {
                                            ShowFailed();
                                        }
                                    }
                                });
                            }

                        });
                    } else {
                        email.setError("Invalid Email");
                    }
                }


            }
        });

    }

    /**
     * Returns true only when the body parses as a JSON object containing user_id. For example,
     * {"error":"x"} gives false, and non-JSON text throws JSONException and also gives false.
     */
    private Boolean Parse_Response_of_Login(String response) {


        Boolean b = false;
        try {
            JSONObject jobj = new JSONObject(response);

            if (jobj.has("user_id")) {
                // SaveUserdata catches its own JSONException, so b becomes true even if saving
                // stopped partway.
                SaveUserdata(jobj);
                b = true;
                Log.i("TRACE", "Login Success");
            } else {
                b = false;
            }
        } catch (JSONException e) {
            b = false;
            e.printStackTrace();
        }


        return b;
    }

    /**
     * Reads user_id first, then name. If name is missing, the JSONException stops it before
     * anything is stored. If only image is missing, name, email and id are stored but the profile
     * image is not.
     */
    private void SaveUserdata(JSONObject jobj) {
        try {

            String id = jobj.getString("user_id");
            // The email comes from the text field the user typed, not from the response.
            String email = this.email.getText().toString();
            String name = jobj.getString("name");
            preferenceSingleTon.setUserName(name);
            preferenceSingleTon.setEmail(email);
            preferenceSingleTon.setUserId(id);
            // The image value is appended to the multimedia base path to form the full profile
            // image URL.
            preferenceSingleTon.setProfileImage("https://motorplace.example/multimedia/user/" + jobj.getString("image"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void ShowFailed() {

        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Failed");
        alertDialog.setMessage("Invalid Email & Password \nPlease use a valid email & password");
        // RETRY clears both fields, so the user re-enters credentials from scratch.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RETRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
                email.setText("");
                password.setText("");

            }
        });
        alertDialog.show();
    }

    private void ShowAlert() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("INVALID");
        alertDialog.setMessage("Please provide an email and password before Login");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
                email.setText("");
                password.setText("");

            }
        });
        alertDialog.show();
    }
}
