/*
 * Wraps a short toast so callers see only show(). The first plain toast exists only to be handed
 * to SafeToastContext. The toast actually kept and shown is the second one, built on that context.
 */
package app.toast

import android.content.Context
import android.widget.Toast

/**
 * The API 25 toast (AdUtils.showToast): on that release a toast shown after its window token has
 * gone throws BadTokenException. The toast is built on a SafeToastContext, whose window manager
 * (SafeWindowManager) ignores that failure.
 */
class ToastCompat private constructor(private val toast: Toast) {
    fun show() = toast.show()

    companion object {
        @JvmStatic
        fun makeText(context: Context, text: CharSequence): ToastCompat {
            val plain = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            return ToastCompat(Toast.makeText(SafeToastContext(context, plain), text, Toast.LENGTH_SHORT))
        }
    }
}
