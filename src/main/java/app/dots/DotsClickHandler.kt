/*
 * Click listener whose behavior is chosen by mode. In mode 0 the target is a dots indicator, and a
 * tap moves its pager to this position. In any other mode the target is a dial style fragment.
 * There a tap shows a toast when offline. Otherwise it dismisses the fragment's dialog, records
 * the position as unlocked in a comma-separated preference, and refreshes that adapter item.
 */
package app.dots

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.ads.AdUtils

class DotsClickHandler(private val position: Int, private val mode: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val baseDotsIndicator = this.target as DotsIndicator
                // The page count must be greater than position. A null pager or count makes the
                // let chain null, which does not equal true, so the click is ignored.
                if (baseDotsIndicator.dotsClickable && baseDotsIndicator.pager?.count?.let { it > this.position } == true) {
                    baseDotsIndicator.pager!!.setCurrentItem(this.position)
                }
            }

            else -> {
                val fragment = this.target as DialStyleFragment
                if (!fragment.networkHelper().isConnected()) {
                    fragment.getString(R.string.check_internet).let { str ->
                        AdUtils.showToast(fragment.hostActivity(), str)
                        // This return leaves onClick itself, so nothing is dismissed, saved or
                        // refreshed while offline.
                        return
                    }
                }
                fragment.dialog?.dismiss()
                val sharedPreferences = fragment.appPrefs
                val prefs = sharedPreferences.preferences
                // Remember the dial as unlocked through a rewarded ad
                if (!sharedPreferences.isUserPurchasedDialer(this.position)) {
                    // The list is built by splitting the stored value. For example, "2,5" with
                    // position 7 becomes [2, 5, 7] and is saved back as "2,5,7".
                    val mutableList = ArrayList<String>(
                        prefs.getString("IS_USER_PURCHASE_DIALER_FROM_REWARDED", "")?.split(",") ?: emptyList()
                    )
                    mutableList.add(this.position.toString())
                    prefs.edit().run {
                        putString("IS_USER_PURCHASE_DIALER_FROM_REWARDED", mutableList.joinToString(","))
                        apply()
                    }
                }
                // The item is refreshed even when the position was already purchased and nothing
                // was written.
                fragment.mDialStyleAdapters.notifyItemChanged(this.position)
            }
        }
    }
}
