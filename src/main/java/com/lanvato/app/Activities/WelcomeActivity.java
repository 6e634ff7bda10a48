/*
 * Uses PrefManager's first-launch flag on each launch to decide whether to show the welcome page.
 * If the flag is off, it goes straight to SignIn and returns before any layout is set. Otherwise
 * it shows the English or Arabic welcome layout, whose next button clears the flag and moves on.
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
 * The welcome page after the legal notice: shown on the first launch only (PrefManager's flag),
 * its button goes on to SignIn; later launches go to SignIn at once.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PrefManager prefManager = new PrefManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            startActivity(new Intent(this, SignIn.class));
            finish();
            // The return keeps the rest of onCreate from running on a finishing activity.
            return;
        }
        SharedPreferenceSingleTon preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_welcome);
        } else {
            setContentView(R.layout.activity_welcome);
        }
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared only here, so leaving the page any other way shows it again
                // on the next launch.
                prefManager.setFirstTimeLaunch(false);
                startActivity(new Intent(WelcomeActivity.this, SignIn.class));
                finish();
            }
        });
    }
}
