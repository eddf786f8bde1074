// Stand-in for Firebase Remote Config FirebaseRemoteConfigValue: one value and where it came from.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    long asLong() throws IllegalArgumentException;
    double asDouble() throws IllegalArgumentException;
    String asString();
    boolean asBoolean() throws IllegalArgumentException;
    int getSource();

    /** The value kept by FirebaseRemoteConfig.getValue. */
    final class Impl implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Impl(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override public String asString() { return value; }
        @Override public int getSource() { return source; }

        @Override public long asLong() {
            if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG;
            try {
                return Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override public double asDouble() {
            if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_DOUBLE;
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @Override public boolean asBoolean() {
            if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BOOLEAN;
            String v = value.trim();
            if (FirebaseRemoteConfig.TRUE_REGEX.matcher(v).matches()) return true;
            if (FirebaseRemoteConfig.FALSE_REGEX.matcher(v).matches()) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }
    }
}
