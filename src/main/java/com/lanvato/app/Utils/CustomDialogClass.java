/*
 * Pop-up shown over a listing that offers two rows: share and report. The constructor stores the
 * host activity, the listing id, the phone and the website. onCreate then picks a layout by the
 * stored language, builds the share-text pieces web, tel and found, and wires both rows. onClick
 * first checks for a stored email: without one it opens SignIn and finishes the host activity.
 * Otherwise it either sends the assembled text through the system share chooser or opens
 * ReportError for the listing id. The dialog closes after every tap.
 */
package com.lanvato.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Activities.SignIn;
import com.lanvato.app.R;

//This class is used to acts as Custom dialog to  display alert box with Desired layout
public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

    /**
     * c is the host activity. It launches SignIn, ReportError and the chooser, and it is finished
     * on the sign-in redirect.
     */
    public Activity c;
    public Dialog d;
    LinearLayout share,report;
    String id;
    String phone;
    String website;
    /**
     * web, tel and found are computed once in onCreate and only concatenated later in shareData,
     * so shareData depends on onCreate having run first.
     */
    String tel;
    String web;
    String found;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * phone and website must be non-null, because onCreate calls equals on both and a null throws
     * NullPointerException. Pass an empty string to leave a part out.
     */
    public CustomDialogClass(Activity a, String id, String phone, String website) {
        super(a);
        this.c = a;
        this.id = id;
        this.phone = phone;
        this.website = website;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        // The singleton is initialized with the activity before any read, since getLanguage here
        // and getEmail in onClick both go through it.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(c);

            // Only the exact text "Arabic" selects the Arabic layout, and every other value falls
            // back to the English one. Both layouts must define shareLayout and reportLayout as
            // LinearLayouts for the casts below.
            if (preferenceSingleTon.getLanguage().equals("Arabic")) {
                setContentView(R.layout.arabic_custom_alert);
            } else {
                setContentView(R.layout.custom_alert);
            }

        // An empty website gives an empty first line in the share text.
        if (website.equals("")){
            web = "";
        }else {
            web = website;
        }

        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            found = "لقد وجدت هذه الشركة على";

            // For phone "12345" the Arabic form yields the Arabic word for phone followed by
            // 12345. An empty phone drops the whole part, label included.
            if (phone.equals("")){
                tel = "";
            } else {
                tel = " الهاتف " + phone;
            }

        }else {
            // The English found ends in "@ ", so the store link appended in shareData follows a
            // space. The Arabic text has no trailing space, so the link joins it directly.
            found = "I Found this company @ ";
            if (phone.equals("")){
                tel = "";
            }else {
                tel = "TEL " + phone;
            }

        }

        // These lookups must come after setContentView, or findViewById returns null and the
        // listener calls throw.
        share = (LinearLayout) findViewById(R.id.shareLayout);
        report = (LinearLayout) findViewById(R.id.reportLayout);
        share.setOnClickListener(this);
        report.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Both rows need a stored email. When it is empty, the user goes to SignIn and the host
        // activity is finished, so the screen behind the dialog is not returned to.
        switch (v.getId()) {
            case R.id.shareLayout:
                if(preferenceSingleTon.getEmail().equals("")){
                    Intent setIntent = new Intent(c, SignIn.class);
                    c.startActivity(setIntent);
                    c.finish();
                }else {
                    // shareData reads c and the prepared strings, so it runs before dismiss.
                    shareData();
                    dismiss();
                }
                break;
            case R.id.reportLayout:
                if(preferenceSingleTon.getEmail().equals("")){
                    Intent setIntent = new Intent(c, SignIn.class);
                    c.startActivity(setIntent);
                    c.finish();
                }else {
                    Intent i = new Intent(c, ReportError.class);
                    // The listing id and a type are passed under the keys "id" and "type". This
                    // dialog always sends type "2".
                    i.putExtra("id", id);
                    i.putExtra("type", "2");
                    c.startActivity(i);
                    dismiss();
                }
                break;
            default:
                break;
        }
        // This runs after every branch, including the sign-in redirect, so any tap closes the
        // dialog. The earlier dismiss calls make this a repeat, and Dialog ignores that once it is
        // already closed.
        dismiss();
    }

    /**
     * Builds a plain-text ACTION_SEND intent and lets the system chooser pick the receiving app.
     */
    private void shareData() {
        //Open dialog to share to one of the apps


        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Marks the launched activity to be cleared from the task when that task is reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        share.putExtra(Intent.EXTRA_TEXT, web + "  \n "+tel+"\n" + found + "https://play.google.com/store/apps/details?id=com.lanvato.app&hl=en ");

        c.startActivity(Intent.createChooser(share, "Share link!"));
    }
}
