/*
 * Changes the signed-in user's password by posting the current and new passwords to a backend
 * endpoint, then showing a confirmation dialog on success. The button handler first checks that
 * the new and confirmation fields match, then sends the request. onSuccess parses the JSON reply
 * into update_status, onFailure clears it, and onFinish reads it to decide what to show.
 * update_status is the hand-off between the response callbacks and onFinish, which runs after
 * either of them.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    EditText newPassword,currentPass,confPassword;
    Button changePasswordBtn;
    LinearLayout back;
    AlertDialog alertDialog;
    /**
     * Holds the "return" field of the last reply. It is empty after a failed request or an
     * unparseable reply; only "Updated" leads to the success dialog.
     */
    String update_status="";
    AsyncHttpClient changePassword_client;
    SharedPreferenceSingleTon preferenceSingleTon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

       if(preferenceSingleTon.getLanguage().equals("Arabic")) {
           setContentView(R.layout.arabic_activity_change_password);
       } else {
           setContentView(R.layout.activity_change_password);
       }

        currentPass=(EditText)findViewById(R.id.oldpassword);
        newPassword=(EditText)findViewById(R.id.newpassword);
        confPassword=(EditText)findViewById(R.id.confpassword);

        changePasswordBtn=(Button)findViewById(R.id.changepassword);
        back=(LinearLayout)findViewById(R.id.back);

        // One client per screen, reused for every submit.
        changePassword_client=new AsyncHttpClient();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
         public void onClick(View v) {
           // The match uses trimmed text, but the values posted below are untrimmed. So "abc " and
           // "abc" pass this check, and "abc " is what gets sent.
           if(newPassword.getText().toString().trim().equals(confPassword.getText().toString().trim()))
           {
               RequestParams params=new RequestParams();
               // The account is named by the stored user id; the current password goes as
               // "password" and the new one as "newpassword".
               params.put("id",preferenceSingleTon.getUserId());
               params.put("password",currentPass.getText().toString());
               params.put("newpassword",newPassword.getText().toString());

               String purl="https://app-backend.example/webservices/change_password.php";
               changePassword_client.post(ChangePassword.this, purl, params, new AsyncHttpResponseHandler() {
                   @Override
                   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                       // The body is decoded with the platform default charset before being
                       // parsed.
                       String responsefeedback = new String(responseBody);
                       Log.i("feedbackresponse", responsefeedback);
                       update_status = parse_response(responsefeedback);
                   }

                   @Override
                   public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                       // Clearing the status here means onFinish shows nothing after a network or
                       // HTTP error, beyond this toast.
                       update_status = "";
                       Toast.makeText(ChangePassword.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                   }
                   @Override
                   public void onFinish() {
                       super.onFinish();
                       if(update_status.equals("Updated")) {
                           showSuccess();
                       } else if (update_status.equals("Wrong Password")){


                       }

                   }
               });
           }
           else
           {
               Toast.makeText(ChangePassword.this,confPassword.getText()+"Both password should be same"+newPassword.getText(),Toast.LENGTH_SHORT).show();
           }

         }
        });

    }
    /**
     * Builds and shows the confirmation on the UI thread. Tapping OK starts ProfileSet with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing ProfileSet in the
     * task, this screen included.
     */
    private void showSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(ChangePassword.this).create();
                alertDialog.setTitle("Change Password ");
                alertDialog.setMessage("Your password has been succesfully changed.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent intent=new Intent(ChangePassword.this,ProfileSet.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            }
        });
    }

    private void showFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(ChangePassword.this).create();
                alertDialog.setTitle("Invalid User");
                alertDialog.setMessage("Please enter a valid Email id registered with us.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

    }
    /**
     * Returns the reply's "return" string, for example "Updated" from {"return":"Updated"}.
     * Malformed JSON or a missing key throws JSONException, which is printed, and the method then
     * returns an empty string.
     */
    private String parse_response(String responsefeedback) {

        String returnValue = "";

        try {
            JSONObject jObject = new JSONObject(responsefeedback);

            returnValue =jObject.getString("return");
        }  catch (JSONException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

}
