/*
 * Runs the exit screen, which shows a medium-rectangle AdMob banner, opens a rate-the-app dialog
 * with its own banner, and fills a grid of promoted apps read from a server. At startup the server
 * base URL is decrypted into adurl; every request path is built from it. The promoted-app list is
 * kept in the static holder TapToStartActivity.AdData, and when that list is empty an AsyncTask
 * fetches it in the background and then calls showAd on the UI thread. Tapping a grid item records
 * the click on the server and opens that app's store page. Yes broadcasts ACTION_CLOSE and
 * finishes, no only finishes, and back does nothing.
 */
package translator.on.screen.all.language.screen.translation.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import translator.on.screen.all.language.screen.translation.R;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener{

    TextView txt_privacy;
    /**
     * Empty until onCreate decrypts the base URL; updateCounter and getAdDataExit append their
     * script names to it.
     */
    String adurl = "";
    LinearLayout btnYes,btnNo;
    ListView listView;
    /**
     * Replaced by the shared holder's list in setUpViews and showAd; getAdDataExit appends fetched
     * entries to it and stores it back in the holder.
     */
    ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<>();
    RecyclerView ad_recycle_view;
    private Context mContext;
    /**
     * Set by getAdDataExit from the response; the data array is read only when it equals 1.
     */
    int success = 0;
    SharedPreferences spref;
    /**
     * Read from pref_ads in onCreate: 0 (also the default when unset) requests personalized ads,
     * and any other value adds the npa extras to both banners.
     */
    int ads_const;

    RelativeLayout layout,layoutRate;
    LinearLayout lin_see_all;
    /**
     * Static, so the key built by generateKey is held at class level and shared by every instance.
     */
    private static SecretKeySpec secret;

    /**
     * Base64-decodes the text with NO_WRAP, decrypts it with AES in ECB mode with PKCS5 padding,
     * and reads the result as UTF-8. A wrong key or damaged input makes doFinal throw instead of
     * returning partial text.
     */
    public String decryptMsg(String cipherText, SecretKey secret)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);

        byte[] decodedValue = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] decryptedTextBytes = cipher.doFinal(decodedValue);

        return new String(decryptedTextBytes, "UTF-8");
    }

    /**
     * Uses the UTF-8 bytes of ItemClickSupport.password directly as the AES key, so their length
     * must be a valid AES key size (16, 24 or 32 bytes) or cipher.init fails. It also stores the
     * key in the static secret field.
     */
    public static SecretKey generateKey( )
            throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {

        secret = new SecretKeySpec(ItemClickSupport.password.getBytes("UTF-8"),"AES");
        return secret;

    }

    /**
     * AdMob reads npa=1 as a request for non-personalized ads; both banners attach this bundle
     * when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, so older devices keep the default status bar; the
        // translucent flag is cleared so the color can show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.start_color));
        }
        setContentView(R.layout.adview_layout_exit1);
        // The ad server base URL is stored encrypted
        try{
            adurl     = decryptMsg(PrefManager.host_url,generateKey());
        }catch (Exception e){
            // On failure adurl stays empty and the screen still opens.
            e.printStackTrace();
        }

        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        layout = findViewById(R.id.adView);

        // When the static switch is off, no banner is added and the adView container stays empty.
        if (MiledAppsStudio_Const.isActive_adMob) {

            if(ads_const == 0){

                // Both branches build the same banner; the only difference is the npa extras
                // bundle on the request.
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(MiledAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }else {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(MiledAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                adView.loadAd(adRequest);
            }
        }

        // mContext must be set before RateDailog and setUpViews, since their click handlers
        // and showAd read it.
        mContext = this;
        // The rate dialog is shown as soon as the activity is created, above the exit screen.
        RateDailog();
        setUpViews();

    }
    /**
     * Builds and shows the rate dialog with its own banner, added under the same switch and
     * ads_const rules as in onCreate. No only dismisses the dialog. Yes opens the app's store web
     * page when a network is up and shows a toast when it is not; the dialog is dismissed on both
     * paths.
     */
    void RateDailog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rate_dialog);
        // A transparent window background leaves only the rate_dialog layout visible, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout layout = dialog.findViewById(R.id.adView);
        if (MiledAppsStudio_Const.isActive_adMob) {
            if(ads_const == 0){

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(MiledAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }else {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(MiledAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                adView.loadAd(adRequest);
            }
        }
        LinearLayout lin_no = dialog.findViewById(R.id.lin_rate_no);
        final LinearLayout lin_yes = dialog.findViewById(R.id.lin_rate_yes);

        lin_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lin_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isOnline()) {
                    // Builds the store URL from this app's package name, which is read through
                    // mContext; that field is set before this method runs.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in a task separate from this activity.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wires up the privacy link and the yes and no buttons, then shows the promoted-app grid. It
     * uses the shared list when that list already has entries and starts a fetch when it is empty.
     */
    private void setUpViews() {

        txt_privacy=findViewById(R.id.txt_privacy);
        String text = "<a href='https://privacy-policy.example/policy'>Privacy Policy</a>";
        // The HTML gives the text link styling, but taps reach the click listener below, which
        // opens Privacy_Policy_activity inside the app.
        Spanned result = Html.fromHtml(text);
        txt_privacy.setText(result);
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitActivity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnYes=findViewById(R.id.btnyes);
        btnNo=findViewById(R.id.btnno);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        // A list fetched earlier and kept in the shared holder is reused, so the network is not
        // called again.
        arrAdData = TapToStartActivity.AdData.getArrAdDataExit();

        if (arrAdData.size() > 0) {
            showAd();
        }else
            new AdDataExitFetch().execute();
    }

    /**
     * super is not called, so back does not close the screen; the user must choose yes or no.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {

        // Only btnyes and btnno are registered with this listener; any other id matches no case
        // and does nothing.
        switch (view.getId()){
            case R.id.btnno: {

                finish();
                break;
            }
            case R.id.btnyes: {
                // ACTION_CLOSE is sent so other activities listening for it can finish; only the
                // yes button sends it before closing this screen.
                Intent broadcastIntent = new Intent(TapToStartActivity.ACTION_CLOSE);
                sendBroadcast(broadcastIntent);

                finish();
                break;
            }
        }
    }

    /**
     * Adds a four-column vertical grid of promoted apps to adView1 when the shared list has
     * entries, and otherwise calls callWhenAdNotVisible. It is called from setUpViews or from the
     * fetch's onPostExecute, and both run on the UI thread.
     */
    private void showAd() {

        // Reloaded from the shared holder because the fetch may have filled it since
        // setUpViews ran.
        arrAdData = TapToStartActivity.AdData.getArrAdDataExit();

        boolean shouldShow = arrAdData.size() > 0;

        if (shouldShow) {

            RelativeLayout adLayout = findViewById(R.id.adView1);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adview_listitem_exit, null);

            adLayout.addView(view);

            ad_recycle_view = view.findViewById(R.id.ad_recycle_view);

            ad_recycle_view.setHasFixedSize(true);
            ad_recycle_view.setLayoutFrozen(true);

            // Four columns: for example, six apps fill one row of four and a second row of two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

            ad_recycle_view.setLayoutManager(gridLayoutManager);

            // The adapter keeps a reference to this same list object, not a copy.
            final AdViewAdapter adapter = new AdViewAdapter(mContext, arrAdData);
            ad_recycle_view.setAdapter(adapter);

            // ItemClickSupport attaches the tap handling to the grid and passes the adapter
            // position of the tapped item.
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes arrAdData; the list must not shrink while the grid
                    // shows it.
                    gotoAppStore(arrAdData.get(position).getApp_name(),arrAdData.get(position).getPackage_name());
                }
            });

        }else{

            callWhenAdNotVisible();
        }

    }

    /**
     * Runs when there are no promoted apps; it has no body, so adView1 stays empty.
     */
    private void callWhenAdNotVisible() {

    }

    /**
     * Holds the name, description and icon views of one list row.
     */
    static class RecordHolder
    {
        TextView appName, appDescription;
        ImageView appIcon;
    }

    /**
     * Binds each AdData to an adview_exit_listitem cell, which shows the icon loaded by Picasso
     * from its URL and the name at size 12. The item count is the size of the list passed in.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {

        ArrayList<TapToStartActivity.AdData> data = new ArrayList<>();
        Context context;
        int layoutResourceId;

        /**
         * With this constructor data stays an empty list and context stays null, so the grid shows
         * no items.
         */
        public AdViewAdapter(){}

        public AdViewAdapter(Context context, ArrayList<TapToStartActivity.AdData> data) {
            this.data = data;
            this.context = context;
        }
        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_exit_listitem, parent, false);
            return new AdViewHolderView(v);
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {

            TapToStartActivity.AdData item = data.get(position);
            // Picasso loads the icon off the UI thread and places it in the cell's image view when
            // the load finishes.
            Picasso.with(mContext).load(item.getApp_icon()).into(holder.appicon);
            holder.appname.setText(item.getApp_name());
            // The single-argument setTextSize uses scaled pixels (sp), so the text still follows
            // the user's font-size setting.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Android does not allow network calls on the main thread, so the fetch runs in
     * doInBackground. showAd then runs in onPostExecute on the UI thread, where view changes are
     * allowed.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            getAdDataExit();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }
    }

    /**
     * Starts the click counter in the background and then opens the store app through a market:
     * URI. If no activity handles market: links, startActivity throws ActivityNotFoundException
     * and the web store URL is opened instead.
     */
    private void gotoAppStore(String app_name,String app_package) {

        new UpdateCounter().execute(app_package);

        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" +
                            app_package)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" +
                            app_package)));
        }
    }

    /**
     * Reads only arg0[0], so execute must be given at least one package name.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            updateCounter(arg0[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Sends a form POST to updatecount.php under adurl with this app's package name, the clicked
     * package name and the adtype field. The response is only logged, and an IOException ends the
     * call with no effect on the screen.
     */
    private void updateCounter(String appp_package) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl+"updatecount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", appp_package));
            nameValuePairs.add(new BasicNameValuePair("adtype", "2"));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);

            String responseBody = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + responseBody);
        } catch (IOException e) {
        }
    }

    /**
     * POSTs this app's package name to getadexit.php and expects JSON with a success field. When
     * success is 1 it also expects a data array whose objects have app_name, app_desc,
     * package_name and app_icon. Each object becomes an AdData appended to arrAdData. A network or
     * JSON error ends the loop, but entries already added are kept.
     */
    private void getAdDataExit(){
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl+"getadexit.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();
            String responseBody = EntityUtils.toString(entity);

            Log.i("Response : ", "" + responseBody);
            // A body that is not a JSON object throws JSONException here, so success keeps its old
            // value and the list is left unchanged.
            JSONObject jo = new JSONObject(responseBody);

            success = jo.getInt("success");

            if (success == 1) {

                JSONArray jdata = jo.getJSONArray("data");

                for (int i = 0; i < jdata.length(); i++) {

                    JSONObject jdataInner = jdata.getJSONObject(i);

                    String app_name = jdataInner.getString("app_name");
                    String app_desc = jdataInner.getString("app_desc");
                    String package_name = jdataInner.getString("package_name");
                    String app_icon = jdataInner.getString("app_icon");

                    TapToStartActivity.AdData ad = new TapToStartActivity.AdData();
                    ad.setApp_name(app_name);
                    ad.setApp_desc(app_desc);
                    ad.setPackage_name(package_name);
                    ad.setApp_icon(app_icon);

                    arrAdData.add(ad);
                    // The list is stored back after every item, so if the third object lacks
                    // app_icon, the first two are still in the holder when showAd reads it.
                    TapToStartActivity.AdData.setArrAdDataExit(arrAdData);
                }
            }
        } catch (IOException e) {
        } catch (JSONException ej) {
        }
    }

    /**
     * Returns true when there is an active network that is connected or connecting; when there is
     * no active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
