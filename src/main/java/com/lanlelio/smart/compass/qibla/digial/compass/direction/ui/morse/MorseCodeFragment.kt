/*
 * Turns typed text into a Morse string using the view model's table and plays it on the torch,
 * colouring each symbol on screen as it is sent. onCreateView builds the binding from required
 * views, and onViewCreated wires the toolbar, copy, clear, input and light buttons to it. Pressing
 * transmit cancels any earlier job and launches transmitMessage in the view's lifecycle scope.
 * transmitMessage drives flashPulse once per symbol. The handlers share binding, isFlashing and
 * transmitJob, and the lateinit torch and keyboard helpers must be assigned before any of them
 * run.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.morse

import ads.NativeAdLayout
import ads.showOrHideNativeAd
import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import databinding.FragmentMorseCodeBinding
import include.ToolbarBinding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import morse.BaseFragment
import morse.MorseCodeViewModel
import app.ads.AdUtils
import app.ads.ClipboardHolder
import app.ads.KeyboardHider
import app.ads.TorchController
import views.ViewFinder

class MorseCodeFragment : BaseFragment() {
    var fragmentConfig: ClipboardHolder? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; it is read with !!, so it may only be used
     * between those two calls.
     */
    var binding: FragmentMorseCodeBinding? = null

    // When set, a running transmission keeps the light off and skips the remaining symbols
    var isFlashing = false
    var ioDispatcher: CoroutineDispatcher? = null
    /**
     * Holds the running transmission so that the next press of transmit can cancel it before
     * starting a new one.
     */
    private var transmitJob: Job? = null
    /**
     * Must be assigned before onPause or any button handler runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flashlightProvider: TorchController
    lateinit var mInputController: KeyboardHider

    // Timings of the transmitted symbols, in milliseconds
    val unitDuration = 200L
    /**
     * These use the literal 200 rather than unitDuration, so changing unitDuration alone leaves
     * the dash and word gap as they are.
     */
    val dashDuration = 3 * 200L
    val wordGapDuration = 200L * 7

    /**
     * morseCodes is looked up by Char, and the code appended for each key is its Morse text.
     */
    private val viewModel: MorseCodeViewModel by viewModels()

    /**
     * Builds the whole coded string first, then walks it one character at a time, so the on-screen
     * text and the torch stay in step with each index.
     */
    private suspend fun transmitMessage(message: String) {
        mInputController.hideKeyboard(requireActivity())
        val codes = viewModel.morseCodes
        // Lookups use the upper-case form of every character, so typed lower-case letters find the
        // same entries.
        val upperMessage = message.uppercase()
        val builder = StringBuilder()
        for (char in upperMessage) {
            // A character with no entry becomes a word gap; if 'A' maps to ".-" and '?' has no
            // key, "a?" gives ".- / ".
            if (codes.containsKey(char)) {
                builder.append(codes[char])
                builder.append(" ")
            } else {
                builder.append("/ ")
            }
        }
        val coded = builder.toString()

        Log.d("HAHA", "Message is $message, in binary is $coded")
        // The local copy keeps the suspended loop from reading the field again; when the view is
        // destroyed, its scope cancels the loop at the next delay.
        val binding = binding!!
        (binding.lightOnBtn as MaterialButton).apply {
            backgroundTintList = ColorStateList.valueOf(AdUtils.mainColor)
            setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            text = requireActivity().getString(R.string.off_text)
        }
        // The spannable is created once, so spans pile up and every symbol already sent keeps its
        // colour.
        val spannableString = SpannableStringBuilder(coded)
        (binding.morseCodeResult as MaterialTextView).text = coded

        for ((index, bit) in coded.withIndex()) {
            // isFlashing is checked before every symbol; while it is true no delay runs, so the
            // loop reaches the end at once without colouring more text.
            if (isFlashing) {
                flashlightProvider.turnOff()
            } else {
                // Each channel is drawn from 0..255 inclusive, giving each symbol its own random
                // colour.
                val randomColor = Color.rgb(
                    (0..255).random(),
                    (0..255).random(),
                    (0..255).random()
                )
                // The span covers exactly [index, index + 1), the symbol about to be flashed.
                spannableString.setSpan(
                    ForegroundColorSpan(randomColor), index, index + 1, 0
                )
                (binding.morseCodeResult as MaterialTextView).text = spannableString

                // '/' keeps the light dark for 1400 ms.
                when (bit) {
                    '/' -> delay(wordGapDuration)
                    else -> {
                        // Any other character, including the space after each code, lands here;
                        // a dot ('0' or '.') lights for 200 ms, a dash ('1' or '-') for 600 ms, and
                        // each is followed by a one-unit (200 ms) dark pause.
                        when (bit) {
                            '0', '.' -> flashPulse(unitDuration)
                            '1', '-' -> flashPulse(dashDuration)
                            else -> print("error")
                        }
                        // Trace for ".- ": '.' lights 200 then waits 200, '-' lights 600 then
                        // waits 200, and ' ' only waits 200, for 1400 ms in all.
                        delay(unitDuration)
                    }
                }
            }
        }
    }

    /**
     * The light is switched off after the full delay, or when the send is cancelled during it, so
     * each call leaves the torch off.
     */
    suspend fun flashPulse(duration: Long) {
        flashlightProvider.turnOn()
        try {
            delay(duration)
        } finally {
            flashlightProvider.turnOff()
        }
    }

    /**
     * Greys out and disables transmit; it is called for empty input and by the clear button, and
     * only the text watcher enables the button again.
     */
    fun transmitButtonDisabled(fragmentBinding: FragmentMorseCodeBinding) {
        (fragmentBinding.transmitBtn as MaterialButton).isEnabled = false
        (fragmentBinding.transmitBtn as MaterialButton).backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.btn_disable_color
                )
            )
        (fragmentBinding.transmitBtn as MaterialButton).setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.main_disable_color
            )
        )
    }

    /** The input watcher's name for [transmitButtonDisabled]. */
    fun setTransmitButtonDisabled(fragmentBinding: FragmentMorseCodeBinding) = transmitButtonDisabled(fragmentBinding)

    /**
     * Inflates the layout and checks required views in a fixed order, with missingId always
     * holding the id being checked. If all are found, it builds the binding from the kept views
     * and returns the root. Otherwise it throws, naming the first missing view. edit_Card,
     * morse_code_tv, morse_scrolled and scrollView are only checked and not kept in the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_morse_code, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.adFrame_bottom
        val adFrameBottom = ViewFinder.findChildViewById(R.id.adFrame_bottom, view) as LinearLayout?
        if (adFrameBottom != null) {
            missingId = R.id.copy_iv
            val copyIv = ViewFinder.findChildViewById(R.id.copy_iv, view) as ShapeableImageView?
            if (copyIv != null) {
                missingId = R.id.crosse_btn
                val cross = ViewFinder.findChildViewById(R.id.crosse_btn, view) as ShapeableImageView?
                if (cross != null) {
                    missingId = R.id.edit_Card
                    if ((ViewFinder.findChildViewById(R.id.edit_Card, view) as MaterialCardView?) != null) {
                        missingId = R.id.input_et
                        val inputEt = ViewFinder.findChildViewById(R.id.input_et, view) as TextInputEditText?
                        if (inputEt != null) {
                            missingId = R.id.light_on_btn
                            val lightOnBtn = ViewFinder.findChildViewById(R.id.light_on_btn, view) as MaterialButton?
                            if (lightOnBtn != null) {
                                missingId = R.id.morse_code_result
                                val morseCodeResultTv =
                                    ViewFinder.findChildViewById(R.id.morse_code_result, view) as MaterialTextView?
                                if (morseCodeResultTv != null) {
                                    missingId = R.id.morse_code_tv
                                    if ((ViewFinder.findChildViewById(R.id.morse_code_tv, view) as MaterialTextView?) != null) {
                                        missingId = R.id.morse_scrolled
                                        if ((ViewFinder.findChildViewById(R.id.morse_scrolled, view) as NestedScrollView?) != null) {
                                            missingId = R.id.scrollView
                                            if ((ViewFinder.findChildViewById(R.id.scrollView, view) as ScrollView?) != null) {
                                                missingId = R.id.toolbar_custom
                                                val toolbarCustomView: View? =
                                                    ViewFinder.findChildViewById(R.id.toolbar_custom, view)
                                                if (toolbarCustomView != null) {
                                                    val toolbarCustom: ToolbarBinding =
                                                        ToolbarBinding.bind(toolbarCustomView)
                                                    missingId = R.id.transmit_btn
                                                    val transmitBtn =
                                                        ViewFinder.findChildViewById(R.id.transmit_btn, view) as MaterialButton?
                                                    if (transmitBtn != null) {
                                                        val root = view as ConstraintLayout
                                                        binding = FragmentMorseCodeBinding(
                                                            root,
                                                            adFrameBottom,
                                                            copyIv,
                                                            cross,
                                                            inputEt,
                                                            lightOnBtn,
                                                            morseCodeResultTv,
                                                            toolbarCustom,
                                                            transmitBtn,
                                                            3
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
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * After this, binding is null, and code reading it with !! would throw; the transmit job in
     * the view's scope ends with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen switches the torch off.
        flashlightProvider.turnOff()
    }

    override fun onResume() {
        super.onResume()
        val context = requireActivity()
        // Relies on onViewCreated having already run, so binding is set.
        AdUtils.applyStatusBarTheme(binding!!.root as ConstraintLayout, context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val toolbar = binding.toolbarCustom as ToolbarBinding
        (toolbar.title as MaterialTextView).text = requireActivity().getString(R.string.morse_code_text)
        (toolbar.backIcon as ShapeableImageView).setOnClickListener {
            // Routing the back arrow through the dispatcher runs the same back handling as the
            // system back gesture.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The block registered here turns the torch off before popping this destination.
        handleBackPressed(this) {
            flashlightProvider.turnOff()
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
        }
        (binding.copyIv as ShapeableImageView).setOnClickListener {
            // getSystemService may return null, and the safe call then skips the copy.
            val clipboard = requireActivity().getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(
                ClipData.newPlainText("Morse code", (binding.morseCodeResult as MaterialTextView).text)
            )
        }

        // The ad callback captures this binding, and it hides the frame only if the fragment is
        // still added when the callback runs.
        val adBinding = this.binding!!
        val adFrame = adBinding.adFrameBottom as LinearLayout
        // Premium users get no ad request, and the frame keeps the visibility set in the layout.
        if (!preferences().isPremium()) {
            adFrame.visibility = View.VISIBLE
            showOrHideNativeAd(
                "NATIVE_KEY_MORSE_CODE",
                com.bumptech.glide.AppFlags.nativeMorseCodeMediumEnable,
                adFrame,
                NativeAdLayout.MEDIUM_BOTTOM_CTA,
                "Morse_compass",
                { if (isAdded) (adBinding.adFrameBottom as LinearLayout).visibility = View.GONE }
            )
        }

        (binding.inputEt as TextInputEditText).doAfterTextChanged { text ->
            val transmitBtn = binding.transmitBtn as MaterialButton
            // Both null and "" count as empty and disable sending.
            if (text.isNullOrEmpty()) {
                transmitButtonDisabled(binding)
            } else {
                transmitBtn.isEnabled = true
                transmitBtn.backgroundTintList = ColorStateList.valueOf(AdUtils.mainColor)
                transmitBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
            }
        }
        (binding.transmitBtn as MaterialButton).setOnClickListener {
            // cancel only asks the old job to stop, and its finally block runs later, so the torch
            // is turned off here at once; isFlashing is reset so the new send lights the torch.
            isFlashing = false
            transmitJob?.cancel()
            flashlightProvider.turnOff()
            // The view's scope ends the transmission when the screen is left.
            transmitJob = viewLifecycleOwner.lifecycleScope.launch {
                // The text is read when the job starts, so edits made during sending do not change
                // what is sent.
                transmitMessage((binding.inputEt as TextInputEditText).text.toString())
            }
        }
        (binding.crosseBtn as ShapeableImageView).setOnClickListener {
            // Reads the field again rather than the captured binding.
            val currentBinding = this.binding!!
            (currentBinding.inputEt as TextInputEditText).setText("")
            (currentBinding.morseCodeResult as MaterialTextView).text = ""
            transmitButtonDisabled(currentBinding)
        }
        val lightOnBtn: View = binding.lightOnBtn as MaterialButton
        // The first press sets isFlashing, which makes a running send stop lighting and finish at
        // once; a second press clears it so later symbols light again.
        val onLightClick: (View) -> Unit = {
            isFlashing = !isFlashing
            if (isFlashing) {
                flashlightProvider.turnOff()
                (binding.lightOnBtn as MaterialButton).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.main_disable_color
                    )
                )
            }
        }
        // Wraps the lambda so the click passes the same view to it.
        lightOnBtn.setOnClickListener { onLightClick(lightOnBtn) }
    }
}
