// Stand-in for Google User Messaging Platform (UMP) FormError.
package com.google.android.ump;

public class FormError {
    private final String message;

    /**
     * The real class also takes an error code, and here only the message is kept.
     */
    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
