/*
 * Defers one call behind a single Runnable: the constructor stores a target, an integer and one
 * more argument, and run() uses the kind to pick a branch that casts both objects to the types
 * that branch expects and passes the integer on. Kinds 0 to 11 each have their own branch, and any
 * other kind falls into the last branch, which reports a camera device error. If a kind is paired
 * with the wrong target, the mistake shows up only when run() executes, as a ClassCastException.
 * Kinds 3 and 9 carry their own logic; the others pass the call straight through.
 */
package com.applovin.mediation.nativeAds.adPlacer

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.image.ListenerHolder
import com.ironsource.i6_2
import com.ironsource.z_2
import d.ComponentActivityResultRegistry
import app.compass.ExposureStateImpl
import f.ActivityResultCallback
import f.ActivityResultRegistry
import f.CallbackAndContract
import app.camera.CallbackDispatcher
import app.camera.StatePayload
import java.io.Serializable
import je.ExposureControl
import la.Preconditions
import p3.ResultListener
import s.EngagementSignalsListener
import se.EventPayload
import t5.SynchronousResult
import app.camera2.Camera2CameraControlImpl
import app.camera2.CaptureCallbackWrapper
import app.camera2.ExposureCompensationListener
import app.camera2.PendingRequestHandler
import app.camera2.StateCallbackWrapper

/**
 * Runs one of several posted callbacks; [a] selects which one, [c] is its target,
 * [b] its integer argument and [d] its other argument.
 */
class a_2(target: Any?, code: Int, argument: Any?, kind: Int) : Runnable {
    /**
     * The fields are declared in a different order from the primary constructor's parameters, so
     * the mapping is by name. Nothing checks that the kind matches the runtime types of the target
     * and argument.
     */
    @JvmField
    val a: Int = kind
    @JvmField
    val c: Any? = target
    @JvmField
    val b: Int = code
    @JvmField
    val d: Any? = argument

    /**
     * Accepts the argument before the integer and reorders them into the primary constructor, so
     * both call shapes build an identical runnable.
     */
    constructor(target: Any?, argument: Any?, code: Int, kind: Int) : this(target, code, argument, kind)

    override fun run() {
        when (a) {
            0 -> {
                val placer = c as MaxAdPlacer
                val positions = d as Collection<*>?
                MaxAdPlacer.b(placer, b, positions)
            }
            1 -> {
                val target = c as i6_2
                val value = d as String?
                i6_2.I(target, b, value)
            }
            2 -> {
                val target = c as z_2
                val value = d as String?
                z_2.g(target, b, value)
            }
            3 -> {
                // Delivers a synchronous activity result. The request code b is mapped to a key;
                // with no key, the result is dropped.
                val registry: ActivityResultRegistry = c as ComponentActivityResultRegistry
                val result = (d as SynchronousResult).value as Serializable?
                val key = registry.rcToKey.get(b) as String?
                if (key != null) {
                    val entry = registry.keyToCallback.get(key) as CallbackAndContract?
                    if (entry?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults.put(key, result)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val callback = entry.callback as ActivityResultCallback<Any?>
                        // Delivers only if the key is still marked as launched; removing it makes
                        // delivery one-shot. For example, a second run with the same code finds
                        // the key gone and drops the result.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onActivityResult(result)
                        }
                    }
                }
            }
            4 -> {
                val registry: ActivityResultRegistry = c as ComponentActivityResultRegistry
                // Turns a failed IntentSender launch into a result: the exception rides as an
                // extra, and dispatchResult gets result code 0, which is Activity.RESULT_CANCELED.
                val exception = d as IntentSender.SendIntentException?
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.dispatchResult(b, 0, intent)
            }
            5 -> ((c as ListenerHolder).listener as ResultListener).onResult(b, d)
            6 -> {
                val listener = c as EngagementSignalsListener
                val extras = d as Bundle
                listener.onGreatestScrollPercentageIncreased(b, extras)
            }
            7 -> {
                val dispatcher = c as CallbackDispatcher
                val event = d as EventPayload?
                dispatcher.dispatchEvent(b, event)
            }
            8 -> {
                val dispatcher = c as CallbackDispatcher
                val state = d as StatePayload?
                dispatcher.dispatchState(b, state)
            }
            9 -> {
                val exposureControl = c as ExposureControl
                val completer = d as CallbackToFutureAdapter.Completer<*>
                val cameraControl = exposureControl.mCameraControl as Camera2CameraControlImpl
                // An inactive camera resets the exposure index to 0 and fails the future, so the
                // caller never waits on a capture that cannot come.
                if (!exposureControl.mIsActive) {
                    (exposureControl.mExposureStateImpl as ExposureStateImpl).setExposureCompensationIndex(0)
                    completer.setException(OperationCanceledException("Camera is not active."))
                } else {
                    // Clearing the running task first is what makes the two state checks below
                    // pass; without it, a previous request would still hold the completer and
                    // listener.
                    exposureControl.clearRunningTask()
                    Preconditions.checkState(
                        exposureControl.mRunningCompleter as CallbackToFutureAdapter.Completer<*>? == null,
                        "mRunningCompleter should be null when starting set a new exposure compensation value"
                    )
                    Preconditions.checkState(
                        exposureControl.mRunningCaptureResultListener as ExposureCompensationListener? == null,
                        "mRunningCaptureResultListener should be null when starting set a new exposure compensation value"
                    )
                    // Here b is the requested exposure index. The listener is added before the
                    // session config update so that it observes the capture results of the new
                    // settings and can complete the future.
                    val listener = ExposureCompensationListener(b, completer)
                    exposureControl.mRunningCaptureResultListener = listener
                    exposureControl.mRunningCompleter = completer
                    cameraControl.addCaptureResultListener(listener)
                    cameraControl.updateSessionConfigSynchronous()
                }
            }
            10 -> {
                val handler = c as PendingRequestHandler
                val completer = d as CallbackToFutureAdapter.Completer<*>?
                handler.handleRequest(b, completer)
            }
            11 -> {
                val wrapper = c as CaptureCallbackWrapper
                val session = d as CameraCaptureSession
                (wrapper.wrappedCallback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(session, b)
            }
            else -> {
                val wrapper = c as StateCallbackWrapper
                val device = d as CameraDevice
                (wrapper.wrappedCallback as CameraDevice.StateCallback).onError(device, b)
            }
        }
    }
}
