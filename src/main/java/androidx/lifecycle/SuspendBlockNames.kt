package androidx.lifecycle

import app.ads.LocationTracker

/*
 * The location tracker's members under the names SuspendBlockContinuation's location flow (kind 3)
 * reads.
 */

/** The fused location client. */
internal val LocationTracker.client get() = fusedLocationClient

/** The location request of the live updates. */
internal val LocationTracker.request get() = mLocationRequest
