/*
 * Takes a free-text error report and posts it with the user id, showroom id, type and subject to
 * the report service. The subject arrives as the "title" extra and also serves as the page title.
 * The send button is disabled while a request is pending. The reply's "status" field picks the
 * dialog message, and pressing OK closes the screen.
 */
package com.lanvato.app.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportErrorDetail extends AppCompatActivity{
    TextView title,send;
    LinearLayout back;
    EditText message;
    /**
     * Used twice: as the page title and as the "subject" parameter of the report.
     */
    String heading;
    AVLoadingIndicatorView avLoader;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Assigned inside sendReport just before the request is posted.
     */
    String URL;
    String id;
    String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
            setContentView(R.layout.arabic_activity_report_detail);
        }
        else {
            setContentView(R.layout.activity_report_detail);
        }
        heading=getIntent().getStringExtra("title");
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        title=(TextView) findViewById(R.id.pagetitle);
        send=(TextView) findViewById(R.id.sendTxt);
        back=(LinearLayout)findViewById(R.id.back);
        message=(EditText)findViewById(R.id.errorMessage);
        avLoader = (AVLoadingIndicatorView) findViewById(R.id.avi);
        title.setText(heading);
        // A message that is empty or only whitespace is ignored: "   " trims to "" and sends
        // nothing.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!message.getText().toString().trim().equals("")) {
                    avLoader.show();
                    sendReport();
                    // post returns before any callback runs, so the button is disabled while the
                    // request is pending. onFailure or setAlertBox enables it again.
                    send.setClickable(false);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }

    private void sendReport() {

        // The message is sent as typed, without trimming.
        String reportMsg = message.getText().toString();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The user id comes from stored preferences, not from the intent.
        params.put("user_id", preferenceSingleTon.getUserId());
        params.put("showroom_id", id);
        params.put("type", type);
        params.put("subject", heading);
        params.put("message", reportMsg);
        URL= "https://api.example/webservices/report.php";

        client.post(ReportErrorDetail.this, URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.e("RESPONSE", response);
                Log.e("RESPONSE", params.toString());
                // If the reply is not JSON or has no "status", only the stack trace is printed.
                // The loader stays visible and send stays unclickable.
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = obj.getString("status");
                    avLoader.hide();
                    setAlertBox(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request may carry no body, so a null body is logged as an empty string.
                String response = responseBody != null ? new String(responseBody) : "";
                Log.e("RESPONSE FAIL", response);
                avLoader.hide();
                // Send is enabled again so the user can retry after the connection toast.
                send.setClickable(true);
                Toast.makeText(ReportErrorDetail.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Enables send again, then shows a dialog. Only the exact, case-sensitive status "Success"
     * gets the thank-you text; any other status gets the generic failure text. OK closes the
     * activity either way.
     */
    private void setAlertBox(String result) {
        send.setClickable(true);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReportErrorDetail.this);
        if (result.equals("Success")) {
            alertDialogBuilder.setMessage("Thank you, Your error report has been submitted Successfully");
        } else {
            alertDialogBuilder.setMessage("Something went wrong, please try later");
        }

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                       finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
