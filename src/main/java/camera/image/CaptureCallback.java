/*
 * Callback interface through which a CaptureResult is handed to a listener.
 */
package camera.image;

public interface CaptureCallback {
  void onCapture(CaptureResult cameraCaptureResult);
}
