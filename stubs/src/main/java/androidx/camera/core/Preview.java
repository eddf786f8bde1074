// Stand-in for CameraX Preview: no frames flow (the camera is a device), so its surface provider is never asked.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {}

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        /**
         * Both settings are dropped here; CameraX applies them to the preview.
         */
        public Builder setTargetRotation(int rotation) { return this; }
        public Builder setResolutionSelector(ResolutionSelector selector) { return this; }
        public Preview build() { return new Preview(); }
    }
}
