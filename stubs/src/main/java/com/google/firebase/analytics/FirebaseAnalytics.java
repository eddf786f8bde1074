// Stand-in for Firebase Analytics: logEvent keeps each event in a list a test can read and logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;
    private static final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Every event is recorded under its name as given, while the real SDK checks event names
        // and drops invalid ones.
        Bundle copy = params == null ? null : new Bundle(params);
        synchronized (events) {
            events.add(new Pair<>(name, copy));
        }
        Log.i(TAG, "Logging event: name=" + name + ", params=" + copy);
    }

    /** Test read-out: every event logged in this process so far, oldest first (name, params). */
    public static List<Pair<String, Bundle>> getLoggedEventsForTest() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** Test hook: forgets the events logged so far. */
    public static void clearLoggedEventsForTest() {
        synchronized (events) {
            events.clear();
        }
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
        protected Event() {}
    }

    public static class Param {
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        protected Param() {}
    }
}
