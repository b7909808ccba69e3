/*
 * Application class that keeps one Google Analytics Tracker per TrackerName, created on first
 * request from the ga_tracking_id string and reused after that. getTracker is synchronized, so two
 * first calls can't create two trackers.
 */
package velraria.henshinbelt.kramazons.util;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import velraria.henshinbelt.kramazons.R;

/**
 * The application: holds the Google Analytics trackers, each created once on first use.
 */
public class AppController extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, analytics.newTracker(getString(R.string.ga_tracking_id)));
        }
        // Every later call returns the same cached tracker.
        return mTrackers.get(trackerId);
    }
}
