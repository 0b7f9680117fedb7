/*
 * Displays the privacy policy by inflating the privacy_policy_activity layout, which holds the
 * text itself; the activity keeps no state and handles no input.
 */
package translator.on.screen.all.language.screen.translation.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import translator.on.screen.all.language.screen.translation.R;

/**
 * Shows the privacy policy held in the app's resources.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
    }
}
