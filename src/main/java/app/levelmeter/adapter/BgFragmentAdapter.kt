/*
 * Backs a ViewPager2 with one page per background model; each page is a new BackgroundFragment
 * that receives that model's image list as a parcelable array list under the key imagesList, and
 * titleAt gives the matching tab title.
 */
package app.levelmeter.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.compass.BackgroundFragment
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.BgCompassModel
import androidx.viewpager2.adapter.FragmentStateAdapter

class BgFragmentAdapter(
    fragment: Fragment,
    private val items: List<BgCompassModel>,
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return items.count()
    }

    /** The tab title of page [position] (its sub-category). */
    fun titleAt(position: Int): String = items[position].subCategoryTitle

    override fun createFragment(position: Int): Fragment {
        val context = items[position].imagesList
        val fragment = BackgroundFragment()
        fragment.arguments = Bundle().apply {
            putParcelableArrayList("imagesList", context)
        }
        return fragment
    }
}
