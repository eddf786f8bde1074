/*
 * A mutable holder whose fields are set one by one and then turned into a Coil ImageRequest by
 * build(); build reads only data, allowHardware and target.
 */
package images

import android.content.Context
import coil.request.ImageRequest
import coil.target.Target

/**
 * Coil's request builder in the field-setting form the push notification body (SuspendBlockContinuation
 * kind 14) fills it: data, hardware bitmaps, target; the resolved lifecycle, size resolver and scale
 * are left to Coil (null).
 */
class LoadRequestBuilder(private val context: Context) {
    var data: Any? = null
    /**
     * true matches Coil's own default, so leaving this unset changes nothing.
     */
    var allowHardware: Boolean = true
    var target: Target? = null
    var resolvedLifecycle: Any? = null
    var resolvedSizeResolver: Any? = null
    var resolvedScale: Any? = null

    fun build(): ImageRequest =
        ImageRequest.Builder(context).data(data).allowHardware(allowHardware).target(target).build()
}
