// Stand-in for CameraX ImageProxy: a captured image.
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
    int getWidth();
    int getHeight();
    int getFormat();
    ImageInfo getImageInfo();
    Bitmap toBitmap();
}
