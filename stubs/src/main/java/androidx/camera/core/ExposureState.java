// Stand-in for CameraX ExposureState.
package androidx.camera.core;

import android.util.Range;
import android.util.Rational;

public interface ExposureState {
    int getExposureCompensationIndex();
    Range<Integer> getExposureCompensationRange();
    Rational getExposureCompensationStep();
    boolean isExposureCompensationSupported();
}
