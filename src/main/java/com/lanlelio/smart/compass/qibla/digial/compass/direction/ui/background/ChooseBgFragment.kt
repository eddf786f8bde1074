/*
 * Shows a catalogue of backgrounds and switches the screen between a spinner, an offline prompt, a
 * retry panel and the category lists. It picks each view from the RepositoryViewModel UiState flow
 * and from the current network connectivity. The binding exists only from onCreateView to
 * onDestroyView. The first load, the retry button, the launcher result and loadBackgrounds all go
 * through callApi, which will not start a second fetch while one is Loading. A flow from the
 * activity-scoped LevelMeterViewModel toggles line3, and a banner ad is shown unless ads were
 * removed.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background

import app.ads.AdUtils
import app.ads.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import app.compass.ChooseBgClickListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentChooseBgBinding
import app.camera3.ChooseBgBinding
import app.compass.ChooseBgBaseFragment
import app.compass.ObserveStateCoroutine
import app.data.RepositoryViewModel
import app.data.UiState
import kotlinx.coroutines.launch
import level.LevelMeterViewModel

class ChooseBgFragment : ChooseBgBaseFragment() {

    /**
     * Scoped to the host activity, so this state is shared with other fragments of that activity
     * and outlives this fragment.
     */
    val bgViewModel: LevelMeterViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the non-null assertions in
     * onViewCreated, onResume and showBannerAd depend on running inside that window.
     */
    private var binding: FragmentChooseBgBinding? = null
    val bannerViewModel: RepositoryViewModel by viewModels()
    var items: List<Any> = emptyList()
    /**
     * The result code is ignored: any return from the launched screen retries the load.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Skips the retry if the view has already been destroyed.
            binding?.let { current -> callApi(current) }
        }

    /** The Wi-Fi settings launcher under the name ChooseBgClickListener kind 0 uses. */
    val wifiSettingsLauncher get() = activityResultLauncher

    /** The loaded categories (FlashToggleCoroutine kind 0 reloads while this is empty). */
    val backgroundItems: List<Any> get() = items

    /** Back online (FlashToggleCoroutine kind 0): the offline prompt goes. */
    fun onInternetRestored() {
        binding?.wifiLayoutOff?.visibility = View.GONE
    }

    /** Loads the catalogue again when the connection returns (FlashToggleCoroutine kind 0). */
    fun loadBackgrounds(@Suppress("UNUSED_PARAMETER") views: ChooseBgBinding) {
        binding?.let { callApi(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent2("background_screen_launch")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentChooseBgBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("cvv", "ChooseBgFragment : onViewCreated")
        // This non-null local is what the coroutines and click listeners below capture, so they
        // never read the nullable field.
        val binding = binding!!
        viewLifecycleOwner.lifecycleScope.launch {
            // A true value shows line3 and a false value hides it; collection stops with the
            // view's lifecycle.
            bgViewModel.observeState().collect {
                if (it) {
                    binding.line3.visibility = View.VISIBLE
                } else {
                    binding.line3.visibility = View.GONE
                }
            }
        }
        handleBackPress(this) {
            popOrNavigate(R.id.chooseBgFragment, R.id.action_chooseBgFragment_to_mainFragment)
        }
        // Opens the Wi-Fi settings; coming back retries the load (activityResultLauncher).
        binding.enableWifi.setOnClickListener(ChooseBgClickListener(this, 0))
        // Shows the offline prompt at once, before callApi reaches the same branch at the end of
        // this method.
        if (!networkMonitor().isConnected()) {
            binding.wifiLayoutOff.visibility = View.VISIBLE
        }

        showBannerAd()
        binding.backPressIv.setOnClickListener {
            // Posting defers navigation until the current click has finished dispatching.
            binding.root.post {
                popOrNavigate(R.id.chooseBgFragment, R.id.action_chooseBgFragment_to_mainFragment)
            }

        }
        viewLifecycleOwner.lifecycleScope.launch {
            bannerViewModel.uiState.collect { state ->
                binding.internetLayout.visibility = View.GONE
                when (state) {
                    is UiState.Loading -> {
                        // While Loading, connectivity decides which view shows. For example, a
                        // Loading state while offline shows wifiLayoutOff instead of the spinner.
                        if (networkMonitor().isConnected()) {
                            binding.prgBarBg.visibility = View.VISIBLE
                            binding.wifiLayoutOff.visibility = View.GONE
                            binding.tryAgainLayOut.root.visibility = View.GONE
                        } else {
                            binding.prgBarBg.visibility = View.GONE
                            binding.wifiLayoutOff.visibility = View.VISIBLE
                            binding.tryAgainLayOut.root.visibility = View.GONE
                        }
                    }

                    is UiState.Error -> {
                        // Both lists are hidden on Error, so only the retry panel is left on
                        // screen.
                        if (isAdded) { // fragment attached check
                            binding.tryAgainLayOut.root.visibility = View.VISIBLE
                            binding.wifiLayoutOff.visibility = View.GONE
                            binding.prgBarBg.visibility = View.GONE
                            binding.tabRv.visibility = View.GONE
                            binding.catRv.visibility = View.GONE
                        }
                    }

                    is UiState.Success<*> -> {
                        if (isAdded) { // fragment attached check
                            binding.tryAgainLayOut.root.visibility = View.GONE
                            binding.wifiLayoutOff.visibility = View.GONE
                            binding.prgBarBg.visibility = View.GONE
                            binding.catRv.visibility = View.VISIBLE
                            binding.tabRv.visibility = View.VISIBLE
                        }
                    }

                    else -> {}
                }
            }
        }
        // The categories go into the tabs and pages (app/compass/ObserveStateCoroutine kind 0 →
        // LoadDataCoroutine kind 0) as the catalogue state arrives.
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveStateCoroutine(this, ChooseBgBinding.bind(binding.root), 0))
        // The initial load; if the state is already Loading, for example after a view recreation,
        // this returns without starting a new request.
        callApi(binding)
        binding.tryAgainLayOut.tryAgainBtn.setOnClickListener {
            callApi(binding)
        }
    }

    /**
     * No new request starts while the state is Loading, so repeated taps or a launcher result
     * cannot start a second fetch; after an Error the retry buttons load again.
     */
    fun callApi(binding: FragmentChooseBgBinding) {
        Log.d("cvv", "callApi")
        // Only the current value is checked, so the guard covers a Loading state set by any
        // caller.
        val state = bannerViewModel.uiState.value
        if (state is UiState.Loading) {
            return
        }
        // The spinner is shown here before the view model emits anything, so it appears even
        // before the first state arrives.
        if (networkMonitor().isConnected()) {
            binding.wifiLayoutOff.visibility = View.GONE
            binding.tryAgainLayOut.root.visibility = View.GONE
            binding.prgBarBg.visibility = View.VISIBLE

            // Start the request on the view model's scope
            val viewModel = bannerViewModel
            // Runs on the view model's scope, so the fetch keeps going if this view is destroyed;
            // its result reaches the screen only through uiState.
            viewModel.viewModelScope.launch {
                viewModel.fetchDataOnce()
            }

        } else {
            // Offline, the state is left unchanged and no request starts; a later retry, launcher
            // result or loadBackgrounds call is needed to load.
            binding.wifiLayoutOff.visibility = View.VISIBLE
            binding.internetLayout.visibility = View.GONE
            binding.prgBarBg.visibility = View.GONE
            binding.tryAgainLayOut.root.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("cvv", "ChooseBgFragment : onDestroyView")
        // Clearing the field makes the launcher callback and loadBackgrounds no-ops until a new
        // view exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val activity: FragmentActivity = this.requireActivity()
        // Safe only because onResume runs while the view exists.
        AdUtils.applyStatusBarTheme(binding!!.root, activity)
    }


    fun showBannerAd() {
        // 1. Get the UI container from the layout binding
        val binding = binding!!
        val adContainer = binding.adFrameBanner

        // 2. Skip the banner when ads have been removed
        if (purchasePrefs().isAdsRemoved) {

            return // Stop here if ads are already removed
        }
        adContainer.visibility = View.VISIBLE

        // 3. Set up the banner
        loadBannerAd(
            "KEY_FOR_BACKGROUND_BANNER",
            AppFlags.backgroundBannerEnable,
            adContainer,
            "Compass_type"
        ) {
            // If loadBannerAd invokes this callback, the banner container is hidden again.
            binding.adFrameBanner.visibility = View.GONE
        }
    }

}
