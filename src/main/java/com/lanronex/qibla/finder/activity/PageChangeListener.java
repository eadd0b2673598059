/*
 * Sends analytics on tab changes: on each page selection it finds the container ViewPager in the
 * given MainActivity and sends that page's title as the event label.
 */
package com.lanronex.qibla.finder.activity;

import android.support.v4.view.ViewPager;

import com.lanronex.qibla.finder.R;
import com.lanronex.qibla.finder.util.Analytics;

/** Seçilen sekmenin başlığını Analytics'e yollar */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager viewPager = activity.findViewById(R.id.container);
        // String.valueOf turns a null page title into the text "null" rather than failing.
        Analytics.sendEvent("Sekmeler", "Tıklama", String.valueOf(viewPager.getAdapter().getPageTitle(position)));
    }
}
