package com.lanvato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.LanguageActivity;
import com.lanvato.app.Activities.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /** The screen the splash screen opens once its timer has run. */
    private static Intent afterSplash() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newUserGoesToTheLanguageScreenAndRememberedUserHome() throws Exception {
        assertEquals(LanguageActivity.class.getName(), afterSplash().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Remember", "TRUE").putString("FirstLaunch", "DONE").putString("CITYID", "1").commit();
        Intent home = afterSplash();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();
        TestSupport.await(() -> ((android.widget.TextView) screen.findViewById(R.id.tc1)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(2)", ((android.widget.TextView) screen.findViewById(R.id.tc1)).getText().toString());
        assertNotNull(screen.findViewById(R.id.drawer_layout));
    }
}
