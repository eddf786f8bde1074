package app.torralin

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.torraLin.TorraLinFragment

class MagneticFieldCoroutine(private val fragment: TorraLinFragment) : suspend (Double) -> Unit {
    override suspend fun invoke(value: Double) {
        // The value is formatted with degreeFormat and followed by the " μT" text.
        val format = fragment.degreeFormat.format(value)
        fragment.binding!!.magneticFieldValue.text = String.format("%s", format + " \u03bcT")
    }
}
