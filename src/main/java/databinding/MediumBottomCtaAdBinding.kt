/*
 * Holds the medium native ad's views, including the MediaView the small layouts lack, and keeps
 * the root private so callers reach it only through AdBinding.
 */
package databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.AdBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

/** Views of R.layout.native_medium_bottom_cta, found by AdUtils.createAdView. */
class MediumBottomCtaAdBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adAppIcon: ShapeableImageView,
    @JvmField val adAttribution: MaterialCardView,
    @JvmField val adBody: AppCompatTextView,
    @JvmField val adCallToAction: MaterialButton,
    @JvmField val adHeadline: AppCompatTextView,
    @JvmField val adMedia: MediaView,
    @JvmField val cardView3: MaterialCardView,
    @JvmField val rl: ConstraintLayout,
    @JvmField val rlAd: NativeAdView
) : AdBinding {
    /**
     * Returns the same root object every time; the class never replaces it.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
