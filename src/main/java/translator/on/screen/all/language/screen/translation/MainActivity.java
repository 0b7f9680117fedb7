package translator.on.screen.all.language.screen.translation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import translator.on.screen.all.language.screen.translation.Model.ResponseModel;
import translator.on.screen.all.language.screen.translation.cropper.viewmodel.AppPreferences;

/**
 * Translates the typed text into the chosen language; the permission notice shows above it.
 */
public class MainActivity extends AppCompatActivity implements AsyncTranslate.OnResponse {
    EditText edt_text;
    Spinner spinner_lang;
    TextView txt_result;
    AppPreferences appPreferences;
    String[] lang_codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appPreferences = new AppPreferences(this);
        edt_text = findViewById(R.id.edt_text);
        spinner_lang = findViewById(R.id.spinner_lang);
        txt_result = findViewById(R.id.txt_result);

        lang_codes = getResources().getStringArray(R.array.lang_codes);
        // A language that was never stored gives -1, and the first one is shown.
        spinner_lang.setSelection(Math.max(0, Arrays.asList(lang_codes).indexOf(appPreferences.get_TRANS_LANG())));

        findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner position indexes lang_codes, so R.array.lang_codes must hold a code
                // for every spinner entry, in the same order.
                String to = lang_codes[spinner_lang.getSelectedItemPosition()];
                // The language is stored before the blank check, so it is remembered even when
                // nothing is sent.
                appPreferences.set_TRANS_LANG(to);
                String text = edt_text.getText().toString();
                // Text made only of spaces is not sent; other text goes untrimmed, with its
                // spaces.
                if (!TextUtils.isEmpty(text.trim())) {
                    new AsyncTranslate("auto", to, text, MainActivity.this).execute();
                }
            }
        });
    }

    @Override
    public void GetAns(ResponseModel modelResponse, Boolean isTranslated) {
        // Six or more commas come in seven parts, which join back into the whole text; fewer leave
        // it whole in the first part and the six others empty.
        String translation = modelResponse.getPart(0);
        for (int part = 1; part < 7; part++) {
            translation += "," + modelResponse.getPart(part);
        }
        // Six trailing commas come from six empty parts, so only the first part is shown.
        if (translation.endsWith(",,,,,,")) {
            translation = modelResponse.getPart(0);
        }
        // On failure the parts are ignored and the fixed message shows instead.
        txt_result.setText(isTranslated ? translation : getString(R.string.translation_failed));
    }
}
