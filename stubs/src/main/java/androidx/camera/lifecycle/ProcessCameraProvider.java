// Stand-in for CameraX ProcessCameraProvider: binds use cases to the device cameras the framework CameraManager lists.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras are the device's: those android.hardware.camera2.CameraManager lists (under
 * Robolectric, the ones a test adds through its CameraManager shadow), matched on LENS_FACING.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final CameraManager cameraManager;
    private final List<LifecycleCamera> cameras = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /** Completes later on the main thread, as CameraX's initialisation does. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(final Context context) {
        final ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                synchronized (ProcessCameraProvider.class) {
                    if (instance == null) instance = new ProcessCameraProvider(context);
                }
                future.set(instance);
            }
        });
        return future;
    }

    public boolean hasCamera(CameraSelector selector) throws CameraInfoUnavailableException {
        return findCameraId(selector) != null;
    }

    public Camera bindToLifecycle(final LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // Works from any thread, where CameraX's bindToLifecycle must run on the main thread and
        // throws IllegalStateException elsewhere.
        String id = findCameraId(selector);
        if (id == null) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        LifecycleCamera camera = null;
        // Matches on camera id alone, not on owner. A second owner therefore reuses the first
        // owner's camera while it is active, and only the first owner's onDestroy observer
        // releases it, whereas CameraX keeps a separate LifecycleCamera for each owner and camera.
        for (LifecycleCamera c : cameras) {
            if (c.getCameraId().equals(id) && c.isActive()) camera = c;
        }
        if (camera == null) {
            camera = new LifecycleCamera(id, characteristics(id));
            cameras.add(camera);
            final LifecycleCamera bound = camera;
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override public void onDestroy(LifecycleOwner o) {
                    bound.unbindAll();
                    cameras.remove(bound);
                }
            });
        }
        for (UseCase u : useCases) {
            if (u != null) camera.bind(u);
        }
        return camera;
    }

    public void unbindAll() {
        for (LifecycleCamera c : cameras) c.unbindAll();
        cameras.clear();
    }

    private String findCameraId(CameraSelector selector) {
        if (cameraManager == null) return null;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = null;
                CameraCharacteristics c = characteristics(id);
                if (c != null) facing = c.get(CameraCharacteristics.LENS_FACING);
                // A camera that does not report its facing counts as matching any selector.
                if (selector.getLensFacing() == null || facing == null || facing.equals(selector.getLensFacing())) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            return null;
        }
        return null;
    }

    private CameraCharacteristics characteristics(String id) {
        try {
            return cameraManager.getCameraCharacteristics(id);
        } catch (CameraAccessException | IllegalArgumentException e) {
            return null;
        }
    }
}
