/*
 * Robolectric tests that drive the company detail pages (service, car dealer and insurance), a
 * single car's page, the full-screen image views and the feedback dialogs against the backend that
 * TestSupport.backend() prepares before each test. A test writes category, user and language into
 * SharedPreferenceSingleTon with prefs and starts a page with intent extras through start. It then
 * waits with await for the asynchronously loaded lists, taps views, and checks toasts, started
 * intents and the JSON held in Backend.data(). Some tests edit that JSON before a page starts, and
 * some start and tap inside a block synchronized on Backend.class to make taps before the page's
 * details have arrived. shareIsRefused and refusingMediaStore swap in a media store provider that
 * stores nothing, so a share has nowhere to put its picture.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.CarShowroom.Sample;
import com.lanvato.app.Activities.FullscreenImage;
import com.lanvato.app.Activities.FullscreenImageGallery;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Activities.RateIt;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.Utils.CustomDialogRatingClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test works on the backend data that
        // TestSupport.backend() sets up rather than on edits left by an earlier test.
        TestSupport.backend();
    }

    /** Sets the category and the signed-in user ("" for a guest). */
    static void prefs(String category, String userId, String email) {
        // The pages read this same singleton, so the values written here are what the next started
        // page sees; the language is reset to English every time because some tests switch it to
        // Arabic.
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        prefs.initialize(RuntimeEnvironment.getApplication());
        prefs.setAddress(category);
        prefs.setUserId(userId);
        prefs.setEmail(email);
        prefs.setLanguage("English");
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras are read in key, value pairs: ("dealerid", "10", "dealername", "X") gives two
        // string extras; an odd count would throw on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list holds n rows and lays them out. */
    static RecyclerView rows(Activity activity, int id, int n) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Polls until the adapter is attached and holds exactly n items; a list that settles on a
        // different count never passes.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // A fixed 480 px width and an unspecified height let the list lay out every row, so each
        // position has a view holder for row() to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws unless rows() has run on the list first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The drawable resource that the image shows, also when Picasso loaded it. */
    static int drawable(Activity activity, int id) {
        Drawable image = ((ImageView) activity.findViewById(id)).getDrawable();
        // Gives -1 for a null or non-bitmap drawable, so a comparison with an R.drawable id fails
        // and an await around it keeps polling.
        return image instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromResId() : -1;
    }

    @Test
    public void serviceCompanyPageShowsGalleryAndServicesAndOpensPictureAndOtherCategory() throws Exception {
        prefs("4", "2", "omar@mail.example");
        NormalDetailsPage page = start(NormalDetailsPage.class, "dealerid", "10", "dealername", "Shine Car Care");
        RecyclerView gallery = rows(page, R.id.recyclerview, 3);
        assertEquals("Shine Car Care", text(page.findViewById(R.id.pagetitle)));
        // The fixture gives this company no Facebook link but a Twitter link, so only the Twitter
        // icon is shown, and a tap on the hidden one still answers with the "not available" toast.
        assertEquals(View.GONE, page.findViewById(R.id.fblink).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.twiterlink).getVisibility());
        // Full alpha marks a website that is present; the company without one is checked for 0.4
        // in the next test.
        assertEquals(1f, page.findViewById(R.id.websiteImage).getAlpha(), 0);
        page.findViewById(R.id.fblink).performClick();
        assertEquals("Link not Available", ShadowToast.getTextOfLatestToast());

        // Tapping the second thumbnail opens the full-screen pager on that picture, so its current
        // item is 1 of 3 and "next" moves it to 2.
        row(gallery, 1, R.id.img).performClick();
        Intent picture = shadowOf(page).getNextStartedActivity();
        assertEquals(FullscreenImage.class.getName(), picture.getComponent().getClassName());
        FullscreenImage full = Robolectric.buildActivity(FullscreenImage.class, picture).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        full.findViewById(R.id.nextButtonImage).performClick();
        assertEquals(2, pager.getCurrentItem());

        RecyclerView chips = rows(page, R.id.recyclerView3, 2);
        assertEquals("Car Care", text(row(chips, 0, R.id.button)));
        // The second chip stands for another category: the page writes "8" as the category, opens
        // itself again for the same dealer and finishes.
        row(chips, 1, R.id.button).performClick();
        Intent wash = shadowOf(page).getNextStartedActivity();
        assertEquals(NormalDetailsPage.class.getName(), wash.getComponent().getClassName());
        assertEquals("10", wash.getStringExtra("dealerid"));
        assertEquals("8", SharedPreferenceSingleTon.getmInstance().getAddress());
        assertTrue(page.isFinishing());
    }

    @Test
    public void companyWithoutGalleryShowsNoContentsAndGreysMissingWebsiteInBothLanguages() throws Exception {
        prefs("4", "2", "omar@mail.example");
        NormalDetailsPage page = start(NormalDetailsPage.class, "dealerid", "12", "dealername", "Crystal Care");
        // The empty gallery is shown through the nocontents view while the pager layout is hidden.
        await(() -> page.findViewById(R.id.nocontents).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.pagerlayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.slider).getVisibility());
        assertEquals(0.4f, page.findViewById(R.id.websiteImage).getAlpha(), 0.001);

        // The language switch stores Arabic and rebuilds the page, so the await checks that the
        // rebuilt page again shows no contents and a greyed website icon.
        page.findViewById(R.id.language).performClick();
        assertEquals("Arabic", SharedPreferenceSingleTon.getmInstance().getLanguage());
        await(() -> page.findViewById(R.id.nocontents).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.websiteImage).getAlpha() < 0.5f);
    }

    @Test
    public void bookmarkTogglesAndRatingOpensForUsersAndBothAreRefusedToGuests() throws Exception {
        prefs("1", "1", "sara@mail.example");
        CarDealerDetailsPage page = start(CarDealerDetailsPage.class, "dealerid", "2", "dealername", "Desert Auto Showroom");
        rows(page, R.id.recyclerview, 3);
        // The bookmark icon shows save before the tap and favorited after it, and the backend's
        // favourites array gains and then loses the company id "2".
        await(() -> drawable(page, R.id.bookmark) == R.drawable.save);
        page.findViewById(R.id.bookmark).performClick();
        await(() -> drawable(page, R.id.bookmark) == R.drawable.favorited);
        assertEquals("2", Backend.data().getAsJsonArray("favourites").get(0).getAsJsonObject().get("company").getAsString());
        page.findViewById(R.id.bookmark).performClick();
        await(() -> drawable(page, R.id.bookmark) == R.drawable.save);
        assertEquals(0, Backend.data().getAsJsonArray("favourites").size());
        page.findViewById(R.id.rateit).performClick();
        Intent rate = shadowOf(page).getNextStartedActivity();
        assertEquals(RateIt.class.getName(), rate.getComponent().getClassName());
        assertEquals("2", rate.getStringExtra("dealer_id"));
        // The rating screen receives the dealer id and the company's image file name.
        assertEquals("desertautoshowroom.png", rate.getStringExtra("image"));

        // An empty user id stands for a guest, so rating and bookmarking are both refused with the
        // login toast.
        prefs("1", "", "");
        page.findViewById(R.id.rateit).performClick();
        assertEquals("Login to Access this feature ", ShadowToast.getTextOfLatestToast());
        // No rating screen is started for the guest.
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.bookmark).performClick();
        // Lets main-looper work posted within the next 300 ms run, so the bookmark tap has had
        // time to answer before the toast and the favourites are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Login to Access this feature ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.data().getAsJsonArray("favourites").size());
    }

    @Test
    public void dealerPageListsCarsAndACarShowsItsDataPhotosFavouriteAndDealer() throws Exception {
        prefs("1", "2", "omar@mail.example");
        CarDealerDetailsPage dealer = start(CarDealerDetailsPage.class, "dealerid", "1", "dealername", "Gulf Motors");
        RecyclerView cars = rows(dealer, R.id.recyclerview, 3);
        assertEquals(View.VISIBLE, cars.getVisibility());
        assertEquals("Toyota", text(row(cars, 0, R.id.title)));
        // The first car row opens that car with both the dealer id and the car id as extras.
        row(cars, 0, R.id.wrapper).performClick();
        Intent open = shadowOf(dealer).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("dealer_id"));
        assertEquals("1", open.getStringExtra("car_id"));

        SingleCarDetails car = Robolectric.buildActivity(SingleCarDetails.class, open).setup().get();
        RecyclerView thumbnails = rows(car, R.id.gallery_recycler, 2);
        assertEquals("Land Cruiser", text(car.findViewById(R.id.textView2)));
        assertEquals("GCC", text(car.findViewById(R.id.regionTxt)));
        ImageView main = (ImageView) car.findViewById(R.id.mainimg);
        // The main picture is filled once loaded; a tap on the second thumbnail must replace it
        // with a different drawable.
        await(() -> main.getDrawable() != null);
        Drawable before = main.getDrawable();
        row(thumbnails, 1, R.id.img).performClick();
        await(() -> main.getDrawable() != null && main.getDrawable() != before);

        car.findViewById(R.id.fav).performClick();
        // makefav_2 marks the car as a favourite, and the backend's car_favourites gets the car id
        // "1" as its product.
        await(() -> drawable(car, R.id.fav) == R.drawable.makefav_2);
        assertEquals("1", Backend.data().getAsJsonArray("car_favourites").get(0).getAsJsonObject().get("product").getAsString());

        // The title leads back to the dealer's page with the dealer id under the key "dealerid".
        car.findViewById(R.id.pagetitle).performClick();
        Intent back = shadowOf(car).getNextStartedActivity();
        assertEquals(CarDealerDetailsPage.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("dealerid"));

        Sample sample = start(Sample.class, "dealerid", "1", "dealername", "Gulf Motors");
        // The Sample activity lists the same dealer's three cars.
        rows(sample, R.id.recycler_view, 3);
    }

    @Test
    public void insurancePageListsPoliciesAndDownloadsOne() throws Exception {
        prefs("2", "2", "omar@mail.example");
        InsuranceDetailsPage page = start(InsuranceDetailsPage.class, "dealerid", "4", "dealername", "Shield Insurance");
        RecyclerView policies = rows(page, R.id.recyclerview, 2);
        assertEquals("Comprehensive cover", text(row(policies, 0, R.id.title)));
        row(policies, 0, R.id.download).performClick();
        // The download asks first; only the positive button of that dialog starts it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Downloaded Completed".equals(ShadowToast.getTextOfLatestToast()));
        // The policy lands in the app's external Downloads folder as Policy.pdf and must not be
        // empty.
        File policy = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Policy.pdf");
        assertTrue(policy.length() > 0);
    }

    @Test
    public void galleryImageOpensFullScreenAndCloses() {
        FullscreenImageGallery full = start(FullscreenImageGallery.class, "type", "4", "dealername", "Shine Car Care",
                "link", "https://media-host.example/multimedia/service_gal/shinecarcare_1.jpg");
        // The full-screen gallery shows the picture in a TouchImageView, and the close button
        // finishes the activity.
        assertTrue(full.findViewById(R.id.imgfull) instanceof com.lanvato.app.Utils.TouchImageView);
        full.findViewById(R.id.closeimg).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void returningUserIsAskedForFeedbackAndItIsStored() throws Exception {
        prefs("1", "1", "sara@mail.example");
        ActivityController<CarDealerDetailsPage> controller = Robolectric.buildActivity(CarDealerDetailsPage.class,
                new Intent().putExtra("dealerid", "1").putExtra("dealername", "Gulf Motors")).setup();
        // Pausing, stopping and resuming again stands for a user coming back to the page, which
        // leads to the rating dialog.
        controller.pause().stop().restart().start().resume();
        // The first dialog has a cancel button but no titleTxt, which tells it apart from the
        // feedback question that follows it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancelLyt) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.titleTxt) == null);
        // Cancelling the first dialog leads to the feedback question, and submitting that opens
        // the dialog where the message is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelLyt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Would you mind giving us some feedback?", text(ask.findViewById(R.id.titleTxt)));
        ask.findViewById(R.id.submitLyt).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.feedbackMsg)).setText("More rentals please");
        write.findViewById(R.id.submitLyt).performClick();
        await(() -> "Feedback submited successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The typed message is stored as the first entry of the backend's feedback array.
        assertEquals("More rentals please", Backend.data().getAsJsonArray("feedback").get(0).getAsJsonObject().get("feedback").getAsString());
    }

    @Test
    public void feedbackDialogClassesLeadToTheStore() {
        prefs("1", "1", "sara@mail.example");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CustomDialogRatingClass runs the same cancel, question and submit steps, but its last
        // step starts one ACTION_VIEW intent instead of storing feedback.
        new CustomDialogRatingClass(activity).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelLyt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Would you mind giving us some feedback", text(ask.findViewById(R.id.titleTxt)));
        ask.findViewById(R.id.submitLyt).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(ask, next);
        next.findViewById(R.id.submitLyt).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Only one activity is started, so nothing is left in the queue.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void insurancePageTappedBeforeItsDetailsAndAPolicyWithoutTypeAndAFailedShareDoNotCrash() throws Exception {
        prefs("2", "2", "omar@mail.example");
        // Gives the first policy of the company at index 3 a "policy" value with no file
        // extension; the download below is then expected as "Policy" without ".pdf".
        Backend.data().getAsJsonArray("companies").get(3).getAsJsonObject().getAsJsonArray("policies").get(0)
                .getAsJsonObject().addProperty("policy", "shield_comprehensive");
        InsuranceDetailsPage page;
        // The start and every tap are made inside this block synchronized on Backend.class, before
        // the page's details are read; there the page has no phone number, website or social
        // links, and it passes "DATA" as the rating image.
        synchronized (Backend.class) {
            page = start(InsuranceDetailsPage.class, "dealerid", "4", "dealername", "Shield Insurance");
            page.findViewById(R.id.call).performClick();
            assertEquals("Phone number not Available", ShadowToast.getTextOfLatestToast());
            page.findViewById(R.id.web).performClick();
            assertEquals("Website not Available", ShadowToast.getTextOfLatestToast());
            // Each of the six social links answers with the same "Link not Available" toast.
            for (int link : new int[] {R.id.fblink, R.id.twiterlink, R.id.instalink, R.id.snapchat, R.id.gplus, R.id.youtube}) {
                page.findViewById(link).performClick();
                assertEquals("Link not Available", ShadowToast.getTextOfLatestToast());
            }
            page.findViewById(R.id.rateit).performClick();
            Intent rate = shadowOf(page).getNextStartedActivity();
            assertEquals(RateIt.class.getName(), rate.getComponent().getClassName());
            assertEquals("DATA", rate.getStringExtra("image"));
        }

        RecyclerView policies = rows(page, R.id.recyclerview, 2);
        row(policies, 0, R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Downloaded Completed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Policy").length() > 0);

        // Sharing the slider picture with a media store that keeps nothing must end in a toast,
        // not a crash.
        shareIsRefused(page, R.id.slider);
    }

    @Test
    public void carSharedBeforeItsDetailsOrWithoutStorageDoesNotCrash() throws Exception {
        prefs("1", "2", "omar@mail.example");
        // The share tap is made inside the block synchronized on Backend.class, before the car's
        // details are read, and it must start nothing.
        synchronized (Backend.class) {
            SingleCarDetails early = start(SingleCarDetails.class, "dealer_id", "1", "car_id", "1", "dealername", "Gulf Motors");
            early.findViewById(R.id.share).performClick();
            assertNull(shadowOf(early).getNextStartedActivity());
        }
        SingleCarDetails car = start(SingleCarDetails.class, "dealer_id", "1", "car_id", "1", "dealername", "Gulf Motors");
        shareIsRefused(car, R.id.mainimg);
        assertNull(shadowOf(car).getNextStartedActivity());
    }

    /** The shared picture is the one on screen, not the neighbour that the pager built after it. */
    @Test
    public void sharingAPictureSharesTheOneOnScreen() throws Exception {
        prefs("4", "2", "omar@mail.example");
        NormalDetailsPage page = start(NormalDetailsPage.class, "dealerid", "10", "dealername", "Shine Car Care");
        row(rows(page, R.id.recyclerview, 3), 1, R.id.img).performClick();
        FullscreenImage full = Robolectric.buildActivity(FullscreenImage.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        // Waits until every page the pager has built shows a loaded bitmap instead of the
        // splash_icon placeholder, so the neighbours of the shown picture are loaded too.
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                Drawable image = ((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable();
                if (!(image instanceof BitmapDrawable) || shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromResId() == R.drawable.splash_icon) return false;
            }
            return true;
        });
        // Gives the shadow content resolver a stream for the first media store image URI, so the
        // shared picture can be written there.
        shadowOf(full.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        full.findViewById(R.id.closeimg).performClick();
        // The started intent is a chooser, and the send intent inside it carries the dealer id
        // "10" as its text.
        Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("10", share.getStringExtra(Intent.EXTRA_TEXT));
        // The pager holds three built pages, one on each side of the picture at position 1.
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View shown = pager.getChildAt(i);
            BitmapDrawable image = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.image)).getDrawable();
            // Only the page whose left edge equals the pager's scroll position, the one on screen,
            // may have a bitmap described as compressed.
            assertEquals(shown.getLeft() == pager.getScrollX(), shadowOf(image.getBitmap()).getDescription().contains("compressed"));
        }
        // With the media store replaced, a second share has nowhere to write and ends in a toast.
        refusingMediaStore();
        full.findViewById(R.id.closeimg).performClick();
        assertEquals("Could not share the image", ShadowToast.getTextOfLatestToast());
    }

    /** A media store that keeps nothing, as where the storage permission was refused. */
    private static void refusingMediaStore() {
        // The provider registered under the media store authority answers every insert with null
        // and every query with null.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    /** Once the page shows its picture, a share with a media store that keeps nothing says so. */
    private static void shareIsRefused(Activity page, int picture) throws Exception {
        refusingMediaStore();
        // The share is tried only after the picture has loaded as a bitmap.
        await(() -> ((ImageView) page.findViewById(picture)).getDrawable() instanceof BitmapDrawable);
        page.findViewById(R.id.share).performClick();
        assertEquals("Could not share the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dealerPageTakesAnEarlyTapACarWithoutPhotosNoOtherServicesAndARefusedShare() throws Exception {
        prefs("1", "2", "omar@mail.example");
        // The first car loses all its photos and the first company loses its services, so the page
        // must still list three cars while hiding the services list.
        Backend.data().getAsJsonArray("cars").get(0).getAsJsonObject().add("images", new JsonArray());
        Backend.data().getAsJsonArray("companies").get(0).getAsJsonObject().add("services", new JsonArray());
        CarDealerDetailsPage dealer;
        synchronized (Backend.class) {
            dealer = start(CarDealerDetailsPage.class, "dealerid", "1", "dealername", "Gulf Motors");
            // The website tap is made inside the block synchronized on Backend.class, before the
            // dealer's details are read, and must start nothing.
            dealer.findViewById(R.id.web).performClick();
        }
        assertNull(shadowOf(dealer).getNextStartedActivity());
        RecyclerView cars = rows(dealer, R.id.recyclerview, 3);
        assertEquals(View.VISIBLE, cars.getVisibility());
        // With cars listed, the nocontents view stays hidden.
        assertEquals(View.GONE, dealer.findViewById(R.id.nocontents).getVisibility());
        assertEquals(View.GONE, dealer.findViewById(R.id.recyclerView3).getVisibility());

        shareIsRefused(dealer, R.id.slider);
    }

    @Test
    public void companyPageCountsItsSearchTakesAnEarlyRatingTapCyclesItsGalleryAndStopsWhenLeft() throws Exception {
        prefs("4", "2", "omar@mail.example");
        // Removing the third gallery entry of the company at index 9, dealer id "10", leaves two
        // pictures, so the gallery has two rows and the slide show switches between positions 0
        // and 1.
        Backend.data().getAsJsonArray("companies").get(9).getAsJsonObject().getAsJsonArray("gallery").remove(2);
        ActivityController<NormalDetailsPage> controller;
        synchronized (Backend.class) {
            controller = Robolectric.buildActivity(NormalDetailsPage.class,
                    new Intent().putExtra("dealerid", "10").putExtra("dealername", "Shine Car Care")).setup();
            // A rating tap made inside this block synchronized on Backend.class still opens the
            // rating screen, with "DATA" as its image.
            controller.get().findViewById(R.id.rateit).performClick();
        }
        NormalDetailsPage page = controller.get();
        Intent rate = shadowOf(page).getNextStartedActivity();
        assertEquals(RateIt.class.getName(), rate.getComponent().getClassName());
        assertEquals("DATA", rate.getStringExtra("image"));
        rows(page, R.id.recyclerview, 2);
        // Reads the statistics under the same lock, since the backend writes to this JSON while
        // the page runs; only the first entry of type "search" is checked, and it must name
        // showroom "10".
        await(() -> {
            synchronized (Backend.class) {
                if (!Backend.data().has("statistics")) return false;
                for (JsonElement hit : Backend.data().getAsJsonArray("statistics")) {
                    if (hit.getAsJsonObject().get("type").getAsString().equals("search")) {
                        return hit.getAsJsonObject().get("showroomId").getAsString().equals("10");
                    }
                }
                return false;
            }
        });

        // The slide show goes round its two pictures.
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
        // Waiting for item 1 and then item 0 shows that the slide show returns to the start after
        // the last of the two pictures.
        await(() -> pager.getCurrentItem() == 1);
        await(() -> pager.getCurrentItem() == 0);

        shareIsRefused(page, R.id.slider);

        // Once the page was shown again in Arabic and left, no slide show turns on.
        page.findViewById(R.id.language).performClick();
        rows(page, R.id.recyclerview, 2);
        // After the rebuilt page is paused, stopped and destroyed, its pager must stay where it
        // was.
        controller.pause().stop().destroy();
        ViewPager last = (ViewPager) page.findViewById(R.id.pager);
        int item = last.getCurrentItem();
        // Eight 500 ms sleeps, each followed by running the main looper, give a timer running on
        // wall-clock time about four seconds to move the pager if it were still running.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(item, last.getCurrentItem());
    }
}
