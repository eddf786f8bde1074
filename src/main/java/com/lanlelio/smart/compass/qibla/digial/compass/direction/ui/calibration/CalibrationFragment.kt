/*
 * Builds the compass calibration help screen. onCreateView first checks that every required child
 * of the inflated layout exists with the expected type, then keeps only some of them in a
 * QiblaBinding. If a check fails, it throws and names the first missing id. Once the view exists,
 * onViewCreated logs the screen view, loads the help image, and outlines the four calibration
 * cards. It also sets the toolbar title and makes both the toolbar back icon and the system back
 * action pop the navigation stack. The binding is cleared in onDestroyView, so onResume and
 * onViewCreated depend on being called while the view is alive.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.calibration

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import app.ads2.NativeAdFragment
import bindings.QiblaBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import toolbar.ToolbarBinding
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import views.ViewLookup as ViewFinder

class CalibrationFragment : NativeAdFragment() {


    private var binding: QiblaBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent("Compass_calibration_launch")
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?):
    View {
        val view = inflater.inflate(R.layout.fragment_calibration, container, false)
        // Required children are checked in order; the first missing one is reported below
        var missingId = R.id.help_iv
        // Inside run, return@run is the early exit for a missing view, and only a fully successful
        // pass returns from onCreateView. For example, if ivTitle2 is absent, missingId is already
        // R.id.ivTitle2, control drops to the throw below, and the message names that id.
        run {
            // A view that exists but has a different type fails the cast with ClassCastException,
            // not the missing-view message.
            val helpIv = ViewFinder.findChildViewById(R.id.help_iv, view) as ShapeableImageView? ?: return@run
            missingId = R.id.ivImageLati
            // Results like this one are discarded, so these lookups only enforce that the child
            // exists and has the right type.
            ViewFinder.findChildViewById(R.id.ivImageLati, view) as ShapeableImageView? ?: return@run
            missingId = R.id.ivImageLongi
            ViewFinder.findChildViewById(R.id.ivImageLongi, view) as ShapeableImageView? ?: return@run
            missingId = R.id.ivTitle1
            ViewFinder.findChildViewById(R.id.ivTitle1, view) as ShapeableImageView? ?: return@run
            missingId = R.id.ivTitle2
            ViewFinder.findChildViewById(R.id.ivTitle2, view) as ShapeableImageView? ?: return@run
            missingId = R.id.ivTitle3
            ViewFinder.findChildViewById(R.id.ivTitle3, view) as ShapeableImageView? ?: return@run
            missingId = R.id.ivTitle4
            ViewFinder.findChildViewById(R.id.ivTitle4, view) as ShapeableImageView? ?: return@run
            missingId = R.id.llCompassCalibration
            val llCompassCalibration =
                ViewFinder.findChildViewById(R.id.llCompassCalibration, view) as LinearLayout? ?: return@run
            missingId = R.id.llCompassCalibration1
            val llCompassCalibration1 =
                ViewFinder.findChildViewById(R.id.llCompassCalibration1, view) as LinearLayout? ?: return@run
            missingId = R.id.llCompassCalibration2
            val llCompassCalibration2 =
                ViewFinder.findChildViewById(R.id.llCompassCalibration2, view) as LinearLayout? ?: return@run
            missingId = R.id.llCompassCalibration3
            val llCompassCalibration3 =
                ViewFinder.findChildViewById(R.id.llCompassCalibration3, view) as LinearLayout? ?: return@run
            missingId = R.id.scrollView1
            ViewFinder.findChildViewById(R.id.scrollView1, view) as ScrollView? ?: return@run
            missingId = R.id.toolbar_custom
            // The toolbar lookup has no type cast, so any view with this id passes before it is
            // handed to ToolbarBinding.bind.
            val toolbarView = ViewFinder.findChildViewById(R.id.toolbar_custom, view) ?: return@run
            val toolbarCustom = ToolbarBinding.bind(toolbarView)
            missingId = R.id.tv1
            ViewFinder.findChildViewById(R.id.tv1, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv10
            ViewFinder.findChildViewById(R.id.tv10, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv3
            ViewFinder.findChildViewById(R.id.tv3, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv4
            ViewFinder.findChildViewById(R.id.tv4, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv5
            ViewFinder.findChildViewById(R.id.tv5, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv6
            ViewFinder.findChildViewById(R.id.tv6, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv7
            ViewFinder.findChildViewById(R.id.tv7, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv8
            ViewFinder.findChildViewById(R.id.tv8, view) as MaterialTextView? ?: return@run
            missingId = R.id.tv9
            ViewFinder.findChildViewById(R.id.tv9, view) as MaterialTextView? ?: return@run
            missingId = R.id.txtCompassCalibrationTitle
            ViewFinder.findChildViewById(R.id.txtCompassCalibrationTitle, view) as MaterialTextView? ?: return@run
            missingId = R.id.txtLati1
            ViewFinder.findChildViewById(R.id.txtLati1, view) as MaterialTextView? ?: return@run
            missingId = R.id.txtLati11
            ViewFinder.findChildViewById(R.id.txtLati11, view) as MaterialTextView? ?: return@run
            missingId = R.id.txtSolution1
            ViewFinder.findChildViewById(R.id.txtSolution1, view) as MaterialTextView? ?: return@run
            missingId = R.id.txtSolution2
            ViewFinder.findChildViewById(R.id.txtSolution2, view) as MaterialTextView? ?: return@run
            missingId = R.id.txtView7
            ViewFinder.findChildViewById(R.id.txtView7, view) as MaterialTextView? ?: return@run
            // The root of fragment_calibration must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            binding=
                QiblaBinding(root, helpIv, llCompassCalibration, llCompassCalibration1,
                    llCompassCalibration2, llCompassCalibration3, toolbarCustom, 4)
            return root
        }
        // This is reached only when a lookup failed, and it turns the recorded id into its
        // resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view hierarchy from staying referenced. Any
        // later binding!! access outside the view's lifetime throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        AdUtils.applyStatusBarTheme(binding!!.root as ConstraintLayout, activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeScreenOn()
        AnalyticsLogger.logScreenView(
            screenName = "CalibrationScreen",
            screenClass = "CalibrationFragment" // actual class name
        )
        AdUtils.loadImageResource(binding!!.helpIv as ShapeableImageView, R.drawable.compass_callibration)
        // applyStroke casts each layout's background to GradientDrawable, so these four layouts
        // need such a background in the layout file, or a ClassCastException follows.
        applyStroke(binding!!.llCompassCalibration as LinearLayout)
        applyStroke(binding!!.llCompassCalibration1 as LinearLayout)
        applyStroke(binding!!.llCompassCalibration2 as LinearLayout)
        applyStroke(binding!!.llCompassCalibration3 as LinearLayout)
        val toolbarCustom = binding!!.toolbarCustom as ToolbarBinding
        (toolbarCustom.titleText as MaterialTextView).text = requireActivity().getString(R.string.calibrate)
        (toolbarCustom.backIcon as ShapeableImageView).setOnClickListener {
            // The toolbar back icon and the system back callback below perform the same
            // popBackStack. Nothing happens if findNavController returns null.
            findNavController(this)?.popBackStack()
        }
        addBackPressedCallback(this) {
            findNavController(this)?.popBackStack()
        }
    }

    companion object {
        /**
         * Changes the layout's existing background drawable in place rather than creating a new
         * one. It sets a 1-pixel stroke whose color value comes from AdUtils.clickCount.
         */
        fun applyStroke(linearLayout: LinearLayout) {
            val gradientDrawable = linearLayout.background as GradientDrawable
            gradientDrawable.setStroke(1, AdUtils.clickCount)
        }
    }
}
