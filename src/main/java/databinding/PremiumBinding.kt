/*
 * Holds the premium screen's views under their layout names; the getters below return those same
 * views under the fragment's names, so a listener, text or visibility set through one name shows
 * on the other.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Views of R.layout.premium that PremiumFragment looks up. The fragment's body was written against
 * other names for the same views; those are read through the properties below: the three plan
 * cards and the main card as the fourth plan, each card's description line as its title, the
 * back button (also the close button), the continue text (also the continue button), the logo
 * (the animated arrow) and the subscription text (the plan selector).
 */
class PremiumBinding(
    val root: ConstraintLayout,
    val background: ShapeableImageView,
    val topView: ConstraintLayout,
    val logo: ShapeableImageView,
    val backBtn: AppCompatImageView,
    val tabLayout: TabLayout,
    val pager: ViewPager2,
    val monthlyPrice: MaterialTextView,
    val monthlyCardView: MaterialCardView,
    val monthlyDescLine: MaterialTextView,
    val yearlyPrice: MaterialTextView,
    val yearlyCardView: MaterialCardView,
    val yearlyDescLine: MaterialTextView,
    val subscriptionTxt: MaterialTextView,
    val parentSv: NestedScrollView,
    val continueTxt: AppCompatTextView,
    val monthlyPriceText: MaterialTextView,
    val mainPremiumCard: MaterialCardView,
    val txtEnjoy: MaterialTextView,
    val weeklyDescLine: MaterialTextView,
    val weeklyCardView: MaterialCardView,
    val weeklyPrice: MaterialTextView
) {
    val weeklyCard: MaterialCardView get() = weeklyCardView
    val monthlyCard: MaterialCardView get() = monthlyCardView
    val yearlyCard: MaterialCardView get() = yearlyCardView
    /**
     * The fourth plan is mainPremiumCard, titled by txtEnjoy and priced by monthlyPriceText.
     */
    val fourthPlanCard: MaterialCardView get() = mainPremiumCard
    val weeklyTitle: TextView get() = weeklyDescLine
    val monthlyTitle: TextView get() = monthlyDescLine
    val yearlyTitle: TextView get() = yearlyDescLine
    val fourthPlanTitle: TextView get() = txtEnjoy
    /**
     * fourthPlanPrice is monthlyPriceText, a separate view from monthlyPrice.
     */
    val fourthPlanPrice: TextView get() = monthlyPriceText
    val backButton: View get() = backBtn
    /**
     * backButton and closeButton are one view, so a click listener set through either replaces the
     * one set through the other.
     */
    val closeButton: View get() = backBtn
    val continueButton: View get() = continueTxt
    /**
     * continueButton and continueText are the same text view, typed View and TextView.
     */
    val continueText: TextView get() = continueTxt
    /**
     * arrowImage is the logo, typed as View, so only View members such as animations are reachable
     * without a cast.
     */
    val arrowImage: View get() = logo
    /**
     * planSelectorView is the subscription text view, not a selector widget.
     */
    val planSelectorView: View get() = subscriptionTxt
}
