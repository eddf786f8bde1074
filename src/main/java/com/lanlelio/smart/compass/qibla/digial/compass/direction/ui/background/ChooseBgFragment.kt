package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.background

import app.ads.AdUtils
import app.ads.AnalyticsLogger
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.b1_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.c_2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentChooseBgBinding
import app.compass.ChooseBgBaseFragment
import app.data.RepositoryViewModel
import data.UiState
import kotlinx.coroutines.launch
import level.LevelMeterViewModel

class ChooseBgFragment : ChooseBgBaseFragment() {

    /**
     * Shared at activity scope; the banner view model below is scoped to this fragment.
     */
    val bgViewModel: LevelMeterViewModel by activityViewModels()
    private var binding: FragmentChooseBgBinding? = null
    private val bannerViewModel: RepositoryViewModel by viewModels()
    var items: List<Any> = emptyList()
    /**
     * The result callback retries the request only while a view binding exists; after
     * onDestroyView it does nothing.
     */
    private val activityResultLauncher =
        registerForActivityResult(b1_2(3)) {
            binding?.let { current -> callApi(current) }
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
        // Lambdas below capture this local non-null binding instead of reading the nullable field.
        val binding = binding!!
        // Tied to the view lifecycle, so collection stops at onDestroyView before the binding is
        // cleared.
        viewLifecycleOwner.lifecycleScope.launch {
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
        binding.enableWifi.setOnClickListener {
            callApi(binding)
        }
        if (!networkMonitor().isConnected()) {
            binding.wifiLayoutOff.visibility = View.VISIBLE
        }

        showBannerAd()
        binding.backPressIv.setOnClickListener {
            // Navigation is posted to the root's queue, so it runs after the click dispatch
            // finishes.
            binding.root.post {
                popOrNavigate(R.id.chooseBgFragment, R.id.action_chooseBgFragment_to_mainFragment)
            }

        }
        viewLifecycleOwner.lifecycleScope.launch {
            bannerViewModel.uiState.collect { state ->
                binding.internetLayout.visibility = View.GONE
                when (state) {
                    is UiState.Loading -> {
                        // While loading without a connection, the Wi-Fi prompt is shown instead of
                        // the progress bar.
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
        callApi(binding)
        binding.tryAgainLayOut.tryAgainBtn.setOnClickListener {
            callApi(binding)
        }
    }

    /**
     * No new request starts while the state is Loading or Error, so repeated taps or a launcher
     * result cannot start a second fetch; only a state that is neither Loading nor Error lets this
     * proceed.
     */
    fun callApi(binding: FragmentChooseBgBinding) {
        Log.d("cvv", "callApi")
        val state = bannerViewModel.uiState.value
        if (state is UiState.Loading || state is UiState.Error) {
            return
        }
        if (networkMonitor().isConnected()) {
            binding.wifiLayoutOff.visibility = View.GONE
            binding.tryAgainLayOut.root.visibility = View.GONE
            binding.prgBarBg.visibility = View.VISIBLE

            // Start the request on the view model's scope
            val viewModel = bannerViewModel
            // Runs in the view model's scope, so the fetch is not cancelled when the view is
            // destroyed; the result reaches the UI only through uiState.
            viewModel.viewModelScope.launch {
                viewModel.fetchDataOnce()
            }

        } else {
            binding.wifiLayoutOff.visibility = View.VISIBLE
            binding.internetLayout.visibility = View.GONE
            binding.prgBarBg.visibility = View.GONE
            binding.tryAgainLayOut.root.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("cvv", "ChooseBgFragment : onDestroyView")
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val activity: FragmentActivity = this.requireActivity()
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
            c_2.L,
            adContainer,
            "Compass_type"
        ) {
            // Hides the container when the banner cannot be shown, so no empty slot remains.
            binding.adFrameBanner.visibility = View.GONE
        }
    }

}
