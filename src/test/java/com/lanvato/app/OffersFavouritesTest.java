/*
 * Robolectric tests of the offers grid (sorting, opening an offer, marking it as a favourite), the
 * favourites screen, notifications, the accident enquiry page and the screens' failure paths.
 * Shared helpers from CompanyPagesTest, StationsTest and TestSupport start screens, set
 * preferences, find list rows and poll with await. Tests change backend state through Backend.data
 * and Backend.fail. Setting remember-me to "SKIP" turns the user into a guest, and each test that
 * does this sets it back to "" at its end. Lists are measured and laid out by hand at a width of
 * 480 pixels, because a RecyclerView binds its row views only after a layout pass.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.CompanyPagesTest.drawable;
import static com.lanvato.app.CompanyPagesTest.prefs;
import static com.lanvato.app.CompanyPagesTest.row;
import static com.lanvato.app.CompanyPagesTest.rows;
import static com.lanvato.app.CompanyPagesTest.start;
import static com.lanvato.app.CompanyPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvato.app.Activities.AutozoneUrlLoader;
import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.FavouritesActivity;
import com.lanvato.app.Activities.Notification;
import com.lanvato.app.Activities.OfferDetailPage;
import com.lanvato.app.Activities.OffersFragment;
import com.lanvato.app.Activities.Offers;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.Utils.CustomDialogNotifClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffersFavouritesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so backend arrays such as offer_favourites and notifications
        // start from the state TestSupport.backend prepares.
        TestSupport.backend();
    }

    /** The resource of the heart on the offer row. */
    private static int heart(RecyclerView offers, int position) {
        // The bitmap shadow records which resource the image was decoded from, so the heart's
        // state is compared by drawable id. The cast assumes the image is a BitmapDrawable.
        return shadowOf(((BitmapDrawable) ((ImageView) row(offers, position, R.id.offerFavImg)).getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /** Waits until the offers grid shows the given first offer, then lays it out. */
    private static RecyclerView offers(Activity screen, String first) throws Exception {
        RecyclerView grid = rows(screen, R.id.recyclerview, 6);
        // The grid is measured and laid out again on each poll, because a later backend answer can
        // rebind rows that the earlier layout never showed.
        await(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            grid.layout(0, 0, 480, grid.getMeasuredHeight());
            // The title of the first row tells the sort orders apart, e.g. "Brake Service" first
            // by default and "Monthly Wash Pass" after the spinner changes.
            return text(row(grid, 0, R.id.offerTitle)).equals(first);
        });
        return grid;
    }

    @Test
    public void offersSortByTheSpinnerAndOpenTheOfferPage() throws Exception {
        prefs("1", "1", "sara@mail.example");
        Offers screen = StationsTest.fromHome(R.id.offerLayout, Offers.class);
        RecyclerView grid = offers(screen, "Brake Service");
        assertEquals("Full Detailing", text(row(grid, 1, R.id.offerTitle)));
        assertEquals("AED 450", text(row(grid, 0, R.id.offerPrice)));
        assertEquals("10 % Off", text(row(grid, 0, R.id.offerpercentage)));

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        // Selecting spinner position 1 reorders the grid, and the test waits for the new first row
        // before reading any other row.
        grid = offers(screen, "Monthly Wash Pass");
        assertEquals("Four Tyres Fitted", text(row(grid, 1, R.id.offerTitle)));
        row(grid, 1, R.id.wrapper).performClick();
        // A row click records an intent for OfferDetailPage that carries the offer's id as the
        // "offer_id" extra.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfferDetailPage.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("offer_id"));
    }

    @Test
    public void anOfferMarkedThenUnmarkedAndAGuestRefused() throws Exception {
        prefs("1", "2", "omar@mail.example");
        Offers screen = start(Offers.class);
        RecyclerView grid = offers(screen, "Brake Service");
        // Row 2 starts unmarked, shown by the hollow heart.
        assertEquals(R.drawable.fav_holo, heart(grid, 2));
        row(grid, 2, R.id.offerFavImg).performClick();
        // The heart turns red only after the backend answers, and offers() lays the grid out again
        // so the rebound row is read.
        await(() -> heart(offers(screen, "Brake Service"), 2) == R.drawable.fav_red_white);
        // The stored favourite names offer "2", which matches the row that was clicked.
        assertEquals("2", Backend.data().getAsJsonArray("offer_favourites").get(0).getAsJsonObject().get("offer").getAsString());
        // A second click on the same heart unmarks it and empties offer_favourites.
        row(offers(screen, "Brake Service"), 2, R.id.offerFavImg).performClick();
        await(() -> heart(offers(screen, "Brake Service"), 2) == R.drawable.fav_holo);
        assertEquals(0, Backend.data().getAsJsonArray("offer_favourites").size());

        // "SKIP" makes the user a guest, and a guest's click on the heart only shows the login
        // toast.
        SharedPreferenceSingleTon.getmInstance().setRememberme("SKIP");
        row(offers(screen, "Brake Service"), 2, R.id.offerFavImg).performClick();
        assertEquals("Login to Access this feature", ShadowToast.getTextOfLatestToast());
        // Restored so later tests do not run as a guest.
        SharedPreferenceSingleTon.getmInstance().setRememberme("");
    }

    /** Opens the favourites' cars tab and returns its list of one car, laid out. */
    private static RecyclerView cars(FavouritesActivity favourites) throws Exception {
        ((ViewPager) favourites.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager creates the cars tab as the second fragment only after it is selected, so the
        // test waits for two fragments.
        await(() -> favourites.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView cars = (RecyclerView) favourites.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler1);
        // The adapter is set and filled asynchronously, so the test waits until it holds the
        // single marked car.
        await(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1);
        // Measuring and laying out creates the row views that the tests read.
        cars.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cars.layout(0, 0, 480, cars.getMeasuredHeight());
        return cars;
    }

    @Test
    public void favouritesListTheBookmarkedCompanyAndTheMarkedCarAndOpenThem() throws Exception {
        prefs("1", "1", "sara@mail.example");
        CarDealerDetailsPage dealer = start(CarDealerDetailsPage.class, "dealerid", "2", "dealername", "Desert Auto Showroom");
        // The bookmark first shows the unsaved icon, which confirms the page has loaded its state
        // before the click.
        await(() -> drawable(dealer, R.id.bookmark) == R.drawable.save);
        dealer.findViewById(R.id.bookmark).performClick();
        await(() -> drawable(dealer, R.id.bookmark) == R.drawable.favorited);
        SingleCarDetails car = start(SingleCarDetails.class, "dealer_id", "1", "car_id", "1", "dealername", "Gulf Motors");
        // The car's heart has the same flow: wait for the unmarked icon, click, then wait for the
        // marked one.
        await(() -> drawable(car, R.id.fav) == R.drawable.makefav);
        car.findViewById(R.id.fav).performClick();
        await(() -> drawable(car, R.id.fav) == R.drawable.makefav_2);

        prefs("1", "1", "sara@mail.example");
        FavouritesActivity favourites = StationsTest.fromHome(R.id.favourites, FavouritesActivity.class);
        // The companies tab lists the dealer just bookmarked, with its type label under the name.
        RecyclerView companies = rows(favourites, R.id.recycler1, 1);
        assertEquals("Desert Auto Showroom", text(row(companies, 0, R.id.title)));
        assertEquals("Service Type : Car Dealers", text(row(companies, 0, R.id.type)));
        row(companies, 0, R.id.wrapper).performClick();
        Intent page = shadowOf(favourites).getNextStartedActivity();
        assertEquals(CarDealerDetailsPage.class.getName(), page.getComponent().getClassName());
        // Opening the company passes its id as "dealerid", the same "2" the dealer page was
        // started with.
        assertEquals("2", page.getStringExtra("dealerid"));

        RecyclerView cars = cars(favourites);
        assertEquals("Toyota", text(row(cars, 0, R.id.title)));
        row(cars, 0, R.id.wrapper).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(SingleCarDetails.class.getName(), open.getComponent().getClassName());
        // Opening the car passes its dealer as "dealer_id".
        assertEquals("1", open.getStringExtra("dealer_id"));
    }

    @Test
    public void notificationShowsItsTextAndARemovedOneIsGoneAndAGuestIsRefused() throws Exception {
        prefs("1", "1", "sara@mail.example");
        Notification screen = StationsTest.fromHome(R.id.notificationLayout, Notification.class);
        RecyclerView list = rows(screen, R.id.recyclerview, 2);
        row(list, 1, R.id.wrapper).performClick();
        // A row click opens a CustomDialogNotifClass that shows the notification's full text.
        CustomDialogNotifClass dialog = (CustomDialogNotifClass) ShadowDialog.getLatestDialog();
        assertEquals("Shine Car Care has a new detailing offer.", text(TestSupport.seen(dialog.findViewById(R.id.notif_desc))));
        dialog.dismiss();

        // Closing row 0 removes it from the screen, leaving only the detailing offer.
        row(list, 0, R.id.notif_closeImg).performClick();
        RecyclerView left = rows(screen, R.id.recyclerview, 1);
        assertEquals("Shine Car Care has a new detailing offer.", text(row(left, 0, R.id.notif_desc)));
        // The backend array still holds both notifications, so the removal is checked on the
        // screen and not by a deleted entry.
        assertEquals(2, Backend.data().getAsJsonArray("notifications").size());

        SharedPreferenceSingleTon.getmInstance().setRememberme("SKIP");
        // A guest's close click is refused with the login toast.
        row(left, 0, R.id.notif_closeImg).performClick();
        assertEquals("Login to Access this feature", ShadowToast.getTextOfLatestToast());
        SharedPreferenceSingleTon.getmInstance().setRememberme("");
    }

    @Test
    public void accidentPageLoadsThePlacesEnquiryAndTheSwitchFlipsIt() throws Exception {
        prefs("1", "1", "sara@mail.example");
        AutozoneUrlLoader page = StationsTest.fromHome(R.id.accident, AutozoneUrlLoader.class);
        WebView web = (WebView) page.findViewById(R.id.webview2);
        String dubai = "https://app-backend.example/webservices/accedental_enq_dub.php?url=https://evg.ae/_layouts/EVG/trafficaccidentsservice.aspx";
        // The page opens on the Dubai enquiry URL.
        assertEquals(dubai, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.locationText).performClick();
        // The label names the other city: after the first tap it reads "Dubai" while the Abu Dhabi
        // URL loads, and after the second tap it reads "Abu Dhabi" while the Dubai URL loads
        // again.
        assertEquals("Dubai", text(page.findViewById(R.id.locationText)));
        assertEquals("https://app-backend.example/webservices/accedental_enq_abu.php?url=https://es.adpolice.gov.ae/trafficservices/PublicServices/AccidentsInquiry.aspx?Culture=en",
                shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.locationText).performClick();
        assertEquals("Abu Dhabi", text(page.findViewById(R.id.locationText)));
        assertEquals(dubai, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFavouriteCarWithoutPhotosShowsThePlaceholder() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // A favourite mark for user "1" and product "1" is added straight to the backend, and the
        // first car's images are replaced with an empty array.
        JsonObject mark = new JsonObject();
        mark.addProperty("user", "1");
        mark.addProperty("product", "1");
        mark.addProperty("category", "1");
        Backend.data().getAsJsonArray("car_favourites").add(mark);
        Backend.data().getAsJsonArray("cars").get(0).getAsJsonObject().add("images", new JsonArray());

        FavouritesActivity favourites = StationsTest.fromHome(R.id.favourites, FavouritesActivity.class);
        RecyclerView cars = cars(favourites);
        assertEquals("Toyota", text(row(cars, 0, R.id.title)));
        ImageView thumbnail = (ImageView) row(cars, 0, R.id.thumbnail);
        // With no images, the thumbnail falls back to the car_showrooms drawable.
        assertEquals(R.drawable.car_showrooms, shadowOf(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void offersThatFailToLoadHideTheLoaderAndSaySo() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // Requests to get_myoffers.php fail from here on, so both requests the screen makes end in
        // the error toast.
        Backend.fail("get_myoffers.php");
        Offers screen = start(Offers.class);
        // The screen and its sort spinner each ask once; both answers are awaited so none reaches the next test.
        await(() -> screen.findViewById(R.id.avi).getVisibility() == View.GONE && ShadowToast.shownToastCount() == 2);
        assertEquals("Please check your connection and try again", ShadowToast.getTextOfLatestToast());
    }

    /** Favourites closed before their answer arrive in no crash, and a car no longer marked leaves the list. */
    @Test
    public void favouritesClosedEarlyDoNotCrashAndTheLastCarUnmarkedLeavesTheList() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // The screen is torn down as soon as it is set up, so its favourites answers arrive after
        // destroy.
        Robolectric.buildActivity(FavouritesActivity.class).setup().pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        // One real second passes so those late answers are delivered. The test only needs nothing
        // to throw.
        await(() -> System.currentTimeMillis() > end);

        SingleCarDetails car = start(SingleCarDetails.class, "dealer_id", "1", "car_id", "1", "dealername", "Gulf Motors");
        await(() -> drawable(car, R.id.fav) == R.drawable.makefav);
        car.findViewById(R.id.fav).performClick();
        await(() -> drawable(car, R.id.fav) == R.drawable.makefav_2);
        prefs("1", "1", "sara@mail.example");
        FavouritesActivity favourites = start(FavouritesActivity.class);
        RecyclerView cars = cars(favourites);
        // The second fragment is the cars tab, kept so it can be told directly that the car
        // changed.
        OffersFragment carsTab = (OffersFragment) favourites.getSupportFragmentManager().getFragments().get(1);
        // The car is unmarked on its own page while the favourites list still shows it.
        car.findViewById(R.id.fav).performClick();
        await(() -> drawable(car, R.id.fav) == R.drawable.makefav);
        // The list is expected to empty only after setAsFav("1") is called on the tab.
        carsTab.setAsFav("1");
        // Either state is accepted: the adapter may be dropped or left with no rows.
        await(() -> cars.getAdapter() == null || cars.getAdapter().getItemCount() == 0);
    }
}
