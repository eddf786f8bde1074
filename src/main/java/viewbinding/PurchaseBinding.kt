/*
 * Inflates the paywall layout and looks up every view once, so PurchaseActivity and its helpers
 * share typed references. The standard and splash variants each have their own feature block,
 * offer block and plan cards. Three read-only aliases expose some price views under other names.
 * Instances come only from inflate, which builds a detached root.
 */
package viewbinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** Hand-made binding of R.layout.activity_purchase: the views PurchaseActivity and its helpers read. */
class PurchaseBinding private constructor(@JvmField val root: FrameLayout) {
    /**
     * Every field runs findViewById during construction, in declaration order, right after
     * inflation. An id missing from the layout gives null for a non-null Kotlin type and throws
     * here, not at first use, and a view of another class throws ClassCastException.
     */
    @JvmField val headerImage: FrameLayout = root.findViewById(R.id.headerImage)
    @JvmField val primaryImage: AppCompatImageView = root.findViewById(R.id.primaryImage)
    @JvmField val secondaryImage: AppCompatImageView = root.findViewById(R.id.secondaryImage)
    @JvmField val closeIcon: AppCompatImageView = root.findViewById(R.id.closeIcon)
    /**
     * Both feature/offer blocks, standard and splash, live in the one hierarchy, each with its own
     * fields.
     */
    @JvmField val standardFeatures: LinearLayout = root.findViewById(R.id.standardFeatures)
    @JvmField val standardOffer: LinearLayout = root.findViewById(R.id.standardOffer)
    @JvmField val splashFeatures: LinearLayout = root.findViewById(R.id.splashFeatures)
    @JvmField val splashOffer: LinearLayout = root.findViewById(R.id.splashOffer)
    /**
     * Each plan has a card, a radio button, a title and price texts; the yearly and monthly cards
     * also carry an offer badge.
     */
    @JvmField val lifetimeCard: MaterialCardView = root.findViewById(R.id.lifetimeCard)
    @JvmField val lifetimeRadio: MaterialRadioButton = root.findViewById(R.id.lifetimeRadio)
    @JvmField val lifetimeTitle: MaterialTextView = root.findViewById(R.id.lifetimeTitle)
    @JvmField val lifetimePriceText: MaterialTextView = root.findViewById(R.id.lifetimePriceText)
    @JvmField val yearlyCard: MaterialCardView = root.findViewById(R.id.yearlyCard)
    @JvmField val yearlyRadio: MaterialRadioButton = root.findViewById(R.id.yearlyRadio)
    @JvmField val yearlyTitle: MaterialTextView = root.findViewById(R.id.yearlyTitle)
    @JvmField val yearlyPrice: MaterialTextView = root.findViewById(R.id.yearlyPrice)
    @JvmField val yearlyMonthlyPriceText: MaterialTextView = root.findViewById(R.id.yearlyMonthlyPriceText)
    @JvmField val yearlyOfferBadge: MaterialTextView = root.findViewById(R.id.yearlyOfferBadge)
    @JvmField val monthlyCard: MaterialCardView = root.findViewById(R.id.monthlyCard)
    @JvmField val monthlyRadio: MaterialRadioButton = root.findViewById(R.id.monthlyRadio)
    @JvmField val monthlyTitle: MaterialTextView = root.findViewById(R.id.monthlyTitle)
    @JvmField val monthlyPrice: MaterialTextView = root.findViewById(R.id.monthlyPrice)
    @JvmField val monthlyPerMonthText: MaterialTextView = root.findViewById(R.id.monthlyPerMonthText)
    @JvmField val monthlyOfferBadge: MaterialTextView = root.findViewById(R.id.monthlyOfferBadge)
    /**
     * The splash variant repeats the yearly and monthly cards under separate ids; no lifetime card
     * is bound for it.
     */
    @JvmField val splashYearlyCard: MaterialCardView = root.findViewById(R.id.splashYearlyCard)
    @JvmField val splashYearlyRadio: MaterialRadioButton = root.findViewById(R.id.splashYearlyRadio)
    @JvmField val splashYearlyTitle: MaterialTextView = root.findViewById(R.id.splashYearlyTitle)
    @JvmField val splashYearlyPrice: MaterialTextView = root.findViewById(R.id.splashYearlyPrice)
    @JvmField val yearlyMonthlyPriceTextAlt: MaterialTextView = root.findViewById(R.id.yearlyMonthlyPriceTextAlt)
    @JvmField val splashMonthlyCard: MaterialCardView = root.findViewById(R.id.splashMonthlyCard)
    @JvmField val splashMonthlyRadio: MaterialRadioButton = root.findViewById(R.id.splashMonthlyRadio)
    @JvmField val splashMonthlyTitle: MaterialTextView = root.findViewById(R.id.splashMonthlyTitle)
    @JvmField val splashMonthlyPrice: MaterialTextView = root.findViewById(R.id.splashMonthlyPrice)
    @JvmField val badge: MaterialTextView = root.findViewById(R.id.badge)
    @JvmField val infoTitle: MaterialTextView = root.findViewById(R.id.infoTitle)
    @JvmField val infoDescription: MaterialTextView = root.findViewById(R.id.infoDescription)
    @JvmField val actionButton: MaterialButton = root.findViewById(R.id.actionButton)
    @JvmField val swipeHint: MaterialTextView = root.findViewById(R.id.swipeHint)
    @JvmField val termsButton: MaterialTextView = root.findViewById(R.id.termsButton)
    @JvmField val privacyButton: MaterialTextView = root.findViewById(R.id.privacyButton)
    @JvmField val containerPremium: FrameLayout = root.findViewById(R.id.containerPremium)

    /** The price views under the names the price updater writes them by. */
    val yearlyPriceText: MaterialTextView
        get() = yearlyPrice
    /**
     * Points at splashYearlyPrice, not at yearlyMonthlyPriceTextAlt despite the closer name, so
     * writing it changes the splash yearly card's price.
     */
    val yearlyPriceTextAlt: MaterialTextView
        get() = splashYearlyPrice
    val monthlyPriceText: MaterialTextView
        get() = monthlyPrice

    companion object {
        /**
         * Inflates with a null parent and no attaching, so the root gets no parent's layout
         * params. The cast throws unless the layout's root is a FrameLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PurchaseBinding =
            PurchaseBinding(inflater.inflate(R.layout.activity_purchase, null, false) as FrameLayout)
    }
}
