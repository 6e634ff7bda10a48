package com.lanvato.app.Utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Plain message dialogs.
 */
public class CreateAlert {

    /** Shows a dialog with the title, the message and an OK button that closes it. */
    public static void ShowDialogueOnly(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
