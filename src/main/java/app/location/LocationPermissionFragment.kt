package app.location

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.b1_2
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import databinding.PermissionDialogBinding
import javax.inject.Inject
import app.ads.AdUtils
import app.ads.LocationStatus

abstract class LocationPermissionFragment : HiltFragmentBase() {
    @Inject lateinit var settingsClient: SettingsClient

    @Inject lateinit var mLocationManagerPermission: LocationStatus
    open fun onLocationReady() {}

    /**
     * Launchers are registered as property initializers because registration must happen before
     * the fragment reaches CREATED.
     */
    val settingsResolutionLauncher =
        registerForActivityResult(
            b1_2(3),
            LocationResultCallback(this, 0),
        )

    val permissionLauncher =
        registerForActivityResult(
            b1_2(2),
            LocationResultCallback(this, 1),
        )

    companion object {
        @JvmStatic
        fun showPermissionDialog(fragment: LocationPermissionFragment) {
            val dialogBinding = PermissionDialogBinding.inflate(fragment.layoutInflater)
            val dialogBuilder =
                j9.b_2(
                    fragment.activityContext,
                    R.style.MaterialAlertDialog_Rounded,
                )
            (dialogBuilder.c as i.b_2).p = dialogBinding.root

            val dialog = dialogBuilder.d()
            dialog.setCancelable(true)
            // Back dismisses the dialog, but outside touches do not. Both buttons only dismiss it.
            dialog.setCanceledOnTouchOutside(false)
            dialogBinding.crossBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialogBinding.btnContinue.setOnClickListener {
                dialog.dismiss()
            }

            // Showing a dialog on a finishing or destroyed activity fails, so it is skipped.
            if (!dialog.isShowing &&
                !fragment.activityContext.isFinishing &&
                !fragment.activityContext.isDestroyed
            ) {
                dialog.show()
            }
        }
    }

    fun checkLocationSettings2() {
        val builder = LocationSettingsRequest.Builder()
        // Success calls onLocationReady. Failure goes to LocationResultCallback(2), which may
        // start a system resolution dialog.
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            onLocationReady()
        }

        task.addOnFailureListener(LocationResultCallback(this, 2))
    }

    fun showEnableLocationDialog() {
        val builder = j9.b_2(activityContext, 0)
        val params = builder.c as i.b_2
        params.d = activityContext.getString(R.string.enable_location)
        params.f = activityContext.getString(R.string.enable_location_setting)
        builder.p(activityContext.getString(R.string.ok)) { _, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // No activity may handle the settings intent, and that failure is ignored.
            try {
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        params.i = activityContext.getString(R.string.cancel)
        params.j = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        builder.d().show()
    }

    fun showPermissionDeniedDialog() {
        // Returns silently if the fragment is detached.
        val context = context ?: return
        val builder = j9.b_2(context, 0)
        val params = builder.c as i.b_2
        params.d = context.getString(R.string.location_permission_grant)
        params.f = context.getString(R.string.location_permission_grant_setting)
        params.k = false
        builder.p(context.getString(R.string.title_setting)) { _, _ ->
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Opens this app's own details page.
                    data = Uri.fromParts("package", context.packageName, null)
                }
            startActivity(intent)
        }
        params.i = context.getString(R.string.cancel)
        params.j = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        val dialog = builder.d()
        dialog.show()
        // Styling happens after show(), because the message view and buttons are looked up after
        // the dialog is shown. If the attribute is missing, the fallback 0 makes the text fully
        // transparent.
        dialog.window?.findViewById<TextView?>(android.R.id.message)?.let {
            val typedValue = TypedValue()
            val theme = context.theme
            it.setTextColor(
                if (theme.resolveAttribute(R.attr.isSubHeadingColor, typedValue, true))
                    typedValue.data
                else
                    0,
            )
        }

// Set negative button text color
        dialog.c(DialogInterface.BUTTON_NEGATIVE)?.let {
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
        dialog.c(DialogInterface.BUTTON_POSITIVE)?.let {
            // AdUtils.clickCount holds the color int that BaseAdFragment.onCreate parses from the
            // saved palette index.
            it.setTextColor(AdUtils.clickCount)
            it.isAllCaps = false
        }
    }
}
