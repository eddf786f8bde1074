// Stand-in for CameraX CameraControl: zoom, exposure compensation and torch of a bound camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
    ListenableFuture<Void> setZoomRatio(float ratio);
    ListenableFuture<Void> setLinearZoom(float linearZoom);
    ListenableFuture<Integer> setExposureCompensationIndex(int value);

    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) { super(message); }
        public OperationCanceledException(String message, Throwable cause) { super(message, cause); }
    }
}
