/*
 * Robolectric tests of the Explore feed, reached both by swiping the home screen's drawer open and
 * through the Gallery activity. The feed helper swipes and waits for the first ten rows. The tests
 * then scroll to the end to ask for more, while menu drives a row's overflow dialog. The Intents
 * recorded by each activity's shadow show which screen a tap opened. In the drawer, rows arrive
 * ten at a time until FEED rows show. Backend.fail makes one named request fail, so the tests can
 * check the loader and the toast on that path.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.CompanyPagesTest.row;
import static com.lanvato.app.CompanyPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lanvato.app.Activities.FullscreenImageGallery;
import com.lanvato.app.Activities.Gallery;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Activities.SignIn;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.Utils.CustomDialogClass;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /** Every row of the feed: the companies outside the car categories and the cars of those in them. */
    private static final int FEED = 49;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any activity being built.
        TestSupport.backend();
    }

    /** A fast swipe from right to left across the screen. */
    private static void swipeLeft(Activity activity) {
        // All four events share one down time, and each later event is stamped 20 ms after the one
        // before it. The gesture therefore lasts 60 ms and covers 300 px from right to left.
        long t = SystemClock.uptimeMillis();
        float[] xs = {400, 300, 200, 100};
        for (int i = 0; i < xs.length; i++) {
            // The first point is ACTION_DOWN, the last is ACTION_UP and the two between are
            // ACTION_MOVE; y stays at 300 throughout.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, action, xs[i], 300, 0);
            activity.dispatchTouchEvent(event);
            // Each event goes back to MotionEvent's pool right after dispatch, once the activity
            // has handled it.
            event.recycle();
        }
    }

    /** Swipes the Explore drawer open and returns its list once the first page shows. */
    private static RecyclerView feed(HomeScreen home) throws Exception {
        // The list is looked up before the swipe, and the same view is returned once it fills.
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerview);
        swipeLeft(home);
        // Waits for the ten rows of the first page and for row 0 to have a view holder, so callers
        // can read row 0's views straight away.
        await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** Opens the row's menu and taps one of its entries. */
    private static void menu(Activity activity, RecyclerView list, int position, int entry) {
        // Clicking the row's more icon shows a CustomDialogClass, which is then read back as the
        // latest dialog.
        row(list, position, R.id.gallerymoreIcon).performClick();
        CustomDialogClass dialog = (CustomDialogClass) ShadowDialog.getLatestDialog();
        dialog.findViewById(entry).performClick();
    }

    @Test
    public void aSwipeListsTheServicesNearestFirstAndTheEndOfTheListLoadsTheNextPageUntilTheLast() throws Exception {
        HomeScreenTest.prefs("1", "1");
        ActivityController<HomeScreen> controller = HomeScreenTest.home();
        HomeScreen home = controller.get();
        RecyclerView list = feed(home);
        assertEquals("Capital Towing", text(row(list, 0, R.id.title)));
        assertEquals("0 KM", text(row(list, 0, R.id.galleryDist)));
        assertEquals("Corniche Recovery", text(row(list, 1, R.id.title)));

        // Each pass scrolls far past the end to ask for one more page. With FEED at 49, rows goes
        // 20, 30, 40, 50, so the expected counts are 20, 30, 40 and then min(50, 49) = 49. The
        // loop stops before 60.
        for (int rows = 20; rows < FEED + 10; rows += 10) {
            list.scrollBy(0, 100000);
            int expected = Math.min(rows, FEED);
            await(() -> list.getAdapter().getItemCount() == expected);
        }
        // Past the last page, reaching the end again asks for nothing (no "Please wait...").
        list.scrollBy(0, -100000);
        // Scrolling back up first makes this scroll reach the end afresh instead of staying at it.
        list.scrollBy(0, 100000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FEED, list.getAdapter().getItemCount());

        // Closed and opened again, the drawer starts over from the first page.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawers();
        // feed waits again for exactly ten rows, which holds only if reopening reset the adapter
        // to the first page.
        list.scrollToPosition(0);
        feed(home);
        assertEquals("Capital Towing", text(row(list, 0, R.id.title)));
        list.scrollBy(0, 100000);
        // One scroll to the end brings the second page, 20 rows, which includes row 14.
        await(() -> list.getAdapter().getItemCount() == 20);

        // Row 14 is a car of Marina Cars (company 3), nearer than the next company.
        list.scrollToPosition(14);
        // Row 14 may be off screen, so the test waits for its holder after scrolling to it.
        await(() -> list.findViewHolderForAdapterPosition(14) != null);
        row(list, 14, R.id.galleryImg).performClick();
        Intent car = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleCarDetails.class.getName(), car.getComponent().getClassName());
        assertEquals("7", car.getStringExtra("dealer_id"));
        assertEquals("3", car.getStringExtra("car_id"));
        // Takes the home screen down its lifecycle so its work ends with the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theGalleryShowsTheWholeFeedAndARowsPictureAndMenuActOnItsCompany() throws Exception {
        HomeScreenTest.prefs("1", "1");
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        // The Gallery loads the whole feed of FEED rows at once, unlike the drawer's pages of ten.
        RecyclerView list = CompanyPagesTest.rows(gallery, R.id.recyclerview, FEED);
        assertEquals("Capital Towing", text(row(list, 0, R.id.title)));
        assertEquals("Mina Port Recovery", text(row(list, 12, R.id.title)));

        row(list, 0, R.id.galleryImg).performClick();
        Intent picture = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullscreenImageGallery.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://media-host.example/multimedia/service_gal/capitaltowing_1.jpg", picture.getStringExtra("link"));

        menu(gallery, list, 0, R.id.shareLayout);
        // Share starts a chooser, so the shared Intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("www.capitaltowing.example  \n TEL 025501000\n"));
        menu(gallery, list, 0, R.id.reportLayout);
        Intent report = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ReportError.class.getName(), report.getComponent().getClassName());
        // Report carries the row's company id and a type of "2".
        assertEquals("28", report.getStringExtra("id"));
        assertEquals("2", report.getStringExtra("type"));
    }

    @Test
    public void aGuestsRowMenuSendsToSignIn() throws Exception {
        HomeScreenTest.prefs("", "1");
        // Each entry gets a fresh Gallery, because a guest's tap finishes the activity.
        for (int entry : new int[] {R.id.shareLayout, R.id.reportLayout}) {
            Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
            RecyclerView list = CompanyPagesTest.rows(gallery, R.id.recyclerview, FEED);
            menu(gallery, list, 0, entry);
            assertEquals(SignIn.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
            assertTrue(gallery.isFinishing());
        }
    }

    @Test
    public void theFeedAsksForEachPageOnceWhileItLoadsAndAFailedPageSaysWhy() throws Exception {
        HomeScreenTest.prefs("1", "1");
        ActivityController<HomeScreen> controller = HomeScreenTest.home();
        HomeScreen home = controller.get();
        RecyclerView list = feed(home);

        // The end reached a second time before the next page arrives asks for it no second time.
        list.scrollBy(0, 100000);
        // The end is reached, left by 50 px and reached again while the second page is still
        // loading.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() >= 20 && !ShadowDialog.getLatestDialog().isShowing());
        // idleFor runs the main looper's delayed tasks, the sleep gives background work time to
        // post results, and the final idle runs them. A second request for the same page would
        // have grown the list to 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());

        Backend.fail("get_random_service_test.php");
        list.scrollBy(0, 100000);
        await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
        // The loader dialog is dismissed on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedGalleryRequestHidesTheLoaderAndSaysSo() throws Exception {
        HomeScreenTest.prefs("1", "1");
        Backend.fail("get_random_service.php");
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        // avi is the loader view; the test waits for it to go before reading the toast.
        await(() -> gallery.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals("Please check your connection and try again", ShadowToast.getTextOfLatestToast());
    }
}
