/*
 * Gives the file path of a named DataStore under the app's files directory.
 */
package storage

import android.content.Context
import java.io.File

/** Where a DataStore file of the app lives: `files/datastore/<fileName>`, as androidx.datastore puts it. */
object StoreFiles {
    /**
     * Uses the application context, so any context gives the same file; for example,
     * "settings.preferences_pb" maps to files/datastore/settings.preferences_pb.
     */
    @JvmStatic
    fun dataStoreFile(context: Context, fileName: String): File =
        File(context.applicationContext.filesDir, "datastore/$fileName")
}
