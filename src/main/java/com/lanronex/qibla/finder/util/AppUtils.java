/*
 * Activity and package helpers: share sends the app's store link, tagged with the caller's source,
 * through a chooser; openUrl views a link; and the two version getters read the app's own
 * PackageInfo.
 */
package com.lanronex.qibla.finder.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    public static void share(String source, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + "&utm_source=" + source);
        // A null title leaves the chooser with the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getAppVersion(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A miss is rethrown unchecked, so callers of the two version getters need no try
            // block.
            throw new IllegalStateException(e);
        }
    }
}
