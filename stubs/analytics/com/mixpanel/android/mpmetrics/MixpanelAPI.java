/*
 * Stand-in for the Mixpanel analytics client (an outside service that no registry here serves): just the calls the
 * SDK's statistics make. It keeps the super properties and the tracked events in memory and sends nothing anywhere.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final Map<String, Object> superProperties = new HashMap<>();
    private final List<String> trackedEvents = new ArrayList<>();

    private MixpanelAPI() {
    }

    /** One instance per project token. */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI();
            instances.put(token, instance);
        }
        return instance;
    }

    public synchronized void registerSuperPropertiesMap(Map<String, Object> properties) {
        superProperties.putAll(properties);
    }

    public synchronized void unregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void track(String eventName) {
        trackedEvents.add(eventName);
    }

    /** What was tracked, for the host and the tests to read. */
    public synchronized List<String> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
