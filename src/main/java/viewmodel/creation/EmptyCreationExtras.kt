/*
 * Exposes CreationExtras.Empty as a static field, for callers that need an extras object with no
 * entries.
 */
package viewmodel.creation

import androidx.lifecycle.viewmodel.CreationExtras

/** The empty view-model creation extras, for owners that supply none. */
object EmptyCreationExtras {
    @JvmField
    val instance: CreationExtras = CreationExtras.Empty
}
