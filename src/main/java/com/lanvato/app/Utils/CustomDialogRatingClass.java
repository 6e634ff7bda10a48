/*
 * Opens the rating chain as a two-button dialog. The constructor only keeps the host activity, and
 * onCreate picks an Arabic or English layout and wires both rows. Cancel shows
 * CustomDialogFeedBackClass with "no" (a feedback prompt that leads to CustomDialogFeedBack).
 * Submit shows it with "yes" (a rating prompt that opens the store page). Either way this dialog
 * is dismissed.
 */
package com.lanvato.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvato.app.R;

//This class is used to acts as Custom dialog to  display alert box with Desired layout
public class CustomDialogRatingClass extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    LinearLayout cancel,submit;
    String id;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * Only the activity is needed, since both buttons have fixed follow-ups.
     */
    public CustomDialogRatingClass(Activity a) {
        super(a);
        this.c = a;
        new Dialog(c, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(c);

        // Only the exact text "Arabic" picks the Arabic layout. Both layouts must define cancelLyt
        // and submitLyt.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.custom_alert_rating_arabic);
        } else {
            setContentView(R.layout.custom_alert_rating);
        }


        cancel = (LinearLayout) findViewById(R.id.cancelLyt);
        submit = (LinearLayout) findViewById(R.id.submitLyt);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelLyt:
                // Declining leads to the feedback question, whose submit then chains on to
                // CustomDialogFeedBack.
                CustomDialogFeedBackClass cdd = new CustomDialogFeedBackClass(c,"no");
                cdd.show();
                dismiss();
                break;
            case R.id.submitLyt:
                // Here dismiss runs before the next dialog is shown, while the cancel branch shows
                // first. Both orders end with this dialog closed and the new one on screen.
                dismiss();
                CustomDialogFeedBackClass cd = new CustomDialogFeedBackClass(c,"yes");
                cd.show();
                break;
            default:
                break;
        }
        // Closes the dialog after any click. The branches above have already done this, so it has
        // no further effect.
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
