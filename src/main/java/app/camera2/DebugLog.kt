/*
 * Writes one debug line; for example log(3, "clicked ", "Adapter") logs "clicked 3".
 */
package app.camera2

import android.util.Log

/** Debug log line "message + position" under [tag], as the adapters' click branches write it. */
object DebugLog {
    @JvmStatic
    fun log(position: Int, message: String, tag: String) {
        Log.d(tag, message + position)
    }
}
