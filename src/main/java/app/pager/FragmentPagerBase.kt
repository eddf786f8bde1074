package app.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Base of the app's ViewPager2 page adapters (TabsPagerAdapter): pages are fragments of [fragment]. */
abstract class FragmentPagerBase(fragment: Fragment) : FragmentStateAdapter(fragment)
