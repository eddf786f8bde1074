package app.ads.applovin

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * The app's part of AdHolder.kt, built in its place: that file merges this hand-made view binding
 * (kinds 20-26: the language, dial and settings rows, the qibla arrow and distance pages, each
 * holding its root in [primary] and three views in [secondary]..[quaternary]) with about twenty
 * constructors of library internals (Camera2, Glide, WorkManager, AppLovin, gRPC ...), so it
 * stays out of the build.
 */
class AdHolder(first: Any?, second: Any?, third: Any?, fourth: Any?, @JvmField val kind: Int) {

    @JvmField
    var primary: Any? = first

    @JvmField
    var secondary: Any? = second

    @JvmField
    var tertiary: Any? = third

    @JvmField
    var quaternary: Any? = fourth

    val root: View
        get() = when (kind) {
            20, 21, 22, 23, 24 -> primary as ConstraintLayout
            25 -> primary as MaterialCardView
            else -> primary as ConstraintLayout
        }
}
