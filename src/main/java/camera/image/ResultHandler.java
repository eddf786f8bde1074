/*
 * Reset callback whose constructor key picks both the target type and the work done when a is
 * called with a z1. Key 0 rebuilds a CaptureUseCase pipeline and aborts any unfinished picture
 * request first. Key 1 reapplies a StreamUseCase config, and key 2 passes the call on to every
 * x1_2 in a y1_2 list. Any other key refreshes an r1_2 session and may queue a MeteringRepeating
 * attach on the camera's executor.
 */
package camera.image;

import androidx.camera.core.ImageCaptureException;

import app.camera.n1_2;
import app.camera.q2_2;
import app.camera.w0_2;
import app.camera.x1_2;
import app.camera.y1_2;
import app.camera.z1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import app.camera2.q1_2;
import app.camera2.r1_2;
import app.camera2.p_2;
import app.camera2.b0_2;
import app.camera2.r_2;

public final class ResultHandler implements x1_2 {
  public final Object target;

  public final int switchingKey;

  public ResultHandler(Object target, int switchingKey) {
    this.switchingKey = switchingKey;
    this.target = target;
  }

  @Override
  public final void a(z1 cameraControlInternal){
    int keySwitching = switchingKey;
    switch (keySwitching){
      case 0:
        final CaptureUseCase captureUseCase = (CaptureUseCase) target;
        // A capture use case that is not bound to a camera is left untouched.
        if (captureUseCase.getCamera() != null) {
      final h0.s_2 pictureManager = captureUseCase.takePictureManager;
      da.b_2.I();
      // The manager's f flag stays true for the whole rebuild and is cleared only after the new
      // session config and the reset notice are in place.
      pictureManager.f = true;
      final h0.p_2 request = pictureManager.d;
      if (request != null) {
        da.b_2.I();
        // Only a request whose future at request.d.b has not finished is aborted; a request that
        // already completed is left as is.
        if (!request.d.b.isDone()) {
          ImageCaptureException e =
                  new ImageCaptureException("The request is aborted silently and retried.", null);
          da.b_2.I();
          request.g = true;
          l0.b_2 captureFuture = request.i;
          // A missing capture future fails here with NullPointerException instead of silently
          // skipping the cancel.
          Objects.requireNonNull(captureFuture);
          captureFuture.cancel(true);
          request.e.b(e);
          request.f.a(null);
          request.b.d(request.a);
        }
      }
      // The old pipeline is torn down before createPipeline builds a new one for the same camera
      // id from the current config and attached stream spec.
      captureUseCase.clearPipeline(true);
      String id = captureUseCase.getCameraId();

      captureUseCase.sessionConfigBuilder =
              captureUseCase.createPipeline(id, (w0_2) captureUseCase.currentConfig, captureUseCase.attachedStreamSpec);
      final Object sessionConfig = captureUseCase.sessionConfigBuilder.c();
      // The list holds exactly one session config, and requireNonNull rejects a null from c()
      // before the list is passed on unmodifiable.
      final ArrayList results = new ArrayList<>(1);
      results.add(Objects.requireNonNull(sessionConfig));
      captureUseCase.updateSessionConfig(Collections.unmodifiableList(results));

      captureUseCase.notifyReset();
      // The manager is read from the use case again, its f flag is dropped, and only then is c
      // called on it.
      final h0.s_2 resumedManager = captureUseCase.takePictureManager;
      da.b_2.I();
      resumedManager.f = false;
      resumedManager.c();
    }
        break;
    case 1:
        final StreamUseCase streamUseCase = (StreamUseCase) target;
        // Stream use cases reapply their current config and stream spec and send the same reset
        // notice, again only when bound to a camera.
        if (streamUseCase.getCamera() != null) {
         streamUseCase.applyConfig((n1_2) streamUseCase.currentConfig, streamUseCase.attachedStreamSpec);
         streamUseCase.notifyReset();
        }
        break;
    case 2:
      final y1_2 listenerHolder = (y1_2) target;
      final ArrayList n1 = listenerHolder.n;
      // The size is read once, so listeners added to n during dispatch are not called in this
      // pass; each entry receives the same z1.
      final int size = n1.size();
        for (int i = 0; i < size; i++) {
            ((x1_2) n1.get(i)).a(cameraControlInternal);
        }
        break;
      default:
      final r1_2 session = (r1_2) target;
        session.c = session.c();

        final p_2 meteringRepeatingAttacher = (p_2) session.f;
        // Without a p_2 in session.f, only the session refresh above happens.
        if (meteringRepeatingAttacher != null) {
          final b0_2 essentialCamera = meteringRepeatingAttacher.b;
          final boolean attached;
            // The get blocks this thread until the attach check finishes; an interrupt or a failed
            // check is rethrown unchecked with the message below.
            try {
                attached =
                        (Boolean) k0.e_2.u(new p_2(essentialCamera, 4)).b.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(
                        "Unable to check if MeteringRepeating is attached.", e);
            }
          // For an attached MeteringRepeating, the holder's builder, config and camera id go into
          // an r_2 task, together with a one-element spec list naming METERING_REPEATING, and the
          // task runs on essentialCamera.c instead of this thread.
          if (attached) {
            final r1_2 holder = essentialCamera.A;
            final z1 sessionConfigBuilder =
                    (z1) holder.c;
            final q1_2 sessionConfig =
                    (q1_2) holder.d;
            final String cameraId = b0_2.y(holder);
            final List sessionSpecs =
                    Collections.singletonList(q2_2.METERING_REPEATING);
            essentialCamera.c.execute(
                    new r_2(
                            essentialCamera,
                            cameraId,
                            sessionConfigBuilder,
                            sessionConfig,
                            null,
                            sessionSpecs, 0));
          }
        }
    }
    }
}
