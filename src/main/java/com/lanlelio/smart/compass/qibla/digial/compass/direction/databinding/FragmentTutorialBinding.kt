/*
 * Inflates the onboarding layout and collects its pager, dot indicator, skip and next buttons, and
 * ad frame by id under the root. The holder only references the views. The onboarding pager must
 * release it when its view is destroyed.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** Views of R.layout.fragment_tutorial that the onboarding pager reads. */
class FragmentTutorialBinding(
    val root: ConstraintLayout,
    val viewpager: ViewPager2,
    val dotsIndicator: TabLayout,
    val skipTv: MaterialButton,
    val nextTv: MaterialButton,
    val adFrame: LinearLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTutorialBinding {
            // The cast throws if the layout root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_tutorial, parent, attachToParent) as ConstraintLayout
            // skipTv and nextTv are both MaterialButton, so swapping them would compile but bind
            // the wrong buttons. A missing id throws a NullPointerException.
            return FragmentTutorialBinding(
                root, root.findViewById(R.id.viewpager), root.findViewById(R.id.dotsIndicator),
                root.findViewById(R.id.skipTv), root.findViewById(R.id.nextTv), root.findViewById(R.id.adFrame)
            )
        }
    }
}
