package app.torralin

import com.ironsource.gh_2
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

class MagneticFieldCoroutine(private val fragment: TorraLinFragment) : suspend (Double) -> Unit {
    override suspend fun invoke(value: Double) {
        // The value is formatted with degreeFormat and passed to gh_2.i together with the " μT"
        // text.
        val format = fragment.degreeFormat.format(value)
        fragment.binding!!.magneticFieldValue.text = String.format("%s", gh_2.i(format, " \u03bcT"))
    }
}
