/*
 * Runs the onboarding pager. It logs the launch, marks onboarding as shown, loads a native ad into
 * the ad frame, and wires a ViewPager2 to a dot indicator. The Next button restyles itself per
 * page and steps through pages 0→1→2; on the last page it records calibration as seen and goes
 * home, opening the purchase screen first for non-premium users. A flow from the activity-scoped
 * view model moves the pager to page 1 once calibration reports done. The binding exists only
 * between onCreateView and onDestroyView, so every binding!! access depends on that window.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial

import app.levelmeter.adapter.TabsPagerAdapter
import app.ads2.AdSize2
import app.ads2.NativeAdFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding.FragmentTutorialBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import level.LevelMeterViewModel

class TutorialFragment : NativeAdFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading it through binding!! outside that
     * window throws.
     */
    internal var binding: FragmentTutorialBinding? = null

    /**
     * Scoped to the activity, so its calibration state is shared with other fragments of the same
     * activity.
     */
    val viewModel: LevelMeterViewModel by activityViewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment instance, not again when the view is
        // recreated.
        AnalyticsLogger.logEvent("onboarding_screen_launch")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTutorialBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar styling is reapplied each time the fragment
        // comes back to the foreground.
        AdUtils.applyStatusBarTheme(binding!!.root, activityContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written as soon as the view exists, before the user finishes the tutorial.
        sharePreference.preferences.edit { putBoolean("isOnboardingShown", true) }
        arguments?.getBoolean("IS_USER_FIRST_TIME", false)

        binding!!.run {


            val viewPager = viewpager
            loadNativeAd()
            (activity as MainActivity).loadOnce()
            // Collection is bound to the view lifecycle and stops with onDestroyView; each true
            // emission smooth-scrolls the pager to page 1.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isCalibrationDone.collect { isDone ->
                    if (isDone) {
                        binding!!.viewpager.setCurrentItem(1, true)

                    }
                }
            }
            // When back is handled here, the host activity is finished rather than returning to an
            // earlier screen.
            handleBackPress {
                activity?.finish()
            }
            viewPager.adapter = TabsPagerAdapter(this@TutorialFragment, 1)
            // The configuration block is empty, so tabs get no text or icon and the tab layout
            // serves only as page dots.
            TabLayoutMediator(dotsIndicator, viewPager) { _, _ -> }.attach()
            viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Pages 0 and 1 get the same filled style; page 2 switches to an outline style
                // (bgTint 0, coloured text) with the start label. Any other position leaves the
                // button unchanged.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> {
                            nextTv.applyTheme(
                                activityContext,
                                bgTint = R.color.ColorNew,
                                strokeColor = R.color.ColorNew,
                                textColor = R.color.white,
                                stroke = 1
                            )
                            nextTv.text = getString(R.string.next2)


                        }

                        1 -> {
                            nextTv.applyTheme(
                                activityContext,
                                bgTint = R.color.ColorNew,
                                strokeColor = R.color.ColorNew,
                                textColor = R.color.white,
                                stroke = 1
                            )
                            nextTv.text = getString(R.string.next2)


                        }

                        2 -> {
                            nextTv.applyTheme(
                                activityContext,
                                strokeColor = R.color.ColorNew,
                                bgTint = 0, textColor =
                                R.color.ColorNew, stroke = 1
                            )
                            nextTv.text = "Let's Get Started"

                        }
                    }
                }
            })
            skipTv.setOnClickListener {
                // Skip only advances the pager one page per tap. It never calls navigateToHome, so
                // leaving the tutorial always goes through Next.
                if (viewpager.currentItem < 3) {
                    val nextItem = viewpager.currentItem + 1
                    viewpager.currentItem = nextItem
                }

            }
            // Steps 0→1→2; on the last page (2) it navigates home.
            nextTv.setOnClickListener {
                when (viewpager.currentItem) {
                    0 -> {
                        viewpager.currentItem = 1
                    }

                    1 -> {
                        viewpager.currentItem = 2
                    }

                    2 -> {
                        navigateToHome()
                    }

                    else -> {
                        // Any index past 2 is treated like the last page and also leaves.
                        navigateToHome()
                    }
                }


            }

        }


    }


    /**
     * Passes the ad key, the enable flag, the target container, the layout size and the placement
     * tag to the superclass configure. It reads binding, so it must run after onCreateView.
     */
    private fun loadNativeAd() {

        configure(
            "KEY_FOR_TUTORIAL_NATIVE",
            com.bumptech.glide.AppFlags.nativeOnboardingEnable,
            binding!!.adFrame,
            AdSize2.MEDIUM_BOTTOM_CTA,
            "onBoarding"
        )

    }


    private fun navigateToHome() {
        sharePreference.preferences.edit {
            putBoolean("IS_USER_SEEN_CALIBRATION", true)
        }

        // Either branch first records calibration as seen. Premium users go straight home; others
        // are sent through the purchase screen.
        if (sharePreference.isPremium()) {
            // With ?. no navigation happens if the controller lookup returns null.
            findNavController(this)?.navigate(R.id.action_navigation_to_HomeFragment, null)

        } else {

            // Captured before the purchase screen starts and stored under
            // LAST_LANGUAGE_SHOWN_TIME.
            val currentTime = System.currentTimeMillis()
            startActivity(
                Intent(
                    activityContext,
                    PurchaseActivity::class.java
                ).putExtra("isFromSplash", true)
            )
            sharePreference.preferences.edit {
                putLong("LAST_LANGUAGE_SHOWN_TIME", currentTime)
            }

            // Runs right after startActivity, so the purchase activity opens over an activity
            // whose fragment has already moved to home.
            findNavController(this)?.navigate(R.id.action_navigation_to_HomeFragment, null)
        }

    }
}
