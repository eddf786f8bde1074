package app.dispatch

import android.os.Handler
import android.os.Looper

/**
 * A main-thread dispatcher as BannerActionLambda's last kind sees it (kotlinx-coroutines'
 * HandlerContext): the [handler] its resume steps are posted to.
 */
class RemoteConfigCache(val handler: Handler = Handler(Looper.getMainLooper()))
