/*
 * Map page: it marks the Kaaba, then looks for the user's position in the fragment arguments, then
 * in the last known GPS fix, then in the last known network fix. With a position it adds a user
 * marker and a line to the Kaaba and centers on the user; without one it centers on the Kaaba. A
 * found position is saved to Preferences, where CompassSensor reads it, and is reverse-geocoded so
 * that a change of city calls FirebaseInstanceIDService.registerDevice.
 */
package com.lanronex.qibla.finder.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanronex.qibla.finder.R;
import com.lanronex.qibla.finder.notification.FirebaseInstanceIDService;
import com.lanronex.qibla.finder.util.CompassSensor;
import com.lanronex.qibla.finder.util.Preferences;

import java.io.IOException;
import java.util.List;

/** Harita sayfası: kullanıcının konumu, Kabe ve aradaki çizgi */
public class MapFragment extends SupportMapFragment implements OnMapReadyCallback {

    public static MapFragment newInstance(Location location) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putParcelable("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map arrives asynchronously, so the markers and the saving happen in onMapReady, not
        // here.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        LatLng kaaba = new LatLng(CompassSensor.KAABA_LAT, CompassSensor.KAABA_LNG);
        // Added before anything else, so the Kaaba is the map's first marker.
        map.addMarker(new MarkerOptions().position(kaaba).title(getString(R.string.kaaba)));

        Location location = getArguments().getParcelable("location");
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // No position from any of the three sources: center on the Kaaba at zoom 4 and save
        // nothing.
        if (location == null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(kaaba, 4));
            return;
        }
        LatLng user = new LatLng(location.getLatitude(), location.getLongitude());
        map.addMarker(new MarkerOptions().position(user).title(getString(R.string.your_location)));
        map.addPolyline(new PolylineOptions().add(user, kaaba));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(user, 4));
        saveLocation(getContext().getApplicationContext(), user);
    }

    /** Konumu şehir ve ülkesiyle kaydeder; şehir değişince cihaz sunucuya yeniden kaydedilir */
    private static void saveLocation(Context context, LatLng user) {
        // Lat and lng are stored as strings before geocoding, so the compass gets the position
        // even when geocoding fails or finds nothing.
        Preferences preferences = Preferences.getInstance(context);
        preferences.putString("get_lat", String.valueOf(user.latitude));
        preferences.putString("get_lng", String.valueOf(user.longitude));
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(user.latitude, user.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String city = addresses.get(0).getLocality();
            // TextUtils.equals is null-safe: a first save with a found city counts as a change,
            // while a null locality against no saved city does not; e.g. saved Istanbul and new
            // Ankara re-registers the device.
            boolean cityChanged = !TextUtils.equals(city, preferences.getString("saved_city_name"));
            preferences.putString("saved_city_name", city);
            preferences.putString("saved_country_name", addresses.get(0).getCountryName());
            if (cityChanged) {
                FirebaseInstanceIDService.registerDevice(context);
            }
        } catch (IOException e) {
            // Geocoder I/O errors are only logged; the saved city and country stay as they were.
            Log.w("MapFragment", "Geocoder : " + e);
        }
    }
}
