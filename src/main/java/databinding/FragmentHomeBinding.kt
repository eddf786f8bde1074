package databinding

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation.NavigationHost
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

/**
 * Views of R.layout.fragment_home that HomeFragment keeps after its lookups in onCreateView; the
 * premium icon follows the premium state (homeBlock kind 12).
 */
class FragmentHomeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val adFrameBottom: LinearLayout,
    @JvmField val bubbleMeterCard: MaterialCardView,
    @JvmField val compassCard: MaterialCardView,
    @JvmField val compassMagnifierCard: MaterialCardView,
    @JvmField val torraLinCard: MaterialCardView,
    @JvmField val iconTorraLin: ShapeableImageView,
    @JvmField val morseCodeCard: MaterialCardView,
    @JvmField val navigationMe: ShapeableImageView,
    override val navigationPremium: LottieAnimationView,
    @JvmField val navigationTheme: ShapeableImageView,
    @JvmField val qiblaCompassCard: MaterialCardView,
    @JvmField val sosLightCard: MaterialCardView,
    @JvmField val sprintMeterCard: MaterialCardView,
    @JvmField val weatherCard: MaterialCardView
) : NavigationHost
