// Stand-in for CameraX SurfaceRequest: a preview's request for a surface (none is made here: no frames).
package androidx.camera.core;

public final class SurfaceRequest {
    private SurfaceRequest() {}
}
