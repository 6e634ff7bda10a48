package com.lanvato.app;

import static com.lanvato.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Activities.NormalCategory.SortingByActivity;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SortingByActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsTheCategorysCompaniesByRatingWithTheSponsoredOnTopAndOpensOne() throws Exception {
        SharedPreferenceSingleTon prefs = SharedPreferenceSingleTon.getmInstance();
        prefs.initialize(RuntimeEnvironment.getApplication());
        prefs.setAddress("4");
        prefs.setFirstUsage("DONE");
        ActivityController<SortingByActivity> controller = Robolectric.buildActivity(SortingByActivity.class).setup();
        SortingByActivity activity = controller.get();
        RecyclerView ranked = (RecyclerView) activity.findViewById(R.id.recyclerview);
        RecyclerView sponsored = (RecyclerView) activity.findViewById(R.id.recyclerview5);
        await(() -> ranked.getAdapter().getItemCount() == 4 && sponsored.getAdapter().getItemCount() == 2
                && ranked.findViewHolderForAdapterPosition(0) != null);

        assertEquals("Car Care", ((TextView) activity.findViewById(R.id.pagetitle)).getText().toString());
        assertEquals("Shine Car Care", title(ranked, 0));
        assertEquals("Shine Car Care", title(sponsored, 0));

        ranked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wrapper).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalDetailsPage.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("dealerid"));
        assertEquals("Shine Car Care", next.getStringExtra("dealername"));

        // The lists' scroll animations would otherwise run on into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop().destroy();
    }
}
