/*
 * Inflates the spirit meter layout and binds its one required view, the content ViewStub, throwing
 * right away when the layout lacks it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Hand-made binding of R.layout.fragment_spirit_meter: the root and the ViewStub [content] that
 * app/compass/sensor/CompassSensorListener inflates into the level screen (R.id.gradienter_screen)
 * on the first sensor event.
 */
class FragmentSpiritMeterBinding(val root: View, @JvmField val content: ViewStub) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSpiritMeterBinding {
            // With attachToParent true, inflate returns the parent rather than the layout's root,
            // and the stub is then looked up in the whole parent.
            val root = inflater.inflate(R.layout.fragment_spirit_meter, parent, attachToParent)
            val content = root.findViewById<ViewStub>(R.id.content)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.content))
            return FragmentSpiritMeterBinding(root, content)
        }
    }
}
