/*
 * Hosts the app's navigation graph and its exit flow. onCreate inflates the layout by hand, fails
 * fast if the nav host view is absent, swaps the process-wide typefaces once, and starts a startup
 * coroutine. Back presses on the home or tools screen open a full-screen exit dialog once, guarded
 * by exitDialogShown; splash ignores back, and other screens navigate up. The exit dialog
 * optionally shows a native ad and wires four buttons to MainClickListener codes. The pause,
 * dismiss and release paths tear down the shared dialogs and the ad.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.u_2
import androidx.navigation.Navigation
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.BaseActivity
import app.di.DismissListener
import app.di.LoadOnceJob
import app.di.MainClickListener
import com.bumptech.glide.AppFlags
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import androidx.appcompat.app.AlertDialog
import app.ads.RemoteConfigManager
import app.purchase.BillingRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import kotlinx.coroutines.CoroutineScope
import ui.camera.RootBinding
import kotlinx.coroutines.launch
import ob.MainViewModel
import app.dialogs.DialogUtils

class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned in onCreate before setContentView; onResume reads its root, which the lifecycle
     * order guarantees has been set.
     */
    lateinit var mBinding: RootBinding

    /**
     * While true, handleBackPress on home or tools does nothing, so repeated presses cannot stack
     * exit dialogs; onCreate resets it to false.
     */
    @JvmField
    var exitDialogShown = false

    /**
     * Latched by loadOnce so the ad-loading job launches at most once per activity instance.
     */
    @JvmField
    var isAppReadyForAds = false

    @JvmField
    var sheetDialog: AlertDialog? = null

    @JvmField
    var exitDialog: AlertDialog? = null

    lateinit var coroutineScope: CoroutineScope
    lateinit var mNetworkMonitorImp: BillingRequest
    lateinit var fireBaseFetch: RemoteConfigManager

    val viewModel: MainViewModel by viewModels()

    /**
     * Resolved on first use, which must come after setContentView, because it looks up the nav
     * host view in the content.
     */
    val nav by lazy { Navigation.findNavController(this, R.id.nav_host_fragment_activity_main) }
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * activity starts; the result callback is empty, so returned results are ignored.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Screens and dialogs are built on this activity's own context. */
    fun currentActivity(): BaseActivity = activityContext

    override fun initViews() {
    }

    override fun handleBackPress() {
        val navController = nav
        // With no current back stack entry, back closes the activity; finish() returns Unit, so
        // the elvis doubles as an early return.
        val currentDestinationId = navController.currentBackStackEntry?.destination?.id ?: return finish()
        
        when (currentDestinationId) {
            R.id.homeFragment, R.id.toolsFragment -> {
                if (!exitDialogShown) {
                    exitDialogShown = true
                    showExitBottomSheet()
                }
            }
            // Back is swallowed on the splash screen.
            R.id.SplashFragment -> { }
            else -> navController.navigateUp()
        }
    }


    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Inflated with no parent, then checked by hand: a missing nav host throws an NPE naming
        // the resource instead of failing later in findNavController.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val root = view as ConstraintLayout
        if (view.findViewById<FragmentContainerView?>(R.id.nav_host_fragment_activity_main) == null) {
            val resourceName = view.resources.getResourceName(R.id.nav_host_fragment_activity_main)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        mBinding = RootBinding(root, 23)
        setContentView(root)

        // Swap the default and monospace typefaces for Roboto once per process.
        val app = MyApp.appContext as MyApp
        // The flag lives on the process-wide app object, so recreated activities skip this step,
        // and it is set before the attempt, so a failure is not retried. A font load error returns
        // from the labelled block and leaves both typefaces untouched.
        if (!app.fontsApplied) run fonts@{
            app.fontsApplied = true
            try {
                val typeface: Typeface? = try {
                    if (app.isRestricted) {
                        null
                    } else {
                        ResourcesCompat.getFont(app, R.font.roboto_regular)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@fonts
                }
                // MONOSPACE has its own catch, so a failure there still lets DEFAULT be replaced;
                // a failure on DEFAULT is caught by the outer try.
                try {
                    val monospaceField = Typeface::class.java.getDeclaredField("MONOSPACE")
                    monospaceField.isAccessible = true
                    monospaceField.set(null, typeface)
                } catch (e: Exception) {
                }
                val defaultField = Typeface::class.java.getDeclaredField("DEFAULT")
                defaultField.isAccessible = true
                defaultField.set(null, typeface)
            } catch (e: Exception) {
            }
        }

        exitDialogShown = false
        AnalyticsLogger.logScreenView("MainScreen", "MainActivity")
        lifecycleScope.launch(block = u_2(this, null, 1))
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the shared DialogUtils dialog only while the activity is alive and the dialog
        // is showing, then drops the reference; a dialog that is not showing stays referenced. Any
        // exception is ignored.
        try {
        with(currentActivity()) {
            if (!isDestroyed && !isFinishing) DialogUtils.dialog?.let { dialog ->
                if (!isFinishing && !isDestroyed && dialog.isShowing) {
                    dialog.dismiss()
                    DialogUtils.dialog = null
                }
            }
        }
        } catch (e: Exception) {}
    }

    override fun onResume() {
        super.onResume()

        // Re-applies the status bar theme on every resume, for example after returning from
        // another screen.
        run {
            val context = currentActivity()
            val rootView = mBinding.root as ConstraintLayout
            AdUtils.applyStatusBarTheme(rootView, context)
        }
    }

    fun loadOnce() {
        // The flag is set before the launch, so calls made while the job is still running also
        // return early.
        if (isAppReadyForAds) return
        isAppReadyForAds = true
        lifecycleScope.launch(block = LoadOnceJob(this, null, 0))
    }

    // Dismiss the sheet safely
    fun dismissSheet()
    {
        // Dismisses only while the activity is alive and the sheet is showing; otherwise the
        // reference is kept.
        sheetDialog?.takeIf { !isFinishing && !isDestroyed && it.isShowing }?.run {
            dismiss()
            sheetDialog = null
        }
    }


    fun releaseAds() {
        if (AppFlags.isExitDialogNativeOrBanner) {
            // The callback is detached only if a request was made. The request flag is cleared
            // either way, so a later request starts fresh.
            if (isAdRequested) nativeSingleController.setCallback(null)
            isAdRequested = false
            // The semicolon ends the if, so nativeAd is set to null whether or not it was
            // destroyed.
            if (nativeAd != null) nativeAd!!.destroy();nativeAd = null
        }
        try {
            // Errors from dismissing are ignored, and the exitDialog reference is left in place.
            exitDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    private fun showExitBottomSheet() {
        AnalyticsLogger.logScreenView("ExitDialog", "MainActivity")

        // missingId is updated before each lookup, so the first null lookup leaves the block with
        // that id still set, and the throw at the end names it. For example, a layout without
        // exitNativeAd reports R.id.exitNativeAd. Every path where all views exist returns before
        // the throw.
        val view = LayoutInflater.from(currentActivity()).inflate(R.layout.exit_bottom_sheet, null, false)
        val root = view as ConstraintLayout
        // Tracks the view being looked up so a missing one can be reported.
        var missingId = R.id.compass_magnifier_card
        run views@{
            val compassMagnifierCard = view.findViewById<MaterialCardView?>(missingId) ?: return@views
            missingId = R.id.exitNativeAd
            val exitNativeAd = view.findViewById<LinearLayout?>(missingId) ?: return@views
            missingId = R.id.guideLine1
            view.findViewById<Guideline?>(missingId) ?: return@views
            missingId = R.id.icon_compass_magnifier
            view.findViewById<ShapeableImageView?>(missingId) ?: return@views
            missingId = R.id.icon_morse_code
            view.findViewById<ShapeableImageView?>(missingId) ?: return@views
            missingId = R.id.morse_code_card
            val morseCodeCard = view.findViewById<MaterialCardView?>(missingId) ?: return@views
            missingId = R.id.subheading_magnifier
            view.findViewById<MaterialTextView?>(missingId) ?: return@views
            missingId = R.id.subheading_morse_code
            view.findViewById<MaterialTextView?>(missingId) ?: return@views
            missingId = R.id.textView12
            view.findViewById<MaterialTextView?>(missingId) ?: return@views
            missingId = R.id.title_magnifier
            view.findViewById<MaterialTextView?>(missingId) ?: return@views
            missingId = R.id.title_morse_code
            view.findViewById<MaterialTextView?>(missingId) ?: return@views
            missingId = R.id.tvHeading
            view.findViewById<TextView?>(missingId) ?: return@views
            missingId = R.id.txtExit
            val txtExit: View = view.findViewById<MaterialButton?>(missingId) ?: return@views
            missingId = R.id.txtNo
            val txtNo: View = view.findViewById<MaterialButton?>(missingId) ?: return@views

            if (!isFinishing && !isDestroyed) {
                val builder = MaterialAlertDialogBuilder(currentActivity()).setView(root)
                // The created dialog is stored in exitDialog before it is shown, so releaseAds can
                // dismiss it, and it is sized to fill the screen.
                with(builder.create().also { exitDialog = it }) {
                    window?.setLayout(
                        /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                        /* height = */ ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                if (isDarkMode) {
                    val colorToShow = ContextCompat.getColor(currentActivity(), R.color.app_secondary_color_dark)
                    compassMagnifierCard.setCardBackgroundColor(colorToShow)
                    morseCodeCard.setCardBackgroundColor(colorToShow)
                }

                // The attribute is resolved with reference resolution, and its data is used
                // directly as the window's background colour.
                val typedValue = TypedValue()
                currentActivity().theme.resolveAttribute(R.attr.default_test_light_color, typedValue, true)
                exitDialog?.window?.setBackgroundDrawable(ColorDrawable(typedValue.data))

                if (!isFinishing && !isDestroyed) {
                    // Re-checked because the activity may have begun finishing while the dialog
                    // was being built. Ad-free users get the ad container hidden; the buttons get
                    // MainClickListener codes 2 to 5.
                    if (!sharePreference.isAdFree()) {
                        showNativeAd(exitNativeAd, AppFlags.exitNativeEnable)
                    }
                    else exitNativeAd.visibility = View.GONE

                    (txtNo).setOnClickListener(MainClickListener(this, 2))
                    (txtExit).setOnClickListener(MainClickListener(this, 3))
                    (compassMagnifierCard).setOnClickListener(MainClickListener(this, 4))
                    (morseCodeCard).setOnClickListener(MainClickListener(this, 5))
                    // The dismiss listener is attached before show so that every dismissal path
                    // reaches it.
                    exitDialog?.setOnDismissListener(DismissListener(this, 0))
                    exitDialog?.show()
                    return
                }
            }
            // If the activity is finishing or destroyed, nothing is shown and no exception is
            // thrown.
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /** Request code of launches that expect no result. */
        const val REQUEST_NONE = 0
    }
}
