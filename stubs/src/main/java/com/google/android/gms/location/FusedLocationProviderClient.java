// Stand-in for Play services location (FusedLocationProviderClient): hands on to the framework LocationManager, as Google Play services is not on this host.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fused client over the device's own providers: the last location is the newest one the
 * framework knows, and live updates are the framework's fixes, wrapped as a LocationResult.
 */
public class FusedLocationProviderClient {
    /** Providers whose last fix may answer getLastLocation. */
    private static final String[] LAST_KNOWN_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    /** Providers live updates come from; passive is left out as it repeats every other fix. */
    private static final String[] UPDATE_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    /** One framework listener per callback, so a callback can be removed or re-requested. */
    private final Map<LocationCallback, Relay> relays = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known location of the enabled providers, or null when there is none. */
    public Task<Location> getLastLocation() {
        if (!hasLocationPermission()) {
            return Tasks.forException(permissionError());
        }
        Location newest = null;
        for (String provider : LAST_KNOWN_PROVIDERS) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || isNewer(location, newest))) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Registers the callback with every provider the device has, with the request's interval and
     * minimum distance; a provider switched on later then feeds it too, as the fused one does.
     * A request with the same callback replaces the earlier one.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (!hasLocationPermission()) {
            return Tasks.forException(permissionError());
        }
        synchronized (relays) {
            Relay previous = relays.remove(callback);
            if (previous != null) {
                locationManager.removeUpdates(previous);
            }
            Relay relay = new Relay(callback, request.getGranularity());
            List<String> present = locationManager.getAllProviders();
            // Each provider is registered on its own, so the callback can get a GPS fix and a
            // network fix for the same moment, one result apiece, unlike the Play services client,
            // which fuses its sources into one stream at the requested interval.
            for (String provider : UPDATE_PROVIDERS) {
                if (present.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, request.getIntervalMillis(),
                            request.getMinUpdateDistanceMeters(), relay, looper);
                }
            }
            relays.put(callback, relay);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (relays) {
            Relay relay = relays.remove(callback);
            if (relay != null) {
                locationManager.removeUpdates(relay);
            }
        }
        return Tasks.forResult(null);
    }

    /** Newer by the fix's elapsed-realtime stamp, as the framework ages fixes; then by wall time. */
    private static boolean isNewer(Location a, Location b) {
        if (a.getElapsedRealtimeNanos() != b.getElapsedRealtimeNanos()) {
            return a.getElapsedRealtimeNanos() > b.getElapsedRealtimeNanos();
        }
        return a.getTime() > b.getTime();
    }

    /** Either fine or coarse location is enough, as for the fused client. */
    private boolean hasLocationPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean hasPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static SecurityException permissionError() {
        return new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION"
                + " permission to perform any location operations.");
    }

    /** Passes framework fixes and provider changes on to one LocationCallback, on its looper. */
    private final class Relay implements android.location.LocationListener {
        private final LocationCallback callback;
        private final int granularity;
        private Boolean lastAvailable;

        Relay(LocationCallback callback, int granularity) {
            this.callback = callback;
            this.granularity = granularity;
        }

        @Override
        public void onLocationChanged(Location location) {
            // A fine-granularity request gets no location while only coarse access is granted.
            boolean allowed = granularity == Granularity.GRANULARITY_FINE
                    ? hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    : hasLocationPermission();
            if (allowed) {
                // The fix goes out as the framework gave it, even for a coarse-granularity
                // request, unlike Play services, which hands such requests only locations blurred
                // to coarse accuracy.
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportAvailability();
        }

        /** Tells the callback when locations become available or unavailable. */
        private void reportAvailability() {
            boolean available = false;
            for (String provider : UPDATE_PROVIDERS) {
                available |= locationManager.isProviderEnabled(provider);
            }
            if (lastAvailable == null || lastAvailable != available) {
                lastAvailable = available;
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        }
    }
}
