/*
 * Response handler for device registration: a success logs the status and body at debug level, a
 * failure logs them with the error at warning level; nothing is retried or stored.
 */
package com.lanronex.qibla.finder.notification;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Logs the server's answer to device/add */
public class DeviceAddCallback extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("DeviceAddCallback", "Device saved (" + statusCode + ") : " + responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.w("DeviceAddCallback", "Device not saved (" + statusCode + ") : " + responseString, throwable);
    }
}
