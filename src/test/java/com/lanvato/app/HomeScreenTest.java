/*
 * Robolectric tests of HomeScreen and of the demo MainActivity. prefs sets up a signed-in user or
 * a guest in a chosen city at a fixed position, and home builds the screen and waits until the
 * last category count is filled. home then drains the activity starts made at launch, so that
 * click can read the Intent a tile opens, or null if it opened nothing. One test reads the private
 * slide-show timer by reflection to check that destroying the screen cancels it.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.CompanyPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.lanvato.app.Activities.AutozoneUrlLoader;
import com.lanvato.app.Activities.FuelPrices;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.MainActivity;
import com.lanvato.app.Activities.Offers;
import com.lanvato.app.Activities.PumbListing;
import com.lanvato.app.Activities.SignIn;
import com.lanvato.app.Activities.VehicleInspectionActivity;
import com.lanvato.app.Activities.NormalCategory.SortingByActivity;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The nine category count views, in the order the expected counts are listed.
     */
    private static final int[] COUNTS = {R.id.tc1, R.id.tc2, R.id.tc3, R.id.tc4, R.id.tc5, R.id.tc6, R.id.tc7, R.id.tc8, R.id.tc9};

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /** Prefs of a user (or a guest, with id "") in the city, at a known position. */
    static SharedPreferenceSingleTon prefs(String userId, String city) {
        CompanyPagesTest.prefs("", userId, userId);
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        // An empty id marks a guest, whose remember-me value is "SKIP"; any other id gets "TRUE".
        prefs.setRememberme(userId.isEmpty() ? "SKIP" : "TRUE");
        prefs.setFirstUsage("DONE");
        prefs.setCountryID("1");
        prefs.setCityID(city);
        // A fixed position, which the first test finds sent to the backend.
        prefs.setUserLat("24.36");
        prefs.setUserLong("54.49");
        return prefs;
    }

    static ActivityController<HomeScreen> home() throws Exception {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        // tc9 is the last count filled, so its text marks the counts as loaded.
        await(() -> text(controller.get().findViewById(R.id.tc9)).length() > 0);
        // The permission requests it starts are not the screens under test.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) ;
        return controller;
    }

    private static Intent click(HomeScreen home, int id) {
        home.findViewById(id).performClick();
        // null when the click started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheCitysCountsBannersAndUserAndItsTilesOpenTheirScreens() throws Exception {
        SharedPreferenceSingleTon prefs = prefs("1", "1");
        prefs.setUserName("Sara Khan");
        prefs.setProfileImage("https://motorplace.example/multimedia/user/sara.png");
        ActivityController<HomeScreen> controller = home();
        HomeScreen home = controller.get();

        // Expected count text for each view in COUNTS, in the same order.
        String[] expected = {"(2)", "(2)", "(2)", "(3)", "(2)", "(3)", "(2)", "(4)", "(3)"};
        for (int i = 0; i < COUNTS.length; i++) assertEquals(expected[i], text(home.findViewById(COUNTS[i])));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fullhider).getVisibility());
        assertEquals("Sara Khan", text(home.findViewById(R.id.username)));
        // The picture from the server, in place of the layout's and placeholder's autozone.
        await(() -> CompanyPagesTest.drawable(home, R.id.profile_image) != R.drawable.autozone);
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.logout).getVisibility());
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider().getUrl().endsWith("/pay_banner/banner_1.jpg"));
        // The screen sends the user's position to the backend, so the test waits on the backend's
        // user record until latitude appears.
        JsonObject user = Backend.data().getAsJsonArray("users").get(0).getAsJsonObject();
        await(() -> user.has("latitude"));
        assertEquals("24.36", user.get("latitude").getAsString());
        assertEquals("54.49", user.get("longitude").getAsString());

        assertEquals(FuelPrices.class.getName(), screen(click(home, R.id.fprice)));
        Intent petrol = click(home, R.id.petrol);
        assertEquals(PumbListing.class.getName(), screen(petrol));
        assertEquals("P", petrol.getStringExtra("type"));
        assertEquals(VehicleInspectionActivity.class.getName(), screen(click(home, R.id.carinspection)));
        assertEquals(AutozoneUrlLoader.class.getName(), screen(click(home, R.id.accident)));
        Intent business = click(home, R.id.businessSignUp);
        assertEquals(Intent.ACTION_VIEW, business.getAction());
        assertEquals("https://www.motorhub.example/main/enquire_business.php", business.getDataString());
        assertEquals(Offers.class.getName(), screen(click(home, R.id.offerLayout)));

        Intent listing = click(home, R.id.recovery);
        assertEquals(SortingByActivity.class.getName(), screen(listing));
        // The tile stores the category "7" in prefs before it opens SortingByActivity, and it
        // finishes the home screen.
        assertEquals("7", prefs.getAddress());
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aGuestIsAskedToSignInAndACityWithNothingNearGivesTheTilesToast() throws Exception {
        prefs("", "3");
        ActivityController<HomeScreen> controller = home();
        HomeScreen home = controller.get();

        for (int id : COUNTS) assertEquals("(0)", text(home.findViewById(id)));
        // With no showrooms in the city, the tile starts nothing and shows a toast.
        assertNull(click(home, R.id.showrooms));
        assertEquals("No Showrooms Available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.register).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.username).getVisibility());
        for (int id : new int[] {R.id.offerLayout, R.id.notificationLayout, R.id.favourites}) {
            assertEquals(SignIn.class.getName(), screen(click(home, id)));
        }
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void failedCountsShowTheScreenWithAToastAndTheSlideShowStopsWithTheScreen() throws Exception {
        prefs("1", "1");
        Backend.fail("get_categories.php");
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = controller.get();
        await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
        // The screen still shows even though the counts failed, and the loader is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fullhider).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.avi).getVisibility());

        // swipeTimer is private, so it is read by reflection once the screen has created it.
        Field timer = HomeScreen.class.getDeclaredField("swipeTimer");
        timer.setAccessible(true);
        await(() -> timer.get(home) != null);
        controller.pause().stop().destroy();
        try {
            ((Timer) timer.get(home)).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the slide-show timer still runs after the screen is destroyed");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void theDemoListShowsItsItemsAndLoadsMoreAtItsEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        assertEquals("Item 1", text(list.findViewHolderForAdapterPosition(0).itemView));
        // Advancing the main looper by three seconds runs the delayed task that loads more items,
        // after which the list holds ten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
