/*
 * Fetches ad configuration from a remote endpoint and keeps it in the private SharedPreferences
 * file "AdsNetworkAPI", then uses the stored values to set up the StartApp SDK. The constructor
 * acts only on values already stored, so StartApp is initialised from configuration saved by an
 * earlier fetchAds call, not by a fetch that may follow on this instance. fetchAds posts the
 * package name, a counter and the SDK level on a background thread, parses a nested JSON reply and
 * writes each value through the private setters. Public static getters let other code read the
 * same keys, and three public static fields carry notification settings from the last reply that
 * got far enough.
 */
package ixtedex.videomaker.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import network.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/********************************************
 * Load config ads & banner for application
 *********************************************/

public class AdsConfigLoader {
    /**
     * Target of the POST request built in fetchAds.
     */
    private final String apiUrl = "https://adsconfig.example/api/adsidv117";
    /**
     * Holds the last outcome of fetchAds: the "code" parsed from the reply, or errorCode after a
     * non-200 HTTP status or any exception; it starts at 403 before any fetch.
     */
    private int responseCode = 403;
    /**
     * Set by fetchAds to true when the reply's "notification" value is nonzero. It is static,
     * written on the background thread and not persisted, so it is false again after a process
     * restart until a fetch succeeds.
     */
    public static boolean notificationEnabled;
    /**
     * Together with notificationPackage, this is overwritten only when a reply reaches code 200;
     * both keep the empty string until then.
     */
    public static String notificationContent ="";
    public static String notificationPackage ="";
    private final int errorCode = 500;
    private Activity activity;

    /**
     * Stores the activity for later use by fetchAds and for reading preferences, and may
     * initialise StartApp from what an earlier fetch stored.
     */
    public AdsConfigLoader(Activity context) {
        activity = context;
        // A pro version skips all ad setup. The activity is already kept, so fetchAds still works
        // on this instance.
        if (ProVersionStore.checkProVersion(activity)) {
            return;
        }
        // Without a network connection nothing is initialised.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Log.e("AdsNetworkAPI","Call API");
            Log.e("AdsNetworkAPI","onPostExecute: "+ isAdsShown(activity) + " haveID : " + getStartAppId( activity));

            // Both values come from preferences written by an earlier fetchAds. On a fresh install
            // ShowAds defaults to false and the id to "", so the SDK is not initialised until a
            // fetch has stored them and a later instance is created. The length test rejects ids
            // of three characters or fewer, e.g. "" or "123".
            if(isAdsShown(activity) && getStartAppId( activity).length()>3) {
                /********AP StartApp********/
                StartAppSDK.setUserConsent (activity,
                        "pas",
                        System.currentTimeMillis(),
                        false);
                // True only when the stored ReturnAd_StartApp equals 1. It is passed as the third
                // argument to StartAppSDK.init.
                boolean returnAds = isStartAppReturnAd(activity);
                StartAppSDK.init( activity, getStartAppId( activity), returnAds);
                // StartAppAd.disableSplash below runs only when the stored DisableSplash_StartApp
                // value is exactly 1; any other number, including the default 0, keeps the splash.
                boolean showSplashAds = !isStartAppDisableSplash(activity);

                Log.e("AdsNetworkAPI","returnAds StartApp: " + returnAds+ "  - showSplashAds : " + showSplashAds);
                if (!showSplashAds){ // disable
                    StartAppAd.disableSplash();
                }
            }
        }
    }


    /**
     * Runs the request on an AsyncTask so the network call stays off the main thread. The method
     * returns at once, and stored values change later on the worker thread. Each call starts a new
     * task.
     */
    public void fetchAds(){

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A new client is created for each call; its connection manager is shut down in
                // the finally block.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(apiUrl);
                    // The capacity of 3 matches the three form fields added below.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                            3);
                    nameValuePairs.add(new BasicNameValuePair("packetname",
                            activity.getPackageName()));
                    // INSTALL sends the counter stored under FirstInstall, which grows by one
                    // after each reply parsed past the id fields. For example, the first request
                    // sends 0, and the next one after a success sends 1.
                    nameValuePairs.add(new BasicNameValuePair("INSTALL",
                            getFirstInstall(activity)+""));
                    nameValuePairs.add(new BasicNameValuePair("API",
                            Build.VERSION.SDK_INT+""));
                    // The three pairs are sent as a form-encoded body; the header states the same
                    // content type.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    HttpResponse response = httpClient.execute(httpPost);
                    // Only HTTP 200 is read. Any other status sets responseCode to errorCode and
                    // stores nothing.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        Log.e("AdsNetworkAPI","statusLine 200");
                        InputStream inputStream = response.getEntity().getContent();
                        Log.e("inputStream",inputStream.toString());
                        if (inputStream != null) {
                            String json = readStream(inputStream);
                            // The reply is a JSON array, and only its first object is used. Its
                            // "code" is a string that must parse as an integer, e.g. "200".
                            JSONArray jresponse = new JSONArray(json);
                            JSONObject object = jresponse.getJSONObject(0);
                            responseCode = Integer.parseInt(object.getString("code"));
                            // Any other code value leaves every stored setting unchanged.
                            if (responseCode == 200) {
                                // "results" is itself a JSON-encoded string holding an array, so
                                // it is parsed a second time; again only the first element is
                                // read.
                                JSONArray results = new JSONArray(object.getString("results"));
                                JSONObject data_json = results.getJSONObject(0);

                                // getString throws if a key is missing, which jumps to the catch
                                // block. The reads from banner through notification all come
                                // before any write, so a missing key among them stores nothing.
                                String banner = data_json.getString("banner");
                                String interal = data_json.getString("interal");
                                String interalInApp = data_json.getString("interalinapp");
                                String reward = data_json.getString("reword");
                                String idAppStartApp = data_json.getString("app_id_startapp");
                                String idUnity = data_json.getString("id_unity");
                                String idIrc = data_json.getString("id_irc");
                                String idTapjoy = data_json.getString("id_tapjoy");
                                String idAppnext = data_json.getString("id_appnext");
                                String networkBanner = data_json.getString("networkBanner");
                                String networkInteral = data_json.getString("networkInteral");
                                // Numeric flags arrive as strings and go through Integer.parseInt.
                                // A value like "1.0" or "" raises NumberFormatException, which is
                                // also caught below.
                                int isShowAds = Integer.parseInt(data_json.getString("showAds"));
                                int isShowNotification = Integer.parseInt(data_json.getString("notification"));
                                // handle content and package of notification
                                notificationContent = data_json.getString("content_notifi");
                                notificationPackage = data_json.getString("packet_notifi");
                                String namePubDev = data_json.getString("namePubDev");
                                Log.e("AdsNetworkAPI","namePubDev: " + namePubDev);
                                // From here on each setter commits at once. A failure on a later
                                // key leaves the earlier ones stored next to older values for the
                                // rest, so the stored config can mix two replies.
                                setPublisherName(activity,namePubDev);

                                int isHaveAdmobBanner = Integer.parseInt(data_json.getString("havebanneradmob"));
                                setAdmobBannerEnabled(activity,isHaveAdmobBanner);
                                int isHaveAdmobInterstitial = Integer.parseInt(data_json.getString("haveinteraladmob"));
                                setAdmobInterstitialEnabled(activity,isHaveAdmobInterstitial);

                                int isShowAdsLocal = Integer.parseInt(data_json.getString("isShowAdsLocal"));
                                setLocalAdsEnabled(activity,isShowAdsLocal);

                                int isShowAdsLocalInterstitial = Integer.parseInt(data_json.getString("isShowAdsLocalInteral"));
                                setLocalInterstitialEnabled(activity,isShowAdsLocalInterstitial);

                                // Stored under the same key name as the server field.
                                // getAdsFrequency reads it back, with 3 as the default when it was
                                // never set.
                                int frequency = Integer.parseInt(data_json.getString("solanduocshowads"));
                                setAdsFrequency(activity,frequency);

                                int startAppReturnAd = Integer.parseInt(data_json.getString("ReturnAd_StartApp"));
                                setStartAppReturnAd(activity,startAppReturnAd);

                                // The server key starts with a lower-case d, but the value is
                                // stored under "DisableSplash_StartApp". The constructor of a
                                // later instance reads it through isStartAppDisableSplash.
                                int startAppDisableSplash = Integer.parseInt(data_json.getString("disableSplash_StartApp"));
                                setStartAppDisableSplash(activity,startAppDisableSplash);

                                Log.e("AdsNetworkAPI","ReturnAd_StartApp: " + startAppReturnAd+ "  - disableSplash_StartApp : " + startAppDisableSplash);

                                Log.e("AdsNetworkAPI real","isShowAdsLocal" + isShowAdsLocal);
                                Log.e("AdsNetworkAPI real","haveAdmobBanner = " + isHaveAdmobBanner);
                                Log.e("AdsNetworkAPI real","haveAdmobInteral = " + isHaveAdmobInterstitial);
                                Log.e("AdsNetworkAPI real","banner" + banner);
                                Log.e("AdsNetworkAPI real " ,"interal" + interal);
                                Log.e("AdsNetworkAPI real","interalinapp" + interalInApp);

                                int boolDebug = Integer.parseInt(data_json.getString("debug"));
                                Log.e("AdsNetworkAPI debug","debug : " + boolDebug);
                                // Only exactly 1 switches to the fixed unit ids below, which
                                // replace the server values for the banner key and both
                                // interstitial keys. Any other value stores what the server sent.
                                if(boolDebug == 1){
                                        setBanner(activity, "ca-app-pub-3940256099942544/6300978111");
                                        setInterstitial(activity,"ca-app-pub-3940256099942544/1033173712");
                                        setInterstitialInApp(activity,"ca-app-pub-3940256099942544/1033173712");
                                } else {
                                    setBanner(activity, banner);
                                    setInterstitial(activity,interal);
                                    setInterstitialInApp(activity,interalInApp);
                                }

                                Log.e("AdsNetworkAPI","banner" + getBanner( activity));
                                Log.e("AdsNetworkAPI","interal" + getInterstitial( activity));
                                Log.e("AdsNetworkAPI","interalinapp" + getInterstitialInApp( activity));


                                // The remaining ids are stored verbatim, including the StartApp id
                                // that the constructor checks.
                                setReward(activity,reward);
                                setStartAppId(activity,idAppStartApp);
                                setUnityId(activity,idUnity);
                                Log.e("AdsNetworkAPI","idAppStartApp" + idAppStartApp +" / "+getStartAppId( activity));
                                Log.e("AdsNetworkAPI","getAdsIdUnity" + getUnityId( activity));

                                setIrcId(activity, idIrc);
                                setTapjoyId(activity, idTapjoy);
                                setAppnextId(activity, idAppnext);
                                setNetworkBanner(activity,networkBanner);
                                setNetworkInterstitial(activity,networkInteral);

                                // Any nonzero showAds value stores true, so 2 counts as shown. The
                                // constructor needs this flag to be true before it initialises
                                // StartApp.
                                if (isShowAds != 0) {
                                    setAdsShown(activity, true);

                                } else {setAdsShown(activity, false);}
                                if (isShowNotification != 0) {
                                    notificationEnabled = true;

                                } else {
                                    notificationEnabled = false;}
                                // The increment runs only after all earlier keys have parsed. A
                                // failure above leaves the counter as it was, so the next request
                                // sends the same INSTALL value.
                                setFirstInstall(activity, getFirstInstall(activity) + 1);
                                // get JsonArray

                                JSONArray arrDataAds = new JSONArray(data_json.getString("arr_data_ads"));

                                // arr_data_ads is another string holding JSON, and a missing key
                                // here throws after the counter has already grown. An empty array
                                // skips the save, so saveAds is not called with an empty list.
                                if (arrDataAds.length()>0) {
                                    ArrayList<AdItem> adItems = new ArrayList<>();
                                    adItems.clear();
                                    // Each entry maps server keys onto AdItem: desapp to
                                    // description, logoapp to image, nameapp to name, packetapp to
                                    // url, subtitle to category and other to extra. A missing key
                                    // in any entry aborts the whole loop, so nothing is saved.
                                    for (int i=0; i<arrDataAds.length();i++) {
                                        JSONObject obj = arrDataAds.getJSONObject(i);
                                        AdItem item = new AdItem();
                                        item.setId(obj.getString("id"));
                                        item.setTitle(obj.getString("title"));
                                        item.setDescription(obj.getString("desapp"));
                                        item.setImage(obj.getString("logoapp"));
                                        item.setName(obj.getString("nameapp"));
                                        item.setUrl(obj.getString("packetapp"));
                                        item.setCategory(obj.getString("subtitle"));
                                        item.setExtra(obj.getString("other"));
                                        adItems.add(item);
                                    }
                                    // The list is saved only after the whole array has parsed.
                                    AdRepository.saveAds(adItems);
                                }
                            }

                        } else {
                            Log.e("AdsNetworkAPI","statusLine Is NULL");
                        }
                    }  else{
                        responseCode = errorCode;
                        Log.e("AdsNetworkAPI","statusLine 500");
                    }
                } catch (Exception e) {
                    // Network, JSON and number-format failures all end here. Values already
                    // committed stay in the preferences.
                    responseCode = errorCode;
                    Log.e("InputStream", String.valueOf(e));
                } finally {
                    // Closes the reply's connection, whether or not its body was read.
                    httpClient.getConnectionManager().shutdown();
                }
                // Nothing is handed to onPostExecute; results are shared only through the
                // preferences and the static fields.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after doInBackground but does nothing beyond the
                // superclass call.
                super.onPostExecute(aVoid);

            }

        }.execute();
    }

    /**
     * Reads all lines and joins them without line breaks, so "[{" and "}]" become "[{}]". The
     * stream is closed in finally either way. An exception from reading is printed and the method
     * then returns null; only close can throw out of it.
     */
    private String readStream(InputStream is) throws IOException {
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String line;
            String str = "";
            while ((line = r.readLine()) != null) {
                str = str + line;
            }
            return str;
        } catch (Exception e) {e.printStackTrace();
        } finally {
            is.close();
        }
        return  null;
    }

    /**
     * Every setter writes to the private preferences file "AdsNetworkAPI" with commit, which
     * writes synchronously. In this class they are called from the fetchAds worker thread.
     */
    private void setFirstInstall(Context context, int firstInstall) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("FirstInstall", firstInstall);
        editor.commit();
    }

    /**
     * Returns 0 until a fetch has stored a counter.
     */
    private int getFirstInstall(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getInt("FirstInstall", 0);
    }

    private void setBanner(Context context, String banner) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("banner", banner);
        editor.commit();
    }

    /**
     * Like the other string getters, it returns "" when no fetch has stored the key.
     */
    public static String getBanner(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("banner", "");
    }

    private void setInterstitial(Context context, String interal) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("interal", interal);
        editor.commit();
    }

    public static String getInterstitial(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("interal", "");
    }

    /**
     * Uses its own key, "interalinapp", apart from the "interal" key of setInterstitial.
     */
    private void setInterstitialInApp(Context context, String interal) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("interalinapp", interal);
        editor.commit();
    }

    public static String getInterstitialInApp(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("interalinapp", "");
    }

    /**
     * Stored under the key "reword", spelled like the server field.
     */
    private void setReward(Context context, String reward) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("reword", reward);
        editor.commit();
    }

    /**
     * Stored under "IdStartApp", which getStartAppId reads for the length test in the constructor.
     */
    private void setStartAppId(Context context, String idStartApp) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("IdStartApp", idStartApp);
        editor.commit();
    }

    public static String getStartAppId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("IdStartApp", "");
    }

    private void setUnityId(Context context, String idUnity) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("idUnity", idUnity);
        editor.commit();
    }

    public static String getUnityId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("idUnity", "");
    }

    /**
     * Stored under the key "AdsIrc".
     */
    private void setIrcId(Context context, String idIrc) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("AdsIrc", idIrc);
        editor.commit();
    }

    /**
     * Stored under the key "TapJoy".
     */
    private void setTapjoyId(Context context, String idTapjoy) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("TapJoy", idTapjoy);
        editor.commit();
    }

    /**
     * Stored under the key "id_appnext".
     */
    private void setAppnextId(Context context, String idAppnext) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id_appnext", idAppnext);
        editor.commit();
    }

    // handle Network and Name of Developer

// banner
    private void setNetworkBanner(Context context, String Network) {
    // Stores the network name for banners under "NetworkBanner"; getNetworkBanner reads it back,
    // defaulting to "".
    SharedPreferences settings = context.getSharedPreferences(
            "AdsNetworkAPI", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("NetworkBanner", Network);
    editor.commit();
}

    public static String getNetworkBanner(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("NetworkBanner", "");
    }
// interal
    private void setNetworkInterstitial(Context context, String Network) {
    // Stores the network name for interstitials under "NetworkInteral", read back by
    // getNetworkInterstitial.
    SharedPreferences settings = context.getSharedPreferences(
            "AdsNetworkAPI", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("NetworkInteral", Network);
    editor.commit();
}
    /**
     * Stores the name from the reply's namePubDev field under "NamePubDev".
     */
    private void setPublisherName(Context context, String Name) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("NamePubDev", Name);
        editor.commit();
    }

    public static String getPublisherName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("NamePubDev", "");
    }

    public static String getNetworkInterstitial(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getString("NetworkInteral", "");
    }

    //********* handle Admob Banner and Interstitial and On/off private local ads  ********//
    private void setAdmobBannerEnabled(Context context, int isHaveAdmobBanner) {
        // The raw integer from the reply is stored as given; no 0 or 1 check is made.
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("HaveAdmobBanner", isHaveAdmobBanner);
        editor.commit();
    }

    /**
     * This key begins with a lower-case "isShowAdsLocal", while the interstitial flag below uses
     * "IsShowAdsLocalInteral". Readers must use the exact spelling.
     */
    private void setLocalAdsEnabled(Context context, int isShowAdsLocal) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("isShowAdsLocal", isShowAdsLocal);
        editor.commit();
    }
    /**
     * Returns the stored integer as is, or 0 when no fetch has stored it.
     */
    public static int getLocalAdsEnabled(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getInt("isShowAdsLocal",0);
    }

    private void setLocalInterstitialEnabled(Context context, int isShowLocalInterstitial) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("IsShowAdsLocalInteral", isShowLocalInterstitial);
        editor.commit();
    }
    public static int getLocalInterstitialEnabled(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getInt("IsShowAdsLocalInteral", 0);
    }


    private void setAdsFrequency(Context context, int frequency) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("solanduocshowads", frequency);
        editor.commit();
    }

    /**
     * Returns 3 before any fetch has stored a value.
     */
    public static int getAdsFrequency(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getInt("solanduocshowads", 3);
    }


    private void setAdmobInterstitialEnabled(Context context, int isHaveInterstitialAdmob) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("HaveAdmobInteral", isHaveInterstitialAdmob);
        editor.commit();
    }

    /**
     * Unlike the integer flags, this one is stored as a boolean already derived from showAds.
     */
    private void setAdsShown(Context context, boolean showAds) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("ShowAds", showAds);
        editor.commit();
    }

    /**
     * Defaults to false, which keeps the constructor from initialising StartApp until a fetch
     * stores true.
     */
    public static boolean isAdsShown(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return settings.getBoolean("ShowAds", false);
    }

    //**********  StartApp **********
    private void setStartAppReturnAd(Context context, int isReturnAds ) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("ReturnAd_StartApp", isReturnAds);
        editor.commit();
    }

    /**
     * Only a stored 1 gives true; 0, 2 or -1 all give false.
     */
    public static boolean isStartAppReturnAd(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return (settings.getInt("ReturnAd_StartApp", 0)==1)?true:false;
    }

    private void setStartAppDisableSplash(Context context, int isDisableSplash) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("DisableSplash_StartApp", isDisableSplash);
        editor.commit();
    }

    /**
     * Follows the same exact-1 rule as isStartAppReturnAd.
     */
    public static boolean isStartAppDisableSplash(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_PRIVATE);
        return (settings.getInt("DisableSplash_StartApp", 0)==1)?true:false;
    }


}
