/*
 * Drives the keyword search screen under Robolectric. The first test starts with an empty keyword
 * and sees the no-result view. It then uses the search dialog to restart the screen with a trimmed
 * keyword, and taps a result row to open the company page. The second test checks that a rating
 * keeps its dot decimal under a German default locale. It checks this on the search list and on
 * the two filtered-result screens, which are fed a row built with Gson. Each test calls
 * TestSupport.backend() first and stores country and city 1 in the preference singleton before
 * building any screen.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.TestSupport.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvato.app.Activities.FilterResult.FilteredResultsCarCare;
import com.lanvato.app.Activities.FilterResult.FilteredResultsRepair;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Activities.SearchResults;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.Utils.CustomDialogSearchClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    @Test
    public void searchesByKeywordFromTheDialogAndOpensAResultByItsCategory() throws Exception {
        TestSupport.backend();
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        // The singleton is initialized with the Robolectric application before any setter is
        // called on it.
        prefs.initialize(RuntimeEnvironment.getApplication());
        prefs.setCountryID("1");
        prefs.setCityID("1");
        // An intent with an empty keyword gives a screen whose no-result view is visible. That
        // screen then hosts the dialog.
        SearchResults empty = Robolectric.buildActivity(SearchResults.class, new Intent().putExtra("keyword", "")).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noresult).getVisibility());

        // The dialog is built on the empty screen, so the activity it starts is recorded on that
        // screen's shadow.
        CustomDialogSearchClass dialog = new CustomDialogSearchClass(empty, "Second");
        dialog.show();
        // The padded input checks trimming: the typed text with spaces on both sides must arrive
        // as the bare keyword extra.
        seen((EditText) dialog.findViewById(R.id.search_Text)).setText(" wash ");
        seen(dialog.findViewById(R.id.submitBtn)).performClick();
        Intent search = shadowOf(empty).getNextStartedActivity();
        assertEquals("wash", search.getStringExtra("keyword"));
        // The host finishing shows that the dialog replaces the screen instead of stacking a new
        // one on it.
        assertTrue(empty.isFinishing());

        // The recorded intent is replayed into a fresh SearchResults, so the keyword reaches it
        // exactly as the dialog set it.
        SearchResults results = Robolectric.buildActivity(SearchResults.class, search).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerview);
        // The test waits for the adapter before any layout, because rows are read from the list's
        // child views.
        await(() -> list.getAdapter() != null);
        // A manual measure and a layout at 1080 by 1920 make the list bind child views for its
        // rows, so getChildAt(0) and getChildAt(1) are not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, results.findViewById(R.id.noresult).getVisibility());
        assertEquals("Splash Wash", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // After the tap on the second row's wrapper, the address preference reads 8. So the tap
        // writes that preference as well as the dealerid extra.
        list.getChildAt(1).findViewById(R.id.wrapper).performClick();
        Intent company = shadowOf(results).getNextStartedActivity();
        assertEquals(NormalDetailsPage.class.getName(), company.getComponent().getClassName());
        assertEquals("23", company.getStringExtra("dealerid"));
        assertEquals("8", prefs.getAddress());
    }

    /**
     * Lays the list out as the first test does and returns the rating text of its first child.
     * Callers must first wait until the adapter holds at least one row.
     */
    private static String rating(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.ratingvalue)).getText().toString();
    }

    @Test
    public void ratingsWithAFractionShowUnderACommaLocale() throws Exception {
        TestSupport.backend();
        // The default locale is saved and restored in finally, so a failed assertion cannot leave
        // the German locale for later tests.
        Locale before = Locale.getDefault();
        // German formatting uses a comma decimal separator, so a rating formatted with the default
        // locale would read 4,8 and fail the 4.8 checks.
        Locale.setDefault(Locale.GERMANY);
        try {
            SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
            prefs.initialize(RuntimeEnvironment.getApplication());
            prefs.setCountryID("1");
            prefs.setCityID("1");
            SearchResults results = Robolectric.buildActivity(SearchResults.class, new Intent().putExtra("keyword", "shine")).setup().get();
            RecyclerView found = (RecyclerView) results.findViewById(R.id.recyclerview);
            // Waiting for exactly one row makes sure the keyword's answer is what gets laid out,
            // not an adapter that is still empty.
            await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
            assertEquals("4.8", rating(found));

            ArrayList<Showroom> rows = new ArrayList<>();
            // Gson reads this lenient JSON with unquoted keys and single-quoted values into a
            // Showroom whose rating string is 4.8.
            rows.add(new Gson().fromJson("{showroom_id: '10', showroom_name: 'Shine Car Care', image: 'shinecarcare.png',"
                    + " rating: '4.8', distance: '1.2', ofrom: '08:00', oto: '20:00', price: '60.00 AED'}", Showroom.class));
            // Both filtered screens receive the list through the hashMap extra, and each must show
            // the rating with a dot.
            for (Class<? extends Activity> screen : new Class[]{FilteredResultsCarCare.class, FilteredResultsRepair.class}) {
                Activity filtered = Robolectric.buildActivity(screen, new Intent().putExtra("hashMap", rows)).setup().get();
                assertEquals("4.8", rating((RecyclerView) filtered.findViewById(R.id.recyclerview)));
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
