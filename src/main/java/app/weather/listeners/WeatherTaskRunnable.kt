package app.weather.listeners

/* Imports of the library bodies below, which are not compiled:
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import androidx.lifecycle.e1_2
import app.ads.applovin.AdHolder
import app.anim.AnimationScheduler
import app.anim.DurationScaleListener
import app.anim.RunnableFrameCallback
import app.anim.SpringAnimator
import app.camera.CameraDeviceController
import app.camera.CameraReopener
import app.camera.CameraStateCallback
import app.camera.CaptureSessionHolder
import app.camera.DeviceCallbackHolder
import app.camera.ImageQueue
import app.camera.RequestWrapper
import app.camera.SurfaceRequestHolder
import app.camera.SurfaceSession
import app.compass.observer.LocationSuccessListener
import app.compat.CompatSupport
import app.compat.RecreateHelper
import app.compat.RecreateLifecycleCallbacks
import app.emoji.FileMapper
import app.emoji.FontMetadataLoader
import app.emoji.MetadataReader
import app.emoji.TypefaceHelper
import app.io.StreamUtils
import app.render.FrameRenderer
import app.render.NodeMap
import app.render.RenderController
import app.render.RenderHost
import app.render.RenderNode
import app.render.RenderScene
import app.render.RenderSurface
import app.session.JobState
import app.session.SessionController
import app.session.SessionTimeout
import app.session.SessionWorker
import app.sync.PendingTask
import app.sync.SyncJob
import app.tasks.IndexedPairRunnable
import app.tasks.IndexedRunnable
import app.tasks.PendingResult
import app.tasks.PendingResultImpl
import app.tasks.SuccessListener
import app.tasks.TaskResult
import app.transition.SeekEndListener
import app.transition.TransitionEvents
import app.util.CompatUtils
import com.google.android.material.carousel.CarouselLayoutManager
import java.io.ByteArrayInputStream
*/
import android.hardware.camera2.CameraDevice
import androidx.camera.core.CameraSelector
import app.callbacks2.LambdaDispatcher
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.compass.CompassFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.language.LanguageFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.magnifier.MagnifierFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla.QiblaMainFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

/**
 * One Runnable serves many callers. The id picks the action, and target must be the type cast for
 * that id or a ClassCastException is thrown. Any id above 28 treats target as an ImageQueue.
 *
 * Kinds 0, 7, 13, 14, 25 and 26 are built: the app's screens (weather, compass, language,
 * magnifier, qibla) and a plain camera2 close. The other bodies were library internals copied in with
 * them (Material carousel, Play Tasks, CameraX/camera2, concurrent-futures, EmojiCompat, core's
 * ActivityRecreator, DynamicAnimation/transition seeking, render and session/sync machinery); their
 * classes are not on the class path, so they stay in comments and their kinds (and ids above 28) throw.
 */
class WeatherTaskRunnable(private val target: Any, private val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> (target as WeatherFragment).onLocationPermissionGranted()

            // Material carousel (1.8+), Play Tasks, CameraX surface/camera2 state and concurrent-futures internals; not on the class path.
            /*
            1 -> (target as CarouselLayoutManager).requestLayout()

            2 -> (target as SuccessListener).onSuccess(TaskResult(19))

            3 -> {
                val nativePanel = ((target as SurfaceRequestHolder).request as RequestWrapper).session as SurfaceSession?
                if (nativePanel != null) {
                    val loader = nativePanel.tracker
                    CompatUtils.checkMainThread()
                    // A close is only requested once. A tracker that is already closed or has a
                    // close pending is left alone.
                    if (!loader.closed && !loader.closeRequested) {
                        loader.closeRequested = true
                    }
                }
            }

            4 -> {
                val helper = target as CameraStateCallback
                // The camera is closed only in states 4 or 5. Any other state is left as is.
                if (helper.camera.state == 4 || helper.camera.state == 5) {
                    helper.camera.closeCamera(false)
                }
            }

            5 -> {
                val controller = target as DeviceCallbackHolder
                if ((controller.device as CameraDeviceController).state == 10) {
                    (controller.device as CameraDeviceController).finishClose()
                }
            }

            6 -> (target as androidx.concurrent.futures.n_2).cancel(true)
            */
            1, 2, 3, 4, 5, 6 -> throw UnsupportedOperationException("library branch not built")

            7 -> (target as CompassFragment).startCompass()

            // Library stream, sync and session-job internals (StreamUtils, app.sync, app.session do not exist); not on the class path.
            /*
            8 -> StreamUtils.closeQuietly(target as ByteArrayInputStream)

            9 -> (target as PendingTask).execute()

            10 -> {
                val adapter = target as SessionController
                // A job that has neither completed nor been cancelled is disposed. pending is
                // cleared whether or not a job existed.
                val activeAd = adapter.activeJob
                if (activeAd != null) {
                    val loadState = activeAd.value as JobState
                    if (!loadState.completed && !loadState.cancelled) {
                        activeAd.dispose()
                    }
                }
                adapter.pending = null
            }

            11 -> (target as SessionTimeout).trigger()

            12 -> {
                val owner = (target as SessionWorker).owner
                // The work runs on the owner's executor, not on the thread that runs this.
                owner.executor.execute(IndexedRunnable(owner, 26))
            }
            */
            8, 9, 10, 11, 12 -> throw UnsupportedOperationException("library branch not built")

            13 -> {
                val fragment = target as LanguageFragment
                val adapter = fragment.mLanguageAdapter
                adapter.onItemSelected = LambdaDispatcher(fragment, 19)
            }

            14 -> {
                val fragment = target as MagnifierFragment
                try {
                    // get() blocks until the provider future completes. Any failure, including
                    // interruption, leaves the camera unstarted.
                    val cameraProvider = fragment.cameraProviderFuture.get()
                    fragment.cameraProvider = cameraProvider
                    // The back camera (1) is preferred, then the front (0). -1 means neither
                    // exists, and startCamera is skipped.
                    fragment.lensFacing = when {
                        cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> 1
                        fragment.cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true -> 0
                        else -> -1
                    }
                    if (fragment.lensFacing != -1) {
                        fragment.startCamera()
                    }
                } catch (_: Exception) {
                }
            }

            // Render library and core ActivityRecreator internals (app.render, app.compat do not exist); not on the class path.
            /*
            15 -> (target as RenderSurface).close()

            16 -> {
                val adapter = target as RenderController
                // released is set before refresh, so the refresh sees it.
                adapter.released = true
                adapter.refresh()
            }

            17 -> {
                val map = (target as RenderHost).nodes as NodeMap?
                if (map != null) {
                    for (value in map.values) {
                        (value as RenderNode).release()
                    }
                }
            }

            18 -> {
                val activity = target as Activity
                // A finishing activity is not recreated.
                if (!activity.isFinishing) {
                    val mUIHandler = RecreateHelper.mainHandler
                    val relaunchMethod = RecreateHelper.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 relaunch through the activity thread
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                            (RecreateHelper.performStop3Method != null || RecreateHelper.performStop2Method != null)
                        ) {
                            try {
                                val token = RecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = RecreateHelper.activityThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreateLifecycleCallbacks(activity)
                                        // The callbacks are registered before the relaunch.
                                        // Cleanup is posted in finally, so it is queued even if
                                        // the relaunch throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        mUIHandler.post(IndexedPairRunnable(14, callbacks, token))
                                        val needsRelaunch = sdk == 26 || sdk == 27
                                        try {
                                            if (needsRelaunch) {
                                                // The argument count and order must match the
                                                // reflected method exactly, or invoke throws.
                                                relaunchMethod!!.invoke(
                                                    activityThread, token, null, null, 0,
                                                    false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            mUIHandler.post(IndexedPairRunnable(15, application, callbacks))
                                        }
                                        // Returning skips the final recreate(). Any Throwable on
                                        // the reflective path falls through to it instead.
                                        return
                                    }
                                }
                            } catch (_: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            */
            15, 16, 17, 18 -> throw UnsupportedOperationException("library branch not built")

            // Spring animation/transition, Play Tasks, render, EmojiCompat and sync internals; AdHolder.task and its emoji constructor are not built.
            /*
            19 -> {
                // Advances the running spring animations by one frame
                val scheduler = (target as AnimationScheduler).frameDispatcher.scheduler as AnimationScheduler
                val frameTime = SystemClock.uptimeMillis()
                // Entries can be null. Finished animations are nulled in place rather than
                // removed, so this index loop stays valid. The list is compacted after the loop.
                val b = scheduler.callbacks as ArrayList<SpringAnimator?>
                val currentTime = SystemClock.uptimeMillis()

                var index = 0
                while (index < b.size) {
                    val animation = b[index]
                    index++
                    if (animation == null) continue
                    val delayedStartTimes = scheduler.delayedStartTimes
                    val startTime = delayedStartTimes.get(animation) as Long?
                    if (startTime != null) {
                        // An animation whose delayed start is still in the future is skipped this
                        // frame. Once its time has passed, its entry is dropped and it runs.
                        if (startTime >= currentTime) continue
                        delayedStartTimes.remove(animation)
                    }
                    val lastFrameTime = animation.lastFrameTime
                    // The first frame only records the time and pushes the current value. No
                    // spring step is taken.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime
                        animation.setPropertyValue(animation.value)
                    } else {
                        animation.lastFrameTime = frameTime
                        val f = SpringAnimator.getScheduler().durationScale
                        // A duration scale of 0 becomes a huge step instead of a division by zero.
                        // Otherwise elapsed time is divided by the scale: 16 ms at scale 0.5 gives
                        // l = 32.
                        val l = if (f == 0.0f) {
                            Int.MAX_VALUE.toLong()
                        } else {
                            ((frameTime - lastFrameTime) / f).toLong()
                        }

                        var finished: Boolean
                        // An end request jumps straight to the final position, applying any
                        // pending target first. Velocity is set to 0.
                        if (animation.endRequested) {
                            val pending = animation.pendingPosition
                            // Float.MAX_VALUE marks that no new final position is pending.
                            if (pending != Float.MAX_VALUE) {
                                animation.spring.finalPosition = pending.toDouble()
                                animation.pendingPosition = Float.MAX_VALUE
                            }
                            animation.value = animation.spring.finalPosition.toFloat()
                            animation.velocity = 0.0f
                            animation.endRequested = false
                            finished = true
                        } else {
                            // A pending target splits the step: half toward the old final
                            // position, half toward the new one. For example, l = 32 gives two 16
                            // ms steps.
                            if (animation.pendingPosition != Float.MAX_VALUE) {
                                val springForce = animation.spring
                                val iVar = springForce.updateValues(
                                    animation.value.toDouble(),
                                    animation.velocity.toDouble(),
                                    l / 2L
                                )
                                val springForce2 = animation.spring
                                springForce2.finalPosition = animation.pendingPosition.toDouble()
                                animation.pendingPosition = Float.MAX_VALUE
                                val iVar2 = springForce2.updateValues(
                                    iVar.value.toDouble(),
                                    iVar.velocity.toDouble(),
                                    l / 2L
                                )
                                animation.value = iVar2.value
                                animation.velocity = iVar2.velocity
                            } else {
                                val iVar3 = animation.spring.updateValues(
                                    animation.value.toDouble(),
                                    animation.velocity.toDouble(),
                                    l
                                )
                                animation.value = iVar3.value
                                animation.velocity = iVar3.velocity
                            }
                            // The value is clamped before the settle test, so an overshoot outside
                            // min/max is judged by its clamped value.
                            animation.value = Math.min(
                                Math.max(animation.value, animation.minValue),
                                animation.maxValue
                            )
                            val currentPosition = animation.value
                            val currentVelocity = animation.velocity
                            val springForce3 = animation.spring
                            // The animation has settled only when both velocity and distance to
                            // the final position are under their thresholds. It then snaps to the
                            // final position.
                            if (Math.abs(currentVelocity) < springForce3.velocityThreshold &&
                                Math.abs(currentPosition - springForce3.finalPosition.toFloat()) < springForce3.valueThreshold
                            ) {
                                animation.value = animation.spring.finalPosition.toFloat()
                                animation.velocity = 0.0f
                                finished = true
                            } else {
                                finished = false
                            }
                        }

                        // This second clamp also covers the end-request path, which skipped the
                        // first one.
                        animation.value = Math.max(
                            Math.min(animation.value, animation.maxValue),
                            animation.minValue
                        )
                        animation.setPropertyValue(animation.value)

                        if (finished) {
                            val updateListeners = animation.endListeners as ArrayList<SeekEndListener?>
                            animation.running = false
                            val animationHandler = SpringAnimator.getScheduler()
                            animationHandler.delayedStartTimes.remove(animation)
                            val activeCallbacks = animationHandler.callbacks as ArrayList<SpringAnimator?>
                            val index2 = activeCallbacks.indexOf(animation)
                            // The slot is nulled rather than removed so the outer loop's indexes
                            // stay valid. listDirty triggers compaction after the frame.
                            if (index2 >= 0) {
                                activeCallbacks[index2] = null
                                animationHandler.listDirty = true
                            }
                            // Resetting lastFrameTime to 0 makes the next start take the
                            // first-frame branch.
                            animation.lastFrameTime = 0L
                            animation.startValueSet = false

                            var i = 0
                            while (i < updateListeners.size) {
                                val listener = updateListeners[i]
                                i++
                                if (listener == null) continue
                                val value = animation.value
                                val controller = listener.controller
                                val endEvent = TransitionEvents.END
                                val state = controller.transition
                                // Below 1.0, the transition is driven to its total duration and
                                // ended by hand, and any clone parent is notified. At 1.0 or
                                // above, only the end event is sent.
                                if (value < 1.0f) {
                                    val totalDuration = state.totalDuration
                                    val firstChild = state.getChildAt(0)
                                    val cloneParent = firstChild.cloneParent
                                    // The clone parent is detached before seeking, and notified
                                    // itself once the run is ended.
                                    firstChild.cloneParent = null
                                    state.setCurrentPlayTime(-1L, controller.currentPlayTime)
                                    state.setCurrentPlayTime(totalDuration, -1L)
                                    controller.currentPlayTime = totalDuration
                                    controller.resetRunnable?.run()
                                    state.runningAnimators.clear()
                                    if (cloneParent != null) {
                                        cloneParent.notifyListeners(cloneParent, endEvent, true)
                                    }
                                } else {
                                    state.notifyListeners(state, endEvent, false)
                                }
                            }

                            // Null listeners are removed from the back so earlier indexes don't
                            // shift.
                            for (j in updateListeners.size - 1 downTo 0) {
                                if (updateListeners[j] == null) {
                                    updateListeners.removeAt(j)
                                }
                            }
                        }
                    }
                }

                if (scheduler.listDirty) {
                    for (i in b.size - 1 downTo 0) {
                        if (b[i] == null) {
                            b.removeAt(i)
                        }
                    }
                    // On API 33 and up, when the last animation ends the duration-scale listener
                    // is unregistered and its holder cleared.
                    if (b.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val durationScaleChangeReceiver = scheduler.durationScaleHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(
                            durationScaleChangeReceiver.value as DurationScaleListener
                        )
                        durationScaleChangeReceiver.value = null
                    }
                    scheduler.listDirty = false
                }

                // The next frame is requested only while animations remain, so an empty list ends
                // the loop.
                if (b.size > 0) {
                    val provider = scheduler.frameCallbackProvider
                    val frameRunnable = scheduler.frameRunnable
                    (provider.choreographer as Choreographer).postFrameCallback(RunnableFrameCallback(frameRunnable))
                }
            }

            20 -> {
                val adHolder = target as AdHolder
                val pendingResult = adHolder.task as PendingResult
                val listener = LocationSuccessListener(adHolder, 15)
                (pendingResult as PendingResultImpl).addListener(listener)
            }

            21 -> {
                val m = target as FrameRenderer
                m.released = true
                m.refresh()
            }

            22 -> {
                val nodes = (target as RenderScene).nodes as NodeMap?
                if (nodes != null) {
                    for (value in nodes.values) {
                        (value as RenderNode).release()
                    }
                }
            }

            23 -> {
                val refs = target as FontMetadataLoader
                // With no callback attached, no fonts are fetched.
                synchronized(refs.lock) {
                    if (refs.callback == null) return
                }
                try {
                    val tasks = refs.fetchFonts()
                    val resultCode = tasks.resultCode
                    if (resultCode == 2) {
                        synchronized(refs.lock) {}
                    }
                    // Any non-zero result code, including 2, goes to the catch below, which hands
                    // the error to the callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Each trace section is ended in finally, so sections stay balanced even when
                    // typeface creation or file mapping throws.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = refs.context
                        val fonts = arrayOf(tasks)
                        Trace.beginSection(CompatUtils.traceSectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceHelper.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FileMapper.mapFile(refs.context, tasks.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            AdHolder(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock rather than reusing the earlier
                    // check. cleanUp runs on both the success and failure paths.
                    synchronized(refs.lock) {
                        val listenerObj = refs.callback
                        listenerObj?.v(repo)
                    }
                    refs.cleanUp()
                } catch (thr: Throwable) {
                    synchronized(refs.lock) {
                        val listenerObj = refs.callback
                        listenerObj?.u(thr)
                    }
                    refs.cleanUp()
                }
            }

            24 -> SyncJob.process(target as SyncJob)
            */
            19, 20, 21, 22, 23, 24 -> throw UnsupportedOperationException("library branch not built")

            25 -> (target as QiblaMainFragment).requestDataOnce()

            26 -> (target as CameraDevice).close()

            // camera2 reopen, CameraX capture pipeline and image queue internals; not on the class path.
            /*
            27 -> {
                val adHolder = target as e1_2
                if (!adHolder.b) {
                    val state = adHolder.d as CameraReopener
                    val isBackup = state.camera.state == 8 || state.camera.state == 7
                    // Requires the camera to be in state 7 or 8 before it is reopened or closed.
                    CompatSupport.checkState(isBackup, null)
                    if (state.shouldReopen()) {
                        state.camera.reopenCamera(true)
                    } else {
                        state.camera.closeCamera(true)
                    }
                }
            }

            28 -> (target as CaptureSessionHolder).pipeline.shutdown()

            else -> (target as ImageQueue).clear()
            */
            27, 28 -> throw UnsupportedOperationException("library branch not built")
            else -> throw UnsupportedOperationException("library branch not built")
        }
    }
}

/**
 * Kind 14's name for the lens it picks. MagnifierFragment keeps that lens in zoomLevel, which
 * startCamera passes to requireLensFacing.
 */
private var MagnifierFragment.lensFacing: Int
    get() = zoomLevel
    set(value) {
        zoomLevel = value
    }
