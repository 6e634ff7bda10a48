package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.TestSupport.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Activities.SearchResults;
import com.lanvato.app.Utils.CustomDialogSearchClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    @Test
    public void searchesByKeywordFromTheDialogAndOpensAResultByItsCategory() throws Exception {
        TestSupport.backend();
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        prefs.initialize(RuntimeEnvironment.getApplication());
        prefs.setCountryID("1");
        prefs.setCityID("1");
        SearchResults empty = Robolectric.buildActivity(SearchResults.class, new Intent().putExtra("keyword", "")).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noresult).getVisibility());

        CustomDialogSearchClass dialog = new CustomDialogSearchClass(empty, "Second");
        dialog.show();
        seen((EditText) dialog.findViewById(R.id.search_Text)).setText(" wash ");
        seen(dialog.findViewById(R.id.submitBtn)).performClick();
        Intent search = shadowOf(empty).getNextStartedActivity();
        assertEquals("wash", search.getStringExtra("keyword"));
        assertTrue(empty.isFinishing());

        SearchResults results = Robolectric.buildActivity(SearchResults.class, search).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, results.findViewById(R.id.noresult).getVisibility());
        assertEquals("Splash Wash", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(1).findViewById(R.id.wrapper).performClick();
        Intent company = shadowOf(results).getNextStartedActivity();
        assertEquals(NormalDetailsPage.class.getName(), company.getComponent().getClassName());
        assertEquals("23", company.getStringExtra("dealerid"));
        assertEquals("8", prefs.getAddress());
    }

    @Test
    public void aFractionalRatingShowsUnderALocaleWithADecimalComma() throws Exception {
        TestSupport.backend();
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        prefs.initialize(RuntimeEnvironment.getApplication());
        prefs.setCountryID("1");
        prefs.setCityID("1");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SearchResults results = Robolectric.buildActivity(SearchResults.class, new Intent().putExtra("keyword", "shield")).setup().get();
            RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerview);
            await(() -> list.getAdapter() != null);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("3.8", ((TextView) list.getChildAt(0).findViewById(R.id.ratingvalue)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
