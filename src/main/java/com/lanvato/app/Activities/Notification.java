/*
 * Shows the signed-in user's notifications from notifications.php and lets a row be removed
 * through remove_notification.php. Both requests go through post, which picks the English or
 * Arabic host from the stored language. When the reply carries a "notifications" array, post
 * rebuilds the whole list adapter from it, so a removal redraws the list from whatever the server
 * sends back. The preference store is initialized in onCreate before either request, because both
 * read the user id from it.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvato.app.Adapters.NotificationAdapter;
import com.lanvato.app.Models.NotificationModel;
import com.lanvato.app.R;
import com.lanvato.app.Utils.Constants;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Lists the user's notifications. A row's close icon removes it at the server, which then lists
 * the rest; a row's tap shows its whole text.
 */
public class Notification extends AppCompatActivity {
    /**
     * Shared preference store, initialized with this activity in onCreate before anything reads
     * it.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    RecyclerView rView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        setContentView(R.layout.activity_notification);
        TextView title = (TextView) findViewById(R.id.pagetitle);
        title.setText(preferenceSingleTon.getLanguage().equals("Arabic") ? "الإشعارات" : "Notifications");
        rView = (RecyclerView) findViewById(R.id.recyclerview);
        rView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Loads the list once per creation; the list stays empty until the server answers.
        post("notifications.php", new RequestParams("user_id", preferenceSingleTon.getUserId()));
    }

    @Override
    public void onBackPressed() {
        // Back always opens a fresh HomeScreen and closes this screen, instead of returning to
        // whichever screen came before.
        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }

    public void setAsFav(String id) {
        // Takes the row's id. The reply reaches the same handler, so the list is replaced only if
        // the reply includes the remaining notifications.
        post("remove_notification.php", new RequestParams("user_id", preferenceSingleTon.getUserId(), "id", id));
    }

    private void post(String endpoint, RequestParams params) {
        String host = preferenceSingleTon.getLanguage().equals("Arabic") ? Constants.HOST_NAME_ARABIC : Constants.HOST_NAME;
        new AsyncHttpClient().post(this, host + endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform's default charset. A body that is not
                    // JSON lands in the catch and leaves the list as it was.
                    JSONObject job = new JSONObject(new String(responseBody));
                    if (job.has("notifications")) {
                        List<NotificationModel> notifications = new Gson().fromJson(job.getJSONArray("notifications").toString(),
                                new TypeToken<List<NotificationModel>>() {
                                }.getType());
                        // A new adapter is made each time, so the view shows exactly the latest
                        // list.
                        rView.setAdapter(new NotificationAdapter(Notification.this, notifications));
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
