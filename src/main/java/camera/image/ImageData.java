/*
 * Adapts a framework Image to ImageProxy. The constructor wraps each plane once in a d_2 and fixes
 * the image info at creation, taking only the timestamp from the image. Size, format, the raw
 * image and close all go straight to the Image.
 */
package camera.image;

import android.graphics.Matrix;
import android.media.Image;

import app.camera.j2_2;

import t5.d_2;

public final class ImageData implements ImageProxy
{
    public final Image image;
    public final ImmutableImageInfo imageInfo;
    public final d_2[] planes;

    public ImageData(Image image)
    {
        this.image = image;
        final Image.Plane[] imagePlanes = image.getPlanes();
        // A null plane array from the image becomes an empty array, so getPlanes here always
        // returns an array.
        if (imagePlanes != null)
        {
            this.planes = new d_2[imagePlanes.length];
            for (int index = 0; index < imagePlanes.length; index++)
            {
                this.planes[index] = new d_2(imagePlanes[index], 5);
            }
        }
        else
        {
            this.planes = new d_2[0];
        }
        // Only the timestamp comes from the image; the other info values are constants, and a new
        // Matrix starts as the identity.
        this.imageInfo = new ImmutableImageInfo(j2_2.b, image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public final Image getImage()
    {
        return image;
    }

    @Override
    public final d_2[] getPlanes()
    {
         return planes;
    }

    @Override
    public final int getWidth()
    {
        return image.getWidth();
    }

    @Override
    public final int getHeight()
    {
        return image.getHeight();
    }

    @Override
    public final int getFormat()
    {
        return image.getFormat();
    }

    @Override
    public final ImageInfo getImageInfo()
    {
        return imageInfo;
    }

    @Override
    public final void close()
    {
        // Closing releases the underlying Image itself, which the wrapped planes also read from.
        image.close();
    }
}
