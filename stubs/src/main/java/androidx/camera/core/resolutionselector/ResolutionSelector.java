// Stand-in for CameraX ResolutionSelector (+ Builder).
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
    private ResolutionSelector() {}

    public static final class Builder {
        /**
         * The strategy is dropped; CameraX keeps it.
         */
        public Builder setAspectRatioStrategy(AspectRatioStrategy s) { return this; }
        public ResolutionSelector build() { return new ResolutionSelector(); }
    }
}
