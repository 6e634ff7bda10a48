/*
 * Shows the signed-in user's stored name and picture, and sends all four buttons through one
 * onClick switch on the view id. The layout is chosen from the stored language, so the Arabic and
 * the English layout both need username, profile_image, back, changepassword, changeLanguage and
 * logout. Log out clears the session and the stored profile fields, then starts SignIn as the only
 * screen left.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

/**
 * The signed-in user's profile: name and picture; change password (ChangePassword), change
 * language (ChangeLanguage) and log out (the user's prefs cleared, then SignIn).
 */
public class ProfileSet extends AppCompatActivity implements View.OnClickListener {
    SharedPreferenceSingleTon preferenceSingleTon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_profile_set);
        } else {
            setContentView(R.layout.activity_profile_set);
        }
        ((TextView) findViewById(R.id.username)).setText(preferenceSingleTon.getUserName());
        // The picture is loaded only when an address is stored, since Picasso rejects an empty
        // path; otherwise the layout's own image stays.
        if (!preferenceSingleTon.getProfileImage().equals("")) {
            // The placeholder shows while the picture loads.
            Picasso.with(this).load(preferenceSingleTon.getProfileImage()).placeholder(R.drawable.autozone)
                    .into((ImageView) findViewById(R.id.profile_image));
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.changepassword).setOnClickListener(this);
        findViewById(R.id.changeLanguage).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.changepassword:
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.changeLanguage:
                startActivity(new Intent(this, ChangeLanguage.class));
                // This screen closes, so it is not left beneath ChangeLanguage; change password
                // keeps it open, so Back returns here.
                finish();
                break;
            case R.id.logout:
                preferenceSingleTon.logOut();
                preferenceSingleTon.setEmail("");
                preferenceSingleTon.setUserName("");
                preferenceSingleTon.setProfileImage("");
                preferenceSingleTon.setRememberme("");
                Intent signin = new Intent(this, SignIn.class);
                // NEW_TASK together with CLEAR_TASK drops every activity of the task, so Back from
                // SignIn cannot return to a signed-in screen.
                signin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(signin);
                finish();
                break;
        }
    }
}
