/*
 * Builds the general settings screen: a toolbar with a back action and a RecyclerView of four
 * setting rows. onViewCreated clears and refills the shared AdUtils.generalItems list, reading the
 * skip-splash state from preferences, then hands the list to mGeneralAdapter and routes row clicks
 * to DispatchFunction with index 2. The binding lives only between onCreateView and onDestroyView.
 * onResume force-unwraps it to pass the root view to AdUtils.updateLayout.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting

import app.levelmeter.adapter.SettingsAdapter
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.MainBaseFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentSettingMainBinding
import decoration.SpaceItemDecorationVertical
import app.dispatch.DispatchFunction
import kotlinx.coroutines.launch
import app.listeners.ClickDispatcher
import ob.SettingItem
import ui.viewmodel.ViewModelHolder

class SettingMainFragment : MainBaseFragment() {
    var binding: FragmentSettingMainBinding? = null
    /**
     * Must be assigned before onViewCreated runs, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGeneralAdapter: SettingsAdapter

    val viewModel: ViewModelHolder by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent("Setting_screen_launch")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activityFragmentBinding =
            FragmentSettingMainBinding.inflate(inflater, container, false)

        binding = activityFragmentBinding
        val root = activityFragmentBinding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so no view reference outlives the destroyed view; a later binding!!
        // access would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val fragmentActivity = requireActivity()
        // onResume runs while the view exists, so the binding is expected to be non-null here.
        val settingMainBinding = this.binding!!

        val constraintLayout = settingMainBinding.root
        AdUtils.updateLayout(constraintLayout, fragmentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settingMainBinding = this.binding!!
        // Index 13 matches the back icon's listener below, so the registered callback performs the
        // same action as tapping back.
        registerCallback(this) { ClickDispatcher(this, 13).onClick(view) }
        val toolbarCustomBinding = settingMainBinding.toolbarCustom
        val toolbarTitleText = toolbarCustomBinding.titleText
        toolbarTitleText.setText(requireActivity().getString(
            R.string.more_setting
        ))

        val toolbarBackButton = toolbarCustomBinding.backIcon
        toolbarBackButton.setOnClickListener(ClickDispatcher(this, 13))

        lifecycleScope.launch {
            // Safe calls turn this into a no-op when the binding, the RecyclerView or its adapter
            // is missing.
            binding?.genRv?.adapter?.notifyDataSetChanged()
        }
        val genRv = settingMainBinding.genRv
        genRv.setHasFixedSize(true)
        genRv.layoutManager = LinearLayoutManager(
            requireActivity(), LinearLayoutManager.VERTICAL, false
        )
        genRv.adapter = mGeneralAdapter

        val generalAdapter = mGeneralAdapter
        val context: Context = requireActivity()
        val appPrefs = prefs()
        val items = AdUtils.generalItems
        // generalItems is shared through AdUtils, so it is emptied before the four rows are added;
        // otherwise each new view would append duplicates.
        items.clear()
        // The skip-splash row's last argument comes from the SKIP_SPLASH_SCREEN preference, false
        // when unset, while the other three rows pass a fixed true.
        items.add(
            SettingItem(
                context.getString(R.string.skip_splash_screen),
                context.getString(R.string.skip_splash_screen_description),
                R.drawable.ic_keep_screen_on_always,
                1,
                appPrefs.preferences.getBoolean("SKIP_SPLASH_SCREEN", false)
            )
        )
        // Only the calibration row passes 0 as the fourth argument; the other three rows pass 1.
        items.add(
            SettingItem(
                context.getString(R.string.compass_collaboration_text),
                context.getString(R.string.rest_calibration_subheading_text),
                R.drawable.ic_compass_callibration,
                0,
                true
            )
        )
        items.add(
            SettingItem(
                context.getString(R.string.keep_screen_on_text),
                context.getString(R.string.switch_screen_on_off_subheading_text),
                R.drawable.ic_keep_screen_on_always,
                1,
                true
            )
        )
        items.add(
            SettingItem(
                context.getString(R.string.vibration_text),
                context.getString(R.string.switch_to_vibration_subheading_text),
                R.drawable.ic_vibration,
                1,
                true
            )
        )
        generalAdapter.submitList(items)

        val itemDecoration = SpaceItemDecorationVertical(requireActivity())
        itemDecoration.verticalSpacing = 72
        itemDecoration.horizontalSpacing = 72
        itemDecoration.includeEdge = false
        // Uses the same spacing as the other settings list, 72 in both directions without edge
        // spacing, and is added once per freshly inflated RecyclerView.
        genRv.addItemDecoration(itemDecoration)

        // Row clicks go to DispatchFunction with index 2, while the back action uses
        // ClickDispatcher with index 13.
        mGeneralAdapter.onItemClick = DispatchFunction(this, 2)
    }
}
