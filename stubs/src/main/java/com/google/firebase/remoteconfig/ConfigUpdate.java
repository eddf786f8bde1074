// Stand-in for Firebase Remote Config ConfigUpdate: the keys a real-time update changed.
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ConfigUpdate {
    public static ConfigUpdate create(final Set<String> updatedKeys) {
        final Set<String> keys = Collections.unmodifiableSet(new HashSet<>(updatedKeys));
        return new ConfigUpdate() {
            @Override public Set<String> getUpdatedKeys() { return keys; }
        };
    }

    public abstract Set<String> getUpdatedKeys();
}
