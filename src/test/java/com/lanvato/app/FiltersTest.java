/*
 * Robolectric tests of every filter screen. open stores the category, country and city in the
 * shared prefs, builds the screen and waits for its options. choose and pickThenAll set the
 * spinners, and apply presses Apply and captures the Intent for the result screen. ids reads the
 * showroom ids from that Intent's "hashMap" extra, and show builds the result screen from the same
 * Intent and lays out its list so its rows can be read. Some tests make one named search request
 * fail, and one edits the backend's data before opening a screen.
 */
package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lanvato.backend.Backend;
import com.lanvato.app.Activities.FilterResult.FilteredResultsCarCare;
import com.lanvato.app.Activities.FilterResult.FilteredResultsInsurance;
import com.lanvato.app.Activities.FilterResult.FilteredResultsRecovery;
import com.lanvato.app.Activities.FilterResult.FilteredResultsRental;
import com.lanvato.app.Activities.FilterResult.FilteredResultsRepair;
import com.lanvato.app.Activities.FilterResult.FilteredResultsSpareparts;
import com.lanvato.app.Activities.FilterResult.FilteredResultsTyre;
import com.lanvato.app.Activities.FilterResult.FilteredResultsWash;
import com.lanvato.app.Activities.FilteredResults;
import com.lanvato.app.Activities.Filters.CarCreFilter;
import com.lanvato.app.Activities.Filters.CarInsuranceFilter;
import com.lanvato.app.Activities.Filters.CarRecoveryFilter;
import com.lanvato.app.Activities.Filters.CarRepairFilter;
import com.lanvato.app.Activities.Filters.CarSparepartsFilter;
import com.lanvato.app.Activities.Filters.CarTyreFilter;
import com.lanvato.app.Activities.Filters.CarWashFilter;
import com.lanvato.app.Activities.Filters.RentalFilter;
import com.lanvato.app.Activities.Filters.ShowrommFilter;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Each filter screen, from its option lists to the results that reach its result screen (user in Dubai, data.json). */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any screen being built.
        TestSupport.backend();
    }

    /** Opens the filter screen as SortingByActivity does for the category, and waits for its options. */
    private static <T extends Activity> T open(Class<T> screen, String category) throws Exception {
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        // The singleton gets the application context before any setter runs; the screen reads
        // these values when it is created, so they must be set before building it.
        prefs.initialize(RuntimeEnvironment.getApplication());
        prefs.setAddress(category);
        prefs.setCountryID("1");
        prefs.setCityID("1");
        T filter = Robolectric.buildActivity(screen).setup().get();
        // fullhider turning visible shows that the options have arrived from the backend.
        await(() -> filter.findViewById(R.id.fullhider).getVisibility() == View.VISIBLE);
        return filter;
    }

    /** Picks the item in the spinner's drop-down, which leaves out the item already selected. */
    private static void choose(Activity filter, int spinner, String item) {
        MaterialSpinner view = (MaterialSpinner) filter.findViewById(spinner);
        int index = view.getItems().indexOf(item);
        // The drop-down leaves out the selected item, so items after it move up one place. With
        // items [All, A, B] and All selected at index 0, picking B (index 2) clicks position 1; an
        // item before the selection keeps its own index.
        int position = index > view.getSelectedIndex() ? index - 1 : index;
        view.getListView().performItemClick(null, position, position);
    }

    /** Picks the item, then the spinner's first entry, its "All". */
    private static void pickThenAll(Activity filter, int spinner, String item) {
        choose(filter, spinner, item);
        // After the first pick, index 0 is below the selection, so choose clicks position 0
        // unchanged.
        choose(filter, spinner, ((MaterialSpinner) filter.findViewById(spinner)).getItems().get(0).toString());
    }

    /** Presses Apply and returns the result screen's Intent, checking which screen it is. */
    private static Intent apply(Activity filter, Class<?> results) throws Exception {
        // filterby is the Apply button.
        filter.findViewById(R.id.filterby).performClick();
        // The search runs off the main thread. peek waits without consuming the Intent, and
        // getNext then takes it, so later calls see only later starts.
        await(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Intent intent = shadowOf(filter).getNextStartedActivity();
        assertEquals(results.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> ids(Intent results) {
        List<String> ids = new ArrayList<>();
        // The result rows travel as a Serializable list, so the cast is unchecked.
        for (Showroom row : (List<Showroom>) results.getSerializableExtra("hashMap")) ids.add(row.getShowroomId());
        return ids;
    }

    /** Opens the result screen with the filter's Intent and returns its list. */
    private static RecyclerView show(Class<? extends Activity> screen, Intent intent) {
        Activity results = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerview);
        // The screen has no real window, so the list is measured and laid out at 1080 by 1920 by
        // hand; until then it has no child rows for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        // Child index matches adapter position only because the list is freshly laid out from the
        // top with no scroll.
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void showroomFilterFindsTheCarsOfTheChosenMakeAndModel() throws Exception {
        ShowrommFilter filter = open(ShowrommFilter.class, "1");
        choose(filter, R.id.cbrand, "Toyota");
        MaterialSpinner models = (MaterialSpinner) filter.findViewById(R.id.cmodel);
        // The model list comes from its own request after the make is picked, so the test waits
        // for it before picking a model.
        await(() -> models.getItems().equals(Arrays.asList("All Models", "Camry", "Land Cruiser")));
        choose(filter, R.id.cmodel, "Land Cruiser");
        Intent intent = apply(filter, FilteredResults.class);

        // The row carries the deal id and the price text as sent to the result screen.
        Showroom car = ((List<Showroom>) intent.getSerializableExtra("hashMap")).get(0);
        assertEquals(Arrays.asList("1"), ids(intent));
        assertEquals("1", car.getDealId());
        assertEquals("215000.00 AED", car.getPrice());
        RecyclerView list = show(FilteredResults.class, intent);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Toyota Land Cruiser", title(list, 0));
    }

    @Test
    public void showroomFilterFindsTheCarOfTheChosenYear() throws Exception {
        ShowrommFilter filter = open(ShowrommFilter.class, "1");
        choose(filter, R.id.cyear, "2016");
        Intent intent = apply(filter, FilteredResults.class);

        assertEquals(Arrays.asList("2"), ids(intent));
        assertEquals("4", ((List<Showroom>) intent.getSerializableExtra("hashMap")).get(0).getDealId());
        assertEquals("Ford Mustang", title(show(FilteredResults.class, intent), 0));
    }

    @Test
    public void nothingMatchingOpensAnEmptyResultScreenThatSaysSo() throws Exception {
        ShowrommFilter filter = open(ShowrommFilter.class, "1");
        choose(filter, R.id.cbrand, "BMW");
        choose(filter, R.id.cyear, "2015");
        Intent intent = apply(filter, FilteredResults.class);

        assertEquals(0, ids(intent).size());
        // The result screen still opens with an empty list, then shows a toast.
        assertEquals(0, show(FilteredResults.class, intent).getAdapter().getItemCount());
        assertEquals("NO RESULTS FOUND", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rentalFilterFindsManualCarsAndARowOpensThatCar() throws Exception {
        RentalFilter filter = open(RentalFilter.class, "3");
        choose(filter, R.id.cctransmission, "Manual");
        Intent intent = apply(filter, FilteredResultsRental.class);

        List<Showroom> cars = (List<Showroom>) intent.getSerializableExtra("hashMap");
        assertEquals(Arrays.asList("7", "8"), ids(intent));
        // Rental rows carry a rent id in addition to the showroom id.
        assertEquals("10", cars.get(0).getRentId());
        assertEquals("15", cars.get(1).getRentId());
        RecyclerView list = show(FilteredResultsRental.class, intent);
        assertEquals("Nissan Sunny", title(list, 1));
        // Tapping a row's wrapper opens SingleCarDetails through the application context, so the
        // Intent is read from the application's shadow rather than the screen's.
        list.getChildAt(1).findViewById(R.id.wrapper).performClick();
        Intent car = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleCarDetails.class.getName(), car.getComponent().getClassName());
        assertEquals("15", car.getStringExtra("dealer_id"));
        assertEquals("8", car.getStringExtra("car_id"));
    }

    @Test
    public void carCareFilterFindsTheCompaniesOfTheChosenCategoryNearestFirst() throws Exception {
        CarCreFilter filter = open(CarCreFilter.class, "4");
        // The make section follows the backend's filter_showhide data: it shows for this category
        // and stays GONE for repair.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.showhideLayout).getVisibility());
        choose(filter, R.id.cbrand, "Interior Cleaning");
        Intent intent = apply(filter, FilteredResultsCarCare.class);

        // Rows come back nearest first, so the later id is listed first.
        assertEquals(Arrays.asList("11", "10"), ids(intent));
        RecyclerView list = show(FilteredResultsCarCare.class, intent);
        assertEquals("Detail Pro", title(list, 0));
        // priceLst shows the row's price with its currency.
        assertEquals("60.00 AED", ((TextView) list.getChildAt(0).findViewById(R.id.priceLst)).getText().toString());
    }

    @Test
    public void insuranceFilterFindsComprehensiveInsurers() throws Exception {
        CarInsuranceFilter filter = open(CarInsuranceFilter.class, "2");
        choose(filter, R.id.cbrand, "Comprehensive");
        Intent intent = apply(filter, FilteredResultsInsurance.class);

        assertEquals(Arrays.asList("4"), ids(intent));
        assertEquals("Shield Insurance", title(show(FilteredResultsInsurance.class, intent), 0));
    }

    @Test
    public void recoveryFilterFindsTheChosenRecoveryType() throws Exception {
        CarRecoveryFilter filter = open(CarRecoveryFilter.class, "7");
        choose(filter, R.id.cbrand, "Wheel lift");
        Intent intent = apply(filter, FilteredResultsRecovery.class);

        assertEquals(Arrays.asList("19"), ids(intent));
        assertEquals("Rescue Recovery", title(show(FilteredResultsRecovery.class, intent), 0));
    }

    @Test
    public void repairFilterHidesTheMakeWhereTheServiceSaysSoAndFindsTheRepairType() throws Exception {
        CarRepairFilter filter = open(CarRepairFilter.class, "5");
        assertEquals(View.GONE, filter.findViewById(R.id.showhideLayout).getVisibility());
        choose(filter, R.id.cbrand, "Brakes");
        Intent intent = apply(filter, FilteredResultsRepair.class);

        assertEquals(Arrays.asList("13"), ids(intent));
        assertEquals("Fix It Garage", title(show(FilteredResultsRepair.class, intent), 0));
    }

    @Test
    public void tyreFilterFindsTheShopsOfTheChosenBrand() throws Exception {
        CarTyreFilter filter = open(CarTyreFilter.class, "6");
        choose(filter, R.id.cmodel, "Michelin");
        Intent intent = apply(filter, FilteredResultsTyre.class);

        assertEquals(Arrays.asList("16"), ids(intent));
        assertEquals("Tyre Hub", title(show(FilteredResultsTyre.class, intent), 0));
    }

    @Test
    public void washFilterFindsManualWashes() throws Exception {
        CarWashFilter filter = open(CarWashFilter.class, "8");
        choose(filter, R.id.cmodel, "Manual");
        Intent intent = apply(filter, FilteredResultsWash.class);

        assertEquals(Arrays.asList("23"), ids(intent));
        assertEquals("Bubble Car Wash", title(show(FilteredResultsWash.class, intent), 0));
    }

    /** In Arabic, an item sends the same type as in English, also when another item was picked first. */
    @Test
    public void arabicInsuranceAndWashFiltersSendTheTypeOfTheItemPicked() throws Exception {
        SharedPreferenceSingleTon.getmInstance().initialize(RuntimeEnvironment.getApplication());
        // The language is set before the screens open, so they build Arabic items. Each spinner
        // gets two picks in turn to check that only the last pick decides the type sent.
        SharedPreferenceSingleTon.getmInstance().setLanguage("Arabic");
        CarInsuranceFilter insurance = open(CarInsuranceFilter.class, "2");
        choose(insurance, R.id.cbrand, "التأمين ضد الغير");
        choose(insurance, R.id.cbrand, "التأمين الشامل");
        assertEquals(Arrays.asList("4"), ids(apply(insurance, FilteredResultsInsurance.class)));

        CarWashFilter wash = open(CarWashFilter.class, "8");
        choose(wash, R.id.cmodel, "يدوي");
        choose(wash, R.id.cmodel, "اوتوماتيكي");
        assertEquals(Arrays.asList("22"), ids(apply(wash, FilteredResultsWash.class)));
    }

    @Test
    public void sparePartsFilterFindsNewGenuinePartsOfTheChosenMake() throws Exception {
        CarSparepartsFilter filter = open(CarSparepartsFilter.class, "9");
        choose(filter, R.id.cbrand, "BMW");
        Intent intent = apply(filter, FilteredResultsSpareparts.class);

        assertEquals(Arrays.asList("26"), ids(intent));
        assertEquals("Genuine Spares", title(show(FilteredResultsSpareparts.class, intent), 0));
    }

    /** A filter left on its "All" entries searches the whole category; a new make drops the old make's model. */
    @Test
    public void carFiltersSendOnlyWhatTheSpinnersShowNow() throws Exception {
        // Each row gives the filter screen, its category, its result screen and the two showroom
        // ids expected.
        Object[][] screens = {{ShowrommFilter.class, "1", FilteredResults.class, "1", "2"}, {RentalFilter.class, "3", FilteredResultsRental.class, "7", "8"}};
        for (Object[] screen : screens) {
            Activity filter = open((Class<? extends Activity>) screen[0], (String) screen[1]);
            MaterialSpinner models = (MaterialSpinner) filter.findViewById(R.id.cmodel);
            choose(filter, R.id.cbrand, "Toyota");
            await(() -> models.getItems().equals(Arrays.asList("All Models", "Camry", "Land Cruiser")));
            choose(filter, R.id.cmodel, "Camry");
            // Picking a new make reloads the model list. The search must then leave out the
            // earlier model, so every car of the new make comes back.
            choose(filter, R.id.cbrand, "Nissan");
            await(() -> models.getItems().equals(Arrays.asList("All Models", "Patrol", "Sunny")));
            assertEquals(Arrays.asList(screen[3], screen[4]), ids(apply(filter, (Class<?>) screen[2])));

            Activity again = open((Class<? extends Activity>) screen[0], (String) screen[1]);
            MaterialSpinner years = (MaterialSpinner) again.findViewById(R.id.cyear);
            // Item 0 is "All", item 1 is the current year and the last item is 1985, so the list
            // counts down from this year.
            assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getItems().get(1));
            assertEquals("1985", years.getItems().get(years.getItems().size() - 1));
            choose(again, R.id.cbrand, "Toyota");
            // Three items means "All" plus the two models of the picked make.
            await(() -> ((MaterialSpinner) again.findViewById(R.id.cmodel)).getItems().size() == 3);
            pickThenAll(again, R.id.cmodel, "Camry");
            pickThenAll(again, R.id.cbrand, "Toyota");
            // Every spinner is moved to a value and back to its "All"; only the showroom screen
            // has a region spinner.
            pickThenAll(again, R.id.cyear, "2022");
            pickThenAll(again, R.id.cctransmission, "Manual");
            if (screen[0] == ShowrommFilter.class) pickThenAll(again, R.id.cregion, "GCC");
            // A search with no filters returns the whole category: six rows that repeat each of
            // the two ids three times.
            assertEquals(Arrays.asList(screen[3], screen[3], screen[3], screen[4], screen[4], screen[4]), ids(apply(again, (Class<?>) screen[2])));
        }
    }

    /** Back on a spinner's "All" entry, the care, repair and tyre filters send nothing for it. */
    @Test
    public void serviceFiltersBackOnAllSendNoFilter() throws Exception {
        CarCreFilter care = open(CarCreFilter.class, "4");
        pickThenAll(care, R.id.cbrand, "Polishing");
        pickThenAll(care, R.id.cmodel, "SUV");
        // The care search returns three companies once both spinners are back on "All".
        assertEquals(Arrays.asList("11", "22", "10"), ids(apply(care, FilteredResultsCarCare.class)));

        // Backend.data() is the data the backend serves, so this edit reaches later requests.
        // Every filter_showhide entry is set to display, which makes the repair screen show its
        // make spinner.
        for (JsonElement show : Backend.data().getAsJsonArray("filter_showhide")) show.getAsJsonObject().addProperty("display", "Y");
        CarRepairFilter repair = open(CarRepairFilter.class, "5");
        pickThenAll(repair, R.id.cmodel, "Toyota");
        pickThenAll(repair, R.id.cbrand, "Brakes");
        assertEquals(Arrays.asList("13", "14"), ids(apply(repair, FilteredResultsRepair.class)));

        CarTyreFilter tyre = open(CarTyreFilter.class, "6");
        pickThenAll(tyre, R.id.cmodel, "Michelin");
        pickThenAll(tyre, R.id.cbrand, "265");
        pickThenAll(tyre, R.id.crimsize, "18");
        pickThenAll(tyre, R.id.cprofile, "65");
        // With every tyre spinner back on "All", the search returns three shops.
        assertEquals(Arrays.asList("13", "16", "17"), ids(apply(tyre, FilteredResultsTyre.class)));
    }

    /** A search that fails opens no result screen: the filter stays, its dialog goes and a toast says why. */
    @Test
    public void aFailedFilterSearchOpensNoResultsAndSaysSo() throws Exception {
        // Each row gives a filter screen, its category and the search request that is made to
        // fail.
        Object[][] screens = {{ShowrommFilter.class, "1", "search_filter_dealer.php"}, {CarInsuranceFilter.class, "2", "search_filter_insurance.php"},
                {RentalFilter.class, "3", "search_filter_rental.php"}, {CarCreFilter.class, "4", "search_filter_car_care.php"},
                {CarRepairFilter.class, "5", "search_filter_repair.php"}, {CarTyreFilter.class, "6", "search_filter_tyre.php"},
                {CarRecoveryFilter.class, "7", "search_filter_recovery.php"}, {CarWashFilter.class, "8", "search_filter_wash.php"},
                {CarSparepartsFilter.class, "9", "search_filter_spare.php"}};
        for (Object[] screen : screens) {
            Backend.fail((String) screen[2]);
            // Clears the previous round's toast so the wait below matches only this screen's.
            ShadowToast.reset();
            Activity filter = open((Class<? extends Activity>) screen[0], (String) screen[1]);
            filter.findViewById(R.id.filterby).performClick();
            await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
            View avi = filter.findViewById(R.id.avi);
            // Some screens have no avi view, so either a missing view or a hidden one passes.
            await(() -> avi == null || avi.getVisibility() != View.VISIBLE);
            // The sleep and idle let any late posts run before the test checks that nothing was
            // started.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // The screen's class is the failure message, so a failing round names its screen.
            assertNull(screen[0].toString(), shadowOf(filter).getNextStartedActivity());
            assertFalse(filter.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
