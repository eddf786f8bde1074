/*
 * Drives the settings screen, which shows a premium upsell card and a list of other actions. After
 * the view is inflated, onViewCreated fills featureTitles, starts the hint animation and shows or
 * hides the premium card from the stored premium flag. It then wires the toolbar and cards to
 * SettingClickListener indices and refills the shared AdUtils.otherItems list before handing it to
 * mSettingAdapter. The binding is held only between onCreateView and onDestroyView, so methods
 * that force-unwrap it (animateHintText, onResume) must run while the view exists. Premium and
 * navigation moves call onLeaveScreen first when AppFlags.loadNewAdOnNextMove is set.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting

import adapter.OtherSettingsAdapter
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.SettingClickListener
import app.callbacks2.LambdaDispatcher
import com.bumptech.glide.AppFlags
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentSettingsBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import decoration.SpaceItemDecorationVertical
import kotlinx.coroutines.launch
import ob.SettingItem
import ui.viewmodel.ViewModelHolder

class SettingFragment : BaseFragment() {
    var binding: FragmentSettingsBinding? = null
    /**
     * Counts hint rotations. animateHintText reads it modulo the title count and then increments
     * it, and nothing here resets it, so it keeps growing across calls.
     */
    var selectedPosition = 0

    /**
     * Must be assigned before onViewCreated runs, because reading an unset lateinit property there
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mSettingAdapter: OtherSettingsAdapter
    /**
     * Empty until onViewCreated fills it with four localized premium feature titles;
     * animateHintText checks for emptiness before indexing into it.
     */
    var featureTitles: ArrayList<String> = ArrayList()

    val viewModel: ViewModelHolder by viewModels()

    fun onPremiumButtonClick() {
        AnalyticsLogger.logEvent("Me_upgrade_premium_btn")
        // Resources are released before the connectivity check, so they are released even when the
        // user is offline and only sees the toast.
        releaseResources()
        if (connectivity().isConnected()) {
            if (AppFlags.loadNewAdOnNextMove) {
                onLeaveScreen()
            }
            startActivity(Intent(requireActivity(), PurchaseActivity::class.java).putExtras(bundleOf(Pair("IsForPremium", 5))))
        } else {
            AdUtils.showToast(requireActivity(), requireActivity().getString(R.string.check_internet))
        }
    }

    fun navigateTo(resId: Int) {
        if (AppFlags.loadNewAdOnNextMove) {
            onLeaveScreen()
        }
        val navController = findNavControllerOrNull()
        // When no NavController is found the navigate call is skipped and nothing else happens,
        // although onLeaveScreen may already have run above.
        navController?.navigate(resId, null)
    }

    fun animateHintText() {
        val anim = AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_down_text)
        // Rewinding the animation and clearing any running one on the view lets a repeated call
        // restart the slide from its beginning.
        anim.reset()
        val binding = binding
        // Throws if called while no view exists, since binding is null outside the span from
        // onCreateView to onDestroyView.
        val hintText = binding!!.unlockedHintTv
        hintText.clearAnimation()
        hintText.startAnimation(anim)
        viewLifecycleOwner.lifecycleScope.launch {
            // Shows the next premium feature title in the hint
            val currentHint = this@SettingFragment.binding?.unlockedHintTv ?: return@launch
            if (featureTitles.isNotEmpty()) {
                // With four titles and selectedPosition 5, the index is 5 % 4 = 1, so the second
                // title is shown and the counter moves to 6.
                currentHint.text = featureTitles[selectedPosition % featureTitles.size]
                selectedPosition++
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEvent("Me_screen_launch")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activityFragmentBinding =
            FragmentSettingsBinding.inflate(inflater, container, false)
        binding = activityFragmentBinding
        val root = activityFragmentBinding.root
        return root
    }

    override fun onDestroyView() {
        // Resources are released while binding still points at the view; binding is cleared only
        // after super returns.
        releaseResources()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val requireActivity = requireActivity()
        val binding = binding
        val root = binding!!.root
        AdUtils.updateLayout(root, requireActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        featureTitles = arrayListOf(
            requireActivity().getString(R.string.skip_splash_screen),
            requireActivity().getString(R.string.Ad_free_experience),
            requireActivity().getString(R.string.unlimited_backgrounds),
            requireActivity().getString(R.string.access_all_compass_dials)
        )

        // Uses index 0, the same as the toolbar back icon below, so this registered callback
        // triggers the same action as tapping back.
        registerCallback(this) { SettingClickListener(this, 0).onClick(view) }

        val binding = binding!!

        val executivePremiumCard = binding.premiumCard
        lifecycleScope.launch {
            // Joins all four titles into one line with the default ", " separator.
            binding.unlockedText.text = featureTitles.joinToString()
        }

        binding.unlockedText.isSelected = true
        binding.unlockedHintTv.isSelected = true

        animateHintText()

        // The premium flag is read only here, when the view is created; onResume does not check it
        // again.
        if (prefs().isPremium()) {
            executivePremiumCard.visibility = View.GONE
        } else {
            executivePremiumCard.visibility = View.VISIBLE
        }

        AnalyticsLogger.logScreenView("SettingScreen", "SettingFragment")

        val toolbarCustomBinding = binding.toolbarCustom
        val topAppBar = toolbarCustomBinding.titleText
        topAppBar.setText(requireActivity().getString(R.string.title_setting))

        // Each listener dispatches to this fragment by its index
        toolbarCustomBinding.backIcon.setOnClickListener(SettingClickListener(this, 0))
        binding.settingCard.setOnClickListener(SettingClickListener(this, 1))
        binding.languageCard.setOnClickListener(SettingClickListener(this, 2))
        executivePremiumCard.setOnClickListener(SettingClickListener(this, 3))
        binding.premiumGoBtn.setOnClickListener(SettingClickListener(this, 4))

        val otherRv = binding.otherRv
        otherRv.setHasFixedSize(true)
        otherRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        otherRv.adapter = mSettingAdapter
        val settingAdapter = mSettingAdapter
        val context: Context = requireActivity()
        val items = AdUtils.otherItems
        // The list is shared through AdUtils, so it is cleared first; without that, each recreated
        // view would append another six rows.
        items.clear()
        items.add(
            SettingItem(
                context.getString(R.string.share_app_text),
                context.getString(R.string.share_with_friends_subheading_text),
                R.drawable.ic_share,
                0,
                true
            )
        )
        items.add(SettingItem(context.getString(R.string.visit_store), "", R.drawable.ic_store, 0, true))
        items.add(SettingItem(context.getString(R.string.rate_us_text), "", R.drawable.ic_rate_us, 0, true))
        items.add(SettingItem(context.getString(R.string.feedback_text), "", R.drawable.ic_feedback, 0, true))
        items.add(SettingItem(context.getString(R.string.privacy_text), "", R.drawable.ic_privacy_policy, 0, true))
        // Only this row passes 1 as the fourth argument, and its subtitle is the fixed text "8.7"
        // rather than a string resource.
        items.add(SettingItem(context.getString(R.string.app_version_text), "8.7", R.drawable.ic_version, 1, true))
        settingAdapter.submitList(items)

        val builder = SpaceItemDecorationVertical(requireActivity())
        builder.verticalSpacing = 72
        builder.horizontalSpacing = 72
        builder.includeEdge = false
        // A fresh RecyclerView is inflated with each view, so the decoration is added once per
        // view rather than piling up.
        otherRv.addItemDecoration(builder)

        // Item clicks go to LambdaDispatcher with index 25, separate from the indices 0 to 4 used
        // by the view listeners above.
        mSettingAdapter.onItemClick = LambdaDispatcher(this, 25)
    }
}
