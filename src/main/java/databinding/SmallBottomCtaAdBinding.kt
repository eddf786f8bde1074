/*
 * Holds the small native ad's views, with no media view, and exposes the root only through
 * AdBinding's getRoot.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import binding.AdBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** Views of R.layout.ad_small_native_bottom_cta and ad_small_native, found by AdUtils.createAdView. */
class SmallBottomCtaAdBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adAppIcon: ShapeableImageView,
    @JvmField val adAttribution: MaterialCardView,
    @JvmField val adBody: MaterialTextView,
    @JvmField val adCallToAction: MaterialButton,
    @JvmField val adHeadline: MaterialTextView,
    @JvmField val cardView3: MaterialCardView,
    @JvmField val rl: ConstraintLayout,
    @JvmField val rlAd: NativeAdView
) : AdBinding {
    /**
     * SmallNativeAdBinding aliases this class, so both small layouts bind through it and must each
     * provide these views with these types.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
