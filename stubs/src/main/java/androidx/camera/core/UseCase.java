// Stand-in for CameraX UseCase: base of Preview and ImageCapture; knows the camera it is bound to.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() { return camera; }

    /** Stand-in hook for ProcessCameraProvider: binds (camera) or unbinds (null) this use case. */
    public void bindToCameraStandIn(Camera camera) { this.camera = camera; }
}
