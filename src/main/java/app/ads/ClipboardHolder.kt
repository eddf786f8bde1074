/*
 * Wraps a ClipboardManager, built with a coroutine dispatcher passed at construction.
 */
package app.ads

import android.content.ClipboardManager
import kotlinx.coroutines.CoroutineDispatcher

class ClipboardHolder(
    private val clipboardManager: ClipboardManager,
    defaultDispatcher: CoroutineDispatcher
)
