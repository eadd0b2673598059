/*
 * Computes the Qibla bearing and turns a compass needle. register attaches the listener to the
 * orientation sensor for one activity; each reading rotates that activity's needle by the bearing
 * from the saved location minus the heading. The static qiblaBearing methods work without any
 * sensor and also fill the compass page's text.
 */
package com.lanronex.qibla.finder.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.lanronex.qibla.finder.R;

/** Turns the needle of the activity it is registered with to the Qibla, by the heading */
public class CompassSensor implements SensorEventListener {
    /**
     * Degrees of the Kaaba; MapFragment also places its marker here.
     */
    public static final double KAABA_LAT = 21.4225;
    public static final double KAABA_LNG = 39.8262;

    private Activity activity;
    private SensorManager sensorManager;

    public void register(Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Re-registers with the last activity given to register; if register never ran, only
     * unregister takes effect.
     */
    public void restart() {
        unregister();
        if (activity != null) {
            register(activity);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Needle and bearing are looked up on every event, so a newly saved location takes effect
        // at the next reading; nothing moves while either is missing.
        View needle = activity.findViewById(R.id.needle);
        Double bearing = qiblaBearing(activity);
        if (needle != null && bearing != null) {
            // values[0] is the heading in degrees from north; e.g. a bearing of 119 and a heading
            // of 100 rotate the needle 19 degrees clockwise.
            needle.setRotation((float) (bearing - event.values[0]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** From the saved location; null while none is saved */
    public static Double qiblaBearing(Context context) {
        Preferences preferences = Preferences.getInstance(context);
        String lat = preferences.getString("get_lat");
        String lng = preferences.getString("get_lng");
        if (lat == null || lng == null) {
            return null;
        }
        return qiblaBearing(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /** The great-circle bearing from the point to the Kaaba, in degrees clockwise from north */
    public static double qiblaBearing(double lat, double lng) {
        double phi = Math.toRadians(lat);
        double kaabaPhi = Math.toRadians(KAABA_LAT);
        double deltaLambda = Math.toRadians(KAABA_LNG - lng);
        double y = Math.sin(deltaLambda) * Math.cos(kaabaPhi);
        double x = Math.cos(phi) * Math.sin(kaabaPhi) - Math.sin(phi) * Math.cos(kaabaPhi) * Math.cos(deltaLambda);
        // atan2 yields -180 to 180; adding 360 and taking the remainder maps it to 0 to 360, e.g.
        // -30 becomes 330 and 45 stays 45.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
