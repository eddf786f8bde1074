package androidx.lifecycle

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.LocationTracker
import app.ads.LocationUpdateCallback
import app.ads2.NativeAdFragment
import app.data.Repository
import app.data.UiState
import app.purchase.BillingRequest
import app.ui.PremiumStateCollector
import app.viewmodel.LocationViewModel
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.gms.location.LocationCallback
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.notification.MyFirebaseMessagingService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import targets.NotificationImageTarget
import ui.viewmodel.ViewModelHolder

/**
 * The app's suspend block shared by several call sites (Kotlin and Java); [kind] selects which
 * body runs, [first] and [second] hold the captured values of that body. It is the built form of
 * SuspendBlockContinuation (same kinds, same constructors): that file holds the compiled
 * coroutine state machines, written against kotlinx.coroutines internals, and stays out of the
 * build.
 *
 * It is a suspend function type, so kotlinx.coroutines runs it as a coroutine body wherever a
 * block is expected (callbackFlow, flow, launch, collectLatest): the receiver or value the
 * coroutine passes in arrives as [invoke]'s argument, and every call runs with its own local
 * state. [R] is what the call site expects back (Unit).
 */
class k_2<R> : suspend (Any?) -> R {

    /**
     * Fixed for the life of an instance, so every run of the same instance runs the same body.
     */
    @JvmField
    val kind: Int

    /**
     * A captured value for the kinds built with two of them; null for the kinds that take their
     * receiver as [invoke]'s argument.
     */
    @JvmField
    var first: Any?

    @JvmField
    val second: Any?

    /**
     * Used by kinds that capture two values. [completion] is always null at the call sites: the
     * coroutine machinery supplies its own.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Used by kinds that take their receiver (a producer, a collector, a scope or a value) as
     * [invoke]'s argument and capture one value in [second].
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(second: Any?, completion: Continuation<*>?, kind: Int) {
        this.kind = kind
        this.first = null
        this.second = second
    }

    /**
     * Runs the body of [kind] with [value], the receiver passed by the coroutine builder. A
     * receiver or captured value of the wrong type fails with a cast error before the body runs.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): R {
        val captured = second
        when (kind) {
            0 -> {
                // Every value the source emits is forwarded into the producer. The body ends
                // when collect returns.
                val producer = captured as SendChannel<Any?>
                (first as Flow<Any?>).collect { producer.send(it) }
            }
            1 -> {
                // Returns Unit, not the block's value, once the block finishes.
                (captured as suspend (Any?) -> Any?).invoke(value)
            }
            // Tools, home and settings collect the latest premium state into their views. The
            // fragments' view model is the shared ViewModelHolder their `by viewModels()` gives.
            2 -> premiumState(first as Fragment).collectLatest(PremiumStateCollector(captured!!, 0))
            3 -> {
                val tracker = captured as LocationTracker
                val producer = value as ProducerScope<Any?>
                var callback: LocationCallback? = null
                try {
                    val context: Context = tracker.context!!
                    val client = tracker.fusedLocationClient
                    // The error value is sent only when both fine and coarse location are
                    // denied. Either grant alone is enough to request updates.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                        && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                    ) {
                        producer.trySend("Error: Permission")
                    } else {
                        // The last known location is requested in addition to the live
                        // updates, so a value can arrive before the first update.
                        @SuppressLint("MissingPermission")
                        val last = client.lastLocation
                        last.addOnCompleteListener { task ->
                            if (task.isSuccessful && task.result != null) producer.trySend(task.result)
                        }
                        // Kept so the cleanup below receives it. If permission was denied or an
                        // exception was thrown before this point, it stays null.
                        callback = LocationUpdateCallback(producer)
                        // Updates are delivered on the main looper.
                        @SuppressLint("MissingPermission")
                        val updates = client.requestLocationUpdates(tracker.mLocationRequest, callback, Looper.getMainLooper())
                        updates.addOnFailureListener { e -> producer.trySend("Error: " + e.message) }
                    }
                } catch (e: Exception) {
                    // Failures are reported as a string value on the channel, prefixed "Error: ",
                    // and do not fail the producer.
                    producer.trySend("Error: " + e.message)
                }
                // This runs after both the success and error paths, so the cleanup is installed
                // in every case.
                producer.awaitClose {
                    callback?.let { tracker.fusedLocationClient.removeLocationUpdates(it) }
                }
            }
            4 -> {
                val store = captured as app.prefs.AppPrefs
                val producer = value as ProducerScope<Any?>
                // The current flag is sent before the listener is registered, so a collector
                // has a value straight away.
                producer.trySend(store.isPremium())
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                    producer.trySend(store.isPremium())
                }
                store.preferences.registerOnSharedPreferenceChangeListener(listener)
                producer.awaitClose { store.preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }
            // A null or empty cache causes a fetch. Example: 3 cached items wait 1000 ms and then
            // emit Success with those 3 items, without fetching.
            6 -> {
                val repository = captured as Repository
                val collector = value as FlowCollector<Any?>
                try {
                    val cached = repository.cachedList
                    if (cached != null && !cached.isEmpty()) {
                        delay(1000L)
                        // The cache is read again after the delay rather than reusing the earlier
                        // read.
                        collector.emit(UiState.Success(repository.cachedList))
                    } else {
                        // A null result is accepted and replaces the cache with null, so the next
                        // run fetches again.
                        val list = repository.apiService.fetch()
                        repository.cachedList = list
                        collector.emit(UiState.Success(list))
                    }
                } catch (e: Exception) {
                    reportError(collector, e.message, "  error")
                } catch (e: OutOfMemoryError) {
                    reportError(collector, e.message, " error")
                }
            }
            12 -> premiumState(first as Fragment).collectLatest(PremiumStateCollector(captured!!, 7))
            13 -> {
                val scope = value as CoroutineScope
                val fragment = captured as NativeAdFragment
                // Refreshes the native ad periodically while the scope's job is active. Without a
                // job in the context it runs until cancelled.
                while (scope.coroutineContext[Job]?.isActive != false) {
                    // The interval is the value multiplied by 1000. Example: 30 gives 30000 ms.
                    delay((com.bumptech.glide.c_2.r * 1000).toLong())
                    // The refresh happens only when the slot is set up. loadPending is cleared
                    // even when a load is running and the refresh is skipped.
                    if (fragment.adReady) {
                        fragment.loadPending = false
                        if (!fragment.loading) {
                            fragment.loadAd(true)
                        }
                    }
                }
            }
            14 -> {
                // The notification is built only after a 200 ms delay.
                delay(200L)
                postNotification(first as MyFirebaseMessagingService, captured as Map<String, Any?>)
            }
            15 -> {
                // The value goes to the view model's location channel.
                (((captured as LocationViewModel).locationChannel) as SendChannel<Any?>).send(value)
            }
            16 -> premiumState(first as Fragment).collectLatest(PremiumStateCollector(captured!!, 11))
            18 -> {
                val monitor = captured as BillingRequest
                val manager = monitor.service
                val producer = value as ProducerScope<Any?>
                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        producer.trySend(true)
                    }

                    override fun onLost(network: Network) {
                        producer.trySend(false)
                    }
                }
                // The callback is registered before the current network is read, so later
                // changes arrive through the callback after this first value.
                manager.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback
                )
                // The first value is true only when the active network has both capabilities
                // (internet and validated). With no active network or no capabilities it is false.
                val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
                producer.trySend(
                    capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                )
                producer.awaitClose { manager.unregisterNetworkCallback(callback) }
            }
            // Library bodies copied in with the app's (Privacy Sandbox measurement and topics,
            // DataStore initializers/update/actor, coroutine channel and flow internals). Nothing
            // in the app builds these kinds and their classes are not on the class path.
            5, 7, 8, 9, 10, 11, 17, 19, 20 -> throw UnsupportedOperationException("kind $kind is a library body not in this build")
            else -> {
                // Kind 21 and above emit the stored value once to the captured collector and then
                // end.
                (captured as FlowCollector<Any?>).emit(value)
            }
        }
        return Unit as R
    }

    /**
     * Emitting a Failure for an Exception; when that emit throws as well, a last report carries
     * the second error's message with [suffix]. No further reporting after that.
     */
    private suspend fun reportError(collector: FlowCollector<Any?>, message: String?, suffix: String) {
        try {
            collector.emit(UiState.Error(message.toString()))
        } catch (e: Exception) {
            collector.emit(UiState.Error(e.message + suffix))
        }
    }

    /** The premium-state flow of the shared ViewModelHolder that [fragment] gets from `by viewModels()`. */
    @Suppress("UNCHECKED_CAST")
    private fun premiumState(fragment: Fragment): Flow<Boolean> =
        ViewModelProvider(fragment)[ViewModelHolder::class.java].state as Flow<Boolean>

    /**
     * Builds and posts the push notification for [payload]. The notification opens the app_url
     * from the payload; the icon and feature images load afterwards and are put into the posted
     * notification by their targets. A notification that cannot be built is dropped.
     */
    private fun postNotification(context: Context, payload: Map<String, Any?>) {
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(payload["app_url"] as String?))
            val activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val views = RemoteViews(context.packageName, R.layout.custom_notification)
            val longDescription = payload["long_desc_"] as String?
            views.setTextViewText(R.id.tv_title, payload["title"] as CharSequence?)
            views.setTextViewText(R.id.tv_short_desc, payload["short_desc"] as CharSequence?)
            views.setTextViewText(R.id.tv_long_desc, longDescription)
            // The long description is hidden when it is null or empty.
            views.setViewVisibility(R.id.tv_long_desc, if (!longDescription.isNullOrEmpty()) 0 else 8)
            val builder = NotificationCompat.Builder(context, "Vocab App")
            // Default sound on the default stream with the notification audio attributes.
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            builder.setAutoCancel(true)
            builder.setSmallIcon(2131231263)
            builder.setContentIntent(activity)
            builder.setOnlyAlertOnce(true)
            builder.setCustomContentView(views)
            builder.setCustomBigContentView(views)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from API 26, so the channel is created before notify on those
            // versions.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(
                    NotificationChannel("Vocab App", "Vocab App", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            // The id is incremented before use, so each notification gets a new id and does not
            // replace the previous one.
            val id = ++MyFirebaseMessagingService.notificationId
            manager.notify(id, builder.build())
            val loader = context.imageLoader
            loader.enqueue(
                ImageRequest.Builder(context).data(payload["icon"]).allowHardware(false)
                    .target(NotificationImageTarget(views, manager, builder, 0, id)).build()
            )
            loader.enqueue(
                ImageRequest.Builder(context).data(payload["feature"]).allowHardware(false)
                    .target(NotificationImageTarget(views, manager, builder, 1, id)).build()
            )
        } catch (e: Exception) {
        }
    }
}
