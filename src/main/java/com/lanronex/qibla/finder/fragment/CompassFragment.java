/*
 * The compass page: it inflates fragment_compass and, each time it resumes, fills the bearing text
 * from the location saved in Preferences.
 */
package com.lanronex.qibla.finder.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanronex.qibla.finder.R;
import com.lanronex.qibla.finder.util.CompassSensor;

/** The compass page; CompassSensor turns its needle to the Qibla */
public class CompassFragment extends Fragment {

    public static CompassFragment newInstance() {
        return new CompassFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compass, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a location saved in the meantime, for example by the map
        // page, shows up; null means no lat/lng is saved yet and selects location_unknown,
        // otherwise the degrees are formatted into qibla_bearing.
        Double bearing = CompassSensor.qiblaBearing(getContext());
        TextView bearingText = getView().findViewById(R.id.bearing);
        bearingText.setText(bearing == null ? getString(R.string.location_unknown) : getString(R.string.qibla_bearing, bearing));
    }
}
