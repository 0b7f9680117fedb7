/*
 * Checks how AsyncTranslate turns a reply into a ResponseModel and how MainActivity shows a failed
 * reply. The first test calls onPostExecute directly with a reply string, so no network is used;
 * the second sends a real request through the paused executor from AppTestCase and waits for it
 * with settle().
 */
package translator.on.screen.all.language.screen.translation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import translator.on.screen.all.language.screen.translation.Model.ResponseModel;

public class AsyncTranslateTest extends AppTestCase {
    /**
     * Set by the listener in translatingToSpanish, so each onPostExecute call replaces the answer
     * from the one before.
     */
    private ResponseModel answer;

    private AsyncTranslate translatingToSpanish() {
        return new AsyncTranslate("auto", "es", "Hello, my friend.", new AsyncTranslate.OnResponse() {
            @Override
            public void GetAns(ResponseModel modelResponse, Boolean isTranslated) {
                answer = modelResponse;
            }
        });
    }

    @Test
    public void sevenPartsFillTheModelInOrderAndFewerKeepTheWholeText() {
        // Eight comma-separated pieces: the first six land one per part, and the seventh part
        // keeps the rest, "g,h", so no text is dropped.
        translatingToSpanish().onPostExecute("[a,b,c,d,e,f,g,h]");
        for (int part = 0; part < 6; part++) {
            assertEquals(String.valueOf((char) ('a' + part)), answer.getPart(part));
        }
        assertEquals("g,h", answer.getPart(6));
        translatingToSpanish().onPostExecute("Hola, mi amigo.");
        assertEquals("Hola, mi amigo.", answer.getPart(0));
    }

    @Test
    public void replyWithoutTheTargetLanguageShowsTheFailure() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new AsyncTranslate("auto", "fr", "Hello, my friend.", main).execute();
        settle();
        assertEquals(main.getString(R.string.translation_failed),
                ((TextView) main.findViewById(R.id.txt_result)).getText().toString());
    }
}
