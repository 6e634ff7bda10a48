/*
 * Entry screen offering three ways on: email sign-in, registration, or guest use. onClick switches
 * on the view id of each button. The layout comes from the stored language, so both layouts need
 * all three ids.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

/**
 * The sign-in hub: sign in with email (LoginPage), register (SignUp), or continue as a guest,
 * which keeps Remember = "SKIP" and opens HomeScreen.
 */
public class SignIn extends AppCompatActivity implements View.OnClickListener {
    SharedPreferenceSingleTon preferenceSingleTon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_sign_in);
        } else {
            setContentView(R.layout.activity_sign_in);
        }
        findViewById(R.id.emailSignin).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.guest).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emailSignin:
                startActivity(new Intent(this, LoginPage.class));
                // Email sign-in replaces this screen. Registration below keeps it on the stack, so
                // Back from SignUp returns here.
                finish();
                break;
            case R.id.register:
                startActivity(new Intent(this, SignUp.class));
                break;
            case R.id.guest:
                // Guest use stores the remember value "SKIP" before opening HomeScreen, where
                // SignUp stores "TRUE".
                preferenceSingleTon.setRememberme("SKIP");
                startActivity(new Intent(this, HomeScreen.class));
                finish();
                break;
        }
    }
}
