// Stand-in for CameraX PreviewView: a plain FrameLayout that hands out a surface provider (no frames are shown).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public final class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        // Never answers the request with a surface, unlike CameraX, whose PreviewView supplies
        // one.
        @Override public void onSurfaceRequested(SurfaceRequest request) {}
    };

    public PreviewView(Context context) { super(context); }
    public PreviewView(Context context, AttributeSet attrs) { super(context, attrs); }
    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public Preview.SurfaceProvider getSurfaceProvider() { return surfaceProvider; }
}
