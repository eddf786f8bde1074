// Stand-in for CameraX CameraInfo: the state of a bound camera (zoom, torch, exposure, flash unit).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();
    LiveData<Integer> getTorchState();
    LiveData<ZoomState> getZoomState();
    ExposureState getExposureState();
}
