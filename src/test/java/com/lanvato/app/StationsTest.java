/*
 * Covers the station and inspection screens. Their cases are the petrol map with brand pins and a
 * detail panel, and the petrol list with its station page. They also include the inspection list
 * and map tabs, and answers that come back empty, fail or arrive after the screen is gone.
 * fromHome reaches a screen by clicking its home tile and replaying the intent that tile started.
 * map fetches the GoogleMap of a SupportMapFragment, and pins waits for the listing markers,
 * telling them from the user's dot by the drawable each icon was created from. Preferences are set
 * through CompanyPagesTest.prefs, and one test blanks its last two values to reach the sign-in
 * path.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.lanvato.app.Activities.HomeScreen;
import com.lanvato.app.Activities.PetrolPumbListing;
import com.lanvato.app.Activities.PetrolStationsDetailsPage;
import com.lanvato.app.Activities.PumbListing;
import com.lanvato.app.Activities.ReportError;
import com.lanvato.app.Activities.SignIn;
import com.lanvato.app.Activities.VehicleInspectionActivity;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.lanvato.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /** The screen that the home screen's tile starts, with the extras the tile puts. */
    static <T extends Activity> T fromHome(int tile, Class<T> type) {
        // A fresh HomeScreen is built on each call. The assertion fails early if the tile opens a
        // different screen than the one asked for.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(tile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The replayed intent carries the tile's extras into the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The map that the map fragment under the given manager shows. */
    private static GoogleMap map(FragmentManager fragments) {
        // map[0] is read straight after getMapAsync, so it is non-null only if the callback has
        // already run by then.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragments.findFragmentById(R.id.mapwhere)).getMapAsync(ready -> map[0] = ready);
        return map[0];
    }

    /** The pins of the listings, the user's dot left out, once n of them are drawn. */
    private static List<Marker> pins(GoogleMap map, int n) throws Exception {
        List<Marker> pins = new ArrayList<>();
        // The list is rebuilt on each poll, because markers may be added between polls. The wait
        // ends when exactly n listing pins exist.
        await(() -> {
            pins.clear();
            for (Marker marker : map.getMarkers()) {
                // The user's own position uses loc_dot, so filtering on the icon's resource leaves
                // only the listings.
                if (pin(marker) != R.drawable.loc_dot) pins.add(marker);
            }
            return pins.size() == n;
        });
        return pins;
    }

    private static int pin(Marker marker) {
        // Gives the resource id that Robolectric's bitmap shadow records for the bitmap the pin
        // icon was decoded from. Tests compare it with drawable ids.
        return shadowOf(marker.getIcon().getBitmap()).getCreatedFromResId();
    }

    @Test
    public void petrolMapShowsNearStationsWithBrandPinsAndThePanelActs() throws Exception {
        prefs("1", "1", "sara@mail.example");
        PumbListing pumps = fromHome(R.id.petrol, PumbListing.class);
        GoogleMap map = map(pumps.getSupportFragmentManager());
        // Two stations are near the user, and each pin's icon names that station's brand drawable.
        List<Marker> pins = pins(map, 2);
        assertEquals(R.drawable.adnoc_pin, pin(pins.get(0)));
        assertEquals(R.drawable.tesla_pin, pin(pins.get(1)));

        // Clicking a pin opens the panel and fills it from that station: title, hours, today's
        // timing and the distance in km.
        map.performMarkerClick(pins.get(0));
        assertEquals(View.VISIBLE, pumps.findViewById(R.id.popup_window).getVisibility());
        assertEquals("ADNOC Al Khaleej", text(pumps.findViewById(R.id.title)));
        assertEquals("24 Hours", text(pumps.findViewById(R.id.workHrs)));
        assertEquals("Today: 24 Hours", text(pumps.findViewById(R.id.pumbtiming)));
        assertEquals("0.73 km", text(pumps.findViewById(R.id.closeHrs)));
        assertEquals(View.VISIBLE, pumps.findViewById(R.id.car_fuelling_layout).getVisibility());

        // The panel's buttons start view intents: a tel: call, the station's website, and a
        // directions URL with the station's coordinates at four decimals.
        pumps.findViewById(R.id.callImg).performClick();
        assertEquals("tel:80023662", shadowOf(pumps).getNextStartedActivity().getData().toString());
        pumps.findViewById(R.id.websiteImg).performClick();
        assertEquals("https://www.adnoc.example", shadowOf(pumps).getNextStartedActivity().getData().toString());
        pumps.findViewById(R.id.getDirection).performClick();
        assertEquals("https://maps.google.com/maps?daddr=24.3560,54.5010", shadowOf(pumps).getNextStartedActivity().getData().toString());
        // With a user stored, report opens ReportError with the station id and type 1.
        pumps.findViewById(R.id.reportTxt).performClick();
        Intent report = shadowOf(pumps).getNextStartedActivity();
        assertEquals(ReportError.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("id"));
        assertEquals("1", report.getStringExtra("type"));

        // The second station has no phone, so call shows a toast instead of dialing. Tapping the
        // panel itself hides it.
        map.performMarkerClick(pins.get(1));
        assertEquals("Tesla Supercharger Yas", text(pumps.findViewById(R.id.title)));
        pumps.findViewById(R.id.callImg).performClick();
        assertEquals("Mobile Number not available", ShadowToast.getTextOfLatestToast());
        pumps.findViewById(R.id.popup_window).performClick();
        assertEquals(View.GONE, pumps.findViewById(R.id.popup_window).getVisibility());

        // With the last two preference values blank, report sends the user to SignIn and finishes
        // the map screen.
        prefs("1", "", "");
        map.performMarkerClick(pins.get(1));
        pumps.findViewById(R.id.reportTxt).performClick();
        assertEquals(SignIn.class.getName(), shadowOf(pumps).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pumps.isFinishing());
    }

    @Test
    public void noStationNearGivesTheToastAndNoPins() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // A user position with no station near it, so the listing answer is empty.
        SharedPreferenceSingleTon.getmInstance().setUserLat("23.0000");
        SharedPreferenceSingleTon.getmInstance().setUserLong("53.0000");
        PumbListing pumps = start(PumbListing.class, "type", "P");
        await(() -> "COULD NOT FIND ANY NEAR BY LOCATIONS".equals(ShadowToast.getTextOfLatestToast()));
        // The one marker left is the user's dot, which shows that no station pins were drawn.
        assertEquals(1, map(pumps.getSupportFragmentManager()).getMarkers().size());
    }

    @Test
    public void petrolListOpensTheStationPageWithItsServicesAndActions() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // start builds the screen with the extras given as key and value pairs, here type P.
        PetrolPumbListing list = start(PetrolPumbListing.class, "type", "P");
        RecyclerView stations = rows(list, R.id.recyclerview, 2);
        assertEquals("ADNOC Al Khaleej", text(row(stations, 0, R.id.title)));
        // The time column joins the opening and closing texts with a dash.
        assertEquals("24 Hours - 24 Hours", text(row(stations, 0, R.id.time)));
        assertEquals("Tesla Supercharger Yas", text(row(stations, 1, R.id.title)));
        row(stations, 0, R.id.wrapper).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Tapping the row starts the station page with the station's id as p_id.
        assertEquals("1", next.getStringExtra("p_id"));

        PetrolStationsDetailsPage page = Robolectric.buildActivity(PetrolStationsDetailsPage.class, next).setup().get();
        RecyclerView services = rows(page, R.id.recyclerview, 3);
        assertEquals("ADNOC Al Khaleej", text(page.findViewById(R.id.pagetitle)));
        // The wait ends only once the slider holds an image other than splash_icon.
        await(() -> ((ImageView) page.findViewById(R.id.slider)).getDrawable() != null && drawable(page, R.id.slider) != R.drawable.splash_icon);
        // Three service rows, with the third labelled Oil Change.
        assertEquals("Oil Change", text(row(services, 2, R.id.button)));
        page.findViewById(R.id.call).performClick();
        assertEquals("tel:80023662", shadowOf(page).getNextStartedActivity().getData().toString());
        page.findViewById(R.id.location).performClick();
        assertEquals("https://maps.google.com/maps?daddr=24.3560,54.5010", shadowOf(page).getNextStartedActivity().getData().toString());
        page.findViewById(R.id.web).performClick();
        // The web button opens a station URL built from the id and type extras.
        assertEquals("https://carlistings.example/webservices/station.php?id=1&type=P", shadowOf(page).getNextStartedActivity().getData().toString());
    }

    @Test
    public void inspectionTabsListAndMapTheCentresNearTheUser() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // A user position near the inspection centres, 9.7 km from the first of them.
        SharedPreferenceSingleTon.getmInstance().setUserLat("25.2000");
        SharedPreferenceSingleTon.getmInstance().setUserLong("55.3000");
        VehicleInspectionActivity host = fromHome(R.id.carinspection, VehicleInspectionActivity.class);
        RecyclerView centres = rows(host, R.id.vehicle_inspection_recyclerview, 2);
        assertEquals("Tasjeel Al Quoz", text(row(centres, 0, R.id.vehicle_inspection_title)));
        assertEquals("07:00 - 22:00", text(row(centres, 0, R.id.vehicle_inspection_time)));
        assertEquals("9.7 km", text(row(centres, 0, R.id.vehicle_inspection_distance)));
        assertEquals("Tamam Al Warsan", text(row(centres, 1, R.id.vehicle_inspection_title)));

        ((ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Moving the pager to page 1 creates the map tab, and the wait ends once both tabs'
        // fragments exist.
        await(() -> host.getSupportFragmentManager().getFragments().size() == 2);
        Fragment mapTab = host.getSupportFragmentManager().getFragments().get(1);
        // The map lives in the tab's child fragment manager, not the activity's.
        GoogleMap map = map(mapTab.getChildFragmentManager());
        List<Marker> pins = pins(map, 2);
        assertEquals(R.drawable.tashjeel_pin, pin(pins.get(0)));
        // The second pin's panel shows the inspection and wash sections, and report then opens
        // ReportError with id 7.
        map.performMarkerClick(pins.get(1));
        View panel = mapTab.getView();
        assertEquals("Tamam Al Warsan", text(panel.findViewById(R.id.title)));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.car_inspection_layout).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.car_wash_layout).getVisibility());
        panel.findViewById(R.id.reportTxt).performClick();
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportError.class.getName(), report.getComponent().getClassName());
        assertEquals("7", report.getStringExtra("id"));

        // Selecting the first pin refills the same panel: wash hidden and tyre shown, so the
        // sections follow each centre.
        map.performMarkerClick(pins.get(0));
        assertEquals("Tasjeel Al Quoz", text(panel.findViewById(R.id.title)));
        assertEquals(View.GONE, panel.findViewById(R.id.car_wash_layout).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.car_tyre_layout).getVisibility());
    }

    @Test
    public void stationWhoseDetailsComeBackEmptyKeepsItsPage() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // p_id 99 gets an empty answer. The page still builds with no service rows, and call falls
        // back to a toast.
        PetrolStationsDetailsPage page = start(PetrolStationsDetailsPage.class, "type", "P", "p_id", "99");
        rows(page, R.id.recyclerview, 0);
        page.findViewById(R.id.call).performClick();
        assertEquals("Number not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inspectionListThatFailsStopsItsLoaderAndSays() throws Exception {
        prefs("1", "1", "sara@mail.example");
        // Backend.fail is called for the special listings request. The first tab must then hide
        // its avi loader and show the connection toast.
        Backend.fail("get_special_listings.php");
        VehicleInspectionActivity host = fromHome(R.id.carinspection, VehicleInspectionActivity.class);
        await(() -> "Please check your connection and try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.avi).getVisibility());
    }

    @Test
    public void inspectionScreenLeftBeforeItsAnswersArriveDoesNotCrash() throws Exception {
        prefs("1", "1", "sara@mail.example");
        SharedPreferenceSingleTon.getmInstance().setUserLat("23.0000");
        SharedPreferenceSingleTon.getmInstance().setUserLong("53.0000");
        // The screen is built and destroyed while the Backend class monitor is held, so both tabs
        // make their requests and the screen is gone before the monitor is released.
        synchronized (Backend.class) {
            ActivityController<VehicleInspectionActivity> host = Robolectric.buildActivity(VehicleInspectionActivity.class).setup();
            assertEquals(2, host.get().getSupportFragmentManager().getFragments().size());
            host.pause().stop().destroy();
        }
        // await polls until two seconds of wall-clock time have passed, giving late answers time
        // to reach the destroyed screen. The test passes only if nothing throws.
        long answered = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > answered);
    }
}
