/*
 * Hub screen with six tool cards and three navigation buttons. Every click handler calls
 * navigateTo with a fixed destination id. When the view is built, the premium button is hidden if
 * appPreferences reports premium. When AdUtils.getLoading() is true, all six cards are painted
 * with app_secondary_color_dark and the theme button shows the day-mode icon; otherwise it shows
 * the dark-mode icon and the cards keep their layout colours. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tools

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.location.BaseAdFragment as ToolsBase


import app.ads.AdUtils

import ui.viewmodel.ViewModelHolder

import views.FragmentToolsBinding

class ToolsFragment : ToolsBase() {

    /**
     * Cleared in onDestroyView; onResume and onViewCreated use !!, so both expect the view to
     * exist.
     */
    private var binding: FragmentToolsBinding? = null
    /**
     * The viewModels() delegate scopes this holder to the fragment, so it survives view recreation
     * as long as the fragment does.
     */
    private val viewModel: ViewModelHolder by viewModels()

    /**
     * Every destination on this screen goes through here, so runBeforeNavigation runs before each
     * one whenever AppFlags.loadNewAdOnNextMove is true. If no controller is found, the click does nothing.
     */
    fun navigateTo(destination: Int) {
        if (AppFlags.loadNewAdOnNextMove) {
            runBeforeNavigation()
        }
        val navController = findNavControllerOrNull(this)
        navController?.navigate(destination)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentToolsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AdUtils.applyStatusBarTheme(binding!!.root, hostActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.let {
            val weather_gauge_card = it.weatherCard
            val sprint_Meter_card = it.sprintMeterCard
            val sos_light_card = it.sosLightCard
            val morse_code_card = it.morseCodeCard
            val compass_magnifier_card = it.compassMagnifierCard
            val bubble_meter_card = it.bubbleMeterCard

            val navigationPremium = it.navigationPremium
            val navigationSettings = it.navigationMe
            val navigationDarkModeTheme = it.navigationTheme

            // The collected state is only logged; the premium button's visibility below comes from
            // appPreferences, not from this flow.
            lifecycleScope.launch { viewModel.state.collectLatest { isPremium ->
                    Log.d("AppPurchase", "Is Premium: $isPremium")
                }
            }


            // This is read once each time the view is created, so a change in premium status shows
            // only when the view is rebuilt.
            if (appPreferences().isPremium()) {
                navigationPremium.visibility = View.GONE
            } else {
                navigationPremium.visibility = View.VISIBLE
            }


            // The same colour goes to all six cards, and the theme icon is chosen in the same
            // branch, so card colour and icon always match.
            if (AdUtils.getLoading()) {
                val color = ContextCompat.getColor(hostActivity(), R.color.app_secondary_color_dark)
                weather_gauge_card.setCardBackgroundColor(color)
                sprint_Meter_card.setCardBackgroundColor(color)
                sos_light_card.setCardBackgroundColor(color)
                morse_code_card.setCardBackgroundColor(color)
                compass_magnifier_card.setCardBackgroundColor(color)
                bubble_meter_card.setCardBackgroundColor(color)
                navigationDarkModeTheme.setImageResource(R.drawable.ic_day_mode)

            } else {
                navigationDarkModeTheme.setImageResource(R.drawable.ic_dark_mode)
            }

            // Each button maps to one destination: the theme button opens PaletteFragment, and
            // navigationMe opens settingFragment.
            navigationPremium.setOnClickListener { navigateTo(R.id.premiumFragment) }

            navigationDarkModeTheme.setOnClickListener { navigateTo(R.id.PaletteFragment) }

            weather_gauge_card.setOnClickListener { navigateTo(R.id.weatherFragment) }

            sprint_Meter_card.setOnClickListener { navigateTo(R.id.spiritMeterFragment) }

            sos_light_card.setOnClickListener { navigateTo(R.id.sosFragment) }

            morse_code_card.setOnClickListener { navigateTo(R.id.morseCodeFragment) }

            compass_magnifier_card.setOnClickListener { navigateTo(R.id.compassMagnifierFragment) }
            bubble_meter_card.setOnClickListener { navigateTo(R.id.bubbleMeterFragment) }

            navigationSettings.setOnClickListener { navigateTo(R.id.settingFragment) }



        }
    }
}
