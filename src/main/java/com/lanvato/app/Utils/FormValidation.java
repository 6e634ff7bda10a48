package com.lanvato.app.Utils;

import android.util.Patterns;

/**
 * Checks what the user types into the account forms.
 */
public class FormValidation {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
