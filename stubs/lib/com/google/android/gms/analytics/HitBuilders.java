// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), which is not
// available to this build. Written from the app's calls only: each builder yields a plain map of
// the values set on it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the three kinds of hit the app sends: events, screen views and timings.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    /** The values of one hit; each kind of builder adds its own setters. */
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> hit = new HashMap<>();

        HitBuilder(String hitType) {
            hit.put("hitType", hitType);
        }

        @SuppressWarnings("unchecked")
        final T put(String key, Object value) {
            hit.put(key, String.valueOf(value));
            return (T) this;
        }

        public T setCategory(String category) {
            return put("category", category);
        }

        public T setLabel(String label) {
            return put("label", label);
        }

        public T setValue(long value) {
            return put("value", value);
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setAction(String action) {
            return put("action", action);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setVariable(String variable) {
            return put("variable", variable);
        }
    }
}
