/*
 * Robolectric tests of rating a dealer, reporting an error about a company, the offer detail page,
 * and how each of them reacts to a failed request. Rating tests open the Gulf Motors rating screen
 * and wait for its summary of one earlier rating before filling the five criteria. Results are
 * checked on screen and in the backend's ratings and reports arrays. The shown assertions imply
 * the ratings array holds three entries before any submission.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static com.lanvato.app.CompanyPagesTest.prefs;
import static com.lanvato.app.CompanyPagesTest.start;
import static com.lanvato.app.CompanyPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.OfferDetailPage;
import com.lanvato.app.Activities.RateIt;
import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Activities.ReportErrorDetail;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingReportOfferTest {
    /**
     * The five rating bars. Submitting needs all of them set, as the partial-rating test shows.
     */
    private static final int[] CRITERIA = {R.id.rating1, R.id.rating2, R.id.rating3, R.id.rating4, R.id.rating5};

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private static RateIt rateGulfMotors() throws Exception {
        RateIt rate = start(RateIt.class, "dealer_id", "1", "dealername", "Gulf Motors", "image", "gulfmotors.png");
        // The summary text shows the screen has loaded the dealer's single earlier rating.
        await(() -> text(rate.findViewById(R.id.basedon)).equals("Based on 1 Ratings"));
        return rate;
    }

    @Test
    public void ratingIsStoredAndRecomputedOnceAndARepeatIsRefused() throws Exception {
        prefs("1", "1", "sara@mail.example");
        RateIt rate = rateGulfMotors();
        // The figures fit a mean over the ratings: 80% is 4 of 5, and adding a 5 gives (4 + 5) / 2
        // = 4.5, shown as 90%.
        assertEquals("80%", text(rate.findViewById(R.id.pg_barTxt1)));
        for (int id : CRITERIA) ((RatingBar) rate.findViewById(id)).setRating(5);
        rate.findViewById(R.id.submit).performClick();
        // Both the new count and the success dialog are awaited, so the request has finished
        // before the stored entry is read.
        await(() -> text(rate.findViewById(R.id.basedon)).equals("Based on 2 Ratings") && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("90%", text(rate.findViewById(R.id.pg_barTxt1)));
        assertEquals("4.5", text(rate.findViewById(R.id.trating)));
        // Index 3 is the new entry after the three already stored.
        JsonObject stored = Backend.data().getAsJsonArray("ratings").get(3).getAsJsonObject();
        assertEquals("1", stored.get("user").getAsString());
        assertEquals(5.0, stored.get("staff").getAsDouble(), 0);

        // A repeat submit from the same screen is refused with a toast and adds no entry, so the
        // count stays at 4.
        rate.findViewById(R.id.submit).performClick();
        await(() -> "You have already Submited your Rating ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, Backend.data().getAsJsonArray("ratings").size());
    }

    @Test
    public void guestAndUnratedCriterionGetTheToastAndSendNothing() throws Exception {
        prefs("1", "", "");
        // "SKIP" marks a guest, whose submit is refused with "GUEST ACCOUNT " even with every
        // criterion set. The trailing spaces are part of the expected text.
        SharedPreferenceSingleTon.getmInstance().setRememberme("SKIP");
        RateIt rate = rateGulfMotors();
        for (int id : CRITERIA) ((RatingBar) rate.findViewById(id)).setRating(4);
        rate.findViewById(R.id.submit).performClick();
        assertEquals("GUEST ACCOUNT ", ShadowToast.getTextOfLatestToast());

        prefs("1", "1", "sara@mail.example");
        SharedPreferenceSingleTon.getmInstance().setRememberme("");
        RateIt partial = rateGulfMotors();
        ((RatingBar) partial.findViewById(R.id.rating1)).setRating(3);
        partial.findViewById(R.id.submit).performClick();
        assertEquals("Please Give all your Ratings ", ShadowToast.getTextOfLatestToast());
        // 300 ms of looper time lets any request that had been posted land before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, Backend.data().getAsJsonArray("ratings").size());
    }

    @Test
    public void errorReportIsStoredAndThankedAndAnEmptyOneIsNotSent() throws Exception {
        prefs("4", "2", "omar@mail.example");
        ReportError report = start(ReportError.class, "id", "10", "type", "2");
        // Each error subject opens the detail screen with its label as the "title" extra.
        report.findViewById(R.id.incorrect_number).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals("Incorrect number", next.getStringExtra("title"));
        ReportErrorDetail detail = Robolectric.buildActivity(ReportErrorDetail.class, next).setup().get();
        assertEquals("Incorrect number", text(detail.findViewById(R.id.pagetitle)));

        // With an empty message nothing reaches the reports array.
        detail.findViewById(R.id.sendTxt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, Backend.data().getAsJsonArray("reports").size());

        ((EditText) detail.findViewById(R.id.errorMessage)).setText("The number is out of service");
        detail.findViewById(R.id.sendTxt).performClick();
        // The stored report carries the company id "10", the subject and the message typed in.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        JsonObject stored = Backend.data().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("10", stored.get("showroom_id").getAsString());
        assertEquals("Incorrect number", stored.get("subject").getAsString());
        assertEquals("The number is out of service", stored.get("message").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void offerPageShowsTheOfferAndOpensItsShowroom() throws Exception {
        prefs("1", "2", "omar@mail.example");
        OfferDetailPage offer = start(OfferDetailPage.class, "offer_id", "1");
        await(() -> text(offer.findViewById(R.id.offDetTitle)).equals("Toyota Camry 2021"));
        assertEquals("AED 89000", text(offer.findViewById(R.id.offDetOfferPrice)));
        assertEquals("Gulf Motors", text(offer.findViewById(R.id.offDetSubTitle)));
        offer.findViewById(R.id.offDetSubTitle).performClick();
        Intent dealer = shadowOf(offer).getNextStartedActivity();
        assertEquals(CarDealerDetailsPage.class.getName(), dealer.getComponent().getClassName());
        assertEquals("1", dealer.getStringExtra("dealerid"));
    }

    /** A rating, an error report and an offer page whose request fails hide their loader and say so. */
    @Test
    public void failedRatingReportAndOfferRequestsSaySoAndClaimNoSuccess() throws Exception {
        prefs("1", "1", "sara@mail.example");
        RateIt rate = rateGulfMotors();
        // From here on the rating request fails, and no success dialog may appear.
        Backend.fail("insert_rate.php");
        for (int id : CRITERIA) ((RatingBar) rate.findViewById(id)).setRating(5);
        rate.findViewById(R.id.submit).performClick();
        await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        Backend.fail("report.php");
        ReportErrorDetail detail = start(ReportErrorDetail.class, "id", "10", "type", "2", "title", "Incorrect number");
        ((EditText) detail.findViewById(R.id.errorMessage)).setText("The number is out of service");
        detail.findViewById(R.id.sendTxt).performClick();
        await(() -> detail.findViewById(R.id.avi).getVisibility() == View.GONE);
        // The send button can be tapped again after the failure, and this second toast follows the
        // one from the rating failure.
        assertTrue(detail.findViewById(R.id.sendTxt).isClickable());
        assertEquals(2, ShadowToast.shownToastCount());

        Backend.fail("get_myoffer_detail.php");
        OfferDetailPage offer = start(OfferDetailPage.class, "offer_id", "1");
        await(() -> offer.findViewById(R.id.avi).getVisibility() == View.GONE);
        // The offer page's failure gives the third toast of the test.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please check your connection and try again", ShadowToast.getTextOfLatestToast());
    }
}
