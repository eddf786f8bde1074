/*
 * Shows a bubble level that draws its bubbles and indicators in a colour picked from a grid and
 * read back from preferences. onCreateView builds the view binding by hand, and onViewCreated
 * wires the toolbar, the calibrate button, the colour grid and the view-model collectors, then
 * creates the sensor and starts the level loop. onResume starts the sensor and redraws the
 * indicators after a short delay, and onPause stops it. Because bubble is created in
 * onViewCreated, that method must run before onResume. Every binding!! use needs the view to
 * exist, since onDestroyView clears binding.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.levelMeter

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import app.levelmeter.adapter.ColorSchemaAdapter
import app.ads2.AdSize2
import ads.showNativeAd
import databinding.LevelMeterBinding
import databinding.ToolbarBinding
import extensions.getColorFromAttr
import ads.interstitial.DelayedAction
import android.content.Context
import android.hardware.SensorManager
import levelmeter.getSelectedColor
import levelmeter.submitColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import levelmeter.BaseFragment
import levelmeter.ColorSchemes
import levelmeter.CompassSensor
import level.LevelMeterViewModel
import util.applyStatusBarTheme
import util.getInfoList
import util.code
import levelmeter.prefs
import util.loadImageResource
import util.logEvent
import util.logScreenView
import java.text.DecimalFormat

class LevelMeterFragment : BaseFragment() {
    var binding: LevelMeterBinding? = null

    private var preferences: CompassSensor? = null
    /** The accelerometer the level loop reads; made in onViewCreated, listening while resumed. */
    lateinit var bubble: CompassSensor
    private var colorIndex = 0
    /**
     * Accelerometer x reading that the calibrate button last took as zero, restored from the
     * "calibrateOffsetX" preference with a default of 0; calibrateOffsetY below does the same for
     * y.
     */
    var calibrateOffsetX = 0f
    var calibrateOffsetY = 0f
    lateinit var mLevelMeterAdapter: ColorSchemaAdapter
    /**
     * onResume waits this plus 20 ms, so 220 ms, before it redraws the indicators.
     */
    private val adDelay: Long = 200

    private val viewModel: LevelMeterViewModel by activityViewModels()

    private var selectionColor: Int = Color.WHITE
    private var subHeadingColor: Int = Color.WHITE
    /**
     * At most one fraction digit and no trailing zero: 3.14 gives "3.1" and 2.0 gives "2". The
     * default rounding is half-even, so 2.25 gives "2.2".
     */
    private val decimalFormat = DecimalFormat("#.#")

    /**
     * Returns an empty string when formatting throws, so callers always get text.
     */
    fun formatValue(value: Double): String {
        return try {
            decimalFormat.format(value)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Needs a live binding. When showNativeAd invokes the trailing lambda, the ad frame is hidden,
     * but only while the fragment is still added.
     */
    fun loadBubbleAd() {
        val viewBinding = binding!!
        showNativeAd(
            this,
            "NATIVE_KEY_BUBBLE_METER",
            com.bumptech.glide.AppFlags.nativeBubbleMeterSmallEnable,
            viewBinding.adFrameBottom,
            AdSize2.SMALL_BOTTOM_CTA,
            "Bubble_meter",
        ) {
            if (isAdded) viewBinding.adFrameBottom.visibility = View.GONE
        }
    }

    /**
     * Maps the stored colour index to four drawables, one per indicator, by the same rule: 0 to 5
     * pick the base, blue, green, orange, yellow or red art. Any other value falls back to yellow,
     * so index 7 looks the same as index 4. It reads the preference again for each view and for
     * the log event.
     */
    fun updateIndicatorImages() {
        logEvent("BM_select_color" + sharedPrefs().getSelectedColor())
        val viewBinding = binding!!
        viewBinding.centerPoint.loadImageResource( when (sharedPrefs().getSelectedColor()) {
            0 -> R.drawable.center_cross1
            1 -> R.drawable.center_cross1_blue
            2 -> R.drawable.center_cross1_green
            3 -> R.drawable.center_cross1_orange
            4 -> R.drawable.center_cross1_yellow
            5 -> R.drawable.center_cross1_red
            else -> R.drawable.center_cross1_yellow
        })

        viewBinding.bubbleVertical.loadImageResource( when (sharedPrefs().getSelectedColor()) {
            0 -> R.drawable.bubble_vertical_bg11
            1 -> R.drawable.bubble_vertical_bg11_blue
            2 -> R.drawable.bubble_vertical_bg11_green
            3 -> R.drawable.bubble_vertical_bg11_orange
            4 -> R.drawable.bubble_vertical_bg11_yellow
            5 -> R.drawable.bubble_vertical_bg11_red
            else -> R.drawable.bubble_vertical_bg11_yellow
        })

        viewBinding.bubbleHorizontal.loadImageResource( when (sharedPrefs().getSelectedColor()) {
            0 -> R.drawable.bubble_horizontal_bg22
            1 -> R.drawable.bubble_horizontal_bg22_blue
            2 -> R.drawable.bubble_horizontal_bg22_green
            3 -> R.drawable.bubble_horizontal_bg22_orange
            4 -> R.drawable.bubble_horizontal_bg22_yellow
            5 -> R.drawable.bubble_horizontal_bg22_red
            else -> R.drawable.bubble_horizontal_bg22_yellow
        })

        viewBinding.bubbleSurface.loadImageResource( when (sharedPrefs().getSelectedColor()) {
            0 -> R.drawable.target_center1
            1 -> R.drawable.target_center1_blue
            2 -> R.drawable.target_center1_green
            3 -> R.drawable.target_center1_orange
            4 -> R.drawable.target_center1_yellow
            5 -> R.drawable.target_center1_red
            else -> R.drawable.target_center1_yellow
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("Bubble_meter_screen_launch")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The hand-built binding below needs each listed id, and the root must be a
        // RelativeLayout.
        val v = inflater.inflate(R.layout.fragment_level_meter, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.adFrame_bottom
        // Each lookup that finds nothing leaves run early, and id then still holds the id that
        // failed. Some views are looked up only to prove they exist and are not kept. Only a full
        // set of views reaches the return.
        run {
            val adFrameBottom = v.findViewById<LinearLayout>(id) ?: return@run
            id = R.id.adframe_Layout
            v.findViewById<LinearLayout>(id) ?: return@run
            id = R.id.angleTest
            val angleTest = v.findViewById<MaterialTextView>(id) ?: return@run
            id = R.id.bubble_grid_horizontal
            val bubbleGridHorizontal = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.bubble_grid_vertical
            val bubbleGridVertical = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.bubble_horizontal
            val bubbleHorizontal = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.bubble_point_horizontal
            val bubblePointHorizontal = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.bubble_point_vertical
            val bubblePointVertical = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.bubble_surface
            val bubbleSurface = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.bubble_surface_relativeLayout
            v.findViewById<RelativeLayout>(id) ?: return@run
            id = R.id.bubble_vertical
            val bubbleVertical = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.calibrateBtn
            val calibrateBtn = v.findViewById<AppCompatImageButton>(id) ?: return@run
            id = R.id.center_point
            val centerPoint = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.center_pointer_mark
            val centerPointerMark = v.findViewById<ShapeableImageView>(id) ?: return@run
            id = R.id.ll
            v.findViewById<ConstraintLayout>(id) ?: return@run
            id = R.id.positionOkBtn
            v.findViewById<AppCompatImageButton>(id) ?: return@run
            id = R.id.rvColorSchema
            val rvColorSchema = v.findViewById<RecyclerView>(id) ?: return@run
            id = R.id.toolbar_custom
            val toolbarCustom = v.findViewById<View>(id) ?: return@run
            val toolbarBinding = ToolbarBinding.bind(toolbarCustom)
            id = R.id.txtXValue
            val txtXValue = v.findViewById<MaterialButton>(id) ?: return@run
            id = R.id.txtYValue
            val txtYValue = v.findViewById<MaterialButton>(id) ?: return@run
            // A root of another layout type throws ClassCastException here.
            val root = v as RelativeLayout
            binding = LevelMeterBinding(
                root,
                adFrameBottom,
                angleTest,
                bubbleGridHorizontal,
                bubbleGridVertical,
                bubbleHorizontal,
                bubblePointHorizontal,
                bubblePointVertical,
                bubbleSurface,
                bubbleVertical,
                calibrateBtn,
                centerPoint,
                centerPointerMark,
                rvColorSchema,
                toolbarBinding,
                txtXValue,
                txtYValue
            )
            return root
        }
        // Reached only when a lookup above failed, so the error names the missing view's resource.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later binding!! calls then fail instead of touching views that are gone.
        binding = null
    }
    override fun onResume() {
        super.onResume()
        val delayMillis = adDelay + 20
        // Runs in the view's lifecycle scope, so destroying the view within the 220 ms cancels the
        // redraw.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            updateIndicatorImages()
        }
        // bubble was created in onViewCreated, which comes before onResume. Start here is paired
        // with stop in onPause.
        bubble.start()
        val activity = requireActivity()
        val viewBinding = binding!!
        applyStatusBarTheme(viewBinding.rootView, activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("LevelMeterScreen", "LevelMeterFragment")
        setupScreen()
        // Theme colours are read before the X and Y buttons are tinted below, and white is used
        // when an attribute is missing.
        selectionColor = requireActivity().getColorFromAttr(R.attr.icBtnSelection, Color.WHITE)
        subHeadingColor = requireActivity().getColorFromAttr(R.attr.isSubHeadingColor, Color.WHITE)
        val viewBinding = binding!!
        val recyclerView = viewBinding.rvColorSchema
        viewLifecycleOwner.lifecycleScope.launch {
            // Every new selected colour redraws the indicators. collectLatest drops a redraw still
            // running when the next value arrives.
            viewModel.selectedColor.collectLatest {
                updateIndicatorImages()
            }
        }

        // The native ad loads only for users who are not ad-free.
        if (!sharedPrefs().isAdFree()) {
            loadBubbleAd()
        }
        val toolbar = viewBinding.toolbarCustom
        toolbar.tvTitle.text = requireActivity().getString(R.string.bubble_meter)
        toolbar.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.centerPointerMark.loadImageResource(R.drawable.center_pointer_mark)
        // The "mColor" preference, default 0, indexes getInfoList. That entry's code is parsed as
        // a colour string, and the result tints the calibrate button.
        val mColor = Color.parseColor(getInfoList()[sharedPrefs().prefs.getInt("mColor", 0)].code)
        requireActivity().packageName
        viewLifecycleOwner.lifecycleScope.launch {
            // A toast appears each time the flow emits true, and false emits show nothing.
            viewModel.autoLearnEnabled.collectLatest { autoLearnEnabled ->
                if (autoLearnEnabled) {
                    Toast.makeText(requireContext(), R.string.auto_level_message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewBinding.txtYValue.apply {
            backgroundTintList = ColorStateList.valueOf(selectionColor)
            setTextColor(subHeadingColor)
        }
        viewBinding.txtXValue.apply {
            backgroundTintList = ColorStateList.valueOf(selectionColor)
            setTextColor(subHeadingColor)
        }
        // Back pops this screen off the navigation back stack.
        handleBackPress(this) {
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
        }

        viewBinding.calibrateBtn.apply {
            setColorFilter(mColor)
            // Returning true consumes the long press, so it triggers nothing else.
            setOnLongClickListener {
                true
            }
            setOnClickListener {
                // The current reading becomes the zero of both axes, and is kept for later visits.
                calibrateOffsetX = bubble.x
                calibrateOffsetY = bubble.y
                val editor = sharedPrefs().prefs.edit()
                editor.putFloat("calibrateOffsetX", calibrateOffsetX)
                editor.putFloat("calibrateOffsetY", calibrateOffsetY)
                editor.apply()
            }
        }

        // Restores the last calibration, and with none saved both offsets are 0.
        calibrateOffsetX = sharedPrefs().prefs.getFloat("calibrateOffsetX", 0f)
        calibrateOffsetY = sharedPrefs().prefs.getFloat("calibrateOffsetY", 0f)

        // Counts the views created on this screen: a first visit reads 0 and stores 1.
        val counter = sharedPrefs().prefs.getInt("viewCounter", 0) + 1
        val editor = sharedPrefs().prefs.edit()
        editor.putInt("viewCounter", counter)
        editor.apply()

        try {
            // Six colour swatches per row.
            recyclerView.layoutManager = GridLayoutManager(requireActivity(), 6)
            recyclerView.adapter = mLevelMeterAdapter
            // The chosen position is stored as "BubblePos" (AppPrefs.bubblePosition, which the
            // indicators read) and pushed to the view model. The view model's selectedColor
            // collector above then redraws the indicators.
            mLevelMeterAdapter.onColorSelected = { position ->
                val colorEditor = sharedPrefs().prefs.edit()
                colorEditor.putInt("BubblePos", position)
                colorEditor.apply()
                viewModel.setSelectedColor(position)
            }
            mLevelMeterAdapter.submitColors(ColorSchemes.getColors1())
        } catch (e: Exception) {
            // the color picker is optional; failures leave it empty
        }
        // Draws the indicators once now, before any colour change or the delayed redraw in
        // onResume.
        updateIndicatorImages()
        // Must exist before onResume calls start and before the loop below reads it.
        bubble = CompassSensor(requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // The level loop: every 50 ms it moves the bubbles and shows the angles from the
        // accelerometer, until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { DelayedAction(3, 50L, this@LevelMeterFragment).invoke() }
    }

    override fun onPause() {
        super.onPause()
        // Stops the sensor while the screen is not in front; onResume starts it again.
        bubble.stop()
    }

    // The level loop's names (ads/interstitial/DelayedAction kind 3) for the colour setting and
    // for a tick with the accelerometer listening; such a tick needs nothing more here.
    fun themeSettings() = sharedPrefs()

    fun onBubbleActive() {}

}
