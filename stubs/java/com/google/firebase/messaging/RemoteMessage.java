/*
 * Stand-in for Google's push service: a message read from extras; "title" and "body" make its
 * notification part, "id" is its id, and every other extra is its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getMessageId() {
        return extras.getString("id");
    }

    public Notification getNotification() {
        return extras.containsKey("title") || extras.containsKey("body") ? new Notification() : null;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            data.put(key, extras.getString(key));
        }
        data.keySet().removeAll(java.util.Arrays.asList("title", "body", "id"));
        return data;
    }

    public class Notification {

        public String getTitle() {
            return extras.getString("title");
        }

        public String getBody() {
            return extras.getString("body");
        }
    }
}
