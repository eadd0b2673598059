/*
 * Turns incoming FCM messages into a system notification. onMessageReceived logs the message id,
 * notification part and data. It stops when there is no notification part or the body is null or
 * empty. Otherwise it passes the title, body and data map to showNotification. That method builds
 * a notification that opens MainActivity and carries the "click_action" data value as an extra.
 */
package com.lanronex.qibla.finder.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanronex.qibla.finder.R;
import com.lanronex.qibla.finder.activity.MainActivity;

import java.util.Map;

public class FirebaseMessagingServiceHelper extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.d("FMService", "FCM Message Id: " + message.getMessageId());
        Log.d("FMService", "FCM Notification Message: " + message.getNotification());
        Log.d("FMService", "FCM Data Message: " + message.getData());

        // Data-only messages carry no notification part
        if (message.getNotification() == null) {
            return;
        }

        String title = message.getNotification().getTitle();
        String body = message.getNotification().getBody();

        // A title with no body is not shown.
        if(body != null && !body.isEmpty()) {
            showNotification(title, body, message.getData());
        }
    }

    private void showNotification(String title, String body, Map<String, String> extras) {
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MainActivity.class);
        // If the data has no "click_action" key, the extra is put as null.
        String action = extras.get("click_action");
        intent.putExtra("click_action", action);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification reuses the same
        // PendingIntent and replaces its extras with the latest click_action. FLAG_ONE_SHOT lets
        // it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this).setContentTitle(title)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setTicker(title);


        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        mBuilder.setContentIntent(pendingIntent);

        // The fixed id 539 makes each new notification replace the one already shown rather than
        // stack.
        mNotifyMgr.notify(539, mBuilder.build());
    }

}
