// Stand-in for Google Analytics v4's HitBuilders: builds the event hit map a Tracker sends.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        /**
         * Keys are plain words here, not the real builder's "&ec"-style parameters.
         */
        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder setCategory(String category) { hit.put("category", category); return this; }
        public EventBuilder setAction(String action) { hit.put("action", action); return this; }
        public EventBuilder setLabel(String label) { hit.put("label", label); return this; }
        public EventBuilder setNonInteraction(boolean nonInteraction) { hit.put("nonInteraction", String.valueOf(nonInteraction)); return this; }
        public Map<String, String> build() { return hit; }
    }
}
