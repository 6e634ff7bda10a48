/*
 * Registers a user from the name, email and password fields. The sign-up click validates the
 * fields in order and calls register only when all pass. register posts the fields to the
 * registration service. Its handler either saves the returned account in the preferences and opens
 * HomeScreen, or calls showFailed with the server's status text, or with an empty string to get
 * the default message.
 */
package com.lanvato.app.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lanvato.app.R;
import com.lanvato.app.Utils.Constants;
import com.lanvato.app.Utils.FormValidation;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new user (user_reg.php) with name, email and password; on success keeps the user
 * as LoginPage does and opens HomeScreen, else shows the service's message.
 */
public class SignUp extends AppCompatActivity {
    EditText name, email, password;
    ProgressBarHandler progress;
    SharedPreferenceSingleTon preferenceSingleTon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_sign_up);
        } else {
            setContentView(R.layout.activity_sign_up);
        }
        progress = new ProgressBarHandler(this);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, email, password, and only the first
                // failing field gets an error. Name is trimmed, so spaces alone count as empty;
                // the password is not trimmed, so a single space passes.
                if (name.getText().toString().trim().equals("")) {
                    name.setError("Name required");
                } else if (!FormValidation.isValidEmail(email.getText().toString())) {
                    email.setError("Valid Email required");
                } else if (password.getText().toString().equals("")) {
                    password.setError("Password required");
                } else {
                    register();
                }
            }
        });
    }

    private void register() {
        progress.show();
        RequestParams params = new RequestParams();
        // Name and email are sent trimmed, the password exactly as typed, matching the checks
        // above.
        params.put("name", name.getText().toString().trim());
        params.put("email", email.getText().toString().trim());
        params.put("password", password.getText().toString());
        new AsyncHttpClient().post(this, Constants.REGISTER_USER_SERVICE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The progress is hidden before parsing, so it never stays up, whatever the reply
                // holds.
                progress.hide();
                try {
                    JSONObject user = new JSONObject(new String(responseBody));
                    // The presence of user_id decides success; any other JSON object is a failure
                    // carrying its "status" text.
                    if (user.has("user_id")) {
                        preferenceSingleTon.setUserName(user.getString("name"));
                        preferenceSingleTon.setEmail(user.getString("user_id"));
                        preferenceSingleTon.setUserId(user.getString("user_id"));
                        // The stored picture address is a fixed base address joined with the
                        // returned image name.
                        preferenceSingleTon.setProfileImage("https://motorplace.example/multimedia/user/" + user.getString("image"));
                        preferenceSingleTon.setRememberme("TRUE");
                        startActivity(new Intent(SignUp.this, HomeScreen.class));
                        finish();
                    } else {
                        // optString yields "" when status is absent, and showFailed turns that
                        // into the default message.
                        showFailed(user.optString("status"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or a success reply missing name or image, ends here
                    // with the default message.
                    showFailed("");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progress.hide();
                showFailed("");
            }
        });
    }

    private void showFailed(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Failed");
        // Example: showFailed("") shows "Registration failed, please try again"; showFailed("Email
        // exists") shows that text as sent.
        alertDialog.setMessage(message.equals("") ? "Registration failed, please try again" : message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only closes the dialog; the form stays filled for another try.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
