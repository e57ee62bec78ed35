package com.assaabloy.mobilekeys.api.internal.statistics;

import java.util.Set;

/**
 * The names of the statistics events that may be reported.
 */
public final class ValidEventFilter {
    private final Set<String> events;

    public ValidEventFilter(Set<String> events) {
        this.events = events;
    }

    public Set<String> getEvents() {
        return events;
    }
}
