/*
 * Robolectric tests of the FuelPrices screen against the backend that setUp starts. One test waits
 * until the prices have loaded and then checks each of the four fuels' name, price, change and
 * arrow. It then taps the second fuel to check the switch of chart, label colours and title. The
 * other test makes the price request fail and checks that the loader goes and a toast explains.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvato.app.Activities.FuelPrices;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FuelPricesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private static String text(FuelPrices activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int arrow(FuelPrices activity, int id) {
        // The shadow reports which drawable resource the icon was loaded from, so up and down
        // arrows can be told apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheFourFuelsWithTheirChangesAndSwitchesCharts() throws Exception {
        FuelPrices activity = Robolectric.buildActivity(FuelPrices.class).setup().get();
        // Waits for both a price and a tab label, since both are filled from the loaded data.
        await(() -> !text(activity, R.id.priceOne).isEmpty() && !text(activity, R.id.gasOne).isEmpty());

        assertEquals("Super 98", text(activity, R.id.gasNameOne));
        assertEquals("2.62", text(activity, R.id.priceOne));
        assertEquals("0.07", text(activity, R.id.changeOne));
        assertEquals(R.drawable.fuel_up_arrow, arrow(activity, R.id.iconOne));
        assertEquals("Special 95", text(activity, R.id.gasNameTwo));
        assertEquals("2.39", text(activity, R.id.priceTwo));
        assertEquals(R.drawable.fuel_down_arrow, arrow(activity, R.id.iconTwo));
        assertEquals("E-Plus 91", text(activity, R.id.gasNameThree));
        assertEquals("0.0", text(activity, R.id.changeThree));
        // A change of "0.0" shows no arrow at all.
        assertEquals(View.GONE, activity.findViewById(R.id.iconThree).getVisibility());
        assertEquals("Diesel", text(activity, R.id.gasNameFour));
        assertEquals("2.76", text(activity, R.id.priceFour));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.graphLayout).getVisibility());

        // Tapping the second fuel's layout hides the first chart, shows the second, makes its
        // label blue and the first label grey, and sets the title to that fuel.
        activity.findViewById(R.id.gasLayoutTwo).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.chart).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chartTwo).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.blue), ((TextView) activity.findViewById(R.id.gasTwo)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.grey), ((TextView) activity.findViewById(R.id.gasOne)).getCurrentTextColor());
        assertEquals("Special 95", text(activity, R.id.gasTitle));
    }

    @Test
    public void aFailedPriceRequestHidesTheLoaderAndSaysSo() throws Exception {
        Backend.fail("fual_rate.php");
        FuelPrices activity = Robolectric.buildActivity(FuelPrices.class).setup().get();
        // The loader going GONE marks the end of the failed request.
        await(() -> activity.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals("Please check your connection and try again", ShadowToast.getTextOfLatestToast());
    }
}
