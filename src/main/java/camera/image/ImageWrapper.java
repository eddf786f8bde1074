/*
 * Forwards every ImageProxy call to the wrapped proxy and keeps a lock-guarded set of close
 * listeners. close shuts the wrapped image first and then calls each registered listener with this
 * wrapper.
 */
package camera.image;

import android.media.Image;

import java.util.HashSet;

import t5.d_2;

/** An {@link ImageProxy} wrapper that notifies when the image is closed. */
public abstract class ImageWrapper implements ImageProxy {
  public final Object lock = new Object();

  public final ImageProxy wrapped;

  /**
   * Because this is a HashSet, registering the same listener twice still produces one onClosed
   * call per close.
   */
  public final HashSet<ImageListener> listeners = new HashSet<>();

  public ImageWrapper(ImageProxy imageProxy) {
    this.wrapped = imageProxy;
  }

  @Override
  public final Image getImage() {
    return wrapped.getImage();
  }

  @Override
  public final d_2[] getPlanes() {
    return wrapped.getPlanes();
  }

  @Override
  public final int getFormat() {
    return wrapped.getFormat();
  }

  @Override
  public int getHeight()
  {
      return wrapped.getHeight();
  }

  @Override
  public int getWidth() {
      return wrapped.getWidth();
  }

  public final void addOnCloseListener(ImageListener listener) {
    synchronized (lock) {
      listeners.add(listener);
    }
  }

  @Override
  public void close() {
    wrapped.close();
    HashSet<ImageListener> listeners;
    synchronized (lock) {
      // The set is copied under the lock and the listeners run outside it, so a listener that
      // registers another listener does not disturb this loop and no listener code runs while the
      // lock is held.
      listeners = new HashSet<>(this.listeners);
    }
    for (ImageListener listener : listeners) {
      listener.onClosed(this);
    }
  }

  @Override
  public ImageInfo getImageInfo() {
    return wrapped.getImageInfo();
  }
}
