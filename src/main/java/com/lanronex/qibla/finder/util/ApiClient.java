package com.lanronex.qibla.finder.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/** Talks to the app's server */
public class ApiClient {
    /** The server's address: the stand-in in stubs/ listens here, on this machine */
    public static String baseUrl = "http://localhost:8080/";
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void sendRequest(String path, RequestParams params, ResponseHandlerInterface handler, boolean post) {
        if (post) {
            client.post(baseUrl + path, params, handler);
        } else {
            client.get(baseUrl + path, params, handler);
        }
    }
}
