package dialogbinding

/** The weather screen's name for the location-permission dialog's binding (layout dialog_permission). */
typealias DialogLocationPermissionBinding = dialog.PermissionDialogBinding
