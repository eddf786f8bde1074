package app.tutorial

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** The third onboarding page of TutorialFragment's pager, shown like the second. */
class TutorialThreeFragment : TutorialPageFragment(R.layout.fragment_tutorial_three)
