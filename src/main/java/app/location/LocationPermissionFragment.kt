/*
 * Adds the location flow to screens: the app's own permission dialog, the system permission
 * request, a location-settings check and dialogs that lead to system settings. Two result
 * launchers, registered when the fragment is constructed, pass their results to
 * LocationResultCallback. That callback calls back into checkLocationSettings2 or
 * showPermissionDeniedDialog. A settings check that passes ends in onLocationReady, which screens
 * override. The grant button, or a listener supplied by a screen, starts the chain.
 */
package app.location

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import dialog.PermissionDialogBinding
import javax.inject.Inject
import app.ads.AdUtils
import app.ads.LocationStatus

abstract class LocationPermissionFragment : HiltFragmentBase() {
    @Inject lateinit var settingsClient: SettingsClient

    /**
     * LocationResultCallback reads this after a settings resolution to decide whether permission
     * is held.
     */
    @Inject lateinit var mLocationManagerPermission: LocationStatus

    /** The names the location screens read [mLocationManagerPermission] by. */
    val locationHelper: LocationStatus get() = mLocationManagerPermission
    fun locationHelper(): LocationStatus = mLocationManagerPermission
    fun permissionHelper(): LocationStatus = mLocationManagerPermission
    fun permissionManager(): LocationStatus = mLocationManagerPermission
    /**
     * The settings check calls this when it succeeds; it does nothing unless a screen overrides
     * it.
     */
    open fun onLocationReady() {}

    /**
     * Registration happens in a field initializer, during construction, because
     * registerForActivityResult must be called before the fragment is created. Its callback uses
     * index 0, which ignores the returned result and checks the permission again.
     */
    @JvmField
    val settingsResolutionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LocationResultCallback(this, 0)::onActivityResult,
        )

    /**
     * Its callback uses index 1, which reads the result as the Boolean grant from
     * RequestPermission.
     */
    @JvmField
    val locationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            LocationResultCallback(this, 1)::onActivityResult,
        )

    companion object {
        /** Asks for location permission through the app's own dialog first. */
        @JvmStatic
        fun requestPermission(fragment: LocationPermissionFragment) = showPermissionDialog(fragment)

        /** [grant] gives a screen's own continue-button action for the dialog (the compass: ClickDispatcher kind 11). */
        @JvmStatic @JvmOverloads
        fun showPermissionDialog(fragment: LocationPermissionFragment, grant: ((AlertDialog) -> View.OnClickListener)? = null) {
            val dialogBinding = PermissionDialogBinding.inflate(fragment.layoutInflater)
            // The dialog is built on activityContext, so it can only be shown after onCreate.
            val dialogBuilder =
                MaterialAlertDialogBuilder(
                    fragment.activityContext,
                    R.style.MaterialAlertDialog_Rounded,
                )
            dialogBuilder.setView(dialogBinding.root)

            val dialog = dialogBuilder.create()
            dialog.setCancelable(true)
            // Back dismisses the dialog, but outside touches do not. The close button dismisses
            // it; the grant button goes on to the location checks and the system request.
            dialog.setCanceledOnTouchOutside(false)
            dialogBinding.closeIv.setOnClickListener(LocationPermissionClickListener(dialog, fragment, 0))
            // A listener built by grant replaces the default grant action; grant receives the
            // dialog it belongs to.
            dialogBinding.grantBtn.setOnClickListener(grant?.invoke(dialog) ?: LocationPermissionClickListener(dialog, fragment, 1))

            // The dialog is shown only while the host activity is neither finishing nor destroyed;
            // otherwise it is built but left unshown.
            if (!dialog.isShowing &&
                !fragment.activityContext.isFinishing &&
                !fragment.activityContext.isDestroyed
            ) {
                dialog.show()
            }
        }
    }

    /**
     * This builds a LocationSettingsRequest with no location requests added. On success it calls
     * onLocationReady; on failure it passes to callback index 2, which starts the system
     * resolution when one is offered.
     */
    fun checkLocationSettings2() {
        val builder = LocationSettingsRequest.Builder()
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            onLocationReady()
        }

        task.addOnFailureListener(LocationResultCallback(this, 2))
    }

    /**
     * OK opens the system location-source settings, and an exception from starting that activity
     * is swallowed.
     */
    fun showEnableLocationDialog() {
        val builder = MaterialAlertDialogBuilder(activityContext)
        builder.setTitle(activityContext.getString(R.string.enable_location))
        builder.setMessage(activityContext.getString(R.string.enable_location_setting))
        builder.setPositiveButton(activityContext.getString(R.string.ok)) { _, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            try {
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        builder.setNegativeButton(activityContext.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    fun showPermissionDeniedDialog() {
        val context = context ?: return
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(context.getString(R.string.location_permission_grant))
        builder.setMessage(context.getString(R.string.location_permission_grant_setting))
        builder.setCancelable(false)
        builder.setPositiveButton(context.getString(R.string.title_setting)) { _, _ ->
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package URI opens this app's details page, where the user can grant the
                    // permission by hand.
                    data = Uri.fromParts("package", context.packageName, null)
                }
            startActivity(intent)
        }
        builder.setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        // The colours are applied after show(), because the message view and buttons exist only
        // once the dialog is shown.
        dialog.show()
        dialog.window?.findViewById<TextView?>(android.R.id.message)?.let {
            val typedValue = TypedValue()
            val theme = context.theme
            // The text uses the theme's isSubHeadingColor when it resolves; otherwise it uses
            // colour 0.
            it.setTextColor(
                if (theme.resolveAttribute(R.attr.isSubHeadingColor, typedValue, true))
                    typedValue.data
                else
                    0,
            )
        }

// Set negative button text color
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.let {
            val typedValue = TypedValue()
            val theme = context.theme
            it.setTextColor(
                if (theme.resolveAttribute(R.attr.isSubHeadingColor, typedValue, true))
                    typedValue.data
                else
                    0,
            )
            it.isAllCaps = false
        }

// Set positive button text color
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.let {
            // This uses the parsed preference colour that BaseAdFragment.onCreate stored in
            // AdUtils.clickCount.
            it.setTextColor(AdUtils.clickCount)
            it.isAllCaps = false
        }
    }
}
