/*
 * Keeps a translation language string and a floating-icon flag in a private SharedPreferences file
 * named after the app name resource; setters write through one shared editor and commit at once,
 * and getters read with defaults.
 */
package translator.on.screen.all.language.screen.translation.cropper.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import translator.on.screen.all.language.screen.translation.R;

public class AppPreferences {

    private static final String TRANS_LANG = "TRANS_LANG";
    private static final String FLOATING_ICON = "FLOATING_ICON";
    /**
     * Static yet reassigned in every constructor, so it holds the name from the latest instance.
     */
    private static String PREFS_NAME;
    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        PREFS_NAME = context.getResources().getString(R.string.app_name);
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void set_TRANS_LANG(String value) {
        editor.putString(TRANS_LANG, value);
        // commit writes to storage before returning.
        editor.commit();
    }
    public void set_FLOATING_ICON(boolean value) {
        editor.putBoolean(FLOATING_ICON, value);
        editor.commit();
    }


    public String get_TRANS_LANG() {
        // Gives an empty string until a language is saved.
        return preferences.getString(TRANS_LANG, "");
    }
    public boolean get_FLOATING_ICON() {
        // Gives false until set.
        return preferences.getBoolean(FLOATING_ICON, false);
    }
}
