// Stand-in for CameraX ImageCapture: a capture hands back a plain image (a small solid bitmap), since no real frames exist.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    /** Size of the plain image a capture returns. */
    static final int IMAGE_WIDTH = 640, IMAGE_HEIGHT = 480;

    private ImageCapture() {}

    /** Unbound: onError(ERROR_INVALID_CAMERA). Bound: onCaptureSuccess with a plain grey image. */
    public void takePicture(Executor executor, final OnImageCapturedCallback callback) {
        if (getCamera() == null) {
            final ImageCaptureException e = new ImageCaptureException(ERROR_INVALID_CAMERA,
                    "Not bound to a valid Camera [" + this + "]", null);
            executor.execute(new Runnable() {
                @Override public void run() { callback.onError(e); }
            });
            return;
        }
        final ImageProxy image = new PlainImage(System.nanoTime());
        executor.execute(new Runnable() {
            @Override public void run() { callback.onCaptureSuccess(image); }
        });
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {}
        public void onError(ImageCaptureException exception) {}
    }

    public static final class Builder {
        /**
         * The capture mode is dropped here, unlike CameraX, which uses it to trade speed for
         * quality.
         */
        public Builder setCaptureMode(int captureMode) { return this; }
        /**
         * Target rotation is ignored as well; CameraX applies it to the image's rotation degrees,
         * while here they are always 0.
         */
        public Builder setTargetRotation(int rotation) { return this; }
        public ImageCapture build() { return new ImageCapture(); }
    }

    /** A captured frame: one solid grey bitmap, upright (rotation 0). */
    private static final class PlainImage implements ImageProxy, ImageInfo {
        private final long timestamp;
        private boolean closed;

        PlainImage(long timestamp) { this.timestamp = timestamp; }

        @Override public void close() { closed = true; }
        @Override public int getWidth() { return IMAGE_WIDTH; }
        @Override public int getHeight() { return IMAGE_HEIGHT; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public long getTimestamp() { return timestamp; }

        @Override public Bitmap toBitmap() {
            if (closed) throw new IllegalStateException("Image is already closed");
            Bitmap b = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GRAY);
            return b;
        }
    }
}
