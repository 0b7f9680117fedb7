/*
 * Checks ExitActivity's rate dialog, its grid of apps, the count it posts when an app is tapped,
 * and its yes and no buttons. The app lists are static fields on TapToStartActivity.AdData, so the
 * @Before empties the exit list; otherwise one test's fetched list would reach the next test.
 */
package translator.on.screen.all.language.screen.translation.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import translator.on.screen.all.language.screen.translation.AppTestCase;
import translator.on.screen.all.language.screen.translation.R;

public class ExitActivityTest extends AppTestCase {

    @Before
    public void forgetFetchedApps() {
        TapToStartActivity.AdData.setArrAdDataExit(new ArrayList<TapToStartActivity.AdData>());
    }

    @Test
    public void showsTheCachedAppsAndATapCountsAndOpensTheStore() throws Exception {
        // A non-empty cached list makes the activity show that list without fetching, which the
        // empty executor then confirms.
        TapToStartActivity.AdData cached = new TapToStartActivity.AdData();
        cached.setApp_name("Cached");
        cached.setPackage_name("com.example.cached");
        cached.setApp_icon("http://localhost:8765/icons/notes.png");
        TapToStartActivity.AdData.getArrAdDataExit().add(cached);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertFalse(executor.hasQueuedTasks());
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate dialog opens with the activity; its no button closes it before the grid is
        // used.
        rate.findViewById(R.id.lin_rate_no).performClick();
        assertFalse(rate.isShowing());
        settle();

        RecyclerView grid = exit.findViewById(R.id.ad_recycle_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Tapping the item opens the store page for its package_name and then posts a count, which
        // the test reads back from the log after settling.
        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.cached", started(exit));
        settle();
        // adtype "2" tells the exit grid's counts apart from the tap-to-start grid, which sends
        // "1".
        assertEquals("2", counted("\"com.example.cached\"").get(0).getString("adtype"));
    }

    @Test
    public void fetchesTheAppsWhenNoneAreCached() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        settle();
        // With no cached list the activity fetches one; the server here answers with eight apps.
        assertEquals(8, ((RecyclerView) exit.findViewById(R.id.ad_recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void rateOpensTheStoreOnlineAndToastsOffline() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.lin_rate_yes).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=translator.on.screen.all.language.screen.translation", started(exit));
        assertFalse(rate.isShowing());

        // With no active network, the yes button shows a toast instead of starting the store, so
        // no intent is recorded.
        goOffline();
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_rate_yes).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void yesClosesTapToStartTooNoGoesBackAndBackStays() {
        TapToStartActivity tapToStart = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Back is handled without finishing, so only the yes and no buttons leave this screen.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.txt_privacy).performClick();
        assertEquals(Privacy_Policy_activity.class.getName(), started(exit));

        // No finishes only the exit screen; the tap-to-start screen behind it stays open.
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(tapToStart.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnyes).performClick();
        // Yes closes tap-to-start as well, which shows only once the main looper has been idled.
        shadowOf(getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(tapToStart.isFinishing());
    }
}
