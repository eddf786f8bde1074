// Stand-in for CameraX LifecycleCamera: one device camera bound to a lifecycle; keeps zoom, exposure and torch state.
package androidx.camera.lifecycle;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ExposureState;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranges come from the device's CameraCharacteristics when it reports them; otherwise a typical
 * phone's: zoom 1x..8x, exposure compensation -24..24 in 1/6 EV steps, a flash unit present.
 * As in CameraX, a camera with no use cases bound is inactive: its controls fail and its zoom,
 * exposure and torch go back to their defaults.
 */
public final class LifecycleCamera implements Camera, CameraControl, CameraInfo {
    private final String cameraId;
    private final float minZoom = 1f;
    private final float maxZoom;
    private final boolean flashUnit;
    private final Range<Integer> exposureRange;
    private final Rational exposureStep;
    private final List<UseCase> useCases = new ArrayList<>();

    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private int exposureIndex;

    LifecycleCamera(String cameraId, CameraCharacteristics c) {
        this.cameraId = cameraId;
        Float maxDigital = c == null ? null : c.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        Boolean flash = c == null ? null : c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        Range<Integer> ae = c == null ? null : c.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        Rational step = c == null ? null : c.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        maxZoom = maxDigital != null && maxDigital >= 1f ? maxDigital : 8f;
        flashUnit = flash == null || flash;
        exposureRange = ae != null ? ae : new Range<>(-24, 24);
        exposureStep = step != null ? step : new Rational(1, 6);
        zoomState.setValue(new Zoom(minZoom, 0f));
    }

    public String getCameraId() { return cameraId; }

    /**
     * Active here only means use cases are bound; a CameraX LifecycleCamera also needs its
     * lifecycle started, which this stub never tracks.
     */
    boolean isActive() { return !useCases.isEmpty(); }

    void bind(UseCase useCase) {
        if (!useCases.contains(useCase)) useCases.add(useCase);
        useCase.bindToCameraStandIn(this);
    }

    void unbindAll() {
        for (UseCase u : useCases) u.bindToCameraStandIn(null);
        useCases.clear();
        exposureIndex = 0;
        update(zoomState, new Zoom(minZoom, 0f));
        update(torchState, TorchState.OFF);
    }

    // ---- Camera ----
    @Override public CameraControl getCameraControl() { return this; }
    @Override public CameraInfo getCameraInfo() { return this; }

    // ---- CameraControl ----
    @Override public ListenableFuture<Void> enableTorch(boolean torch) {
        if (!isActive()) return failed(new OperationCanceledException("Camera is not active."));
        if (!flashUnit) return failed(new IllegalStateException("No flash unit"));
        update(torchState, torch ? TorchState.ON : TorchState.OFF);
        // This future resolves at once, as do the zoom and exposure ones below; CameraX resolves
        // them only after the camera has applied the change.
        return done(null);
    }

    @Override public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (!isActive()) return failed(new OperationCanceledException("Camera is not active."));
        if (ratio > maxZoom || ratio < minZoom) {
            return failed(new IllegalArgumentException("Requested zoomRatio " + ratio
                    + " is not within valid range [" + minZoom + " , " + maxZoom + "]"));
        }
        update(zoomState, new Zoom(ratio, linearFromRatio(ratio)));
        return done(null);
    }

    @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (!isActive()) return failed(new OperationCanceledException("Camera is not active."));
        if (linearZoom > 1f || linearZoom < 0f) {
            return failed(new IllegalArgumentException("Requested linearZoom " + linearZoom
                    + " is not within valid range [0..1]"));
        }
        update(zoomState, new Zoom(ratioFromLinear(linearZoom), linearZoom));
        return done(null);
    }

    @Override public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        if (!isActive()) return failed(new OperationCanceledException("Camera is not active."));
        if (!exposureRange.contains(value)) {
            return failed(new IllegalArgumentException("Requested ExposureCompensation " + value
                    + " is not within valid range [" + exposureRange.getLower() + ".." + exposureRange.getUpper() + "]"));
        }
        exposureIndex = value;
        return done(value);
    }

    // ---- CameraInfo ----
    @Override public boolean hasFlashUnit() { return flashUnit; }
    @Override public LiveData<Integer> getTorchState() { return torchState; }
    @Override public LiveData<ZoomState> getZoomState() { return zoomState; }

    @Override public ExposureState getExposureState() {
        return new ExposureState() {
            @Override public int getExposureCompensationIndex() { return exposureIndex; }
            @Override public Range<Integer> getExposureCompensationRange() { return exposureRange; }
            @Override public Rational getExposureCompensationStep() { return exposureStep; }
            // Always true here, while CameraX reports false for a compensation range of [0, 0].
            @Override public boolean isExposureCompensationSupported() { return true; }
        };
    }

    // ---- helpers: CameraX's linear <-> ratio mapping (linear in crop width) ----
    private float ratioFromLinear(float linear) {
        if (linear >= 1f) return maxZoom;
        if (linear <= 0f) return minZoom;
        double minCrop = 1.0 / minZoom, maxCrop = 1.0 / maxZoom;
        double ratio = 1.0 / (minCrop + (maxCrop - minCrop) * linear);
        return (float) Math.max(minZoom, Math.min(maxZoom, ratio));
    }

    private float linearFromRatio(float ratio) {
        if (maxZoom == minZoom) return 0f;
        if (ratio >= maxZoom) return 1f;
        if (ratio <= minZoom) return 0f;
        double minCrop = 1.0 / minZoom, maxCrop = 1.0 / maxZoom, crop = 1.0 / ratio;
        return (float) ((crop - minCrop) / (maxCrop - minCrop));
    }

    private static <T> void update(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    private static <T> ListenableFuture<T> done(T value) {
        ResolvableFuture<T> f = ResolvableFuture.create();
        f.set(value);
        return f;
    }

    private static <T> ListenableFuture<T> failed(Throwable t) {
        ResolvableFuture<T> f = ResolvableFuture.create();
        f.setException(t);
        return f;
    }

    private final class Zoom implements ZoomState {
        private final float ratio, linear;

        Zoom(float ratio, float linear) {
            this.ratio = ratio;
            this.linear = linear;
        }

        @Override public float getZoomRatio() { return ratio; }
        @Override public float getMaxZoomRatio() { return maxZoom; }
        @Override public float getMinZoomRatio() { return minZoom; }
        @Override public float getLinearZoom() { return linear; }
    }
}
