// Stand-in for CameraX ResolutionSelector (+ Builder).
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
    private final AspectRatioStrategy aspectRatioStrategy;

    private ResolutionSelector(AspectRatioStrategy s) { aspectRatioStrategy = s; }

    public AspectRatioStrategy getAspectRatioStrategy() { return aspectRatioStrategy; }

    public static final class Builder {
        private AspectRatioStrategy aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;

        public Builder setAspectRatioStrategy(AspectRatioStrategy s) { aspectRatioStrategy = s; return this; }
        public ResolutionSelector build() { return new ResolutionSelector(aspectRatioStrategy); }
    }
}
