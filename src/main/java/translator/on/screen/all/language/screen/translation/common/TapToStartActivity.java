/*
 * Runs the tap-to-start screen: it shows AdMob banner and interstitial ads, links to a privacy
 * screen and MainActivity, and fills a cross-promotion grid from a remote server. onCreate first
 * decrypts the server base URL into adurl and reads the ads_const preference that picks
 * personalized or non-personalized requests. It then starts background tasks that POST the package
 * name to the server and parse the JSON replies into arrAdData and arrAdDataExit. Each fetch task
 * calls showAd on the UI thread when done, and showAd reads the shared success flag and arrAdData
 * to build the grid. Tapping a grid entry posts a click counter and opens the store page, back
 * press routes to ExitActivity through the interstitial when it is loaded, and an ACTION_CLOSE
 * broadcast finishes the screen.
 */
package translator.on.screen.all.language.screen.translation.common;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import translator.on.screen.all.language.screen.translation.MainActivity;
import translator.on.screen.all.language.screen.translation.R;

/**
 * Keeps the fetched ad lists, server base URL and ad preference as instance fields, so the
 * background tasks and the UI-thread callbacks all read and write the same state.
 */
public class TapToStartActivity extends AppCompatActivity {
    RecyclerView ad_recycle_view;
    /**
     * Entries for the start-screen grid, appended by getAdData on a worker thread and read by
     * showAd; the grid adapter is given this same list object, so positions line up with it.
     */
    ArrayList<AdData> arrAdData = new ArrayList<AdData>();
    /**
     * Entries from the exit endpoint, each also carrying app_desc; this class only fills the list
     * and hands it to AdData.
     */
    ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
    /**
     * Base URL that endpoint file names are appended to; it stays empty when decryption in
     * onCreate throws, since that exception is only printed.
     */
    String adurl = "";
    /**
     * Written by both getAdData and getAdDataExit, so the value showAd reads is whichever reply
     * was parsed last; 1 means the server reported data.
     */
    int success = 0;
    LinearLayout lin_see_all;
    private Context mContext;
    /**
     * Set by generateKey on each call and, being static, kept for the life of the process.
     */
    private static SecretKeySpec secret;

    SharedPreferences spref;
    /**
     * 0 selects personalized ad requests; any other stored value adds the npa extras bundle. It is
     * read once in onCreate, so a changed preference applies on the next creation.
     */
    int ads_const;
    RelativeLayout layout;
    /**
     * Created in every onCreate, but only given a unit id, listener and request when AdMob is
     * active; otherwise isLoaded stays false and back press goes straight to ExitActivity.
     */
    InterstitialAd mInterstitialAd;
    LinearLayout btn_start,ll_start;
    TextView txt_privacyPolicy;
    /**
     * Decodes the Base64 text with NO_WRAP, decrypts it with AES in ECB mode with PKCS5 padding,
     * and reads the plaintext bytes as UTF-8. Any decoding, key or padding failure is thrown to
     * the caller rather than handled here.
     */
    public String decryptMsg(String cipherText, SecretKey secret)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException,
                InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
                IllegalBlockSizeException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        byte[] decodedValue = Base64.decode(cipherText, Base64.NO_WRAP);
        return new String(cipher.doFinal(decodedValue), "UTF-8");
    }
    /**
     * Builds the AES key straight from the UTF-8 bytes of ItemClickSupport.password with no
     * derivation step, so Cipher.init accepts it only if that byte length is 16, 24 or 32.
     */
    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {
        secret = new SecretKeySpec(ItemClickSupport.password.getBytes("UTF-8"), "AES");
        return secret;
    }

    /**
     * With ads_const 0 the request is plain, otherwise it carries the npa bundle. Called at setup
     * and again after each close, so the next back press can show a fresh ad.
     */
    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Marks an AdMob request as non-personalized through the npa key set to "1".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // translucent status is cleared, which is why both flags are changed first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.start_color));
        }
        setContentView(R.layout.taptostart_activity);
        mContext = this;
        // The URL must be ready before the fetch tasks at the end of onCreate start, because their
        // background work builds every request from adurl.
        try {
            adurl = decryptMsg(PrefManager.host_url,generateKey());
        }catch (Exception e){
            e.printStackTrace();
        }

        /*****Banner Ads******************/
        spref = this.getSharedPreferences("pref_ads", MODE_PRIVATE);
        // A missing key defaults to 0, meaning personalized requests.
        ads_const = spref.getInt("ads_const", 0);
        layout = findViewById(R.id.adView);
        /****************Interrstial Ads******************/
        mInterstitialAd = new InterstitialAd(this);
        if (MiledAppsStudio_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(MiledAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);
            // Closing the interstitial both queues the next load and moves on to ExitActivity, so
            // this listener completes the back-press path that onBackPressed starts by showing the
            // ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    Intent intent = new Intent(TapToStartActivity.this, ExitActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            requestNewInterstitial();
            // Both branches add a medium rectangle banner to the adView container; they differ
            // only in whether the request carries the npa bundle.
            if (ads_const == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(MiledAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Start loading the ad in the background.
                adView.loadAd(adRequest);
            } else {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(MiledAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                // Non-personalized ads request
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                // Start loading the ad in the background.
                adView.loadAd(adRequest);
            }
        }

        btn_start = findViewById(R.id.btn_start);
        txt_privacyPolicy = findViewById(R.id.txt_privacy);
        String html = "<a href='https://policy-site.example/privacy'>Privacy Policy</a>";
        // Html.fromHtml only styles the anchor text; taps are handled by the listener below, which
        // opens Privacy_Policy_activity.
        txt_privacyPolicy.setText(Html.fromHtml(html));
        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CLEAR_TOP, if the privacy screen already runs in this task, the screens
                // above it are closed instead of a second copy being stacked.
                Intent i = new Intent(mContext, Privacy_Policy_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without flags, so this screen stays beneath MainActivity and its
                // receiver remains registered.
                Intent i = new Intent(TapToStartActivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        // Registered here and unregistered in onDestroy; the pair must stay balanced, since
        // unregisterReceiver throws for a receiver that was never registered.
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        registerReceiver(firstReceiver, filter);
        // checkNewInstall returns false only while the install flag is not yet stored, so the
        // download counter is posted on the first launch after a fresh install.
        if(checkNewInstall()==false){
            new UpdateDownloadCounter().execute();
        }
        // Each task ends by calling showAd, so the grid can be built twice; the second build
        // replaces the first panel.
        new AdDataFetch().execute();
        new AdDataExitFetch().execute();
    }

    /**
     * Returns true when an active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Key of the boolean first-launch flag in the preferences file named after the package.
     */
    private static String INSTALL_PREF = "install_pref";

    /**
     * Returns the flag as stored before this call, so the first call on a fresh install returns
     * false and writes true, and later calls return true. commit writes synchronously, so the flag
     * is saved before the counter task starts.
     */
    private boolean checkNewInstall() {
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean isInstalled = preferences.getBoolean(INSTALL_PREF, false);
        if (!isInstalled) {
            preferences.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return isInstalled;

    }

    private void showAd() {

        // Example: success 1 with three entries builds a grid with one row of three; success 0 or
        // an empty list goes to callWhenAdNotVisible and leaves adView1 as it was.
        boolean isAdAvailable = success == 1 && arrAdData.size() > 0;
        if (isAdAvailable) {
            RelativeLayout adLayout = findViewById(R.id.adView1);

            LayoutInflater inflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every call that reaches this branch inflates an ad panel in place of the one that
            // adView1 may already hold.
            View v = inflater.inflate(R.layout.adview_layout, null);
            adLayout.removeAllViews();
            adLayout.addView(v);
            lin_see_all = v.findViewById(R.id.lin_see_all);
            lin_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));
                }
            });
            ad_recycle_view = v.findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            // While frozen, the grid neither scrolls nor processes relayout requests, so it stays
            // as first laid out inside the panel.
            ad_recycle_view.setLayoutFrozen(true);
            // Four columns filled row by row, so eight entries make two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ad_recycle_view.setLayoutManager(gridLayoutManager);
            AdViewAdapter adViewadapter = new AdViewAdapter(mContext, arrAdData);
            ad_recycle_view.setAdapter(adViewadapter);
            // The clicked position indexes arrAdData directly because the adapter binds that same
            // list in the same order.
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(
                    new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                        }
                    }
            );
        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Handles the no-data case of showAd; its body is empty, so the screen keeps any panel built
     * earlier.
     */
    private void callWhenAdNotVisible() {

    }

    /**
     * Runs on the AdDataFetch worker thread. It POSTs the form field packagename and expects JSON
     * with an int success and, when that is 1, a data array whose items need app_name,
     * package_name and app_icon. Every exception is swallowed, so a network or parse error leaves
     * success at its prior value and keeps any entries added before the error.
     */
    private void getAdData() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(adurl + "getad.php");
        String response = null;
        try {
            List nameValuePairs = new ArrayList(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse res = client.execute(post);
            response = EntityUtils.toString(res.getEntity());
            Log.i("Response : ", response + "");
            JSONObject jObj = new JSONObject(response);
            success = jObj.getInt("success");
            if (success == 1) {
                JSONArray jArrdata = jObj.getJSONArray("data");
                for (int i = 0; i < jArrdata.length(); i++) {
                    JSONObject obj = jArrdata.getJSONObject(i);

                    String app_name = obj.getString("app_name");
                    String package_name = obj.getString("package_name");
                    String app_icon = obj.getString("app_icon");
                    AdData ad = new AdData();
                    ad.setApp_name(app_name);
                    ad.setPackage_name(package_name);
                    ad.setApp_icon(app_icon);
                    arrAdData.add(ad);
                    // Points the static list at this same instance list; because it sits inside
                    // the loop, it is set only when at least one entry exists.
                    AdData.setArrAdData(arrAdData);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same request and parse steps as getAdData against getadexit.php, also requires
     * app_desc on each item, and writes the shared success field too.
     */
    private void getAdDataExit() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(adurl + "getadexit.php");
        String response = null;
        try {
            List nameValuePairs = new ArrayList(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse res = client.execute(post);
            response = EntityUtils.toString(res.getEntity());
            Log.i("Response : ", response + "");
            JSONObject jObj = new JSONObject(response);
            success = jObj.getInt("success");
            if (success == 1) {
                JSONArray jArrdata = jObj.getJSONArray("data");
                for (int i = 0; i < jArrdata.length(); i++) {
                    JSONObject obj = jArrdata.getJSONObject(i);
                    String app_name = obj.getString("app_name");
                    String app_desc = obj.getString("app_desc");
                    String package_name = obj.getString("package_name");
                    String app_icon = obj.getString("app_icon");
                    AdData ad = new AdData();
                    ad.setApp_name(app_name);
                    ad.setApp_desc(app_desc);
                    ad.setPackage_name(package_name);
                    ad.setApp_icon(app_icon);
                    arrAdDataExit.add(ad);
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (Exception e) {
        }
    }

    String result = "";

    /**
     * Reports a tapped grid entry: frompackagename is this app, clickedpackagename the target, and
     * adtype is fixed at 1. The reply is stored in result and only logged; failures are swallowed.
     */
    private void updateCounter(String clickedpackagename) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(adurl + "updatecount.php");
        try {
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse res = client.execute(post);
            result = EntityUtils.toString(res.getEntity());
            Log.i("Response : ", result + "");
        } catch (ClientProtocolException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Posts this app's package name, gated in onCreate by checkNewInstall so it is sent on a fresh
     * install.
     */
    private void updateDownloadCounter() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(adurl + "updatedownloadcount.php");
        try {
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse res = client.execute(post);
            result = EntityUtils.toString(res.getEntity());
            Log.i("Response : ", result + "");
        } catch (ClientProtocolException e) {
        } catch (Exception e) {
        }
    }

    /**
     * The counter request goes out first in the background, whether or not a store app handles the
     * intent. The market scheme needs an installed store app; ActivityNotFoundException means none
     * is installed, and the web details page is opened instead.
     */
    private void gotoAppStore(String appname, String packagename) {
        new UpdateCounter().execute(packagename);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * super is never called, so back never finishes this screen directly; it leads to
     * ExitActivity, either at once when no interstitial is ready or after the shown ad is closed
     * through the listener set in onCreate.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd == null) {
            Intent i = new Intent(this, ExitActivity.class);
            startActivity(i);
            return;
        }
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent i = new Intent(this, ExitActivity.class);
            startActivity(i);
        }
    }

    private FirstReceiver firstReceiver;

    /**
     * Finishes this activity when an ACTION_CLOSE broadcast arrives, so code that sends that
     * action can close the start screen without holding a reference to it.
     */
    class FirstReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("FirstReceiver", "FirstReceiver");
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }

        }
    }

    /**
     * Unregisters the receiver registered in onCreate so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(firstReceiver);
    }

    /**
     * Holds one promoted app. Fields default to empty strings, so a getter returns null only if a
     * setter stored null. The static lists hold whichever lists the fetch methods last handed
     * over, reachable through the static getters.
     */
    public static class AdData {
        String app_name = "";
        String package_name = "";
        String app_icon = "";
        String app_desc = "";
        String app_banner = "";
        public static ArrayList<AdData> arrAdData = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public String getApp_Banner() {
            return app_banner;
        }

        public void setApp_Banner(String app_banner) {
            this.app_banner = app_banner;
        }

        public static ArrayList<AdData> getArrAdData() {
            return arrAdData;
        }

        public static void setArrAdData(ArrayList<AdData> arrAdData) {
            AdData.arrAdData = arrAdData;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }

    /**
     * Declared as an inner class because onBindViewHolder uses the activity's mContext for
     * Picasso. Each adview_listitem cell shows one entry's icon and name, and the item count
     * follows the size of the list passed in.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        Context context;
        ArrayList<AdData> data = new ArrayList<>();
        int layoutResourceId;

        public AdViewAdapter() {
        }

        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup viewGroup, int i) {
            //inflate your layout and pass it to view holder
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adview_listitem, viewGroup, false);
            return new AdViewHolderView(v);
        }

        @Override
        public void onBindViewHolder(AdViewHolderView viewHolder, int i) {
            AdData ad = data.get(i);
            // Picasso fetches the icon URL asynchronously into the cell's image view;
            // setTextSize(10) is interpreted in sp.
            Picasso.with(mContext).load(ad.getApp_icon()).into(viewHolder.appicon);
            viewHolder.appname.setText(ad.getApp_name());
            viewHolder.appname.setTextSize(10);
        }

        @Override
        public int getItemCount() {
            //return the number of elements you have in your datasource
            return data.size();
        }
    }

    /**
     * doInBackground does the network work off the UI thread, and onPostExecute runs showAd on the
     * UI thread after the fetch returns, whether or not it succeeded.
     */
    private class AdDataFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getAdData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAd();
        }
    }

    /**
     * Its onPostExecute also calls showAd, which reads arrAdData rather than the exit list, so
     * this task rebuilds the start grid using the success value the exit reply left.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAd();
        }
    }

    /**
     * params[0] is the tapped package name that gotoAppStore passes in.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            updateCounter(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sends the install report off the UI thread; nothing is done with the result on completion.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The action string matched both by the IntentFilter in onCreate and by the check in
     * FirstReceiver.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
}
