/*
 * Runs one camera, preview, image-writer or ad callback, picked by type. Both operands arrive as
 * untyped values and are cast in each branch, so a type paired with the wrong operands fails with
 * a ClassCastException only when it runs. The camera-list branch answers through both a publish
 * call and a future completer, and the last branch clears preview session state.
 */
package app.camera2

import android.media.ImageWriter
import android.util.Log
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.image.ImageReaderSession
import app.toolbar.ToolbarBinding
import camera.feature.FeatureGroup
import camera.image.CameraInfoEntry
import camera.image.CameraInfoSource
import camera.image.PreviewSurfaceListener
import camera.preview.PreviewSessionState
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.atomic.AtomicBoolean
import ui.camera.TaggedDelegate

class TaskRunnable(val type: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> (first as HierarchyChangeListener).holder.entries.remove(second as OptionPriority)
            1 -> {
                val source = first as CameraInfoSource
                val completer = second as CallbackToFutureAdapter.Completer<List<CameraInfoEntry>>
                try {
                    // Each camera ID becomes its own entry holding a one-item list. The list is
                    // published before the future completes.
                    val cameraIds = source.cameraManager.getCameraIdList()
                    val cameraInfoEntries = cameraIds.map { id -> CameraInfoEntry(arrayListOf(id), null) }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: ${cameraInfoEntries.joinToString()}")
                    source.publish(cameraInfoEntries, null)
                    completer.set(cameraInfoEntries)
                } catch (e: CameraAccessExceptionCompat) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    // Wrap CameraAccessExceptionCompat in a CameraUnavailableException
                    val mappedException = CameraUnavailableException(e)
                    source.publish(null, mappedException) // Publish the mapped exception
                    completer.setException(mappedException)          // Complete the future with the mapped exception
                }
            }
            2 -> (first as CameraSessionController).attachCompleter(second as CallbackToFutureAdapter.Completer<Void>)
            3 -> {
                val session = first as ImageReaderSession
                val toolbar = second as ToolbarBinding
                // The session is released first, then the running flag is cleared, then the image
                // writer is closed if one exists; a null writer is skipped.
                session.release()
                (toolbar.running as AtomicBoolean).set(false)
                val writer = toolbar.imageWriter as ImageWriter?
                writer?.close()
            }
            4 -> CaptureSettings.applyValue(first as CaptureSettings, second as String)
            5 -> {
                val grp = first as FeatureGroup?
                val builder = second as CameraInfoSource
                val cameraInfoId = HashSet<Any>()
                grp?.let { cameraInfoId.addAll(it.items) }
                // Fails when the configuration is missing
                builder.config.javaClass
            }
            6 -> LevelPlayNativeAd.e(first as LevelPlayNativeAd, second as IronSourceError)
            7 -> { ((first as TaggedDelegate).value as PreviewView).l.i(second as PreviewSurfaceListener) }
            else -> {
                val state = first as PreviewSessionState
                val listener = second as PreviewSurfaceListener?
                if (state.activeListener != null && state.activeListener === listener) { state.activeListener = null; state.surface = null }
                // The field is nulled after the call, so running this again does not repeat it.
                state.releaseTask?.let { it.b(); state.releaseTask = null }
            }
        }
    }
}
