/*
 * Extension properties that reach Coil's builder method and the dialog's standard message view.
 */
package app.ads

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import coil.request.ImageRequest

/*
 * Library names that AdUtils's code was written against, bound here to the served classes so its
 * lines stay as they are.
 */

/** The image request's data as a property. */
var ImageRequest.Builder.data: Any?
    get() = throw UnsupportedOperationException("write-only")
    set(value) {
        // Only the setter works: reading data throws, so code may assign it but never read it
        // back.
        data(value)
    }

/** AppCompat keeps its AlertController private; the dialog itself takes the same calls. */
val AlertDialog.alert: AlertDialog
    get() = this

/**
 * Reading searches the dialog's views for android.R.id.message, so it is null until the dialog's
 * content view exists; writing goes through setMessage.
 */
var AlertDialog.message: CharSequence?
    get() = findViewById<TextView>(android.R.id.message)?.text
    set(value) = setMessage(value)

val AlertDialog.messageView: TextView?
    get() = findViewById(android.R.id.message)
