package com.zenvizo.xtreamproiptv.fragments;

import com.zenvizo.xtreamproiptv.R;
import com.zenvizo.xtreamproiptv.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: opens the launcher activity for -Dtype, with the comma-separated
 * -Dcategories of that type stored first, and prints what the screen shows.
 * Run with: mvn -B test -Dtest=Start -Dtype=live -Dcategories=News,Sports
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        String type = System.getProperty("type");
        String categories = System.getProperty("categories", "");
        if (!categories.isEmpty()) {
            CategoryFragmentTest.store(type == null ? "movie" : type, categories.split(","));
        }
        MainActivity activity = CategoryFragmentTest.launch(type).get();
        CategoryFragment fragment = (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        System.out.println("Category screen, type " + fragment.getType() + ": " + CategoryFragmentTest.rows(activity)
                + (activity.findViewById(R.id.tvNoDataAvl).getVisibility() == android.view.View.VISIBLE ? " (no data)" : ""));
    }
}
