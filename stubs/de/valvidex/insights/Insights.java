// Stand-in for the Insights analytics SDK's entry point (de.valvidex.insights, outside code that no
// registry serves); only the members de.valvidex.core calls. Nothing is sent anywhere: events and
// sessions are kept in memory (the session log can be read back), calls before init throw
// IllegalStateException as the callers expect.
package de.valvidex.insights;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Insights {
    private static final Insights INSTANCE = new Insights();

    private InsightsConfig config;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Events events = new Events();
    private final Sessions sessions = new Sessions();

    public static Insights sharedInstance() {
        return INSTANCE;
    }

    public synchronized Insights init(InsightsConfig config) {
        this.config = config;
        return this;
    }

    public boolean isInitialized() {
        return config != null;
    }

    /** What was recorded so far, one entry a line ("event name", "session begin" ...). */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    private void record(String entry) {
        if (config == null) {
            throw new IllegalStateException("Insights.init must be called first");
        }
        log.add(entry);
    }

    public Events events() {
        return events;
    }

    public Sessions sessions() {
        return sessions;
    }

    public void onStart(Activity activity) {
        record("start " + activity.getClass().getSimpleName());
    }

    public void onStop() {
        record("stop");
    }

    public class Events {
        public void recordEvent(String key) {
            record("event " + key);
        }

        public void recordEvent(String key, Map<String, Object> segmentation) {
            record("event " + key + " " + segmentation);
        }

        public void startEvent(String key) {
            record("start event " + key);
        }

        public void endEvent(String key) {
            record("end event " + key);
        }
    }

    public class Sessions {
        public void beginSession() {
            record("session begin");
        }

        public void updateSession() {
            record("session update");
        }

        public void endSession() {
            record("session end");
        }
    }
}
