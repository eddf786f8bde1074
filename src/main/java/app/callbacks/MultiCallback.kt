package app.callbacks

/* Imports of the library bodies below, which are not compiled:
import adapter.FutureAdapters
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import androidx.camera.core.ImageCaptureException
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import app.camera.CameraRegistry
import app.camera.ImageAvailableListener
import app.camera.ImageSource
import camera.image.CameraRuntime
import camera.image.DispatchRunnable
import camera.image.ImageQueue
import campaigns.CampaignFetchResponse
import capture.CaptureRequest
import capture.CaptureRunnable
import capture.FailureDispatch
import com.applovin.impl.f5_2
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.d_2
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background.ChooseBgFragment
import ads.ConsentManager
import content.ContentBuilder
import content.LegacyContentBuilder
import content.OptionPriority
import errors.ErrorSink
import errors.MessageErrorSink
import executors.ExecutorProvider
import holders.ViewModelFactoryInfo
import immediate.ImmediateResults
import input.InputContent
import java.lang.reflect.Constructor
import java.util.concurrent.CountDownLatch
import listenable.ListenableResult
import mapping.ValueMapper
import pipeline.CaptureNode
import reactive.ValueConsumer
import result.ResultCallback
import settings.SettingsClickListener
import settings.SuccessResult
import threads.ThreadChecks
import widget.InputView
*/
import ads.ConsentManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * One callback object for many interfaces; [kind] selects which behaviour a shared
 * callback method runs and [target] is the object it works on.
 *
 * Only the consent-update failure is the app's own and built. The other interfaces and bodies
 * were library code copied in with it (CameraX shutdown and image capture, Firebase Crashlytics,
 * In-App Messaging and Remote Config, AppLovin's shaded OkHttp, Vungle's app-set id, Gson
 * constructors, InputConnectionCompat.commitContent) plus a camera settings result and a
 * ChooseBg/MainActivity result hook that nothing calls; their classes are not on the class path,
 * so they stay in comments.
 */
/* The interfaces of all the bodies, most of them library ones that are not compiled:
class MultiCallback : l_2, ImageAvailableListener, EventListener.Factory, ResultCallback,
    ValueMapper, c_2.b_2, Deferred.DeferredHandler<Any?>,
    ObjectConstructor<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    ValueConsumer,
    OnSuccessListener<Any?>, ConsentInformation.OnConsentInfoUpdateFailureListener, OnFailureListener,
    SettingsClickListener {
*/
class MultiCallback : ConsentInformation.OnConsentInfoUpdateFailureListener {

    val target: Any
    val kind: Int


    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * A failed consent info update still starts the consent load.
     */
    override fun onConsentInfoUpdateFailure(loadAndShowError: FormError) {
        target as ConsentManager
        loadAndShowError.message
        target.launchConsentLoad()
    }
    /* Library bodies, and the unwired result hook, not compiled (see the class comment):

    override fun onFailure(p0: Exception) {
        target as ErrorSink
        // A null exception message gives "Error: null".
        val message = "Error: " + p0.message
        (target as MessageErrorSink).report(message)
    }

    override fun onSuccess(p0: Any?) {
        com.vungle.ads.internal.platform.a_2.a(target as com.vungle.ads.internal.platform.a_2, p0 as AppSetIdInfo?)
    }

    override fun a(p0: c_2.a_2?) {
        d_2.b(target as d_2, p0)
    }

    override fun onResult(p0: Any?) {
        // Kind 4 targets MainActivity; every other kind expects ChooseBgFragment.
        when (kind) {
            4 -> {
                val activity = target as MainActivity
                val requestCode = MainActivity.requestCode
                activity.handleActivityResult()
            }
            else -> {
                var banner = target as ChooseBgFragment
                // binding!! throws if the fragment's binding is null at this point.
                banner.callApi(banner.binding!!)
            }
        }
    }

    override fun onSuccess(p0: SuccessResult?) {
        target as SettingsClickListener
        // Posting to the main looper makes the dispatch run on the main thread whatever thread
        // delivered the result.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(26, target, p0));
    }

    override fun transform(p0: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.I(target as com.applovin.impl.sdk.ad.e_2, p0 as f5_2?)
    }

    override fun then(p0: Any?): Task<Any?> {
        target as ConfigFetchHandler.FetchResponse
        return ConfigFetchHandler.b(target, p0 as ConfigContainer?);
    }

    override fun create(p0: Call): EventListener {
        target as EventListener
        return Util.a(target, p0)
    }

    override fun handle(p0: Provider<Any?>) {
        // Kind 7 and 8 go to the Crashlytics proxies; any other kind expects
        // ProxyAnalyticsConnector.
        when (kind) {
            7 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, p0)
            8 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, p0)
            else -> ProxyAnalyticsConnector.a(target as ProxyAnalyticsConnector, p0)
        }
    }

    /**
     * Cancels pending scheduler work first, then releases every registered camera. The returned
     * string only labels the completer; p0 is reached through the listener added once the release
     * future finishes.
     */
    private fun shutdownInternal(p0: k_2?): Any {
        target as CameraRuntime
        target.scheduler.cancelPending()
        val cameraX = target.cameraRegistry
        // The registry lock guards cameras, releasingCameras and deinitFuture together, so no
        // camera can be added between the emptiness check and the clear.
        val releaseFuture: ListenableResult = synchronized(cameraX.lock) {
            if (cameraX.cameras.isNotEmpty()) {
                // An existing deinit future is reused so repeated shutdowns share one result;
                // otherwise a new one is resolved through a kind-29 callback on the registry.
                val future = cameraX.deinitFuture ?: run {
                    val created = FutureAdapters.fromResolver(MultiCallback(cameraX, 29))
                    cameraX.deinitFuture = created
                    created
                }
                // Move every camera to the releasing set and release it.
                cameraX.releasingCameras.addAll(cameraX.cameras.values)
                for (cameraInfoInternal in cameraX.cameras.values) {
                    // The direct executor runs each release listener on whichever thread completes
                    // that camera's release.
                    cameraInfoInternal.release().addListener(CaptureRunnable(6, cameraX, cameraInfoInternal), ExecutorProvider.direct())
                }
                // Clearing after the loop means a later shutdown takes the else branch and gets
                // the same deinitFuture.
                cameraX.cameras.clear()
                future
            } else {
                // With no cameras and no pending deinit, an already completed null result is used
                // so the listener below still runs.
                cameraX.deinitFuture ?: ImmediateResults.NULL_RESULT
            }
        }
        // The listener is attached whether the future is new, shared or already done, and it runs
        // on callbackExecutor.
        releaseFuture.addListener(DispatchRunnable(1, target, p0), target.callbackExecutor)
        return "CameraX shutdownInternal"
    }

    override fun accept(t: Any?) {
        // Kind 13 and 14 have their own targets; any other kind expects TestDeviceHelper.
        when (kind){
            13->{
                FirebaseInAppMessaging.a(target as FirebaseInAppMessaging, t as TriggeredInAppMessage?)
            }
            14->{
                target as AnalyticsEventsManager
                target.updateContextualTriggers(t as CampaignFetchResponse?)
            }
            else->{
                target as TestDeviceHelper
                target.processCampaignFetch(t as CampaignFetchResponse?)
            }
        }


    }

    override fun attachCompleter(p0: k_2?): Any {
        // Kind 2 shuts the runtime down; any other kind only records the completer on a
        // CameraRegistry.
        return when (kind) {
            2 -> shutdownInternal(p0)
            else -> {
                target as CameraRegistry
                // The completer is stored under the same lock shutdownInternal holds, so the two
                // never interleave.
                synchronized(target.lock) {
                    target.deinitCompleter = p0
                    return "CameraRepository-deinit"
                }
            }
        }
    }

    override fun onImageAvailable(p0: ImageSource?) {
        when (kind) {
            3->{
                target as ImageQueue
                // The count is raised under the queue lock before handling, so it includes images
                // still being processed.
                synchronized(target.lock){target.pendingCount++}
                target.handleImage(p0)
            }else ->{
                target as CaptureNode
                try {
                    // A null source throws NullPointerException here, and the handler below
                    // catches only IllegalStateException.
                    val imageProxy = p0!!.acquireLatest()
                    if (imageProxy != null) {
                        target.onImageAcquired(imageProxy)
                    } else {
                        // A missing image takes the same failure path as a failed acquire, but
                        // with no cause.
                        val request = target.currentRequest as CaptureRequest?
                        if (request != null) {
                            val requestId = request.requestId
                            val error = ImageCaptureException("Failed to acquire latest image", null)
                            // currentRequest is read again and its id compared, so a request that
                            // was replaced in between is not failed.
                            ThreadChecks.checkMainThread()
                            // Fail the request only if it is still the current one.
                            val current = target.currentRequest as CaptureRequest?
                            if (current != null && current.requestId == requestId) {
                                val operation = current.operation
                                val tracker = operation.tracker
                                ThreadChecks.checkMainThread()
                                if (!operation.aborted) {
                                    ThreadChecks.checkMainThread()
                                    val remaining = tracker.remainingRetries
                                    val retried: Boolean
                                    // Retry budget: remainingRetries 2 becomes 1 and the request
                                    // is retried. At 0 nothing is decremented and the failure goes
                                    // to the tracker's executor instead.
                                    if (remaining > 0) {
                                        tracker.remainingRetries = remaining - 1
                                        retried = true
                                    } else {
                                        retried = false
                                    }
                                    if (!retried) {
                                        ThreadChecks.checkMainThread()
                                        tracker.executor.execute(FailureDispatch(tracker, error, 0))
                                    }
                                    // The operation is completed and its failure sink told before
                                    // any retry is queued.
                                    operation.markComplete()
                                    operation.failureSink.onFailure(error)
                                    if (retried) {
                                        operation.requestQueue.retry(tracker)
                                    }
                                }
                            }
                        }
                    }
                }catch (e:IllegalStateException){
                    // Same path as the missing-image case above, but the IllegalStateException is
                    // kept as the cause.
                    val request = target.currentRequest as CaptureRequest?
                    if (request != null) {
                        val requestId = request.requestId
                        val error = ImageCaptureException("Failed to acquire latest image", e)
                        ThreadChecks.checkMainThread()
                        val current = target.currentRequest as CaptureRequest?
                        if (current != null && current.requestId == requestId) {
                            val operation = current.operation
                            val tracker = operation.tracker
                            ThreadChecks.checkMainThread()
                            if (!operation.aborted) {
                                ThreadChecks.checkMainThread()
                                val remaining = tracker.remainingRetries
                                var retried = false
                                if (remaining > 0) {
                                    tracker.remainingRetries = remaining - 1
                                    retried = true
                                }
                                if (!retried) {
                                    ThreadChecks.checkMainThread()
                                    tracker.executor.execute(FailureDispatch(tracker, error, 0))
                                }
                                operation.markComplete()
                                operation.failureSink.onFailure(error)
                                if (retried) {
                                    operation.requestQueue.retry(tracker)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun construct(): Any? {
        return when (kind) {
            // For kind 18 the target is a Constructor; any other kind expects a Class.
            18 -> ConstructorConstructor.s(target as Constructor<*>)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        // Kinds 9, 10 and 11 select the target type; any other kind expects a SuccessContinuation.
        return when (kind) {
           9->{
               target as SessionReportingCoordinator
               SessionReportingCoordinator.b(target, p0)
           }    10->{
               target as CountDownLatch
               Utils.a(target, p0)
           }
            11->{
                target as Runnable
                CrashlyticsWorker.d(target, p0)
            }
            else -> {
                target as SuccessContinuation<*, *>
                CrashlyticsWorker.e(target, p0)
            }
        }

    }

    /**
     * Returns true only when the receiver consumed all of the content; false when permission fails
     * or anything is left over.
     */
    fun commitContent(
        p0: ViewModelFactoryInfo,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        target as InputView
        var opts = opts
        val sdkInt = Build.VERSION.SDK_INT
        // Flag bit value 1 asks for a read permission on API 25 and above. If requestPermission
        // throws, nothing is inserted and false is returned.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                (p0.payload as InputContent).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val parcelable = (p0.payload as InputContent).unwrap() as Parcelable?
            if (opts == null) {
                opts = Bundle()
            } else {
                // Copying keeps the caller's Bundle free of the added extra.
                opts = Bundle(opts)
            }
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                parcelable
            )
        }
        val content = p0.payload as InputContent
        val clip = ClipData(
            content.getDescription(),
            ClipData.Item(content.contentUri())
        )
        val builder: ContentBuilder
        // API 31 and above build through ViewModelFactoryInfo, older levels through
        // LegacyContentBuilder; both use source 2.
        if (sdkInt >= 31) {
            builder = ViewModelFactoryInfo(clip, 2)
        } else {
            val legacyBuilder = LegacyContentBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clip
            legacyBuilder.source = 2
        }
        builder.setLinkUri(content.linkUri())
        builder.setExtras(opts)
        val result = OptionPriority.performReceive(target, builder.build())
        // A null remainder from performReceive means everything was handled.
        if (result == null) {
            return true
        }
        return false
    }

    */
}
