/*
 * Keeps the server's record of this device's push token up to date. When Firebase issues a new
 * token, onTokenRefresh compares it with the token stored in Preferences under "PUSH_NOTF_TOKEN".
 * Only if none is stored, or the two differ, does it save the new one and call sendDeviceInfo.
 * registerDevice sends the same device record using the stored token. sendDeviceInfo gathers the
 * token, Android id, saved city and country, language and app version into request parameters and
 * posts them to "device/add".
 */
package com.lanronex.qibla.finder.notification;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.crash.report.CrashReporter;
import com.loopj.android.http.RequestParams;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanronex.qibla.finder.util.ApiClient;
import com.lanronex.qibla.finder.util.AppUtils;
import com.lanronex.qibla.finder.util.Preferences;

import java.util.Locale;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {


        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIIDService", "Refreshed token: " + refreshedToken);

        String savedFcmToken = Preferences.getInstance(getApplicationContext()).getString("PUSH_NOTF_TOKEN");
        // Save the token and register it with the server when it differs from the saved one
        if(savedFcmToken==null || !savedFcmToken.equals(refreshedToken)){
            // The token is passed straight to sendDeviceInfo as well, so the request does not
            // depend on this write.
            Preferences.getInstance(getApplicationContext()).putString("PUSH_NOTF_TOKEN",refreshedToken);
            sendDeviceInfo(refreshedToken,getApplicationContext());
        }
    }


    /**
     * Passing null makes sendDeviceInfo fall back to the token saved under PUSH_NOTF_TOKEN.
     */
    public static void registerDevice(Context context){
        //get token from Shared preferences
        sendDeviceInfo(null,context);
    }


    /**
     * Builds the device fields and posts them to "device/add". If building them throws, the error
     * is passed to CrashReporter and nothing is sent. Errors from the request itself are ignored.
     */
    public static void sendDeviceInfo(String currentToken, final Context context){

        // Declared outside the try so the second try can use it; the return in the catch means it
        // is always assigned there.
        RequestParams params;
        try {
            String token;
            // A null argument makes the saved token be sent in its place; any other argument is
            // sent as given.
            if(currentToken=="" || currentToken==null){
                token  = Preferences.getInstance(context).getString("PUSH_NOTF_TOKEN");
            }else{
                token = currentToken;
            }


            params = new RequestParams();

            // ANDROID_ID is the per-device value the server receives as "device_id".
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String cityName = Preferences.getInstance(context).getString("saved_city_name");
            String countryName = Preferences.getInstance(context).getString("saved_country_name");
            // Three-letter ISO 639-2 code of the default locale, for example "eng" for English.
            String language = Locale.getDefault().getISO3Language();

            params.put("device_id",deviceId);
            params.put("token",token);
            params.put("operating_system","android");
            params.put("city",cityName);
            params.put("country",countryName);
            params.put("language",language);
            params.put("app_version",AppUtils.getAppVersion(context));
            params.put("token_provider",1);
            params.put("app_id","com.lanronex.qibla.finder");
        }catch(Exception e){

            CrashReporter.logException(new Exception("Device Saved Error : " + e));
            return;
        }
        try {
            ApiClient.sendRequest("device/add", params, new DeviceAddCallback(),true);
        } catch (Exception e){
        }
    }

}
