// Stand-in for the Ask permission library. go() checks each permission now: for a granted one it
// calls the target's public @AskGranted(permission) methods; the others are requested from the
// system in one ActivityCompat.requestPermissions call and the target's public
// @AskDenied(permission) methods are called straight away (the later system answer is not
// waited for). The target searched for annotated methods is the activity passed to on().
// The rationales are kept but not shown.
package com.vistrav.ask;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.vistrav.ask.annotations.AskDenied;
import com.vistrav.ask.annotations.AskGranted;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Ask {
    private static final int REQUEST_CODE = 165;

    private final Activity activity;
    private String[] permissions = new String[0];
    private String[] rationales = new String[0];

    private Ask(Activity activity) {
        this.activity = activity;
    }

    public static Ask on(Activity activity) {
        return new Ask(activity);
    }

    public Ask forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Ask withRationales(String... rationales) {
        this.rationales = rationales;
        return this;
    }

    public void go() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                callAnnotated(permission, true);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        for (String permission : missing) {
            callAnnotated(permission, false);
        }
    }

    private void callAnnotated(String permission, boolean granted) {
        for (Method method : activity.getClass().getMethods()) {
            String value = null;
            if (granted && method.isAnnotationPresent(AskGranted.class)) {
                value = method.getAnnotation(AskGranted.class).value();
            } else if (!granted && method.isAnnotationPresent(AskDenied.class)) {
                value = method.getAnnotation(AskDenied.class).value();
            }
            if (permission.equals(value)) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
