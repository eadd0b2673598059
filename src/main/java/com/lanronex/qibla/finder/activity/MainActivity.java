/*
 * Main screen that hosts two swipeable tabs, map and compass, in a ViewPager, and manages the
 * compass sensor, banner ads and analytics across the activity lifecycle. onCreate initialises the
 * SDKs, the pager and the ad views. onStart registers a shared static CompassSensor and builds the
 * banner manager; onPause and onStop pause ads, and onStop and onDestroy unregister the sensor.
 * Every touch restarts the sensor, the options menu launches share, feedback mail, about page and
 * store intents, and a launching notification is counted through its click_action extra.
 */
package com.lanronex.qibla.finder.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.crash.report.CrashReporter;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanronex.qibla.finder.R;
import com.lanronex.qibla.finder.fragment.CompassFragment;
import com.lanronex.qibla.finder.fragment.MapFragment;
import com.lanronex.qibla.finder.util.AdBannerManager;
import com.lanronex.qibla.finder.util.Analytics;
import com.lanronex.qibla.finder.util.AppSession;
import com.lanronex.qibla.finder.util.AppUtils;
import com.lanronex.qibla.finder.util.CompassSensor;
import com.lanronex.qibla.finder.util.Preferences;
import com.lanronex.qibla.finder.view.QiblaAdView;

import java.util.Locale;

/**
 * Main Activity CLass
 */
public class MainActivity extends AppCompatActivity {

    private static String logTag = "Main Activity ";
    /**
     * Static and public, so it outlives a single activity instance and other classes can reach it.
     * It is created lazily in onStart and reused; register in onStart pairs with unregister in
     * onStop and onDestroy.
     */
    public static CompassSensor sensorHelper;

    // ======================= REKLAM OPTIMIZASYONU =======================
    // Banner Reklam Objeleri
    private QiblaAdView adView;
    /**
     * Built in onStart only when both adView and coordinatorLayout were found, and null before
     * that, so onPause and onStop check it before pausing.
     */
    private AdBannerManager qiblaBanner;

    // ======================== ANALYTICS ==================================
    private Intent launchIntent;

    private CoordinatorLayout coordinatorLayout;

    boolean flag = false;

    /**
     * Static reference assigned in onCreate. onStart hands it to sensorHelper.register, so the
     * sensor is registered against the most recently created MainActivity.
     */
    public static MainActivity instance;
    private SectionsPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private ViewPager viewPager;

    /* ===================== Activity Lifecycles ======================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // An exception in either SDK call is caught by an empty handler, so creation continues
        // without it; instance is assigned first, before either SDK call can throw.
        try {
            instance = this;
            FacebookSdk.sdkInitialize(getApplicationContext());

            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

        }

        // Initialised outside the try and before handleNotificationIntent, which may send an event
        // through Analytics.
        Analytics.init(getApplicationContext());
        // A failure while building the toolbar, pager or tabs is swallowed, so the activity still
        // shows its layout.
        try {
            setupViewPager();
        } catch (Exception e) {

        }

        // Looked up after setContentView. Either view may be null if the layout lacks the id,
        // which is why the later lifecycle methods check both.
        adView = findViewById(R.id.facebookRelative);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // ==================== Push Notification Analytics  ============================
        launchIntent = getIntent();
        // Called only from onCreate, so the click_action extra is read from the intent that
        // created this activity.
        handleNotificationIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are resumed through the static AdBannerManager.resumeAds, while pausing goes through
        // the qiblaBanner instance. Any exception here is logged and not rethrown.
        try {
            AppEventsLogger.activateApp(this);   // Facebook analytics

            AdBannerManager.resumeAds();

            if(adView != null) {
                adView.resumeAd();
            }

        } catch (Exception e) {
            CrashReporter.logException(new Exception("Main Activity (onResume) : " + e));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with AppEventsLogger.activateApp in onResume.
        AppEventsLogger.deactivateApp(this);  // Facebook analytics

        if(qiblaBanner != null) {
            qiblaBanner.pauseAds();
        }

        if(adView != null) {
            adView.pauseAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The sensor is unregistered before super.onDestroy and the ad view destroyed after it. An
        // exception at any step skips the remaining steps and is only logged.
        try {
            if (sensorHelper != null) {
                sensorHelper.unregister();
            }

            super.onDestroy();

            if(adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Exception("Main Activity : " + e));
        }
    }

    /* ===================== Option Menu ================================ */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the items inflated from menu_main.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //  Handle action bar item clicks here. The action bar will
        //  Automatically handle clicks on the Home/Up button, so long
        //  As you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // Every branch ends in super.onOptionsItemSelected, so even a handled item returns the
        // superclass result rather than true.
        switch(id) {
            case R.id.action_share:
                AppUtils.share("native", this);
                Analytics.sendEvent("Seçenekler", "Tıklama", "Paylaş");
                break;
            case R.id.action_feedback:
                try {
                    // Builds a send intent to the support mailbox. Its body carries the device
                    // model, app version name, SDK level, the default locale's three-letter
                    // country code and the stored coordinates.
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@app-support.example"});

                    // The Country field holds the three-letter ISO country code of the default
                    // locale (for example "USA"). The coordinates are whatever is stored under
                    // get_lat and get_lng.
                    intent2.putExtra(Intent.EXTRA_TEXT, "Device Model : " + Build.MODEL
                            + "\n\n App Version : "   + AppUtils.getVersionName(getApplicationContext())
                            + " \n\n Android Version : " + Build.VERSION.SDK_INT
                            + "\n\n Country : " + Locale.getDefault().getISO3Country() + "\n\n Coordinates : LAT : " + Preferences.getInstance(getApplicationContext()).getValue("get_lat") + " - LNG : " + Preferences.getInstance(getApplicationContext()).getValue("get_lng") + " \n\n\n");
                    intent2.putExtra(Intent.EXTRA_SUBJECT, "Qibla Finder " + AppUtils.getVersionName(getApplicationContext()));
                    // message/rfc822 steers the chooser toward email apps.
                    intent2 .setType("message/rfc822");
                    // If no app can handle the intent, startActivity throws and the catch logs it,
                    // so the analytics event below is sent only after a successful launch.
                    startActivity(intent2);
                    Analytics.sendEvent("Seçenekler", "Tıklama", "Geri Bildirim");
                } catch(Exception e) {
                    CrashReporter.logException(new Exception("Main Activity FeedBack : " + e));
                }
                break;
            case R.id.action_about_us:
                // Opens the about page through AppUtils, with a utm_source query parameter
                // identifying this app.
                AppUtils.openUrl(this, "http://www.app-support.example/our-apps/qibla-finder.html?utm_source=qibla_finder_1.1.1");
                Analytics.sendEvent("Seçenekler", "Tıklama", "Hakkımızda");
                break;
            case R.id.action_muslim_assistant:
                try {
                    // getLaunchIntentForPackage returns null when the companion package is not
                    // installed; that case opens its store page instead.
                    Intent assistantIntent = getPackageManager().getLaunchIntentForPackage("com.lanronex.qibla");
                    if (assistantIntent != null) {
                        Analytics.sendEvent("Seçenekler", "Click", "Companion App");
                        startActivity(assistantIntent);
                    } else {
                        // App yüklü değil ise market açılsın
                        Analytics.sendEvent("Seçenekler", "Click", "Google Play Companion App");
                        // Uses the market: scheme. If no store app resolves it, startActivity
                        // throws and the outer catch logs the failure.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lanronex.qibla")));
                    }
                } catch(Exception e) {
                    CrashReporter.logException(new  Exception("Options Muslim Assistant : " + e));
                }
                break;
            case R.id.action_rate_app:
                try {
                    // Opens this app's own store page. The rate event is sent only if
                    // startActivity did not throw.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lanronex.qibla.finder")));
                    Analytics.sendEvent("Seçenekler", "rate", "");
                } catch(Exception e) {
                    CrashReporter.logException(new Exception("Action Rate App : " + e));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    // Onstart Method
    @Override
    public void onStart() {
        // super.onStart is inside the try, so an exception from any step here, including the
        // superclass, is logged instead of propagating.
        try {
            super.onStart();

            // Track Sessions
            AppSession.track(getApplicationContext());

            // Compass Sensor bilgilerini aliyoruz live
            if (sensorHelper == null) {
                // Created once and kept across start/stop cycles. Each onStart registers it again
                // after onStop unregistered it.
                sensorHelper = new CompassSensor();
            }
            sensorHelper.register(instance);

            // ======================= REKLAM OPTIMIZASYONU =======================
            if(adView != null  && coordinatorLayout != null) {     // Banner Reklam Alanı
                // A new AdBannerManager is built on every onStart, replacing the one from the
                // previous start.
                qiblaBanner = new AdBannerManager(coordinatorLayout, this, adView);
            }
        } catch (Exception e) {
            CrashReporter.logException(new Exception("Main Activity (onStart) : " + e));
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();

            // Pausing the banner and unregistering the sensor undo what onStart set up while the
            // activity is not visible.
            if(qiblaBanner != null) {
                qiblaBanner.pauseAds();
            }

            if (sensorHelper != null) {
                sensorHelper.unregister();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Exception("Main Activity (onStop) : " + e));
        }
    }

    @Override
    public void onBackPressed() {

        // Eger viewpager sıfır ise uygulamayi kapat
        if(viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
            MainActivity.this.finish();
        }
    }

    /**
     * Her dokunuşta sensörü yeniden tetikler
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super still delivers the event to the views, but its result is discarded and false is
        // always returned to the caller.
        super.dispatchTouchEvent(event);

        // Sensor cikinca tekrar triggerlasın
        if (sensorHelper != null) {
            // Runs for every touch event, including each move and up event of a swipe, not only
            // taps.
            sensorHelper.restart();
        }
        return false;
    }


    /**
     * Push Notification ile açılınca click_action etiketine göre
     * kullanımı track eder
     */
    private void handleNotificationIntent() {

        try {
            // Push Notification açılmasını handle ediyoruz
            if(launchIntent != null) {

                // click_action names the notification's target. Only OPEN_ACTIVITY_1 sends an
                // event; a missing extra or any other value does nothing.
                String nextActivity = launchIntent.getStringExtra("click_action");

                if(nextActivity != null) {
                    // Şimdilik bu sekilde
                    switch (nextActivity) {
                        case "OPEN_ACTIVITY_1":
                            Analytics.sendEvent("Notification", "Tıklama", "");
                            break;
                    }
                }
            }
        } catch(Exception e) {
            CrashReporter.logException(new Exception("Push Notf : " + e));
        }
    }

    /**
     * Anasayfamızda Modlara göre Viewpager ekleniyor
     * pagerAdapter sınıfı ile bu işlemler yapılıyor
     */
    protected void setupViewPager() {
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the action bar.
        toolbar = findViewById(R.id.toolbar);
        // Seçenekler dropdown TOP
        toolbar.showOverflowMenu();
        // Makes the toolbar the action bar, which is where the menu_main items from
        // onCreateOptionsMenu appear.
        setSupportActionBar(toolbar);

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Page changes are reported to a PageChangeListener that is given this activity.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per adapter page, using getPageTitle for the labels: page 0 is the map
        // title and page 1 the compass title.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Bütün sekmelerimiz burada ekleniyor.
     * Harita ve pusula sayfaları
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 yields the map fragment and position 1 the compass fragment. Any other
         * position would return null, but because getCount returns 2, the pager only asks for 0
         * and 1.
         */
        @Override
        public Fragment getItem(int position) {
            // Called to instantiate the fragment for the given page.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = MapFragment.newInstance(null);
                    break;
                case 1:
                    fragment = CompassFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        /**
         * Titles follow the same order as getItem. Positions outside 0 and 1 return null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.google_maps);
                    break;
                case 1:
                    title = getString(R.string.compass_mode);
                    break;
            }
            return title;
        }

        /**
         * Reports every item as no longer present, so the ViewPager removes and re-adds each page
         * whenever notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            //=======loop through every registered item in your adapter
            //=======reload and replace it.
            return POSITION_NONE;
        }

    }
}
