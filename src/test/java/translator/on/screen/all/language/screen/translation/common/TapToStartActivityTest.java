/*
 * Checks TapToStartActivity's grid of apps from the ad server, the counts it posts, its buttons,
 * and what it shows when the server is down or reports failure. Both static AdData lists are
 * emptied first, because a list cached by one test would keep the next test from fetching. The
 * last test starts its own local HttpServer, which always reports failure.
 */
package translator.on.screen.all.language.screen.translation.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import translator.on.screen.all.language.screen.translation.AppTestCase;
import translator.on.screen.all.language.screen.translation.MainActivity;
import translator.on.screen.all.language.screen.translation.R;

public class TapToStartActivityTest extends AppTestCase {

    @Before
    public void forgetFetchedApps() {
        TapToStartActivity.AdData.setArrAdData(new ArrayList<TapToStartActivity.AdData>());
        TapToStartActivity.AdData.setArrAdDataExit(new ArrayList<TapToStartActivity.AdData>());
    }

    @Test
    public void gridShowsThePublishersAppsAndATapCountsAndOpensTheStore() throws Exception {
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        settle();

        RecyclerView grid = activity.findViewById(R.id.ad_recycle_view);
        // The grid lays out four apps per row; the server's list here has eight.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        ViewGroup first = (ViewGroup) grid.getChildAt(0);
        assertEquals("Notes", ((TextView) first.findViewById(R.id.appname)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.appicon)).getDrawable());

        // Two taps on the same app: each opens its store page and posts a click, and the second
        // reply's count is one above the first, so the server keeps a running count.
        for (int tap = 0; tap < 2; tap++) {
            grid.getChildAt(1).performClick();
            assertEquals("market://details?id=com.example.publisher.weather", started(activity));
            settle();
        }
        List<JSONObject> clicks = counted("\"clickedpackagename\"");
        assertEquals("1", clicks.get(0).getString("adtype"));
        assertEquals(clicks.get(0).getInt("count") + 1, clicks.get(1).getInt("count"));

        activity.findViewById(R.id.lin_see_all).performClick();
        // See all opens the publisher's page on the web store, with the name URL-encoded so that
        // the space becomes +.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Publisher", started(activity));
    }

    @Test
    public void startPrivacyAndBackOpenTheirScreens() {
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        activity.findViewById(R.id.txt_privacy).performClick();
        assertEquals(Privacy_Policy_activity.class.getName(), started(activity));
        // Back here opens ExitActivity instead of closing the app.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started(activity));
    }

    @Test
    public void downloadIsCountedOnTheFirstRunOnly() throws Exception {
        // The first run posts a download count under "packagename"; a second run in the same test
        // posts none, so the first-run mark outlives the activity.
        Robolectric.buildActivity(TapToStartActivity.class).setup();
        settle();
        assertEquals(1, counted("\"packagename\"").size());
        Robolectric.buildActivity(TapToStartActivity.class).setup();
        settle();
        assertEquals(1, counted("\"packagename\"").size());
    }

    @Test
    public void noGridWhenTheServerIsDownOrAnswersFailure() throws Exception {
        // Port 0 lets the system pick a free port; this server answers every request with 200,
        // success 0 and one app.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] reply = ("{\"success\":0,\"data\":[{\"app_name\":\"A\",\"app_desc\":\"\","
                    + "\"package_name\":\"a\",\"app_icon\":\"\"}]}").getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        });
        failing.start();
        // Nothing listens on port 1, so the first address fails to connect, while the second
        // answers but reports failure; in both cases no ad view is added.
        String[] servers = {"http://localhost:1/", "http://localhost:" + failing.getAddress().getPort() + "/"};
        for (String server : servers) {
            TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
            activity.adurl = server;
            settle();
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView1)).getChildCount());
        }
        // stop(0) closes the server at once, without waiting for open exchanges.
        failing.stop(0);
    }
}
