/*
 * Exercises the category listing screen under Robolectric: the popularity list with its sponsored
 * strip, the distance list, the map of pins and the header buttons. Most tests open the screen
 * through listing, which stores the city and category before the screen is built. They then select
 * a tab with tab, wait for rows with rows, page forward with more and end with close. close gives
 * the main looper five seconds before tearing the activity down. Some tests issue requests while
 * holding the Backend class monitor, then check that a page asked for twice still adds its rows
 * only once.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.Filters.CarInsuranceFilter;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.Fragments.NearByLocations;
import com.lanvato.app.Activities.NormalCategory.Fragments.SortByDistance;
import com.lanvato.app.Activities.NormalCategory.Fragments.SortByPopularity;
import com.lanvato.app.Activities.NormalCategory.Fragments.SortPopular;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Activities.NormalCategory.SortingByActivity;
import com.lanvato.app.Utils.CustomDialogSearchClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SortingByActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /**
     * Reads the title of the row bound at that adapter position. It throws a NullPointerException
     * if the position has no view holder, which is why callers wait for
     * findViewHolderForAdapterPosition first.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsTheCategorysCompaniesByRatingWithTheSponsoredOnTopAndOpensOne() throws Exception {
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        prefs.initialize(RuntimeEnvironment.getApplication());
        // Address 4 selects the category whose page title the test expects to read Car Care.
        prefs.setAddress("4");
        prefs.setFirstUsage("DONE");
        ActivityController<SortingByActivity> controller = Robolectric.buildActivity(SortingByActivity.class).setup();
        SortingByActivity activity = controller.get();
        RecyclerView ranked = (RecyclerView) activity.findViewById(R.id.recyclerview);
        RecyclerView sponsored = (RecyclerView) activity.findViewById(R.id.recyclerview5);
        // Waits for four ranked rows, two sponsored rows and a bound first ranked row, because
        // title reads that row's view holder.
        await(() -> ranked.getAdapter().getItemCount() == 4 && sponsored.getAdapter().getItemCount() == 2
                && ranked.findViewHolderForAdapterPosition(0) != null);

        assertEquals("Car Care", ((TextView) activity.findViewById(R.id.pagetitle)).getText().toString());
        assertEquals("Shine Car Care", title(ranked, 0));
        // The same company tops both lists, once by rank and once as sponsored.
        assertEquals("Shine Car Care", title(sponsored, 0));

        // Tapping the ranked row starts the details page with the dealer's id and name as extras.
        ranked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wrapper).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalDetailsPage.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("dealerid"));
        assertEquals("Shine Car Care", next.getStringExtra("dealername"));

        // The lists' scroll animations would otherwise run on into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Pause, stop and destroy run in that order, so the screen goes through its full teardown
        // before the next test.
        controller.pause().stop().destroy();
    }

    /** The listing of the category, opened as a tile opens it for a user in the city, at 24.36, 54.49. */
    private static ActivityController<SortingByActivity> listing(String category, String city) {
        // HomeScreenTest.prefs stores country 1 and the given city and returns the preference
        // singleton, so setAddress can be chained on it to store the category.
        HomeScreenTest.prefs("1", city).setAddress(category);
        // The screen is built after the preferences are written, so it opens for this city and
        // category.
        return Robolectric.buildActivity(SortingByActivity.class).setup();
    }

    /** Selects the tab and gives its page. */
    private static <T extends Fragment> T tab(SortingByActivity activity, int position, Class<T> type) {
        ((TabLayout) activity.findViewById(R.id.LogintabLayout)).getTabAt(position).select();
        // Idling the main looper lets the selected tab's page fragment be created and attached
        // before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the wanted type is returned. If none is present, an AssertionError
        // names the type instead of letting a later NullPointerException occur.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits until the list holds exactly n rows and, for n above zero, until row 0 is bound. For n
     * of 0 only the count is checked, because there is no row to bind.
     */
    private static RecyclerView rows(Fragment page, int id, int n) throws Exception {
        RecyclerView list = (RecyclerView) page.getView().findViewById(id);
        TestSupport.await(() -> list.getAdapter().getItemCount() == n && (n == 0 || list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    /** Taps the load-more button and waits for the page to arrive. */
    private static String more(Fragment page, RecyclerView list, int n) throws Exception {
        // n is the expected total after one more page, for example 11 after a first page of 10.
        page.getView().findViewById(R.id.fab).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == n);
        // The new last row may lie off screen, so the list scrolls to it and waits for its view
        // holder before reading its title.
        list.scrollToPosition(n - 1);
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(n - 1) != null);
        return title(list, n - 1);
    }

    /**
     * Five seconds of main-looper time let the lists' scroll animations end before pause, stop and
     * destroy, as in the first test.
     */
    private static void close(ActivityController<SortingByActivity> controller) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop().destroy();
    }

    @Test
    public void thePopularTabLoadsTheNextPageOnItsButtonAndSaysWhenTheLastPageCame() throws Exception {
        // City 2 with category 7 gives ten rows on the first page and one on the second, so the
        // list ends at 11.
        ActivityController<SortingByActivity> controller = listing("7", "2");
        SortByPopularity popular = tab(controller.get(), 0, SortByPopularity.class);
        RecyclerView ranked = rows(popular, R.id.recyclerview, 10);
        // The sponsored strip holds one row here, separate from the ranked list's first row.
        assertEquals("Al Raha Roadside", title(rows(popular, R.id.recyclerview5, 1), 0));
        assertEquals("Quick Lift Recovery", title(ranked, 0));

        assertEquals("Mina Port Recovery", more(popular, ranked, 11));
        // A further tap after the last page must add no rows. It shows the no-more toast and the
        // count stays at 11.
        popular.getView().findViewById(R.id.fab).performClick();
        assertEquals("No more Contents to load...", ShadowToast.getTextOfLatestToast());
        assertEquals(11, ranked.getAdapter().getItemCount());
        close(controller);
    }

    @Test
    public void aSponsoredRowOpensThePageOfItsCategory() throws Exception {
        // Each case lists a category, the details activity its sponsored row must open, and the
        // expected dealer id. Category 2 opens InsuranceDetailsPage and category 3 opens
        // CarDealerDetailsPage.
        String[][] cases = {{"2", InsuranceDetailsPage.class.getName(), "4"}, {"3", CarDealerDetailsPage.class.getName(), "7"}};
        for (String[] c : cases) {
            ActivityController<SortingByActivity> controller = listing(c[0], "1");
            RecyclerView sponsored = rows(tab(controller.get(), 0, SortByPopularity.class), R.id.recyclerview5, 1);
            sponsored.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wrapper).performClick();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(c[1], next.getComponent().getClassName());
            assertEquals(c[2], next.getStringExtra("dealerid"));
            // Closing inside the loop tears each screen down before the next case builds its own.
            close(controller);
        }
    }

    @Test
    public void theDistanceTabListsTheNearestFirstAndPagesLikewise() throws Exception {
        ActivityController<SortingByActivity> controller = listing("7", "2");
        // Tab 1 holds the distance page.
        SortByDistance distance = tab(controller.get(), 1, SortByDistance.class);
        RecyclerView list = rows(distance, R.id.recyclerview, 10);
        // The first two rows must come nearest first, which differs from the popularity tab's
        // first row.
        assertEquals("Capital Towing", title(list, 0));
        assertEquals("Corniche Recovery", title(list, 1));

        assertEquals("Mina Port Recovery", more(distance, list, 11));
        distance.getView().findViewById(R.id.fab).performClick();
        assertEquals("No more Contents to load...", ShadowToast.getTextOfLatestToast());
        // After the last page, the distance tab's fab is hidden as well as giving the toast.
        assertEquals(View.GONE, distance.getView().findViewById(R.id.fab).getVisibility());
        close(controller);
    }

    /** The map the tab shows, once it holds n pins. */
    private static GoogleMap map(SortingByActivity activity, int n) throws Exception {
        // Tab 2 holds the map page, and the SupportMapFragment is the first fragment in its child
        // manager.
        NearByLocations page = tab(activity, 2, NearByLocations.class);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().getFragments().get(0)).getMapAsync(m -> map[0] = m);
        // The getMapAsync callback may run later, so the one-element array carries the map out of
        // the lambda. The wait ends only when that map holds exactly n markers.
        TestSupport.await(() -> map[0] != null && map[0].getMarkers().size() == n);
        return map[0];
    }

    @Test
    public void theMapTabPinsTheCategorysCompaniesAndAPinOpensItsPage() throws Exception {
        ActivityController<SortingByActivity> controller = listing("7", "2");
        // Eleven pins match the eleven rows the lists reach over their two pages in this city.
        GoogleMap map = map(controller.get(), 11);
        Marker pin = null;
        // Capital Towing's pin, at 24.36, 54.49.
        for (Marker marker : map.getMarkers()) if (marker.getPosition().latitude == 24.36) pin = marker;

        // performMarkerClick runs the marker click listener the page set, which must start the
        // details page with dealer id 28.
        map.performMarkerClick(pin);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NormalDetailsPage.class.getName(), next.getComponent().getClassName());
        assertEquals("28", next.getStringExtra("dealerid"));
        close(controller);
    }

    @Test
    public void aCategoryWithNothingNearShowsEmptyTabs() throws Exception {
        // City 3 has nothing for category 7, so the lists and the map must all stay empty.
        ActivityController<SortingByActivity> controller = listing("7", "3");
        SortByPopularity popular = tab(controller.get(), 0, SortByPopularity.class);
        // fabtop going GONE is awaited first, and only then are the counts of zero checked.
        TestSupport.await(() -> popular.getView().findViewById(R.id.fabtop).getVisibility() == View.GONE);
        rows(popular, R.id.recyclerview, 0);
        rows(popular, R.id.recyclerview5, 0);
        SortByDistance distance = tab(controller.get(), 1, SortByDistance.class);
        TestSupport.await(() -> distance.getView().findViewById(R.id.fabtop).getVisibility() == View.GONE);
        rows(distance, R.id.recyclerview, 0);
        // With n of 0, map waits for a map with no markers at all.
        map(controller.get(), 0);
        close(controller);
    }

    @Test
    public void theHeaderShowsTheCategoryAndOpensItsFilterSearchOtherLanguageAndHome() throws Exception {
        // Category 2 gives the Car Insurance header with its own logo and a visible filter button.
        ActivityController<SortingByActivity> controller = listing("2", "1");
        SortingByActivity activity = controller.get();
        assertEquals("Car Insurance", ((TextView) activity.findViewById(R.id.pagetitle)).getText().toString());
        // The logo's drawable is polled until it is car_insurance_top instead of being asserted
        // once.
        TestSupport.await(() -> CompanyPagesTest.drawable(activity, R.id.logo) == R.drawable.car_insurance_top);
        View filter = activity.findViewById(R.id.filterby);
        assertEquals(View.VISIBLE, filter.getVisibility());

        filter.performClick();
        assertEquals(CarInsuranceFilter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.search_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogSearchClass);
        // The dialog is dismissed so it is not left over the screen for the next taps.
        ShadowDialog.getLatestDialog().dismiss();
        // The language button stores Arabic and starts a new screen. Its intent is kept to build
        // the Arabic screen after this one closes.
        activity.findViewById(R.id.language).performClick();
        assertEquals("Arabic", SharedPreferenceSingleTon.getmInstance().getLanguage());
        Intent arabic = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.back).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        close(controller);
        // Rebuilding from the kept intent with Arabic stored shows the page title and the first
        // tab's label in Arabic.
        ActivityController<SortingByActivity> again = Robolectric.buildActivity(SortingByActivity.class, arabic).setup();
        assertEquals("التأمين", ((TextView) again.get().findViewById(R.id.pagetitle)).getText().toString());
        assertEquals("الأفضلية", ((TabLayout) again.get().findViewById(R.id.LogintabLayout)).getTabAt(0).getText().toString());
        close(again);

        // Insurance's filter button shows only as filter_showhide.php says.
        for (JsonElement entry : Backend.data().getAsJsonArray("filter_showhide")) {
            if (entry.getAsJsonObject().get("service").getAsString().equals("2")) entry.getAsJsonObject().addProperty("display", "N");
        }
        ActivityController<SortingByActivity> hidden = listing("2", "1");
        // The test waits rather than asserting at once, because the button's visibility follows
        // the answer.
        TestSupport.await(() -> hidden.get().findViewById(R.id.filterby).getVisibility() == View.GONE);
        close(hidden);
    }

    @Test
    public void aSponsoredRatingWithAFractionShowsUnderACommaLocale() throws Exception {
        // The default locale is saved and restored in finally, so a failure cannot leave the
        // German locale behind.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<SortingByActivity> controller = listing("4", "1");
            // Category 4 in city 1 has two sponsored rows. The first row's fractional rating must
            // still read 4.8 under the German default.
            RecyclerView sponsored = rows(tab(controller.get(), 0, SortByPopularity.class), R.id.recyclerview5, 2);
            assertEquals("4.8", ((TextView) sponsored.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ratingvalue)).getText().toString());
            close(controller);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Takes the page's view down and builds it again, as a back stack does. */
    private static void again(SortingByActivity activity, Fragment page) {
        // Detaching and then attaching, each with commitNow, destroys and recreates only the
        // fragment's view. The fragment instance and its fields stay the same.
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
    }

    @Test
    public void aListingTabBuiltAgainStartsFromItsFirstPageAndEachPageComesOnce() throws Exception {
        ActivityController<SortingByActivity> controller = listing("7", "2");
        SortingByActivity activity = controller.get();
        SortByPopularity popular = tab(activity, 0, SortByPopularity.class);
        // A second page is loaded first, so the test can check that the rebuilt view starts again
        // at ten rows, not eleven.
        more(popular, rows(popular, R.id.recyclerview, 10), 11);
        again(activity, popular);
        // ranked is the new list made by the rebuilt view, not the one from before the rebuild.
        RecyclerView ranked = rows(popular, R.id.recyclerview, 10);
        // A load-more and a tap of the button while that page is still on its way.
        synchronized (Backend.class) {
            // loadMore and the fab click are both made inside the block, before the test gives up
            // the Backend class monitor, so two requests for the same page are outstanding
            // together.
            popular.loadMore();
            popular.getView().findViewById(R.id.fab).performClick();
            // Idling inside the block runs any work those calls posted while the monitor is still
            // held.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the monitor is released, the count must reach 11. The sleep and an extra second of
        // looper time give a duplicate page the chance to show, and the count must still be 11.
        TestSupport.await(() -> ranked.getAdapter().getItemCount() == 11);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, ranked.getAdapter().getItemCount());

        // The distance tab gets the same rebuild check without the overlapping requests.
        SortByDistance distance = tab(activity, 1, SortByDistance.class);
        more(distance, rows(distance, R.id.recyclerview, 10), 11);
        again(activity, distance);
        rows(distance, R.id.recyclerview, 10);
        close(controller);
    }

    @Test
    public void theScrollingListAsksForEachPageOnceAndNothingOnceLeft() throws Exception {
        // Category 7 in city 2 again gives a ten-row first page and a one-row second page.
        HomeScreenTest.prefs("1", "2").setAddress("7");
        // A screen short enough that the list's end is reached by scrolling.
        RuntimeEnvironment.setQualifiers("+h200dp");
        // SortPopular is hosted in a plain FragmentActivity. It is added to the content view with
        // commitNow, so its view exists before rows reads it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SortPopular popular = new SortPopular();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, popular).commitNow();
        RecyclerView list = rows(popular, R.id.recyclerview, 10);
        // The end is reached, and again while the next page is on its way.
        synchronized (Backend.class) {
            // Scrolling to row 9 reaches the list's end, and four seconds of looper time let the
            // scroll and its listener run. Going back to 0 and then to 9 again reaches the end a
            // second time before the monitor is released.
            list.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        // The count must reach 11 and then stay at 11, which shows that the two end-reaches asked
        // for the second page once.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, list.getAdapter().getItemCount());

        // The end is reached after the last page, and the screen left at once.
        list.scrollToPosition(10);
        // The screen is destroyed right after the end is reached past the last page. The final
        // four seconds of looper time let any late work run against the destroyed screen, and the
        // test passes only if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
