// Stand-in for Play services location (LocationRequest): keeps what the builder sets; the stand-in client hands its interval and distance to the framework LocationManager.
package com.google.android.gms.location;

/** The parameters of a location request, as the app's builder sets them. */
public final class LocationRequest {
    /** Kept as set: the framework providers the stand-in client uses have no such choice. */
    private final int priority;
    private final long intervalMillis;
    private final int granularity;
    /** Kept as set, for the same reason as {@link #priority}. */
    private final boolean waitForAccurateLocation;
    private final float minUpdateDistanceMeters;

    private LocationRequest(Builder builder) {
        priority = builder.priority;
        intervalMillis = builder.intervalMillis;
        granularity = builder.granularity;
        waitForAccurateLocation = builder.waitForAccurateLocation;
        minUpdateDistanceMeters = builder.minUpdateDistanceMeters;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getGranularity() {
        return granularity;
    }

    public float getMinUpdateDistanceMeters() {
        return minUpdateDistanceMeters;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private int granularity = Granularity.GRANULARITY_PERMISSION_LEVEL;
        private boolean waitForAccurateLocation;
        private float minUpdateDistanceMeters;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setGranularity(int granularity) {
            this.granularity = granularity;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            this.waitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float minUpdateDistanceMeters) {
            this.minUpdateDistanceMeters = minUpdateDistanceMeters;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
