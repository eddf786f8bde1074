// Stand-in for CameraX Camera: a bound camera, with its control and info.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
    CameraInfo getCameraInfo();
}
