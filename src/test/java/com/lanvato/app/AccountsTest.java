/*
 * Drives the account screens through Robolectric against the in-process Backend. Each test builds
 * a first screen, types into fields, clicks, and follows the intents each screen starts through
 * next. It then checks the shared preferences, views, dialogs, toasts and the Backend's JSON data.
 * The tests share the default preferences, which setUp seeds and some tests clear or edit midway.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.TestSupport.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvato.app.Activities.ChangeLanguage;
import com.lanvato.app.Activities.ChangePassword;
import com.lanvato.app.Activities.ForGotPassword;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.LanguageActivity;
import com.lanvato.app.Activities.LoginPage;
import com.lanvato.app.Activities.ProfileSet;
import com.lanvato.app.Activities.RateIt;
import com.lanvato.app.Activities.SignIn;
import com.lanvato.app.Activities.SignUp;
import com.lanvato.backend.Backend;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, guest, forgotten password, registration and the profile, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test: it prepares the Backend through TestSupport, then stores
        // FirstLaunch DONE and CITYID 1 so that every test starts with those two values set.
        TestSupport.backend();
        prefs().edit().putString("FirstLaunch", "DONE").putString("CITYID", "1").commit();
    }

    /**
     * The test application's default preferences, where the tests read the login state, user id
     * and language the screens leave behind.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the next screen started, checking which screen it is; intents without a screen (the
     * permission requests of the home screen) are passed over.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // A single-element array lets the lambda store the intent it found, since a captured local
        // would have to be effectively final.
        Intent[] intent = new Intent[1];
        // Each getNextStartedActivity call consumes one queued intent, so intents without a
        // component are dropped while polling continues.
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        // The screen is built with the captured intent so that its extras reach the new activity,
        // and setup takes it through create, start and resume.
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        seen((TextView) screen.findViewById(id)).setText(text);
    }

    private static String title(Dialog dialog) {
        // Reads the title from the alertTitle view that the support AlertDialog layout holds, so
        // it suits only those dialogs.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Waits for an alert dialog other than the one given, and returns it. */
    private static AlertDialog alertAfter(Dialog before) throws Exception {
        // Passing null accepts the first alert dialog; passing the previous dialog waits for a
        // newer one, since getLatestDialog keeps returning the old dialog until another opens.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's button, and lets the looper run what the press posts. */
    private static void press(AlertDialog dialog) {
        // The positive button is the only one these tests press.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginPage loginPage() throws Exception {
        // Reaches LoginPage the way a user does, through SignIn's email button, rather than
        // building it directly.
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        seen(signIn.findViewById(R.id.emailSignin)).performClick();
        return next(signIn, LoginPage.class);
    }

    /** Signs in through LoginPage and returns the home screen it opened. */
    private static HomeScreen signIn(String email, String password) throws Exception {
        LoginPage login = loginPage();
        type(login, R.id.username, email);
        type(login, R.id.password, password);
        seen(login.findViewById(R.id.signin)).performClick();
        // next fails the assertion if a screen other than HomeScreen opens, so this helper also
        // asserts that the sign-in succeeded.
        return next(login, HomeScreen.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void guestReachesHomeWithTheRegisterEntryAndCannotRate() throws Exception {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        signIn.findViewById(R.id.guest).performClick();
        HomeScreen home = next(signIn, HomeScreen.class);
        // The guest button stores Remember as SKIP, against TRUE for a signed-in user and empty
        // once signed out.
        assertEquals("SKIP", prefs().getString("Remember", ""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.register).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.profile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.username).getVisibility());
        // A guest is sent back to SignIn from the offers entry, while the register entry opens
        // SignUp.
        home.findViewById(R.id.offerLayout).performClick();
        next(home, SignIn.class);
        home.findViewById(R.id.register).performClick();
        next(home, SignUp.class);

        // RateIt is opened directly with a dealer's extras, since the test only checks that a
        // guest's submission is refused.
        Intent rate = new Intent(RuntimeEnvironment.getApplication(), RateIt.class)
                .putExtra("dealer_id", "1").putExtra("dealername", "Gulf Motors").putExtra("image", "gulfmotors.png");
        RateIt rateIt = Robolectric.buildActivity(RateIt.class, rate).setup().get();
        // Counting the stored ratings before and after the submit shows that nothing was written
        // for the guest.
        int ratings = Backend.data().getAsJsonArray("ratings").size();
        rateIt.findViewById(R.id.submit).performClick();
        // The expected toast text ends with a space and must match exactly.
        assertEquals("GUEST ACCOUNT ", ShadowToast.getTextOfLatestToast());
        assertEquals(ratings, Backend.data().getAsJsonArray("ratings").size());
    }

    @Test
    public void signInWithEmailKeepsTheUserAndShowsTheirNameAtHome() throws Exception {
        HomeScreen home = signIn("sara@mail.example", "sara1234");
        // A successful sign-in keeps the user id, email and profile image in the preferences and
        // shows the name and profile entry instead of the register entry.
        assertEquals("TRUE", prefs().getString("Remember", ""));
        assertEquals("1", prefs().getString("U_UserId", ""));
        assertEquals("sara@mail.example", prefs().getString("test@gmail.com", ""));
        assertEquals("https://motorplace.example/multimedia/user/sara.png", prefs().getString("Profile_Image", ""));
        assertEquals("Sara Khan", text(home, R.id.username));
        assertEquals(View.VISIBLE, home.findViewById(R.id.username).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.register).getVisibility());
    }

    @Test
    public void signInRefusesEmptyFieldsAMalformedEmailAndAWrongPassword() throws Exception {
        LoginPage login = loginPage();
        type(login, R.id.username, "sara@mail.example");
        // The password is left empty, so an INVALID alert opens; null is passed because no alert
        // was open before.
        seen(login.findViewById(R.id.signin)).performClick();
        AlertDialog invalid = alertAfter(null);
        assertEquals("INVALID", title(invalid));
        press(invalid);

        // A malformed email is flagged with an error on the field itself, and no dialog opens.
        type(login, R.id.username, "sara@mail");
        type(login, R.id.password, "sara1234");
        seen(login.findViewById(R.id.signin)).performClick();
        assertEquals("Invalid Email", ((TextView) login.findViewById(R.id.username)).getError().toString());

        // A wrong password brings a Failed alert, and passing invalid to alertAfter makes sure it
        // is a new dialog.
        type(login, R.id.username, "sara@mail.example");
        type(login, R.id.password, "wrong");
        seen(login.findViewById(R.id.signin)).performClick();
        AlertDialog failed = alertAfter(invalid);
        assertEquals("Failed", title(failed));
        press(failed);
        // After the failure the password field is cleared, no screen is started and Remember stays
        // empty.
        assertEquals("", text(login, R.id.password));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs().getString("Remember", ""));
    }

    @Test
    public void forgottenPasswordSendsTheResetForAKnownEmailOnly() throws Exception {
        LoginPage login = loginPage();
        seen(login.findViewById(R.id.forgotTxt)).performClick();
        ForGotPassword forgot = next(login, ForGotPassword.class);
        // An unknown email brings Invalid User; a stored one brings Reset Email Sent, and pressing
        // that alert returns to SignIn.
        type(forgot, R.id.f_email, "nobody@mail.example");
        seen(forgot.findViewById(R.id.f_send_feedback)).performClick();
        AlertDialog invalid = alertAfter(null);
        assertEquals("Invalid User", title(invalid));
        press(invalid);

        type(forgot, R.id.f_email, "omar@mail.example");
        seen(forgot.findViewById(R.id.f_send_feedback)).performClick();
        AlertDialog sent = alertAfter(invalid);
        assertEquals("Reset Email Sent", title(sent));
        press(sent);
        next(forgot, SignIn.class);
    }

    @Test
    public void registeredUserCanSignInAndTheSameEmailIsRefused() throws Exception {
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        signIn.findViewById(R.id.register).performClick();
        SignUp signUp = next(signIn, SignUp.class);
        type(signUp, R.id.name, "Lina Haddad");
        type(signUp, R.id.email, "lina@mail.example");
        type(signUp, R.id.password, "lina1234");
        // Registering signs the user in at once, opening HomeScreen with the new name.
        signUp.findViewById(R.id.signup).performClick();
        HomeScreen home = next(signUp, HomeScreen.class);
        assertEquals("Lina Haddad", text(home, R.id.username));
        // Clearing the preferences signs the user out, and FirstLaunch and CITYID are written
        // again as setUp left them.
        prefs().edit().clear().putString("FirstLaunch", "DONE").putString("CITYID", "1").commit();

        assertEquals("Lina Haddad", text(signIn("lina@mail.example", "lina1234"), R.id.username));

        // The second email differs only in letter case, so refusing it shows that the
        // existing-email check ignores case; the loop below confirms that exactly one stored user
        // has the address.
        SignUp again = Robolectric.buildActivity(SignUp.class).setup().get();
        type(again, R.id.name, "Lina Two");
        type(again, R.id.email, "LINA@mail.example");
        type(again, R.id.password, "other");
        again.findViewById(R.id.signup).performClick();
        AlertDialog failed = alertAfter(null);
        assertEquals("Failed", title(failed));
        int linas = 0;
        for (JsonElement user : Backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase("lina@mail.example")) linas++;
        }
        assertEquals(1, linas);
    }

    /**
     * Looks up a stored user by id in the Backend data, and returns null when no user has that id.
     */
    private static JsonObject user(String id) {
        for (JsonElement user : Backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) return user.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void profileChangesThePasswordOnlyWithTheCurrentOneThenChangesLanguageAndLogsOut() throws Exception {
        HomeScreen home = signIn("omar@mail.example", "omar1234");
        home.findViewById(R.id.profile).performClick();
        ProfileSet profile = next(home, ProfileSet.class);
        assertEquals("Omar Ali", text(profile, R.id.username));
        profile.findViewById(R.id.changepassword).performClick();
        ChangePassword change = next(profile, ChangePassword.class);
        type(change, R.id.oldpassword, "guess");
        type(change, R.id.newpassword, "omar5678");
        type(change, R.id.confpassword, "omar5678");
        change.findViewById(R.id.changepassword).performClick();
        // The dialog showing before the submit; a wrong current password must open no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The refusal opens no dialog, so the test reads ChangePassword's private update_status by
        // reflection and waits until it reads Wrong Password.
        Field status = ChangePassword.class.getDeclaredField("update_status");
        status.setAccessible(true);
        await(() -> status.get(change).equals("Wrong Password"));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // User 2 is the account signed in above, and its stored password is unchanged after the
        // refusal.
        assertEquals("omar1234", user("2").get("password").getAsString());

        type(change, R.id.oldpassword, "omar1234");
        change.findViewById(R.id.changepassword).performClick();
        AlertDialog updated = alertAfter(before);
        // With the right current password the stored password changes before the alert is even
        // pressed.
        assertEquals("omar5678", user("2").get("password").getAsString());
        press(updated);
        next(change, ProfileSet.class);
        // Remember is removed before signing in anew, as in the failure test, so the new password
        // must now succeed through LoginPage.
        prefs().edit().remove("Remember").commit();
        signIn("omar@mail.example", "omar5678");

        // The profile screen built earlier is reused for the language and logout steps.
        profile.findViewById(R.id.changeLanguage).performClick();
        ChangeLanguage language = next(profile, ChangeLanguage.class);
        language.findViewById(R.id.arabicLang).performClick();
        assertEquals("Arabic", prefs().getString("Language", ""));
        // Choosing Arabic stores the language and reopens HomeScreen laid out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, next(language, HomeScreen.class).findViewById(R.id.drawer_layout).getLayoutDirection());

        // Logging out clears Remember and U_UserId and opens SignIn; afterwards the splash leads
        // to LanguageActivity, as LaunchTest.afterSplash shows.
        profile.findViewById(R.id.logout).performClick();
        next(profile, SignIn.class);
        assertEquals("", prefs().getString("Remember", ""));
        assertEquals("", prefs().getString("U_UserId", ""));
        assertEquals(LanguageActivity.class.getName(), LaunchTest.afterSplash().getComponent().getClassName());
    }

    @Test
    public void failedAccountRequestsSayWhyAndOpenNoDialogNorScreen() throws Exception {
        // The toast text every failed request here is expected to show.
        String connection = "Please check your connection and try again";
        HomeScreen home = signIn("omar@mail.example", "omar1234");
        home.findViewById(R.id.profile).performClick();
        ProfileSet profile = next(home, ProfileSet.class);
        profile.findViewById(R.id.changepassword).performClick();
        ChangePassword change = next(profile, ChangePassword.class);
        type(change, R.id.oldpassword, "omar1234");
        type(change, R.id.newpassword, "omar5678");
        type(change, R.id.confpassword, "omar5678");
        // The failure is set for change_password.php before the click, and the expected outcome is
        // the connection toast with no new dialog.
        Backend.fail("change_password.php");
        Dialog before = ShadowDialog.getLatestDialog();
        change.findViewById(R.id.changepassword).performClick();
        await(() -> connection.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ShadowDialog.getLatestDialog());

        // A failed sign-in is no wrong password.
        prefs().edit().remove("Remember").commit();
        Backend.fail("login.php");
        LoginPage login = loginPage();
        type(login, R.id.username, "sara@mail.example");
        type(login, R.id.password, "sara1234");
        // Resetting the toasts ensures the awaited toast is a new one, not the one left over from
        // the password step.
        ShadowToast.reset();
        seen(login.findViewById(R.id.signin)).performClick();
        await(() -> connection.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // The login page stays open after the failed request.
        assertEquals(false, login.isFinishing());

        // A failed reset request after an unknown email shows that attempt's answer no second time.
        seen(login.findViewById(R.id.forgotTxt)).performClick();
        ForGotPassword forgot = next(login, ForGotPassword.class);
        type(forgot, R.id.f_email, "nobody@mail.example");
        seen(forgot.findViewById(R.id.f_send_feedback)).performClick();
        AlertDialog invalid = alertAfter(before);
        press(invalid);
        // The failure is set only after the unknown-email alert has been pressed, so the second
        // send meets a failing request.
        Backend.fail("forgot_password.php");
        ShadowToast.reset();
        seen(forgot.findViewById(R.id.f_send_feedback)).performClick();
        await(() -> connection.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the pressed invalid alert, and it is not showing again.
        assertEquals(invalid, ShadowDialog.getLatestDialog());
        assertEquals(false, invalid.isShowing());
    }
}
