/*
 * ImageReader listener that submits an ImageReaderTask with key 0 to the given executor each time
 * it is told an image is ready, but only while state.b is false.
 */
package camera.image;

import android.media.ImageReader;

import java.util.concurrent.Executor;

import app.camera.a1_2;

import s6.r_2;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
  public final a1_2 callback;
  public final r_2 state;
  public final Executor executor;

  public ImageAvailableListener(r_2 state, Executor executor,  a1_2 callback) {
    this.state = state;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public final void onImageAvailable(ImageReader imageReader) {
    final r_2 state = this.state;
    final Executor executor = this.executor;
    final a1_2 callback = this.callback;
    // Holding state.d's monitor keeps the state.b test and the submit together with respect to any
    // other code synchronized on the same object.
    synchronized (state.d) {
      if (state.b) {
        return;
      }
      executor.execute(new ImageReaderTask(0, state, callback));
    }
  }
}
