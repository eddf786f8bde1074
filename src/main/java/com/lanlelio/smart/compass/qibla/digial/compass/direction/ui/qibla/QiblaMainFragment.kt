/*
 * Hosts a four-page qibla screen. onCreateView builds FragmentQiblaMainBinding from the layout,
 * and onViewCreated starts the compass, loads a bottom banner, checks location state and
 * permission, and wires four buttons to the ViewPager2 pages. Location moves one way: a permission
 * grant, onReady or the checks in onViewCreated call startLocationUpdates on LocationViewModel.
 * Its locationFlow is then collected in the view's lifecycle scope into selectedText, which the
 * pages read directly or through the Location-filtered locationFlow. requestDataOnce uses
 * dataRequested so that calls through it start updates at most once per fragment instance, while
 * the permission callback calls startLocationUpdates directly. _binding lives from onCreateView to
 * onDestroyView, where the compass is also stopped.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.qibla

import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.bumptech.glide.AppFlags
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import android.util.Log
import app.levelmeter.adapter.TabsPagerAdapter
import app.ads2.AdSize2 as AdSize
import bindingutil.ViewLookup
import dialog.PermissionDialogBinding
import qiblabase.QiblaBaseFragment
import qiblalayout.FragmentQiblaMainBinding
import themeutil.ContextUtils
import app.ads.AnalyticsLogger
import util.applyStatusBarTheme
import app.viewmodel.CompassViewModel
import app.viewmodel.LocationViewModel

class QiblaMainFragment : QiblaBaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every _binding!! below assumes it is
     * called inside that window.
     */
    private var _binding: FragmentQiblaMainBinding? = null
    private val qibla by viewModels<CompassViewModel>()

    /**
     * Both colors are resolved from theme attributes in onViewCreated and read by
     * applyButtonColors; they hold -1 until then.
     */
    private var selectedColor = -1
    private var textColor = -1

    private val dataViewModel by viewModels<LocationViewModel>()

    /**
     * The device location the host publishes to its pages (null until the first fix); the pages
     * collect it as selectedText or locationFlow.
     */
    val selectedText = MutableStateFlow<Any?>(null)
    /**
     * filterIsInstance drops the initial null and any value that is not a Location, so collectors
     * of locationFlow see only real fixes.
     */
    val locationFlow get() = selectedText.filterIsInstance<android.location.Location>()

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is started,
     * as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        // A permission missing from the result map counts as not granted; either fine or coarse
        // alone is enough to start updates.
        val coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false

        if (fineLocationGranted || coarseLocationGranted) {
            // Skips starting updates when the fragment is detached or its state is already saved.
            if (isAdded && !isStateSaved) {
                dataViewModel.startLocationUpdates()
            }
        }
    }

    /**
     * Set the first time requestDataOnce runs and never reset, so every later call returns at
     * once.
     */
    private var dataRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent2("Qibla_compass_screen_launch")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_qibla_main, container, false)
        // missingId is advanced before each lookup so the exception at the end names the first
        // missing view; the card, guidelines, title and toolbar are only checked for presence and
        // are not passed to the binding.
        var missingId = R.id.adFrame_bottom
        val adFrameBottom = ViewLookup.findChildViewById(R.id.adFrame_bottom, view) as LinearLayout?
        if (adFrameBottom != null) {
            missingId = R.id.apply_btn
            if ((ViewLookup.findChildViewById(R.id.apply_btn, view) as MaterialButton?) != null) {
                missingId = R.id.backPress_iv
                val backPressIv = ViewLookup.findChildViewById(R.id.backPress_iv, view) as ShapeableImageView?
                if (backPressIv != null) {
                    missingId = R.id.card_View
                    if ((ViewLookup.findChildViewById(R.id.card_View, view) as MaterialCardView?) != null) {
                        missingId = R.id.compass_qibla
                        val compassQibla = ViewLookup.findChildViewById(R.id.compass_qibla, view) as MaterialButton?
                        if (compassQibla != null) {
                            missingId = R.id.guideline1
                            if ((ViewLookup.findChildViewById(R.id.guideline1, view) as Guideline?) != null) {
                                missingId = R.id.guideline2
                                if ((ViewLookup.findChildViewById(R.id.guideline2, view) as Guideline?) != null) {
                                    missingId = R.id.guideline3
                                    if ((ViewLookup.findChildViewById(R.id.guideline3, view) as Guideline?) != null) {
                                        missingId = R.id.help_img
                                        val helpImg = ViewLookup.findChildViewById(R.id.help_img, view) as ShapeableImageView?
                                        if (helpImg != null) {
                                            missingId = R.id.line_3
                                            val line3 = ViewLookup.findChildViewById(R.id.line_3, view)
                                            if (line3 != null) {
                                                missingId = R.id.qibla_type_arrow
                                                val qiblaTypeArrow = ViewLookup.findChildViewById(R.id.qibla_type_arrow, view) as MaterialButton?
                                                if (qiblaTypeArrow != null) {
                                                    missingId = R.id.qibla_type_distance
                                                    val qiblaTypeDistance = ViewLookup.findChildViewById(R.id.qibla_type_distance, view) as MaterialButton?
                                                    if (qiblaTypeDistance != null) {
                                                        missingId = R.id.qibla_type_mosque
                                                        val qiblaTypeMosque = ViewLookup.findChildViewById(R.id.qibla_type_mosque, view) as MaterialButton?
                                                        if (qiblaTypeMosque != null) {
                                                            missingId = R.id.tittle_name
                                                            if ((ViewLookup.findChildViewById(R.id.tittle_name, view) as MaterialTextView?) != null) {
                                                                missingId = R.id.toolbar
                                                                if ((ViewLookup.findChildViewById(R.id.toolbar, view) as ConstraintLayout?) != null) {
                                                                    missingId = R.id.viewpager
                                                                    val viewpager = ViewLookup.findChildViewById(R.id.viewpager, view) as ViewPager2?
                                                                    if (viewpager != null) {
                                                                        val root = view as ConstraintLayout
                                                                        _binding = FragmentQiblaMainBinding(
                                                                            root,
                                                                            adFrameBottom, backPressIv, compassQibla, helpImg, line3,
                                                                            qiblaTypeArrow, qiblaTypeDistance, qiblaTypeMosque, viewpager, 1
                                                                        )
                                                                        return root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the compass that onViewCreated starts, so the compass runs only while the view
        // exists.
        qibla.stopCompass()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        _binding!!.root.applyStatusBarTheme(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qibla.startCompass(requireActivity(), false)
        AnalyticsLogger.logScreenView("QiblaScreen", "QiblaMainFragment")

        val binding = _binding!!

        val bannerSize = AdSize.SMALL_BOTTOM_CTA
        // The trailing lambda hides adFrameBottom, so when it is invoked the empty frame takes no
        // space.
        loadBanner(
            "KEY_FOR_QIBLA_MAIN_BANNER",
            AppFlags.qiblaMainBannerEnable,
            binding.adFrameBottom,
            "Qibla_main",
            { binding.adFrameBottom.visibility = View.GONE }
        )


        selectedColor = ContextUtils.getThemeColor(activity, R.attr.icBtnSelection, Color.WHITE)
        textColor = ContextUtils.getThemeColor(activity, R.attr.isSubHeadingColor, Color.WHITE)
        observeState(this) { state ->
            Log.d("QiblaMainFragment", "Compass state: $state")
        }

        // Three cases are handled here. If location services are off, updates start only when
        // permission is already granted, and the prompt is shown either way. If services are on
        // but permission is missing, the custom dialog is shown. If both are available, updates
        // start at once. Example: services off with permission granted calls requestDataOnce and
        // still shows the prompt.
        if (!locationHelper().isLocationEnabled()) {
            if (locationHelper().isPermissionGranted()) {
                requestDataOnce()
            }
            showPermissionPrompt()
        } else if (!locationHelper().isPermissionGranted()) {
            // AppFlags.openAdArmed is cleared when the dialog is built and set to true only when grant is
            // tapped, before the system request is launched.
            AppFlags.openAdArmed = false
            val dialogBinding = PermissionDialogBinding.inflate(layoutInflater)
            val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_Rounded)
            dialogBuilder.setView(dialogBinding.root)
            val dialog = dialogBuilder.create()
            dialog.setCancelable(true)
            // Back or the close icon can dismiss the dialog, but a tap outside it cannot.
            dialog.setCanceledOnTouchOutside(false)
            dialogBinding.closeIv.setOnClickListener { dialog.dismiss() }
            dialogBinding.iconIv.load(R.drawable.ic_permission)
            dialogBinding.messageTv.text = getString(R.string.location_permission_grant_feature)
            dialogBinding.grantBtn.setOnClickListener {
                AppFlags.openAdArmed = true
                dialog.dismiss()
                // The result arrives in permissionLauncher's callback, which starts location
                // updates if either location permission was granted.
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
            // Shows the dialog only while the host activity is neither finishing nor destroyed.
            if (!dialog.isShowing && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                dialog.show()
            }
        } else {
            requestDataOnce()
        }



        // Collection runs in the view's lifecycle scope and stops when the view is destroyed; each
        // device location is handed on to the pages through selectedText.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission overwrites the StateFlow value, so a page that starts collecting late
            // still receives the latest fix.
            dataViewModel.locationFlow.collect { location ->
                selectedText.value = location
            }
        }


        binding.backPressIv.setOnClickListener {

            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
                .navigateUp()
        }

        // The buttons map to pages 0 to 3 in the order compass, arrow, distance, mosque, and
        // onPageSelected below relies on that same order.
        binding.compassQibla.setOnClickListener {
            with(binding) {
                viewpager.setCurrentItem(0, true)
            }
        }
        binding.qiblaTypeArrow.setOnClickListener {
            with(binding) {
                viewpager.setCurrentItem(1, true)
            }
        }
        binding.qiblaTypeDistance.setOnClickListener {
            with(binding) {
                viewpager.setCurrentItem(2, true)
            }
        }
        binding.qiblaTypeMosque.setOnClickListener {
            with(binding) {
                viewpager.setCurrentItem(3, true)
            }
        }

        val fragmentAdapter = TabsPagerAdapter(this, 0)
        binding.viewpager.apply {


            adapter = fragmentAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The list order matches the page indexes, so buttons[position] is the
                    // selected page's button. For example, position 2 gives the distance button
                    // the heading color, while the other three keep textColor from the reset just
                    // before.
                    val buttons = listOf(
                        binding.compassQibla,
                        binding.qiblaTypeArrow,
                        binding.qiblaTypeDistance,
                        binding.qiblaTypeMosque
                    )
                    // Resets all four buttons first and then highlights one, so only the selected
                    // page's button differs.
                    applyButtonColors()
                    buttons[position].setTextColor(
                        ContextUtils.getThemeColor(activity, R.attr.isHeadingColor, Color.WHITE)
                    )

                }
            })
        }


        binding.helpImg.setOnClickListener {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
                .navigate(R.id.qiblaHelpFragment)
        }


    }

    /**
     * Routed through requestDataOnce, so it does not start updates again if onViewCreated already
     * did.
     */
    override fun onReady() {
        requestDataOnce()
    }


    // Gives all four type buttons the theme's button color and text color
    fun applyButtonColors() {
        val binding = _binding!!
        val compassQibla = binding.compassQibla
        // selectedColor is the background tint of every button; the selected one is set apart only
        // by the text color that onPageSelected applies afterwards.
        compassQibla.backgroundTintList = ColorStateList.valueOf(selectedColor)
        compassQibla.setTextColor(textColor)
        val qiblaTypeArrow = binding.qiblaTypeArrow
        qiblaTypeArrow.backgroundTintList = ColorStateList.valueOf(selectedColor)
        qiblaTypeArrow.setTextColor(textColor)
        val qiblaTypeDistance = binding.qiblaTypeDistance
        qiblaTypeDistance.backgroundTintList = ColorStateList.valueOf(selectedColor)
        qiblaTypeDistance.setTextColor(textColor)
        val qiblaTypeMosque = binding.qiblaTypeMosque
        qiblaTypeMosque.backgroundTintList = ColorStateList.valueOf(selectedColor)
        qiblaTypeMosque.setTextColor(textColor)
    }

    fun requestDataOnce() {
        // The no-permission path, the granted path and onReady can all reach here, and the flag
        // turns every call after the first into a no-op.
        if (dataRequested) return
        dataRequested = true
        dataViewModel.startLocationUpdates()
    }


}
