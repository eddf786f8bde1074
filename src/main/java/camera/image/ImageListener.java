package camera.image;

/**
 * Called on whichever thread closes the image, after the image has been closed.
 */
public interface ImageListener {
  /**
   * Called when the image is closed.
   *
   * @param imageProxy the image that is closed
   */
  void onClosed(ImageWrapper imageProxy);
}
