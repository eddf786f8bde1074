package builder

/** AppCompat's AlertDialog.Builder under the name AdUtils uses. */
typealias DialogBuilder = androidx.appcompat.app.AlertDialog.Builder
