/*
 * Robolectric tests of the whole app through MainActivity, its fragments, menu, services and crash
 * screen. Each test builds what it needs: a last known GPS fix and an orientation sensor for the
 * map and compass, a launcher entry for the companion app, or a local HTTP server that records
 * device registrations. Analytics are checked by searching the log lines under the AppEventsLogger
 * tag, and lifecycle effects by driving an ActivityController. The helpers choose, receive,
 * awaitDevice and crashAndClick wrap the repeated steps of tapping a menu item, delivering a push
 * message, waiting for a registration and clicking the crash screen's button.
 */
package com.lanronex.qibla.finder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanronex.qibla.finder.activity.CustomErrorActivity;
import com.lanronex.qibla.finder.activity.MainActivity;
import com.lanronex.qibla.finder.notification.FirebaseInstanceIDService;
import com.lanronex.qibla.finder.notification.FirebaseMessagingServiceHelper;
import com.lanronex.qibla.finder.util.ApiClient;
import com.lanronex.qibla.finder.util.CompassSensor;
import com.lanronex.qibla.finder.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class QiblaFinderTest {
    /**
     * All three come from Robolectric's application for the running test, so preference values
     * written here are the ones the app reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences preferences = Preferences.getInstance(context);
    private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    /** The events that reached the analytics stand-in */
    private static String events() {
        // Joined into one string so a test can look for fragments such as label=Compass or
        // action=rate anywhere in the log.
        return ShadowLog.getLogsForTag("AppEventsLogger").toString();
    }

    /**
     * Selects a toolbar menu item as a tap would, then returns the next activity the main activity
     * started, or null if none.
     */
    private static Intent choose(MainActivity activity, int item) {
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsWithTabsMenuBannerAndNoLocationYet() throws Exception {
        // Nothing seeds a location in this test, so the bearing text must show location_unknown.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Google Maps", tabs.getTabAt(0).getText());
        assertEquals("Compass", tabs.getTabAt(1).getText());
        assertEquals(5, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.facebookRelative).getVisibility());
        assertEquals(context.getString(R.string.location_unknown), ((TextView) activity.findViewById(R.id.bearing)).getText());

        // Renders the whole window into a bitmap and writes it as a PNG under target/; native
        // graphics mode makes the drawing produce real pixels.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-activity.png"));
    }

    @Test
    public void backMovesOneTabLeftThenLeaves() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.container);
        // Selecting tab 1 fires PageChangeListener, which sends the tab title Compass as the event
        // label.
        pager.setCurrentItem(1);
        assertTrue(events().contains("label=Compass"));
        // The first back from tab 1 only moves the pager to tab 0; the second, on tab 0, finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapCompassAndFeedbackUseTheDeviceLocation() throws Exception {
        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.0082);
        istanbul.setLongitude(28.9784);
        // Seeds the last known GPS fix that the map page finds and saves, and that the compass
        // then reads from preferences.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, istanbul);
        Sensor heading = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // An orientation sensor must exist so CompassSensor's listener gets registered and can
        // receive the event sent below.
        shadowOf(sensors).addSensor(heading);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((SupportMapFragment) activity.getSupportFragmentManager().getFragments().get(0)).getMapAsync((GoogleMap map) -> {
            assertEquals(CompassSensor.KAABA_LAT, map.markers.get(0).getPosition().latitude, 0);
            assertEquals(41.0082, map.markers.get(1).getPosition().latitude, 0);
            assertEquals(2, map.polylines.get(0).getPoints().size());
            assertEquals(28.9784, map.camera.target.longitude, 0);
        });
        List<Address> answer = new Geocoder(context).getFromLocation(41.0082, 28.9784, 1);
        // saveLocation stores the geocoder's first locality and stores nothing when the geocoder
        // answers empty, so the expected value is computed the same way here.
        assertEquals(answer.isEmpty() ? null : answer.get(0).getLocality(), preferences.getString("saved_city_name"));

        // A heading of 100 degrees; the needle must end at the Istanbul bearing minus 100, within
        // 0.01.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(heading).setValues(new float[]{100, 0, 0}).setTimestamp(1).build());
        assertEquals(CompassSensor.qiblaBearing(41.0082, 28.9784) - 100, activity.findViewById(R.id.needle).getRotation(), 0.01);

        // The feedback mail text must carry the app version and the saved coordinates.
        String mail = choose(activity, R.id.action_feedback).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mail.contains("App Version : 1.1.1") && mail.contains("LAT : 41.0082 - LNG : 28.9784"));
        assertTrue(events().contains("label=Geri Bildirim"));
    }

    @Test
    public void qiblaBearingFromKnownCities() {
        // London and New York, each within half a degree of the expected bearing.
        assertEquals(119.0, CompassSensor.qiblaBearing(51.5074, -0.1278), 0.5);
        assertEquals(58.5, CompassSensor.qiblaBearing(40.7128, -74.0060), 0.5);
    }

    @Test
    public void menuItemsOpenTheirPagesAndSendEvents() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The chooser intent wraps the real share intent in EXTRA_INTENT.
        Intent share = choose(activity, R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanronex.qibla.finder"));
        assertTrue(events().contains("label=Paylaş"));
        assertTrue(choose(activity, R.id.action_about_us).getDataString().contains("qibla-finder.html"));
        assertTrue(events().contains("label=Hakkımızda"));
        assertEquals("market://details?id=com.lanronex.qibla.finder", choose(activity, R.id.action_rate_app).getDataString());
        assertTrue(events().contains("action=rate"));
        // Without the companion app installed, this item opens its store page.
        assertEquals("market://details?id=com.lanronex.qibla", choose(activity, R.id.action_muslim_assistant).getDataString());
        assertTrue(events().contains("label=Google Play Companion App"));

        // Registers a launcher activity for the companion package, after which the same item
        // starts that activity directly and logs a different label.
        ResolveInfo companion = new ResolveInfo();
        companion.activityInfo = new ActivityInfo();
        companion.activityInfo.packageName = "com.lanronex.qibla";
        companion.activityInfo.name = "com.lanronex.qibla.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lanronex.qibla"), companion);
        assertEquals("com.lanronex.qibla.Main", choose(activity, R.id.action_muslim_assistant).getComponent().getClassName());
        assertTrue(events().contains("label=Companion App"));
    }

    @Test
    public void notificationLaunchIsCountedOnlyForOpenActivity1() {
        // The same intent is reused; the second putExtra replaces click_action, so only the second
        // launch carries OPEN_ACTIVITY_1.
        Intent launch = new Intent(context, MainActivity.class).putExtra("click_action", "OPEN_ACTIVITY_2");
        Robolectric.buildActivity(MainActivity.class, launch).create();
        assertFalse(events().contains("Notification"));
        Robolectric.buildActivity(MainActivity.class, launch.putExtra("click_action", "OPEN_ACTIVITY_1")).create();
        assertTrue(events().contains("Notification"));
    }

    @Test
    public void sessionsCountUpAndTheBannerAndSensorFollowTheLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup banner = controller.get().findViewById(R.id.facebookRelative);
        // After a configuration change the banner container must still hold exactly one child.
        banner.dispatchConfigurationChanged(new Configuration());
        assertEquals(1, banner.getChildCount());
        // Pausing must hide the banner and resuming must show it again.
        controller.pause();
        assertEquals(View.GONE, banner.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Stopping must unregister the static sensor listener and starting must register it again;
        // after setup and this later start, the session counter must read 2.
        controller.pause().stop();
        assertFalse(shadowOf(sensors).hasListener(MainActivity.sensorHelper));
        controller.start();
        assertTrue(shadowOf(sensors).hasListener(MainActivity.sensorHelper));
        assertEquals("2", preferences.getString("session_count"));
    }

    private void receive(Intent message) {
        // Delivers a push message by creating the messaging service and starting it with the
        // intent.
        Robolectric.buildService(FirebaseMessagingServiceHelper.class, message).create().startCommand(0, 1);
    }

    @Test
    public void onlyMessagesWithABodyPostANotificationThatOpensMainActivity() {
        // A message without a body and one with an empty body must both post nothing.
        receive(new Intent().putExtra("click_action", "OPEN_ACTIVITY_1"));
        receive(new Intent().putExtra("title", "Qibla").putExtra("body", ""));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());

        receive(new Intent().putExtra("title", "Qibla").putExtra("body", "Hello").putExtra("click_action", "OPEN_ACTIVITY_1"));
        // Looked up by id 539; its content intent must open MainActivity and keep click_action.
        Notification notification = shadowOf(notifications).getNotification(539);
        assertEquals("Hello", shadowOf(notification).getContentText());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OPEN_ACTIVITY_1", opened.getStringExtra("click_action"));
    }

    private static Map<String, String> awaitDevice(AppServer server) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about 10 seconds in all; returns null if nothing
        // arrived.
        for (int i = 0; i < 100 && !server.devices.containsKey("device-1"); i++) {
            Thread.sleep(100);
        }
        // Removing the entry makes the next call wait for a fresh registration instead of seeing
        // the old one.
        return server.devices.remove("device-1");
    }

    @Test
    public void tokenRefreshRegistersTheDeviceWithTheServer() throws Exception {
        // Port 0 lets the server take any free port, which is read back to build baseUrl.
        AppServer server = new AppServer(0);
        ApiClient.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        // awaitDevice looks for registrations under this same id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The saved city and country are expected among the registered values.
        preferences.putString("saved_city_name", "Istanbul");
        preferences.putString("saved_country_name", "Turkey");

        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, preferences.getString("PUSH_NOTF_TOKEN"));
        assertTrue(awaitDevice(server).values().containsAll(Arrays.asList(token, "Istanbul", "Turkey",
                Locale.getDefault().getISO3Language(), "1", "com.lanronex.qibla.finder")));

        // A stale saved token must be replaced by the current one and sent again.
        preferences.putString("PUSH_NOTF_TOKEN", "old-token");
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(token, preferences.getString("PUSH_NOTF_TOKEN"));
        assertEquals(token, awaitDevice(server).get("token"));
        // registerDevice on its own sends whatever token is saved, without refreshing it.
        preferences.putString("PUSH_NOTF_TOKEN", "saved-token");
        FirebaseInstanceIDService.registerDevice(context);
        assertEquals("saved-token", awaitDevice(server).get("token"));
        // Stops the server at once so that its port is freed.
        server.http.stop(0);
    }

    /** Opens the error screen as customactivityoncrash does after a crash, and clicks its button. */
    private static CustomErrorActivity crashAndClick(Class<?> restartActivityClass) {
        // Carries the stack trace and the restart class in the extras the crash library reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "IllegalStateException: compass lost")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS", restartActivityClass);
        CustomErrorActivity activity = Robolectric.buildActivity(CustomErrorActivity.class, intent).setup().get();
        // While installed, checkExit turns an exit into a SecurityException so the test JVM keeps
        // running; checkPermission allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.customactivityoncrash_error_activity_restart_button).performClick();
        } catch (SecurityException e) {
            // If the click ends the app, it must exit with status 10.
            assertEquals("exit 10", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void theErrorScreenReportsTheCrashThenRestartsOrCloses() {
        CustomErrorActivity activity = crashAndClick(MainActivity.class);
        // The more-info button must be hidden, and the crash text must reach CrashReporter's log.
        assertEquals(View.GONE, activity.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").toString().contains("compass lost"));
        // With a restart class the click starts MainActivity; with null, no activity is started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(crashAndClick(null)).getNextStartedActivity());
    }
}
