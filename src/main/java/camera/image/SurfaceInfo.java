/*
 * t0_2 subclass that supplies a surface future from one of two sources. A SurfaceRequest,
 * registered with format 34, hands back its own surfaceFuture, while a plain Surface is passed to
 * l0.j.c. Each constructor sets switchingKey to choose the branch.
 */
package camera.image;

import android.util.Size;
import android.view.Surface;

import app.camera.t0_2;

import la.s_2;

public final class SurfaceInfo extends t0_2 {

    public final Object source;
    public final int switchingKey;

    public SurfaceInfo(Surface surface, Size size, int format) {
        super(size, format);
        this.switchingKey = 1;
        this.source = surface;
    }

    public SurfaceInfo(Surface surface) {
        // Without a size, t0_2.k and format 0 are passed in place of a size and format.
        super(t0_2.k, 0);
        this.switchingKey = 1;
        this.source = surface;
    }

    public SurfaceInfo(SurfaceRequest surface, Size size){
        super(size,34);
        this.switchingKey = 0;
        this.source = surface;
    }

    @Override
    public final s_2 f(){
        switch (switchingKey){
            case 0:
            return ((SurfaceRequest) source).surfaceFuture;

            default:
            return l0.j.c((Surface) source);
        }
    }
}
