/* Stand-in for the Google Maps renderer: told when the map can be used. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
