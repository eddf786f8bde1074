@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package androidx.lifecycle

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.widget.RemoteViews
/* Imports of the library bodies below that are not compiled:
import attribution.MeasurementClient
import attributionfutures.MeasurementFutures
*/
import app.ads2.BaseFragment
import binding.ScreenViews
/* Imports of the library bodies below that are not compiled:
import channels.ChannelSegment
import channels.ChannelSymbols
*/
import channels.Producer
import channels.ProducerCoroutine
/* Imports of the library bodies below that are not compiled:
import channels.SegmentChannel
*/
import channels.SendPort
import com.google.android.gms.location.FusedLocationProviderClient
/* The string join of kind 6 is text.TextUtil:
import com.ironsource.gh_2
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.notification.MyFirebaseMessagingService
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.home.HomeFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tools.ToolsFragment
import androidx.core.content.ContextCompat as PermissionCompat
import continuations.Resumable
import core.UnitValue
import kotlin.coroutines.jvm.internal.SuspendLambda as SuspendBody
import async.ActiveJob
import async.Coroutines
import async.JobKeys
import async.Scope
/* Imports of the library bodies below that are not compiled:
import counters.ActiveCounter
*/
import events.EventHub
import failures.FailureListener
/* Imports of the library bodies below that are not compiled:
import flowinternal.ChannelFlowBase
import flowinternal.OperatorFlow
import flowinternal.SubscribedFlow
*/
import flows.Collector
import flows.FlowOps
/* Imports of the library bodies below that are not compiled:
import flows.FlowSource
import flows.SharedSource
*/
import flows.StateSource
/* Imports of the library bodies below that are not compiled:
import flows.ValueCollector
*/
import functions.TwoArgFunction
import home.HomeViews
import images.LoadRequestBuilder
/* Imports of the library bodies below that are not compiled:
import initialization.Initializers
import interception.Interception
*/
import intrinsics.SuspendMarker
import listeners.CompletionListener
import loaders.LoaderProvider
import location.CleanupAction
import app.ads.LocationTracker
import app.ads.LocationUpdateCallback
import network.NetworkMonitor
import notificationchannels.ChannelFactory
/* The notification sound and its audio attributes are set through the builder:
import notifications.AudioAttributesHelper
*/
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import prefs.PreferenceListener
import prefs.PreferenceStore
/* Imports of the library bodies below that are not compiled:
import processing.ChannelConsumer
import recovery.StackRecovery
*/
import remote.NetworkWatcher
import remote.RemoteSource
import repository.Failure
import repository.ItemRepository
import repository.Success
import results.ResultUtils
/* Imports of the library bodies below that are not compiled:
import store.DataState
import store.InitializerApi
import store.StoreActor
import store.StoreMessage
*/
import targets.NotificationImageTarget
import text.TextUtil
/* Imports of the library bodies below that are not compiled:
import topics.TopicsClient
import topics.TopicsRequest
import topicsfutures.TopicsFutures
*/
import ui.UiCollector
import viewmodel.SharedViewModel
import java.util.concurrent.atomic.AtomicInteger
import async.context
import channels.offerValue
import channels.send
import events.events
import flows.emit
import prefs.readFlag
import remote.fetch
import repository.api
import repository.cachedItems
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Suspend block shared by several call sites; [kind] selects which body runs,
 * [first] and [second] hold the captured values of that body.
 *
 * It extends kotlin's own SuspendLambda (hence the file's Suppress), so kotlinx.coroutines runs it
 * as the compiled coroutine body it is: create() makes a fresh copy, invokeSuspend() resumes it,
 * and suspending calls take it as their continuation. The app names it androidx.lifecycle.k_2.
 */
open class SuspendBlockContinuation : SuspendBody, TwoArgFunction {
    /**
     * Resume position inside the current body. Zero means not started yet; most kinds use only
     * zero and one, kind 6 uses zero to eight and kind 10 zero to two. Any other value makes the
     * body throw the "call to 'resume' before 'invoke'" error.
     */
    @JvmField
    var state: Int = 0

    /**
     * Fixed for the life of an instance and copied by create(), so a fresh copy always runs the
     * same body as its template.
     */
    @JvmField
    val kind: Int

    /**
     * Holds either a captured value or the receiver passed to create(). Kinds 6, 10 and 13 also
     * overwrite it while running (collector, action, scope), so its type depends on kind and
     * state.
     */
    @JvmField
    var first: Any?

    @JvmField
    val second: Any?

    /* Kind 8 (a DataStore update body) is a library body that is not compiled, see invokeSuspend:
    constructor(block: TwoArgFunction, data: DataState, completion: Resumable) : super(2, completion) {
        // Kind 8 keeps the block in first and the DataState in second; create() rebuilds it
        // through this constructor.
        kind = 8
        first = block as SuspendBody
        second = data
    }
    */

    /**
     * Used by kinds that capture two values. first keeps its value and no receiver is stored.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Resumable?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Used by kinds that take their receiver in first. create() sets first after construction, and
     * kind 10 leaves it null.
     */
    constructor(second: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Resumable?) {
        this.kind = kind
        this.first = null
        this.second = second
    }

    /**
     * Builds a fresh instance with state 0 from this template, so each call runs with its own
     * state and does not share progress. The receiver is stored in first only for kinds 1, 3, 4,
     * 6, 7, 9, 13, 15, 17 to 21. Other kinds drop it and keep their captured pair. Any kind above
     * 20 becomes kind 21.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            /* Kind 0 (a flow-to-channel forwarder), not compiled, see invokeSuspend:
            0 -> return SuspendBlockContinuation(first as FlowSource, second as Producer, completion, 0)
            */
            1 -> {
                // The receiver goes into first only after construction, because this constructor
                // takes only the captured value.
                val block = SuspendBlockContinuation(second as TwoArgFunction, completion, 1)
                block.first = value
                return block
            }
            2 -> return SuspendBlockContinuation(first as ToolsFragment, second as ScreenViews, completion, 2)
            3 -> {
                val block = SuspendBlockContinuation(second as LocationTracker, completion, 3)
                block.first = value
                return block
            }
            4 -> {
                val block = SuspendBlockContinuation(second as PreferenceStore, completion, 4)
                block.first = value
                return block
            }
            /* Kind 5 (Privacy Sandbox measurement), not compiled, see invokeSuspend:
            5 -> return SuspendBlockContinuation(first as MeasurementFutures, second as Uri, completion, 5)
            */
            6 -> {
                val block = SuspendBlockContinuation(second as ItemRepository, completion, 6)
                block.first = value
                return block
            }
            /* Kinds 7 to 11 (DataStore, channel consumer, Privacy Sandbox topics), not compiled, see invokeSuspend:
            7 -> {
                val block = SuspendBlockContinuation(second as List<*>, completion, 7)
                block.first = value
                return block
            }
            8 -> return SuspendBlockContinuation((first as SuspendBody) as TwoArgFunction, second as DataState, completion)
            9 -> {
                val block = SuspendBlockContinuation(second as StoreActor, completion, 9)
                block.first = value
                return block
            }
            10 -> return SuspendBlockContinuation(second as ChannelConsumer, completion, 10)
            11 -> return SuspendBlockContinuation(first as TopicsFutures, second as TopicsRequest, completion, 11)
            */
            12 -> return SuspendBlockContinuation(first as HomeFragment, second as HomeViews, completion, 12)
            13 -> {
                val block = SuspendBlockContinuation(second as HomeFragment, completion, 13)
                block.first = value
                return block
            }
            14 -> return SuspendBlockContinuation(first as MyFirebaseMessagingService, second as Map<*, *>, completion, 14)
            15 -> {
                val block = SuspendBlockContinuation(second as EventHub, completion, 15)
                block.first = value
                return block
            }
            16 -> return SuspendBlockContinuation(first as SettingFragment, second as ScreenViews, completion, 16)
            /* Kind 17 (a shared-flow subscription), not compiled, see invokeSuspend:
            17 -> {
                val block = SuspendBlockContinuation(second as SubscribedFlow, completion, 17)
                block.first = value
                return block
            }
            */
            18 -> {
                val block = SuspendBlockContinuation(second as NetworkMonitor, completion, 18)
                block.first = value
                return block
            }
            /* Kinds 19 and 20 (channel-flow internals), not compiled, see invokeSuspend:
            19 -> {
                val block = SuspendBlockContinuation(second as ChannelFlowBase, completion, 19)
                block.first = value
                return block
            }
            20 -> {
                val block = SuspendBlockContinuation(second as OperatorFlow, completion, 20)
                block.first = value
                return block
            }
            */
            else -> {
                val block = SuspendBlockContinuation(second as Collector, completion, 21)
                block.first = value
                return block
            }
        }
    }

    /**
     * Casts the receiver to the type the body expects for its kind. A receiver of another type
     * fails here with a cast error before the body runs. Each call starts a new copy through
     * create() and runs it with Unit as the first result.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        when (kind) {
            0 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            1 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            2 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            3 -> return (create(value as Producer, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            4 -> return (create(value as Producer, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            5 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            6 -> return (create(value as Collector, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            /* Kind 7, not compiled, see invokeSuspend:
            7 -> return (create(value as InitializerApi, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            */
            8 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            /* Kind 9, not compiled, see invokeSuspend:
            9 -> return (create(value as StoreMessage, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            */
            10 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            11 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            12 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            13 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            14 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            15 -> return (create(value, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            16 -> return (create(value as Scope, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            // The result of invokeSuspend is ignored here, and the call always reports suspension;
            // the kind 17 body never completes normally either.
            17 -> {
                (create(value as Collector, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
                return SuspendMarker.COROUTINE_SUSPENDED
            }
            18 -> return (create(value as Producer, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            19 -> return (create(value as Producer, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            20 -> return (create(value as Collector, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
            else -> return (create(value, completion as Resumable) as SuspendBlockContinuation).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * Entry for the first run (state 0) and for every resume. A failed result is rethrown through
     * throwOnFailure before any work, so an error passed in on resume surfaces in the body.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val kind = this.kind
        var connected = false
        var done: Any? = UnitValue.INSTANCE
        val captured = second
        when (kind) {
            /* Library body copied in with the app's (kotlinx.coroutines: a flow forwarded into a channel); its classes are internal to the library or not on the class path and nothing in the app builds this kind, so it is not compiled:
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val source = first as FlowSource
                    // Every value the source emits is forwarded into the producer through this
                    // collector. The body ends when collect returns.
                    val collector = SendingCollector(captured as Producer)
                    state = 1
                    if (source.collect(collector, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            */
            1 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = first as Scope
                    val block = captured as TwoArgFunction
                    state = 1
                    // Returns Unit, not the block's value, once the block finishes.
                    if (block.invoke(scope, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            2 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val viewState: StateSource = ((first as ToolsFragment).sharedViewModel.value as SharedViewModel).state
                    val collector = UiCollector(captured as ScreenViews, null, 0)
                    state = 1
                    if (FlowOps.collectLatest(viewState, collector, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            3 -> {
                val tracker = captured as LocationTracker
                val producer = first as Producer?
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val callbackRef = Ref.ObjectRef<Any?>()
                    try {
                        val context: Context = tracker.context!!
                        val client: FusedLocationProviderClient = tracker.client
                        // The error value is sent only when both fine and coarse location are
                        // denied. Either grant alone is enough to request updates.
                        if (PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                            && PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                            != 0
                        ) {
                            (producer as ProducerCoroutine).channel.offerValue("Error: Permission")
                        } else {
                            // The last known location is requested in addition to the live
                            // updates, so a value can arrive before the first update.
                            client.lastLocation.addOnCompleteListener(CompletionListener(10, tracker, producer!!))
                            val callback = LocationUpdateCallback(producer)
                            // The callback is kept in this holder so the cleanup action built
                            // below receives it. If permission was denied or an exception was
                            // thrown before this point, the holder stays empty.
                            callbackRef.element = callback
                            // Updates are delivered on the main looper.
                            client.requestLocationUpdates(
                                tracker.request, callback,
                                Looper.getMainLooper()
                            ).addOnFailureListener(FailureListener(producer, 25))
                        }
                    } catch (e: Exception) {
                        // Failures are reported as a string value on the channel, prefixed "Error:
                        // ", and do not fail the producer. A null message is passed to join as it
                        // is.
                        val message = TextUtil.join("Error: ", e.message)
                        (producer as ProducerCoroutine).channel.offerValue(message)
                    }
                    // This runs after both the success and error paths, so the cleanup is
                    // installed in every case.
                    val cleanup = CleanupAction(0, callbackRef, tracker)
                    first = null
                    state = 1
                    if (android.support.v4.media.session.a_2.a(producer, cleanup, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            4 -> {
                val store = captured as PreferenceStore
                val producer = first as Producer?
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flag = store.readFlag()
                    val coroutine = producer as ProducerCoroutine
                    // The current flag is sent before the listener is registered, so a collector
                    // has a value straight away.
                    coroutine.trySend(flag)
                    val listener = PreferenceListener(coroutine)
                    store.preferences.registerOnSharedPreferenceChangeListener(listener)
                    // The store and the listener are both handed to the cleanup action.
                    val cleanup = CleanupAction(5, store, listener)
                    first = null
                    state = 1
                    if (android.support.v4.media.session.a_2.a(coroutine, cleanup, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            /* Library body copied in with the app's (Privacy Sandbox measurement); its classes are internal to the library or not on the class path and nothing in the app builds this kind, so it is not compiled:
            5 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The Uri is registered through the measurement client, and the body ends once
                    // that call returns.
                    val manager: MeasurementClient = (first as MeasurementFutures).manager
                    val uri = captured as Uri
                    state = 1
                    if (manager.registerUri(uri, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            */
            // States: 1 after fetch, 3 after the cache delay, 2 or 4 after emitting Success, 5 or
            // 7 after emitting Failure, 6 or 8 after the secondary report. Each state from 2
            // onward leads only to ending or to reporting an error.
            6 -> {
                val repository = captured as ItemRepository
                val collector = first as Collector
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val unit = done

                // Last resort when reporting an error failed as well.
                fun reportSecondary(error: Exception, suffix: String, next: Int): Any? {
                    val failure = Failure(TextUtil.join(error.message, suffix))
                    first = null
                    state = next
                    return if (collector.emit(failure, this) === suspended) suspended else unit
                }

                // Emitting a Failure for an Exception resumes in state 5. If that emit throws, the
                // fallback report is used and resumes in state 6.
                fun reportError(error: Exception): Any? =
                    try {
                        val failure = Failure(error.message)
                        first = collector
                        state = 5
                        if (collector.emit(failure, this) === suspended) suspended else unit
                    } catch (e: Exception) {
                        reportSecondary(e, "  error", 6)
                    }

                // An OutOfMemoryError is reported like an Exception but resumes in state 7, and
                // then state 8 if that emit throws.
                fun reportMemoryError(error: OutOfMemoryError): Any? =
                    try {
                        val failure = Failure(error.message)
                        first = collector
                        state = 7
                        if (collector.emit(failure, this) === suspended) suspended else unit
                    } catch (e: Exception) {
                        reportSecondary(e, " error", 8)
                    }

                var fresh = false
                var fetched: Any? = null
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        try {
                            val cached = repository.cachedItems
                            // A null or empty cache causes a fetch. Example: 3 cached items wait
                            // 1000 ms and then emit Success with those 3 items, without fetching.
                            if (cached != null && !cached.isEmpty()) {
                                first = collector
                                state = 3
                                if (Coroutines.delay(1000L, this) === suspended) {
                                    return suspended
                                }
                            } else {
                                val api: RemoteSource = repository.api
                                first = collector
                                state = 1
                                // When fetch does not suspend, its value is used at once. When it
                                // does, the list arrives as result in state 1.
                                fetched = api.fetch(this)
                                if (fetched === suspended) {
                                    return suspended
                                }
                                fresh = true
                            }
                        } catch (e: Exception) {
                            return reportError(e)
                        } catch (e: OutOfMemoryError) {
                            return reportMemoryError(e)
                        }
                    }
                    1 -> try {
                        ResultUtils.throwOnFailure(result)
                        fetched = result.getOrNull()
                        fresh = true
                    } catch (e: Exception) {
                        return reportError(e)
                    } catch (e: OutOfMemoryError) {
                        return reportMemoryError(e)
                    }
                    // Both Success paths end here after the emit resumes.
                    2, 4 -> try {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        return reportError(e)
                    } catch (e: OutOfMemoryError) {
                        return reportMemoryError(e)
                    }
                    // After the 1000 ms wait, control falls through to emit the cached list (fresh
                    // is false).
                    3 -> try {
                        ResultUtils.throwOnFailure(result)
                    } catch (e: Exception) {
                        return reportError(e)
                    } catch (e: OutOfMemoryError) {
                        return reportMemoryError(e)
                    }
                    // Only an Exception from this emit triggers the secondary report. An
                    // OutOfMemoryError propagates.
                    5 -> try {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        return reportSecondary(e, "  error", 6)
                    }
                    // No further reporting after the secondary report. A failed result here
                    // propagates out of the flow.
                    6, 8 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    7 -> try {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        return reportSecondary(e, " error", 8)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (fresh) {
                        // A null result is accepted and replaces the cache with null, so the next
                        // run fetches again.
                        val list = fetched as List<*>?
                        repository.cachedItems = list
                        val success = Success(list)
                        first = collector
                        state = 2
                        if (collector.emit(success, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    // The cache is read again after the delay rather than reusing the earlier
                    // read.
                    val success = Success(repository.cachedItems)
                    first = collector
                    state = 4
                    if (collector.emit(success, this) === suspended) {
                        return suspended
                    }
                    return unit
                } catch (e: Exception) {
                    return reportError(e)
                } catch (e: OutOfMemoryError) {
                    return reportMemoryError(e)
                }
            }
            /* Library body copied in with the app's (DataStore initializers, update and actor; a kotlinx.coroutines channel consumer); its classes are internal to the library or not on the class path and nothing in the app builds this kind, so it is not compiled:
            7 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val api = first as InitializerApi
                    val list = captured as List<*>
                    state = 1
                    // The body ends once every initializer in the list has run.
                    if (Initializers.runAll(list, api, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            8 -> {
                var outcome: Any? = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val block = first as SuspendBody
                    // The block is called with the current state value. Its own result, or the
                    // resume result, becomes this body's result instead of Unit.
                    val value = (captured as DataState).value
                    state = 1
                    val returned = (block as TwoArgFunction).invoke(value, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            9 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val message = first as StoreMessage
                    val actor = captured as StoreActor
                    state = 1
                    // Handles one message through the actor and returns Unit afterwards.
                    if (StoreActor.handleMessage(actor, message, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            10 -> {
                val consumer = captured as ChannelConsumer
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                // State 1 resumes with a received element still to pass to the action (held in
                // first). State 2 resumes after the action has finished with an element.
                if (current != 0) {
                    if (current != 1) {
                        if (current != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        val action: TwoArgFunction = first as SuspendBlockContinuation
                        ResultUtils.throwOnFailure(result)
                        first = null
                        state = 2
                        if (action.invoke(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // The shared counter drops by one for each element handled, and the body ends
                    // when it reaches zero. Example: a count of 3 ends after the third element.
                    if (((consumer.counter as ActiveCounter).count as AtomicInteger).decrementAndGet() == 0) {
                        return done
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The counter must be positive on entry. Otherwise the check fails before
                    // anything is received.
                    if (((consumer.counter as ActiveCounter).count as AtomicInteger).get() <= 0) {
                        throw IllegalStateException("Check failed.")
                    }
                }
                // Receives one element at a time and passes it to the action until the counter reaches zero.
                consume@ while (true) {
                    // Cancellation is checked before each receive, so a cancelled scope stops the
                    // loop between elements.
                    Coroutines.ensureActive((consumer.scope as Scope).context())
                    val action: TwoArgFunction = consumer.action as SuspendBlockContinuation
                    val channel = consumer.channel as SegmentChannel
                    // The action is kept in first so that a resume in state 1 can pass it the
                    // element.
                    first = action
                    state = 1
                    val senders = SegmentChannel.SENDERS
                    val receivers = SegmentChannel.RECEIVERS
                    val receiveSegment = SegmentChannel.RECEIVE_SEGMENT
                    var segment = receiveSegment.get(channel) as ChannelSegment
                    while (!channel.isClosed(senders.get(channel), true)) {
                        // Each receive attempt claims a new index, even one that later fails.
                        val index = receivers.getAndIncrement(channel)
                        val segmentSize = ChannelSymbols.SEGMENT_SIZE.toLong()
                        // Example: index 70 with a segment size of 32 lands in segment 2, cell 6.
                        val segmentId = index / segmentSize
                        val cell = (index % segmentSize).toInt()
                        if (segment.id != segmentId) {
                            // If the segment cannot be found, the loop goes round again and claims
                            // a new index.
                            val found = channel.findSegment(segmentId, segment) ?: continue
                            segment = found
                        }
                        var received = channel.updateCell(segment, cell, index, null)
                        val suspendMarker = ChannelSymbols.SUSPEND
                        // SUSPEND cannot come back here because no waiter was passed.
                        if (received === suspendMarker) {
                            throw IllegalStateException("unexpected")
                        }
                        val failedMarker = ChannelSymbols.FAILED
                        // FAILED means this cell holds nothing for this receiver, and the loop
                        // tries the next index.
                        if (received !== failedMarker) {
                            if (received === ChannelSymbols.SUSPEND_NO_WAITER) {
                                // Nothing buffered yet: park on a cancellable waiter until an element arrives.
                                val waiter = Coroutines.cancellableOf(Interception.intercepted(this))
                                try {
                                    attempt@ do {
                                        // The same cell is tried again, now with the waiter, so an
                                        // element stored between the two calls is still taken.
                                        var cellResult = channel.updateCell(segment, cell, index, waiter)
                                        if (cellResult === suspendMarker) {
                                            // The waiter is parked in this cell. Cancelling it
                                            // lets the channel clean the cell.
                                            waiter.invokeOnCancellation(segment, cell)
                                        } else {
                                            if (cellResult === failedMarker) {
                                                // Earlier segments are cleaned only when a sender
                                                // has already reached this index.
                                                if (index < channel.sendersCount()) {
                                                    segment.cleanPrev()
                                                }
                                                // After a failure the receive goes on from the
                                                // current receive segment with fresh indices until
                                                // it parks, gets an element or sees the channel
                                                // closed.
                                                var retrySegment = receiveSegment.get(channel) as ChannelSegment
                                                while (true) {
                                                    // A closed channel resumes the waiter with the close
                                                    // cause, so the receive fails rather than hanging.
                                                    if (channel.isClosed(senders.get(channel), true)) {
                                                        waiter.resumeWith(ResultUtils.createFailure(channel.closeCause()))
                                                        break@attempt
                                                    }
                                                    val retryIndex = receivers.getAndIncrement(channel)
                                                    val retrySize = ChannelSymbols.SEGMENT_SIZE.toLong()
                                                    val retryId = retryIndex / retrySize
                                                    val retryCell = (retryIndex % retrySize).toInt()
                                                    val nextSegment: ChannelSegment
                                                    if (retrySegment.id != retryId) {
                                                        nextSegment = channel.findSegment(retryId, retrySegment) ?: continue
                                                    } else {
                                                        nextSegment = retrySegment
                                                    }
                                                    cellResult = channel.updateCell(nextSegment, retryCell, retryIndex, waiter)
                                                    if (cellResult === ChannelSymbols.SUSPEND) {
                                                        waiter.invokeOnCancellation(nextSegment, retryCell)
                                                        break@attempt
                                                    }
                                                    if (cellResult === ChannelSymbols.FAILED) {
                                                        if (retryIndex < channel.sendersCount()) {
                                                            nextSegment.cleanPrev()
                                                        }
                                                        retrySegment = nextSegment
                                                        continue
                                                    }
                                                    // SUSPEND_NO_WAITER cannot occur here because a
                                                    // waiter was passed.
                                                    if (cellResult === ChannelSymbols.SUSPEND_NO_WAITER) {
                                                        throw IllegalStateException("unexpected")
                                                    }
                                                    nextSegment.cleanPrev()
                                                    break
                                                }
                                            } else {
                                                segment.cleanPrev()
                                            }
                                            // An element taken at once resumes the waiter
                                            // directly, and getResult then returns it without
                                            // suspending.
                                            waiter.resume(cellResult, null)
                                        }
                                    } while (false)
                                } catch (e: Throwable) {
                                    // The waiter is released before the error is rethrown, so it
                                    // does not stay parked.
                                    waiter.release()
                                    throw e
                                }
                                // This is either the element or the suspended marker. In the
                                // second case the element comes later as result in state 1.
                                received = waiter.getResult()
                            } else {
                                segment.cleanPrev()
                            }
                            if (received === suspended) {
                                return suspended
                            }
                            // first is cleared before the action runs, so a resume in state 2 does
                            // not see the old action.
                            first = null
                            state = 2
                            if (action.invoke(received, this) === suspended) {
                                return suspended
                            }
                            if (((consumer.counter as ActiveCounter).count as AtomicInteger).decrementAndGet() == 0) {
                                return done
                            }
                            continue@consume
                        }
                        // A failed cell from the first attempt is cleaned only when a sender has
                        // already passed it.
                        if (index < channel.sendersCount()) {
                            segment.cleanPrev()
                        }
                    }
                    // Reached only when the channel is closed before an element is received. The
                    // body fails with the channel's close cause.
                    val cause = channel.closeCause()
                    StackRecovery.MODE
                    throw cause
                }
            }
            */
            /* Library body copied in with the app's (Privacy Sandbox topics); its classes are internal to the library or not on the class path and nothing in the app builds this kind, so it is not compiled:
            11 -> {
                var outcome: Any? = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val manager: TopicsClient = (first as TopicsFutures).manager
                    val request = captured as TopicsRequest
                    state = 1
                    val returned = manager.fetchTopics(request, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
            */
            12 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val viewState: StateSource = ((first as HomeFragment).sharedViewModel.value as SharedViewModel).state
                    val collector = UiCollector(captured as HomeViews, null, 7)
                    state = 1
                    if (FlowOps.collectLatest(viewState, collector, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            13 -> {
                val scope = first as Scope
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                // On resume the delay has just ended, so the refresh runs first and then the loop
                // waits again.
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    val fragment: BaseFragment = captured as HomeFragment
                    // The refresh happens only when autoRefresh is set. pendingRefresh is cleared
                    // even when the fragment is busy and the refresh is skipped.
                    if (fragment.autoRefresh) {
                        fragment.pendingRefresh = false
                        if (!fragment.busy) {
                            BaseFragment.refresh(fragment, true, null, 2)
                        }
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                // Refreshes the screen periodically while the scope's job is active.
                while (true) {
                    // The loop stops only when the job is present and no longer active. Without a
                    // job in the context it runs until cancelled.
                    val job = scope.context().get(JobKeys.JOB) as ActiveJob?
                    if (if (job != null) !job.isActive else false) {
                        return done
                    }
                    // The interval is the value multiplied by 1000. Example: 30 gives a delay of
                    // 30000.
                    val interval = (com.bumptech.glide.AppFlags.homeNativeRefreshTime * 1000).toLong()
                    first = scope
                    state = 1
                    // A delay that does not suspend falls through to refresh at once and loops
                    // again.
                    if (Coroutines.delay(interval, this) === suspended) {
                        break
                    }
                    val fragment: BaseFragment = captured as HomeFragment
                    if (fragment.autoRefresh) {
                        fragment.pendingRefresh = false
                        if (!fragment.busy) {
                            BaseFragment.refresh(fragment, true, null, 2)
                        }
                    }
                }
                done = suspended
                return done
            }
            14 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    state = 1
                    // The notification is built only after a 200 ms delay.
                    if (Coroutines.delay(200L, this) === suspended) {
                        return suspended
                    }
                }
                val context: Context = first as MyFirebaseMessagingService
                @Suppress("UNCHECKED_CAST")
                val payload = captured as Map<String, Any?>
                MyFirebaseMessagingService.notificationId
                try {
                    // The notification opens the app_url from the payload.
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(payload["app_url"] as String?)
                    )
                    val sdk = Build.VERSION.SDK_INT
                    val activity = PendingIntent.getActivity(context, 0, intent, 67108864)
                    val views = RemoteViews(context.packageName, R.layout.custom_notification)
                    val longDescription = payload["long_desc_"] as String?
                    views.setTextViewText(R.id.tv_title, payload["title"] as CharSequence?)
                    views.setTextViewText(R.id.tv_short_desc, payload["short_desc"] as CharSequence?)
                    views.setTextViewText(R.id.tv_long_desc, longDescription)
                    // The long description is hidden when it is null or empty.
                    views.setViewVisibility(
                        R.id.tv_long_desc,
                        if (longDescription != null && longDescription.length != 0) 0 else 8
                    )
                    val builder = NotificationBuilder(context, "Vocab App")
                    // Default sound on the default stream with the notification audio attributes.
                    builder.setSound(RingtoneManager.getDefaultUri(2))
                    builder.setAutoCancel(true)
                    builder.setSmallIcon(2131231263)
                    builder.setContentIntent(activity)
                    builder.setOnlyAlertOnce(true)
                    builder.setCustomContentView(views)
                    builder.setCustomBigContentView(views)
                    val manager = context.getSystemService("notification") as NotificationManager
                    // Channels exist only from API 26, so the channel is created before notify on
                    // those versions.
                    if (sdk >= 26) {
                        manager.createNotificationChannel(ChannelFactory.createChannel())
                    }
                    // The id is incremented before use, so each notification gets a new id and
                    // does not replace the previous one.
                    manager.notify(++MyFirebaseMessagingService.notificationId, builder.build())
                    // Images are loaded afterwards and put into the posted notification by the targets.
                    val iconRequest = LoadRequestBuilder(context)
                    // The icon and feature images load after the notification is posted. Each
                    // target gets the views, manager and builder so it can update that
                    // notification.
                    iconRequest.data = payload["icon"]
                    iconRequest.allowHardware = false
                    iconRequest.target = NotificationImageTarget(views, manager, builder, 0)
                    iconRequest.resolvedLifecycle = null
                    iconRequest.resolvedSizeResolver = null
                    iconRequest.resolvedScale = null
                    val iconLoad = iconRequest.build()
                    LoaderProvider.get(context).enqueue(iconLoad)
                    val featureRequest = LoadRequestBuilder(context)
                    featureRequest.data = payload["feature"]
                    featureRequest.allowHardware = false
                    featureRequest.target = NotificationImageTarget(views, manager, builder, 1)
                    featureRequest.resolvedLifecycle = null
                    featureRequest.resolvedSizeResolver = null
                    featureRequest.resolvedScale = null
                    val featureLoad = featureRequest.build()
                    LoaderProvider.get(context).enqueue(featureLoad)
                } catch (e: Exception) {
                    // A notification that cannot be built is dropped.
                }
                return done
            }
            15 -> {
                // The value is read before the state check, so a resume after first is cleared
                // does not need it.
                val value = first
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val events: SendPort = (captured as EventHub).events
                    // The sent value is no longer held once the send is under way.
                    first = null
                    state = 1
                    if (events.send(value, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            16 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The settings screen collects the latest shared state into its views, and the
                    // body ends when collection returns.
                    val viewState: StateSource = ((first as SettingFragment).sharedViewModel.value as SharedViewModel).state
                    val collector = UiCollector(captured as ScreenViews, null, 11)
                    state = 1
                    if (FlowOps.collectLatest(viewState, collector, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            /* Library body copied in with the app's (a kotlinx.coroutines shared-flow subscription); its classes are internal to the library or not on the class path and nothing in the app builds this kind, so it is not compiled:
            17 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    // Resuming after collectInto is treated as impossible, so this body never
                    // completes normally.
                    throw KotlinNothingValueException()
                }
                ResultUtils.throwOnFailure(result)
                val collector = first as Collector
                val flag = kotlin.jvm.internal.r_2()
                val source: SharedSource = captured as SubscribedFlow
                val valueCollector = ValueCollector(2, flag, collector)
                state = 1
                source.collectInto(valueCollector, this)
                return suspended
            }
            */
            18 -> {
                val monitor = captured as NetworkMonitor
                val manager = monitor.service as ConnectivityManager
                val producer = first as Producer?
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val callback = NetworkWatcher(producer!!)
                    // The callback is registered before the current network is read, so later
                    // changes arrive through the callback after this first value.
                    manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), callback)
                    val coroutine = producer as ProducerCoroutine
                    val activeNetwork = manager.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                        // The first value is true only when the active network has both
                        // capabilities (12 and 16). With no active network or no capabilities it
                        // is false.
                        if (networkCapabilities != null && networkCapabilities.hasCapability(12)
                            && networkCapabilities.hasCapability(16)
                        ) {
                            connected = true
                        }
                    }
                    coroutine.trySend(connected)
                    val cleanup = CleanupAction(12, monitor, callback)
                    first = null
                    state = 1
                    if (android.support.v4.media.session.a_2.a(producer, cleanup, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            /* Library body copied in with the app's (kotlinx.coroutines channel-flow and operator-flow internals); its classes are internal to the library or not on the class path and nothing in the app builds this kind, so it is not compiled:
            19 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val producer = first as Producer
                    val flow = captured as ChannelFlowBase
                    state = 1
                    // The flow's values are collected into the producer, and the body ends when
                    // collection returns.
                    if (flow.collectTo(producer, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            20 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val collector = first as Collector
                    val flow = captured as OperatorFlow
                    state = 1
                    // Runs the operator flow into the given collector and returns Unit afterwards.
                    if (flow.flowCollect(collector, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            */
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val current = state
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val value = first
                    val collector = captured as Collector
                    state = 1
                    // Kind 21 and above emit the stored value once to the captured collector and
                    // then end.
                    if (collector.emit(value, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
        }
    }
}
