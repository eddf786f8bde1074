// Stand-in for CameraX AspectRatioStrategy.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
    public static final int FALLBACK_RULE_AUTO = 1;
    /** AspectRatio.RATIO_4_3. */
    private static final int RATIO_4_3 = 0;

    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY =
            new AspectRatioStrategy(RATIO_4_3, FALLBACK_RULE_AUTO);

    /** No frames flow here, so the preferred ratio and its fallback choose nothing. */
    public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
    }
}
