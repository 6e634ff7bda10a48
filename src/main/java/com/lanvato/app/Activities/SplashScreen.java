/*
 * Shows a splash screen, registers the device with a guest web service, and after two seconds
 * moves on to the home screen or the language picker. It needs a network connection: without one
 * it shows a toast and closes before doing anything else. It reads the stored Firebase
 * registration id for logging and builds a receiver that reacts to registration and push-message
 * broadcasts. The next screen depends on the remember-me flag in SharedPreferenceSingleTon.
 */
package com.lanvato.app.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.Connectivity;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class SplashScreen extends AppCompatActivity {

    LinearLayout splashholder;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private String registrationIdd;
    SharedPreferenceSingleTon preferenceSingleTon;
    String SENDER_ID = "YOUR_SENDER_ID";
    String URL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Kept so the slide-out animation has a view to play on.
        splashholder = (LinearLayout)  findViewById(R.id.splashhholder);

        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        // The singleton must be initialised before Checkconnectivity, registerToken or the timer
        // thread read from it.
        preferenceSingleTon.initialize(this);

        Checkconnectivity();
        // Checkconnectivity calls finish() when there is no connection, and returning here stops
        // the token upload and the timer from running for a closing activity.
        if (isFinishing()) return;

        // Handles two broadcast actions: registration completion subscribes to the "global" topic
        // and logs the id again, and a push message shows its "message" extra as a long toast. Any
        // other action is ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }
        };

        displayFirebaseRegId();
        // Fired without waiting for a result, so the timer below runs no matter how the upload
        // ends.
        registerToken();

        // The two-second sleep runs on a background thread so the splash layout stays responsive
        // while it is shown.
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    // Only the exact text "TRUE" goes to the home screen. Any other value,
                    // including "true", goes to the language picker.
                    if (preferenceSingleTon.getRememberme().equals("TRUE")) {
                        Intent in = new Intent(SplashScreen.this, HomeScreen.class);
                        startActivity(in);
                        // finish() removes the splash from the back stack, so Back from the next
                        // screen does not return here.
                        finish();

                    } else {
                        Intent in = new Intent(SplashScreen.this, LanguageActivity.class);
                        startActivity(in);
                        finish();

                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();

    }
    /**
     * Sends the device type and the stored device token as POST parameters. Both callbacks are
     * empty, so the outcome has no effect on the flow.
     */
    private void registerToken() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("device", "Android");
        params.put("device_token", preferenceSingleTon.getDeviceTocken());

        URL="https://guest-api.example/webservices/insert_guest.php";

        client.post(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    // Reads the reg id from shared preferences and logs it
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // Returns null when no id has been stored yet, and the log then shows "null".
        String regId = pref.getString("regId", null);

        Log.e("TAG", "Firebase reg id: " + regId);
    }

    /**
     * The YoYo animation is posted to the UI thread so it can be called from a background thread.
     * It slides the splash content off to the left over two seconds.
     */
    private void startslashanimation2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.SlideOutLeft)
                        .duration(2000)
                        .playOn(splashholder);

            }
        });
    }

    /**
     * Only shows a toast and finishes. The caller has to check isFinishing() afterwards to stop
     * its own work.
     */
    private void Checkconnectivity() {

        if(!Connectivity.checkConnection(SplashScreen.this)){
            Toast.makeText(SplashScreen.this,"Please Turn on Internet",Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
