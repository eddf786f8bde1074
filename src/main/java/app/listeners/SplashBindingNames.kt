/*
 * Maps the splash toolbar's progress indicator and percentage text to the names the progress
 * animation writes.
 */
package app.listeners

import bindings.ToolbarBinding

/** The splash binding's progress views under the names AnimatorUpdateDispatcher's kind 4 reads. */
internal val ToolbarBinding.progressBar get() = progressIndicator
internal val ToolbarBinding.progressText get() = percentageText
