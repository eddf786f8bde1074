/*
 * Hosts a CameraX preview: onCreateView supplies a bare PreviewView, and onViewCreated asks for
 * the process camera provider, then on the main thread connects a Preview use case to that view
 * and binds it to the back camera.
 */
package app.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The live camera shown behind the compass-types dial: a PreviewView bound to the back camera for
 * as long as this fragment's view lives. TorraLinFragment adds it once the camera permission is
 * granted and removes it when the switch goes off or the screen pauses.
 */
class CameraPreviewFragment : Fragment() {
    /**
     * No layout file; the view itself is the preview surface that onViewCreated casts back.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PreviewView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val previewView = view as PreviewView
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, and get() inside it only reads the already
        // completed future, so nothing blocks the UI thread.
        providerFuture.addListener({
            // The view may be gone by the time the provider is ready.
            if (this.view == null) return@addListener
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            // Bound to the view's lifecycle, so the camera is released with the view.
            providerFuture.get().bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
        }, ContextCompat.getMainExecutor(requireContext()))
    }
}
