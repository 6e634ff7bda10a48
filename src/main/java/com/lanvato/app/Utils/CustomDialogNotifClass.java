/*
 * A dialog with the translucent theme that shows one notification message in its layout and closes
 * when its close image is tapped. The message is stored at construction and placed into the view
 * only in onCreate, once the layout exists.
 */
package com.lanvato.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvato.app.R;

//This class is used to acts as Custom dialog to display a notification's full text
public class CustomDialogNotifClass extends Dialog {
    String message;

    public CustomDialogNotifClass(Activity a, String message) {
        super(a, R.style.Theme_Dialog_Translucent);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findViewById calls, which return null until the layout is set.
        setContentView(R.layout.custom_dialog_notification);
        ((TextView) findViewById(R.id.notif_desc)).setText(message);
        findViewById(R.id.notif_closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
