/*
 * Inflates the tools screen and hands ToolsFragment its premium, theme and profile icons plus six
 * tool cards. Because the class implements NavigationHost, shared premium-state code can reach
 * navigationPremium through that interface without knowing this class.
 */
package views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation.NavigationHost
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Views of R.layout.fragment_tools that ToolsFragment reads; the premium icon follows the premium
 * state (PremiumStateCollector kinds 0 and 7).
 */
class FragmentToolsBinding(
    val root: ConstraintLayout,
    override val navigationPremium: ShapeableImageView,
    val navigationTheme: ShapeableImageView,
    val navigationMe: ShapeableImageView,
    val weatherCard: MaterialCardView,
    val sprintMeterCard: MaterialCardView,
    val sosLightCard: MaterialCardView,
    val morseCodeCard: MaterialCardView,
    val compassMagnifierCard: MaterialCardView,
    val bubbleMeterCard: MaterialCardView
) : NavigationHost {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentToolsBinding {
            // The cast needs a ConstraintLayout. When attachToParent is true, inflate returns the
            // parent instead of the layout's root, so the cast then holds only if the parent is a
            // ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_tools, parent, attachToParent) as ConstraintLayout
            // Arguments are positional, so their order must match the constructor's parameters;
            // each lookup searches the whole tree from root.
            return FragmentToolsBinding(
                root, root.findViewById(R.id.navigationPremium), root.findViewById(R.id.navigationTheme),
                root.findViewById(R.id.navigationMe), root.findViewById(R.id.weatherCard), root.findViewById(R.id.sprintMeterCard),
                root.findViewById(R.id.sosLightCard), root.findViewById(R.id.morseCodeCard),
                root.findViewById(R.id.compassMagnifierCard), root.findViewById(R.id.bubbleMeterCard)
            )
        }
    }
}
