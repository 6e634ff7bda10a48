/*
 * Keeps one first-launch flag in a private SharedPreferences file; isFirstTimeLaunch returns true
 * until setFirstTimeLaunch has stored a value.
 */
package com.lanvato.app.Activities;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "androidhive-welcome";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the flag is saved before the method returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
}
