/*
 * Drives MainActivity through its own views: it types text, picks a spinner position, taps
 * translate and settles the task before reading the result. It checks translation in both
 * directions, that the chosen language and other preferences carry over to a new activity, and
 * that blank text queues nothing.
 */
package translator.on.screen.all.language.screen.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import translator.on.screen.all.language.screen.translation.cropper.viewmodel.AppPreferences;

public class MainActivityTest extends AppTestCase {

    /**
     * Position 1 maps to "es" in lang_codes, as the reloaded preference shows; position 0 gives
     * the English result.
     */
    private String translate(MainActivity main, String text, int language) throws Exception {
        ((EditText) main.findViewById(R.id.edt_text)).setText(text);
        ((Spinner) main.findViewById(R.id.spinner_lang)).setSelection(language);
        main.findViewById(R.id.btn_translate).performClick();
        settle();
        return ((TextView) main.findViewById(R.id.txt_result)).getText().toString();
    }

    @Test
    public void translatesBothWaysAndKeepsTheLanguage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView permission = main.findViewById(R.id.permission_fragment);
        assertTrue(permission.getText().toString().contains("internet"));

        assertEquals("Hello, my fellow.", translate(main, "Hola, mi amigo.", 0));
        assertEquals("Hola, mi amigo.", translate(main, "Hello, my friend.", 1));
        // The reply has seven commas, more than the six that fill the seven parts, so this checks
        // that MainActivity joins the parts back into the whole sentence.
        assertEquals("Pan, leche, huevos, queso, manzanas, peras, arroz, sal y vino.",
                translate(main, "Bread, milk, eggs, cheese, apples, pears, rice, salt and wine.", 1));
        new AppPreferences(main).set_FLOATING_ICON(true);

        // A fresh activity reads the stored language, so its spinner starts at position 1 rather
        // than 0.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((Spinner) main.findViewById(R.id.spinner_lang)).getSelectedItemPosition());
        assertEquals("es", new AppPreferences(main).get_TRANS_LANG());
        assertTrue(new AppPreferences(main).get_FLOATING_ICON());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.edt_text)).setText(" ");
        main.findViewById(R.id.btn_translate).performClick();
        // The click handler trims the text before checking it, so a single space sends nothing and
        // no task reaches the executor.
        assertFalse(executor.hasQueuedTasks());
    }
}
