/*
 * Sends a text to a translation web service off the UI thread and passes the result to the
 * caller's OnResponse. doInBackground posts form-encoded from, text and to fields. It then reads
 * the translated_text object from the JSON reply and returns the entry keyed by the target
 * language, or an empty string on failure. onPostExecute removes square brackets and splits the
 * text into up to seven parts for a ResponseModel. It then calls GetAns on the UI thread, flagging
 * whether the text was non-empty. Each instance serves one request, since an AsyncTask executes
 * only once.
 */
package translator.on.screen.all.language.screen.translation;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import translator.on.screen.all.language.screen.translation.Model.ResponseModel;

public class AsyncTranslate extends AsyncTask<Void, Void, String> {
    OnResponse onResponse;
    Context context;
    String from, to, query, answer = "";

    public interface OnResponse {
        void GetAns(ResponseModel modelResponse, Boolean isTranslated);
    }

    /**
     * onResponse must not be null, because onPostExecute calls it without a check.
     */
    public AsyncTranslate(String from, String to, String query, OnResponse onResponse) {
        this.onResponse = onResponse;
        this.from = from;
        this.to = to;
        this.query = query;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Void... voids) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(Const_Activity.URL);
            httpPost.addHeader("x-rapidapi-host", Const_Activity.HOST);
            httpPost.addHeader("x-rapidapi-key", Const_Activity.KEY);

            httpPost.addHeader("content-type", "application/x-www-form-urlencoded");
            httpPost.addHeader("http.protocol.content-charset", "utf-8");

            StringBuffer params = new StringBuffer();
            // Only the text is URL-encoded, so from and to are sent as given and must not contain
            // & or = characters.
            params.append("from=" + from + "&");
            // query must not be null; encoding turns "a b&c" into "a+b%26c", so spaces and
            // ampersands in the text cannot break the form fields.
            params.append("text=" + URLEncoder.encode(query, "UTF-8") + "&");
            params.append("to=" + to);
            StringEntity entity = new StringEntity(params.toString());
            httpPost.setEntity(entity);


            HttpResponse response = httpClient.execute(httpPost);
            String responseBody = EntityUtils.toString(response.getEntity());
            JSONObject jsonObject = new JSONObject(responseBody);
            // The reply is read as {"translated_text": {"<to>": "..."}}; a missing or non-object
            // translated_text also throws JSONException.
            JSONObject response_jsonObject = jsonObject.getJSONObject("translated_text");
            // Throws JSONException if the reply has no entry for the target language, which ends
            // in an empty result.
            String response_jsonObjectString = response_jsonObject.getString(to);
            // Encoding to UTF-8 and decoding back returns the same text, except that unpaired
            // surrogate characters come back as '?'.
            ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(response_jsonObjectString);
            return StandardCharsets.UTF_8.decode(byteBuffer).toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result means a network or JSON failure, and onPostExecute then calls back with
        // isTranslated false.
        return "";

    }

    @Override
    public void onPostExecute(String s) {
        if (s != null) {
            ResponseModel modelResponse;
            // Brackets are removed anywhere in the text, not only at the ends, so "[a],[b]"
            // becomes "a,b" before splitting.
            s = s.replace("[", "");
            s = s.replace("]", "");
            Log.e("MY", s);
            // The translation is split into up to seven comma-separated parts; the seventh keeps
            // the rest.
            String[] spliter = s.split(",", 7);

            // With fewer than seven parts the whole text is kept as the first, so "a,b" stays
            // "a,b".
            if (spliter.length >= 7) {
                // For "a,b,c,d,e,f,g,h" the first six fields get a to f and the last gets "g,h".
                modelResponse = new ResponseModel(spliter[0], spliter[1], spliter[2]
                        , spliter[3], spliter[4]
                        , spliter[5], spliter[6]);
            } else {
                modelResponse = new ResponseModel(s, "", ""
                        , "", ""
                        , "", "");
            }


            // An empty result is a failure.
            if (s.length() > 0)
                onResponse.GetAns(modelResponse, true);
            else onResponse.GetAns(modelResponse, false);
        }

    }
}
