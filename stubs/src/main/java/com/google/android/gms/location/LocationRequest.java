// Stand-in for Play services location (LocationRequest): keeps the interval, granularity and distance; the stand-in client hands its interval and distance to the framework LocationManager.
package com.google.android.gms.location;

/** The parameters of a location request, as the app's builder sets them. */
public final class LocationRequest {
    private final long intervalMillis;
    private final int granularity;
    private final float minUpdateDistanceMeters;

    private LocationRequest(Builder builder) {
        intervalMillis = builder.intervalMillis;
        granularity = builder.granularity;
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
        private final long intervalMillis;
        private int granularity = Granularity.GRANULARITY_PERMISSION_LEVEL;
        private float minUpdateDistanceMeters;

        /** The priority is not kept: the framework providers the stand-in client uses have no such choice. */
        public Builder(int priority, long intervalMillis) {
            // No range check here; the Play services builder throws IllegalArgumentException for a
            // negative interval.
            this.intervalMillis = intervalMillis;
        }

        public Builder setGranularity(int granularity) {
            this.granularity = granularity;
            return this;
        }

        /** Not kept, for the same reason as the priority. */
        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float minUpdateDistanceMeters) {
            // No range check here; the Play services builder rejects a negative distance.
            this.minUpdateDistanceMeters = minUpdateDistanceMeters;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
