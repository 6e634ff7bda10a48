/*
 * Robolectric tests of the app's start: the splash screen choosing the next screen, a new user
 * registering the device, picking a language and accepting the legal notice, a remembered user
 * going straight home, and an offline start. Robolectric records started activities rather than
 * launching them, so each test reads the recorded intent and builds the next screen from it. Every
 * test first calls TestSupport.backend, and later reads Backend.data to check what the app sent.
 */
package com.lanvato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.LanguageActivity;
import com.lanvato.app.Activities.LegalNotice;
import com.lanvato.app.Activities.SignIn;
import com.lanvato.app.Activities.WelcomeActivity;
import com.lanvato.app.Activities.SplashScreen;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the guest counts and preferences the tests read start from
        // whatever TestSupport.backend sets up.
        TestSupport.backend();
    }

    /** The screen the splash screen opens once its timer has run. */
    static Intent afterSplash() throws Exception {
        // setup() takes the splash through create, start and resume, which is where its timer and
        // device registration begin.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A one-element array lets the lambda below keep the intent, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is captured inside the
        // condition. Intents without a component are passed over until the explicit screen intent
        // appears.
        TestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** The Arabic layouts are the English ones laid out right to left. */
    private static boolean rightToLeft(Activity screen) {
        // The first child of android.R.id.content is the root of the inflated layout, and its
        // resolved direction shows whether the screen is mirrored.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private static String loaded(LegalNotice legal) {
        // The WebView shadow keeps the last URL given to loadUrl, which shows which legal page
        // language was chosen.
        return shadowOf((WebView) legal.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void newUserRegistersTheDeviceChoosesALanguageAndAcceptsTheLegalNotice() throws Exception {
        // The count is taken before the splash runs, so the new device entry is expected at index
        // guests.
        int guests = Backend.data().getAsJsonArray("guests").size();
        Intent first = afterSplash();
        // Registration answers asynchronously, so the test waits for exactly one new guest.
        TestSupport.await(() -> Backend.data().getAsJsonArray("guests").size() == guests + 1);
        JsonObject device = Backend.data().getAsJsonArray("guests").get(guests).getAsJsonObject();
        assertEquals("Android", device.get("device").getAsString());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, first).setup().get();
        language.findViewById(R.id.englishLang).performClick();
        LegalNotice legal = AccountsTest.next(language, LegalNotice.class);
        assertEquals("English", AccountsTest.prefs().getString("Language", ""));
        assertEquals("https://motorplace.example/webservices/legal_eng.html", loaded(legal));
        // Going back from the legal notice returns to the language screen, so a second language
        // can be tried in the same test.
        legal.findViewById(R.id.back).performClick();
        language = AccountsTest.next(legal, LanguageActivity.class);

        language.findViewById(R.id.arabicLang).performClick();
        legal = AccountsTest.next(language, LegalNotice.class);
        assertEquals("Arabic", AccountsTest.prefs().getString("Language", ""));
        assertEquals("https://motorplace.example/webservices/legal_arab.html", loaded(legal));
        assertEquals(View.VISIBLE, legal.findViewById(R.id.toplayoutarab).getVisibility());
        legal.findViewById(R.id.acceptTxtarab).performClick();
        // Accepting the notice stores "Done" under "Legal" before the welcome screen opens.
        assertEquals("Done", AccountsTest.prefs().getString("Legal", ""));
        WelcomeActivity welcome = AccountsTest.next(legal, WelcomeActivity.class);
        // Choosing Arabic mirrors the later screens as well, not only the legal notice.
        assertTrue(rightToLeft(welcome));
        welcome.findViewById(R.id.next).performClick();
        assertTrue(rightToLeft(AccountsTest.next(welcome, SignIn.class)));
    }

    @Test
    public void rememberedUserGoesStraightHome() throws Exception {
        // commit() writes synchronously, so the splash reads these values when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Remember", "TRUE").putString("FirstLaunch", "DONE").putString("CITYID", "1").commit();
        Intent home = afterSplash();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();
        // The badge fills in after a backend answer. Idling the main looper then runs any posted
        // updates before the final text is checked.
        TestSupport.await(() -> ((android.widget.TextView) screen.findViewById(R.id.tc1)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(2)", ((android.widget.TextView) screen.findViewById(R.id.tc1)).getText().toString());
        assertNotNull(screen.findViewById(R.id.drawer_layout));
    }

    @Test
    public void anOfflineStartSaysSoAndOpensNoScreen() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Please Turn on Internet", ShadowToast.getTextOfLatestToast());
        // Real time passes and the looper is then drained, so any delayed start has had its chance
        // before the test checks that none was recorded.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
