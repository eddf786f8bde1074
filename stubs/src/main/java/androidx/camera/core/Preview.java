// Stand-in for CameraX Preview: keeps its surface provider and rotation; no frames flow (the camera is a device).
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    private final int targetRotation;
    private final ResolutionSelector resolutionSelector;
    private SurfaceProvider surfaceProvider;

    private Preview(Builder b) {
        targetRotation = b.targetRotation;
        resolutionSelector = b.resolutionSelector;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) { this.surfaceProvider = surfaceProvider; }

    /** Test read-out: the provider last set (null after setSurfaceProvider(null)). */
    public SurfaceProvider getSurfaceProviderForTest() { return surfaceProvider; }

    public int getTargetRotation() { return targetRotation; }

    public ResolutionSelector getResolutionSelector() { return resolutionSelector; }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        private int targetRotation;
        private ResolutionSelector resolutionSelector;

        public Builder setTargetRotation(int rotation) { targetRotation = rotation; return this; }
        public Builder setResolutionSelector(ResolutionSelector selector) { resolutionSelector = selector; return this; }
        public Preview build() { return new Preview(this); }
    }
}
