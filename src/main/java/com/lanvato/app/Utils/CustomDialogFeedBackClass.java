/*
 * Second step of the rating chain, a two-button dialog whose text and submit action depend on a
 * message flag. With "yes" the title asks for a rating and submit opens the store page directly.
 * With any other value the title asks for feedback, and submit shows CustomDialogFeedBack with
 * "yes", whose own submit then opens the store page. Cancel only closes, and every click ends with
 * this dialog dismissed.
 */
package com.lanvato.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.R;

//This class is used to acts as Custom dialog to  display alert box with Desired layout
public class CustomDialogFeedBackClass extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    LinearLayout cancel,submit;
    TextView title;
    String message;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * message must be non-null. CustomDialogRatingClass passes "yes" after submit and "no" after
     * cancel.
     */
    public CustomDialogFeedBackClass(Activity a, String message) {
        super(a);
        this.c = a;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Dialog(c, android.R.style.Theme_Light).requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(c);

        // Both layouts must provide cancelLyt, submitLyt and titleTxt with the types cast below.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.custom_alert_feedback_arabic);
        } else {
            setContentView(R.layout.custom_alert_feedback);
        }

        cancel = (LinearLayout) findViewById(R.id.cancelLyt);
        submit = (LinearLayout) findViewById(R.id.submitLyt);
        title = (TextView) findViewById(R.id.titleTxt);

        // The check is case-sensitive: "yes" gives the rating prompt and every other value gives
        // the feedback prompt. The text set here replaces whatever the layout held.
        if (message.equals("yes")){
            title.setText("How about rating us, then?");
        }else {
            title.setText("Would you mind giving us some feedback");
        }

        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelLyt:
                dismiss();
                break;
            case R.id.submitLyt:

                if (message.equals("yes")){
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvato.app&hl=en")));
                }else {
                    // The follow-up dialog is shown on the same activity before this one closes.
                    // It receives "yes", so tapping its submit opens the store page.
                    CustomDialogFeedBack cd = new CustomDialogFeedBack(c,"yes");
                    cd.show();
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Every tap, cancel or submit, ends with this dialog closed.
        dismiss();
    }

    private void shareData() {
        //Open dialog to share to one of the apps


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "www.carservices.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Autozone");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        c.startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
    }
}
