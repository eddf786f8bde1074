/*
 * Unchecked exception that only carries a message and an underlying cause.
 */
package camera.image;

public final class ImageException extends RuntimeException {

    public ImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
