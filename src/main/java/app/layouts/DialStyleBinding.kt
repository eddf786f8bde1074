/*
 * Wraps the dial-style root and finds its ad frame on every read, not once.
 */
package app.layouts

import android.view.View
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/** The dial-style screen's views (layout fragment_dial_style) BannerActionLambda kind 5 reads. */
class DialStyleBinding(val root: View) {
    val adContainer: View get() = root.findViewById(R.id.adFrame)
}
