/*
 * Inflates the compass-types layout and looks up each of its views once, holding them in
 * constructor order. Extra getters expose some views under second names, and magneticFieldValue is
 * looked up on every access rather than stored.
 */
package app.compass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Views of layout fragment_torra_lin (the compass-types screen), bound by hand from its root.
 */
class TorraLinBinding(
    val root: View,
    val backPressIv: ImageView,
    val cameraEnable: CompoundButton,
    val torraLin: MaterialButton,
    val torraLinDigital: MaterialButton,
    val torraLinTelescope: MaterialButton,
    val torraLinStandard: MaterialButton,
    val telescopeLayout: View,
    val imageMainDial: ImageView,
    val ivLocation: View,
    val latitudeTv: TextView,
    val longitudeTv: TextView,
    val addressTv: TextView,
    val adFrameBottom: LinearLayout,
) {
    /** Names the app/torralin collectors use for the same views. */
    val compassImage: ImageView get() = imageMainDial
    val addressText: TextView get() = addressTv

    /** The μT read-out MagneticFieldCoroutine writes; the layout holds none, so nothing starts that collector. */
    val magneticFieldValue: TextView get() = root.findViewById(R.id.magneticFieldValue)

    companion object {
        // Static so Java callers can write TorraLinBinding.inflate without Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TorraLinBinding {
            // With attachToParent true, LayoutInflater returns the parent instead of the layout
            // root; findViewById below still reaches the children because it searches the whole
            // subtree.
            val root = inflater.inflate(R.layout.fragment_torra_lin, parent, attachToParent)
            // Arguments must stay in parameter order; each findViewById result is cast to its
            // parameter's type, so a view of another class in the layout fails here with
            // ClassCastException.
            return TorraLinBinding(
                root,
                root.findViewById(R.id.backPressIv),
                root.findViewById(R.id.cameraEnable),
                root.findViewById(R.id.torraLin),
                root.findViewById(R.id.torraLinDigital),
                root.findViewById(R.id.torraLinTelescope),
                root.findViewById(R.id.torraLinStandard),
                root.findViewById(R.id.telescopeLayout),
                root.findViewById(R.id.imageMainDial),
                root.findViewById(R.id.ivLocation),
                root.findViewById(R.id.latitudeTv),
                root.findViewById(R.id.longitudeTv),
                root.findViewById(R.id.addressTv),
                root.findViewById(R.id.adFrameBottom),
            )
        }
    }
}
