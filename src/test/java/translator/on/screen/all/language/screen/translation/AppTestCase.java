package translator.on.screen.all.language.screen.translation;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's AsyncTasks on the test thread, so that a test knows when they are done. The
 * tests that fetch, count or translate need the stand-ins that setup.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * JUnit builds a new instance per test, so tasks queued in one test never run in another.
     */
    protected final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void runAsyncTasksOnTheTestThread() {
        // Must run before any activity is built, or its AsyncTasks go to the real background pool.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /**
     * Runs the queued AsyncTasks and what they post to the main thread, then lets Picasso's
     * loads, which batch their results on the looper's clock, land.
     */
    protected void settle() throws InterruptedException {
        // Loops because a result posted to the main thread may queue more tasks; stops on a pass
        // that runs none.
        while (executor.runAll() > 0) {
            shadowOf(getMainLooper()).idle();
        }
        // Twenty rounds of 25 ms real time and 100 ms looper time: half a second waited, two
        // seconds on the clock.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, getActiveNetworkInfo gives null to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The address, or else the class, of the next activity that the given one started.
     */
    protected static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Throws a NullPointerException when nothing was started; tests for none call
        // getNextStartedActivity directly.
        return intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
    }

    /**
     * The ad server's counter replies that the activities logged and that hold the given text.
     */
    protected static List<JSONObject> counted(String text) throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Response : ")) {
            // Only lines holding a count field and the text are parsed, and each must be a whole
            // JSON object.
            if (item.msg.contains("\"count\"") && item.msg.contains(text)) {
                replies.add(new JSONObject(item.msg));
            }
        }
        return replies;
    }
}
