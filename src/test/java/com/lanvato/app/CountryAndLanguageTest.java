/*
 * Robolectric tests of the home screen's country and city chooser and of its language switch, run
 * against the backend that TestSupport.backend() prepares. choose clicks an entry in a
 * MaterialSpinner drop-down, and chooser waits for a newly opened chooser dialog whose country
 * list has loaded. The tests read the stored choices through AccountsTest.prefs(), and one makes
 * the city request fail with Backend.fail to check what the city list falls back to.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanvato.app.Activities.CountrySelectedDialogue;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.backend.Backend;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The country and city chooser of the home screen, and the home screen's language switch. */
@RunWith(RobolectricTestRunner.class)
public class CountryAndLanguageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private static MaterialSpinner spinner(Dialog dialog, int id) {
        return (MaterialSpinner) dialog.findViewById(id);
    }

    /** Picks the item in the spinner's drop-down, which leaves out the item already selected. */
    private static void choose(Dialog dialog, int id, String item) {
        MaterialSpinner view = spinner(dialog, id);
        int index = view.getItems().indexOf(item);
        // The drop-down leaves out the selected item, so items after it move up one; with [Choose
        // Country, United Arab Emirates, Oman] and index 0 selected, "Oman" (index 2) is clicked
        // at position 1.
        int position = index > view.getSelectedIndex() ? index - 1 : index;
        view.getListView().performItemClick(null, position, position);
    }

    /** Waits for the chooser dialog opened after the given one, with the countries loaded. */
    private static Dialog chooser(Dialog before) throws Exception {
        // The three items are the placeholder and the two countries of the fixture; waiting for a
        // dialog other than the given one keeps the old chooser from passing.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null
                && spinner(ShadowDialog.getLatestDialog(), R.id.cbrand).getItems() != null
                && spinner(ShadowDialog.getLatestDialog(), R.id.cbrand).getItems().size() == 3);
        return ShadowDialog.getLatestDialog();
    }

    private static String count(HomeScreen home) {
        return ((TextView) home.findViewById(R.id.tc1)).getText().toString();
    }

    @Test
    public void firstHomeVisitChoosesCountryAndCityAndReloadsThatCitysCounts() throws Exception {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        Dialog chooser = chooser(null);
        assertEquals(Arrays.asList("Choose Country", "United Arab Emirates", "Oman"), spinner(chooser, R.id.cbrand).getItems());
        chooser.findViewById(R.id.save).performClick();
        // Saving without a country, and then without a city, is refused with the same toast.
        assertEquals("Choose Country & City", ShadowToast.getTextOfLatestToast());

        choose(chooser, R.id.cbrand, "United Arab Emirates");
        await(() -> spinner(chooser, R.id.cmodel).getItems().size() == 3);
        assertEquals(Arrays.asList("Select City", "Dubai", "Abu Dhabi"), spinner(chooser, R.id.cmodel).getItems());
        // The toast is reset so the next check sees a new toast rather than the one from before.
        ShadowToast.reset();
        chooser.findViewById(R.id.save).performClick();
        assertEquals("Choose Country & City", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = AccountsTest.prefs();
        // FirstLaunch stays empty until a full choice is saved.
        assertEquals("", prefs.getString("FirstLaunch", ""));

        choose(chooser, R.id.cmodel, "Abu Dhabi");
        HomeScreen before = controller.get();
        // Saving a country and city closes the dialog, stores their ids and names, marks the first
        // launch as done and leads to a new home screen, whose count then shows "(1)".
        chooser.findViewById(R.id.save).performClick();
        assertTrue(!chooser.isShowing());
        assertEquals("DONE", prefs.getString("FirstLaunch", ""));
        assertEquals("1", prefs.getString("COUNTRYID", ""));
        assertEquals("2", prefs.getString("CITYID", ""));
        assertEquals("United Arab Emirates", prefs.getString("U_CCOUNTRY", ""));
        assertEquals("Abu Dhabi", prefs.getString("U_CCITY", ""));
        await(() -> controller.get() != before);
        HomeScreen home = controller.get();
        await(() -> count(home).equals("(1)"));

        // With a choice saved, ChooseCountry shows only the saved country and city; saving there
        // opens a fresh chooser, which is then dismissed.
        new CountrySelectedDialogue().ChooseCountry(home);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("United Arab Emirates"), spinner(saved, R.id.cbrand).getItems());
        assertEquals(Arrays.asList("Abu Dhabi"), spinner(saved, R.id.cmodel).getItems());
        saved.findViewById(R.id.save).performClick();
        chooser(saved).dismiss();

        home.findViewById(R.id.location_choser).performClick();
        Dialog again = chooser(saved);
        // The reopened chooser preselects the saved choice: city at index 2 and country at index
        // 1.
        await(() -> spinner(again, R.id.cmodel).getSelectedIndex() == 2);
        assertEquals(1, spinner(again, R.id.cbrand).getSelectedIndex());
        // Switching to Oman reloads the cities and drops the selection, so saving is refused and
        // the stored city id stays "2".
        choose(again, R.id.cbrand, "Oman");
        await(() -> spinner(again, R.id.cmodel).getItems().equals(Arrays.asList("Select City", "Muscat")));
        ShadowToast.reset();
        again.findViewById(R.id.save).performClick();
        assertEquals("Choose Country & City", ShadowToast.getTextOfLatestToast());
        assertEquals("2", prefs.getString("CITYID", ""));
    }

    @Test
    public void homeLanguageSwitchRestartsTheHomeScreenInTheOtherLanguage() throws Exception {
        // A stored FirstLaunch of "DONE" and a city id keep the chooser from opening.
        AccountsTest.prefs().edit().putString("FirstLaunch", "DONE").putString("CITYID", "1").commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_LTR, home.findViewById(R.id.drawer_layout).getLayoutDirection());
        // The switch stores the other language, finishes the home screen and opens a new one whose
        // layout direction follows the language.
        home.findViewById(R.id.changeLanguage).performClick();
        assertEquals("Arabic", AccountsTest.prefs().getString("Language", ""));
        assertTrue(home.isFinishing());
        HomeScreen arabic = AccountsTest.next(home, HomeScreen.class);
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.findViewById(R.id.drawer_layout).getLayoutDirection());
        assertEquals("المعرض", ((TextView) arabic.findViewById(R.id.pagetitlearabic)).getText().toString());

        arabic.findViewById(R.id.changeLanguage).performClick();
        assertEquals("English", AccountsTest.prefs().getString("Language", ""));
        HomeScreen english = AccountsTest.next(arabic, HomeScreen.class);
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.findViewById(R.id.drawer_layout).getLayoutDirection());
    }

    @Test
    public void aCountryWhoseCitiesFailToLoadOffersNoCityOfTheCountryBefore() throws Exception {
        Robolectric.buildActivity(HomeScreen.class).setup();
        Dialog chooser = chooser(null);
        choose(chooser, R.id.cbrand, "United Arab Emirates");
        await(() -> spinner(chooser, R.id.cmodel).getItems().size() == 3);
        // After the first cities have loaded, the city request is made to fail; choosing Oman must
        // then give the connection toast and leave only the placeholder in the city list, with no
        // city of the country chosen before.
        Backend.fail("all_city.php");
        choose(chooser, R.id.cbrand, "Oman");
        await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> spinner(chooser, R.id.cmodel).getItems().equals(Arrays.asList("Select City")));
    }
}
