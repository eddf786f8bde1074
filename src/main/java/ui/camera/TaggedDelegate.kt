package ui.camera

import ads.AdCallback
import android.content.ContentResolver
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.util.Rational
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
/* Imports of the library bodies kept in comments below (CameraX, Facebook, Vungle, Play Billing internals), not compiled:
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.view.PreviewView
import androidx.fragment.app.y0_2
import billing.BillingManager
import camera.image.d1_2
import camera.image.p0
import com.android.billingclient.api.ProxyBillingActivityV2
import com.applovin.impl.l9_2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
*/
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment
/* As above (and the billing setup built in app.billing.BillingHelper; splash.SplashAction exists nowhere):
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter
import app.camera.s1_2
import ui.camera.e0_2
import ui.camera.f0_2
import ui.camera.s_2
import ui.camera.t_2
import ui.camera.y_2
import je.b1_2
import je.z0
import app.billing.listener.PurchaseCallback
import purchase.PurchaseListener
import splash.SplashAction
import app.camera2.h1_2
*/
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

// Shared implementation of many callbacks; the behaviour is selected by [kind].
/* The other interfaces belong to the library kinds kept in comments below (not on the class path); only the splash ad listener (kind 18) is built:
class TaggedDelegate : t_2, e0_2, l0.a_2, d6.g_2, n.k_2, l0.c_2, MediaViewListener, AdCallback,
    com.vungle.ads.i_2, p0, f.b_2, y5.d_2 {
*/
class TaggedDelegate : AdCallback {
    /**
     * Picks which interface methods do work and what target must hold. Each cast of target throws
     * ClassCastException on a mismatch.
     */
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    /**
     * The Boolean only picks this overload. Target stays null until something sets it, as
     * setProductList does.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 3 gets an AtomicLong, 6 the buffer d hashes through, 25 and 26 quirk lookups, and every
     * other kind an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            3 -> AtomicLong()
            // Eight bytes hold exactly one Long for d.
            6 -> ByteBuffer.allocate(8)
            /* CameraX quirk lookups (library); not compiled:
            25 -> y.a_2.a_5.c(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            26 -> y.a_2.a_5.c(ExtraCroppingQuirk::class.java)
            */
            25, 26 -> throw UnsupportedOperationException("library branch not built")
            else -> HashSet<Any?>()
        }
    }

    /* Constructors of library kinds 10, 16 and 12 (CameraX quirks and capture session, EmojiCompat text view); not compiled:
    /**
     * Kind 10 keeps the result of looking up IncorrectJpegMetadataQuirk.
     */
    constructor(quirks: s1_2) {
        this.kind = 10
        this.target = quirks.c(IncorrectJpegMetadataQuirk::class.java)
    }

    constructor(session: CameraCaptureSession, handler: Handler) {
        this.kind = 16
        // From API 28 the session is wrapped by w.e_2 without a handler. Older releases wrap the
        // handler with w.f_2.
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = w.e_2(session, null)
        } else {
            this.target = r2.b_2(session, w.f_2(handler))
        }
    }

    constructor(view: TextView) {
        this.kind = 12
        this.target = u2.g_2(view)
    }
    */

    /**
     * Navigation is skipped while com.bumptech.glide.AppFlags.activityPaused is true.
     */
    override fun onDebugCallback() {
        val bool = com.bumptech.glide.AppFlags.activityPaused
        if (!bool) SplashFragment.navigateNext(target as SplashFragment)
    }

    /* Library bodies (Play Billing ProxyBillingActivityV2 result, CameraX future transform, appcompat Toolbar menu callbacks); their classes are not on the class path, so they are not compiled:
    /**
     * Forwards the billing response code and extras to the receiver when one is set. Any
     * non-success is logged, and the activity finishes in every case.
     */
    override fun a(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as f.a_2
        val data = activityResult.b
        val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a
        val receiver = activity.y
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.a
        // -1 is Activity.RESULT_OK and 0 is the billing OK code. If either one differs, the result
        // is logged.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    override fun apply(input: Any?): la.s_2 {
        return l0.j.c((target as r.a_2).apply_2(input))
    }

    /**
     * Kind 8 returns true at the first provider whose a.p accepts the item. It returns false when
     * there is no listener or no provider accepts. Other kinds only check that target is a Toolbar
     * and return false.
     */
    override fun b(menu: n.m_2, item: MenuItem): Boolean {
        when (kind) {
            8 -> {
                val listener = (target as ActionMenuView).z
                if (listener != null) {
                    val iterator = (((listener as n.e_2).a as Toolbar).G.c as CopyOnWriteArrayList<*>).iterator()
                    do {
                        if (!iterator.hasNext()) {
                            return false
                        }
                    } while (!(iterator.next() as y0_2).a.p(item))
                    return true
                }
                return false
            }
            else -> {
                target as Toolbar
                return false
            }
        }
    }
    */

    /* The billing setup (onBillingSetupFinished / onBillingServiceDisconnected) is built in app.billing.BillingHelper, which BillingManager names: this copy inlines BillingClientImpl internals (zzie, zzbt, y5.o_2). d, e and f are library bodies (Glide digest, appcompat Toolbar, Glide). Not compiled:
    /**
     * Response code 0 starts four queries: in-app and subscription product details, then in-app
     * and subscription purchases. Any other code sends billingResult.c to the listener.
     */
    override fun c(billingResult: y5.f_2) {
        val manager = target as BillingManager
        if (billingResult.a == 0) {
            // Each id list must be non-empty, since setProductList throws IllegalArgumentException
            // on an empty list.
            val inAppIds = manager.inAppProductIds as ArrayList<*>
            val inAppProducts = ArrayList<Any?>(tf.k_2.K(inAppIds, 10))
            for (id in inAppIds) {
                val productId = id as String
                val productBuilder = p5.i_2(1)
                productBuilder.b = productId
                productBuilder.c = "inapp"
                inAppProducts.add(productBuilder.a())
            }
            val inAppParamsBuilder = TaggedDelegate(22, false)
            inAppParamsBuilder.setProductList(inAppProducts)
            if (inAppParamsBuilder.target == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            val inAppParams = y5.m_2(inAppParamsBuilder)
            val inAppClient = manager.billingClient as y5.c_2?
            inAppClient?.d(inAppParams, PurchaseCallback(manager, 2))

            val subsIds = manager.subscriptionProductIds as ArrayList<*>
            val subsProducts = ArrayList<Any?>(tf.k_2.K(subsIds, 10))
            for (id in subsIds) {
                val productId = id as String
                val productBuilder = p5.i_2(1)
                productBuilder.b = productId
                productBuilder.c = "subs"
                subsProducts.add(productBuilder.a())
            }
            val subsParamsBuilder = TaggedDelegate(22, false)
            subsParamsBuilder.setProductList(subsProducts)
            if (subsParamsBuilder.target == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            val subsParams = y5.m_2(subsParamsBuilder)
            val subsClient = manager.billingClient as y5.c_2?
            subsClient?.d(subsParams, PurchaseCallback(manager, 3))

            val inAppPurchasesClient = manager.billingClient as y5.c_2?
            if (inAppPurchasesClient != null) {
                val callback = PurchaseCallback(manager, 0)
                // Allows 30000 ms. When g returns null, the error from w is recorded through B and
                // passed to the callback, so the callback still receives a result.
                if (y5.c_2.g(
                        y5.o_2(inAppPurchasesClient, callback, "inapp", 2), 30000L,
                        l0.i_2(26, inAppPurchasesClient, callback), inAppPurchasesClient.t(), inAppPurchasesClient.f()
                    ) == null
                ) {
                    val error = inAppPurchasesClient.w()
                    inAppPurchasesClient.B(9, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC, error)
                    callback.b(error, zzbt.zzk())
                }
            }
            val subsPurchasesClient = manager.billingClient as y5.c_2?
            if (subsPurchasesClient != null) {
                val callback = PurchaseCallback(manager, 1)
                if (y5.c_2.g(
                        y5.o_2(subsPurchasesClient, callback, "subs", 2), 30000L,
                        l0.i_2(26, subsPurchasesClient, callback), subsPurchasesClient.t(), subsPurchasesClient.f()
                    ) == null
                ) {
                    val error = subsPurchasesClient.w()
                    subsPurchasesClient.B(9, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC, error)
                    callback.b(error, zzbt.zzk())
                }
            }
            return
        }
        val listener = manager.listener
        val message = billingResult.c
        (listener as PurchaseListener).onBillingError(message)
    }

    /**
     * Digest input is the bytes followed by the 8-byte big-endian form of the Long. For example,
     * 1L adds 00 00 00 00 00 00 00 01.
     */
    override fun d(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        val time = value as Long
        digest.update(bytes)
        // The single buffer is shared, so use is serialized. Position returns to 0 first,
        // otherwise a second putLong would overflow the 8 bytes. Calling position through Buffer
        // avoids the ByteBuffer override that older Java runtimes lack.
        synchronized(target as ByteBuffer) {
            ((target as ByteBuffer) as Buffer).position(0)
            digest.update((target as ByteBuffer).putLong(time).array())
        }
    }

    /**
     * Kind 8 forwards the menu to u when it is set. Other kinds show the menu to each provider
     * only when the presenter is absent or its k() is false.
     */
    override fun e(menu: n.m_2) {
        when (kind) {
            8 -> {
                val callback = (target as ActionMenuView).u
                callback?.e(menu)
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.a.t
                if (presenter == null || !presenter.k()) {
                    for (provider in toolbar.G.c as CopyOnWriteArrayList<y0_2>) {
                        provider.a.t(menu)
                    }
                }
            }
        }
    }

    override fun f(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun g() {
        target as BillingManager
    }
    */

    /* Library bodies (CameraX PreviewView, Play Billing params builder, gRPC OkHttp headers, Vungle interstitial); not compiled, as above:
    override fun h(factory: y_2): s_2 {
        return f0_2(this)
    }

    override fun i(request: d1_2) {
        // Off the main thread, the request is re-posted to the view's main executor and handled
        // there.
        if (!da.b_2.V()) {
            s1.a_2.getMainExecutor((target as PreviewView).context).execute(v.g0_2(7, this, request))
            return
        }
        ua.q_2.g("PreviewView", "Surface requested by Preview.")
        val camera = request.d
        (target as PreviewView).i = camera.j()
        val transform = (target as PreviewView).h
        val rect = camera.j().f()
        Rational(rect.width(), rect.height())
        // The crop rect is written under the transform's own lock.
        synchronized(transform) {
            transform.b = rect
        }
        request.b(s1.a_2.getMainExecutor((target as PreviewView).context), l9_2(this, camera, request, 16))
        val previewView = target as PreviewView
        val currentImplementation = previewView.b
        val mode = previewView.a
        // An existing y0.p_2 is kept unless PreviewView.b asks for a change. When b is true a
        // y0.r_2 is built, otherwise a y0.p_2.
        if (currentImplementation !is y0.p_2 || PreviewView.b(request, mode)) {
            val view = target as PreviewView
            val implementation: y0.h_2
            if (PreviewView.b(request, view.a)) {
                val owner = target as PreviewView
                val textureImplementation = y0.r_2(owner, owner.d)
                implementation = textureImplementation
                textureImplementation.i = false
                textureImplementation.k = AtomicReference()
            } else {
                val owner = target as PreviewView
                implementation = y0.p_2(owner, owner.d)
            }
            view.b = implementation
        }
        val observerOwner = target as PreviewView
        // The observer is stored in g and registered with the camera on the main executor.
        val observer = b1_2(camera.j(), observerOwner.f, observerOwner.b)
        (target as PreviewView).g.set(observer)
        camera.b().c(s1.a_2.getMainExecutor((target as PreviewView).context), observer)
        (target as PreviewView).b.e(request, l9_2(this, observer, camera, 17))
        val container = target as PreviewView
        // indexOfChild gives -1 when c is not yet a child, so it is added only once.
        if (container.indexOfChild(container.c) == -1) {
            val parent = target as PreviewView
            parent.addView(parent.c)
        }
    }

    /**
     * Requires a non-empty list of a single product type. On success, target holds zzbt.zzj(list).
     */
    fun setProductList(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (item in list) {
            val product = item as y5.l_2
            // play_pass_subs entries are left out of the type check, so they can be mixed with one
            // other type.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzbt.zzj(list)
    }

    /**
     * The path is "/" plus j.d. A payload sets q and is appended after "?" in the form ja.d_2.d.c
     * produces.
     */
    fun sendHeaders(headers: z0, payload: ByteArray?) {
        se.b_2.c()
        var path = "/" + (target as le.l_2).j.d
        if (payload != null) {
            (target as le.l_2).q = true
            path = path + "?" + ja.d_2.d.c(payload)
        }
        // Headers are written while holding n.w.
        synchronized((target as le.l_2).n.w) {
            le.k_2.k((target as le.l_2).n, headers, path)
        }
    }

    override fun onAdClicked(ad: com.vungle.ads.l_2) {
        val adapter = target as VungleInterstitialAdapter
        // A click is reported as both a click and an open.
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }
    */

    override fun onAdClosed() {
        val fragment = target as SplashFragment
        // Exceptions from navigation or runSafely are dropped. Nothing happens while
        // com.bumptech.glide.AppFlags.activityPaused is true.
        try {
            if (!com.bumptech.glide.AppFlags.activityPaused) {
                SplashFragment.navigateNext(fragment)
                /* runSafely and splash.SplashAction exist nowhere in the tree; not compiled:
                fragment.runSafely(fragment, SplashAction(fragment, 1))
                */
            }
        } catch (e: Exception) {}
    }

    /* Library bodies (Vungle ad listener, Facebook MediaView listener, CameraX capture-session callback); not compiled, as above:
    override fun onAdEnd(ad: com.vungle.ads.l_2) {}

    override fun onAdFailedToLoad(ad: com.vungle.ads.l_2, error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    /**
     * Play failures are only logged, and no listener is called.
     */
    override fun onAdFailedToPlay(ad: com.vungle.ads.l_2, error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(ad: com.vungle.ads.l_2) {}

    override fun onAdLeftApplication(ad: com.vungle.ads.l_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(ad: com.vungle.ads.l_2) {
        val adapter = target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    override fun onAdStart(ad: com.vungle.ads.l_2) {}

    override fun onComplete(view: MediaView) {
        val callback = (target as v7.e_2).d
        callback?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView) {}

    override fun onExitFullscreen(view: MediaView) {}

    override fun onFailure(error: Throwable) {
        // d.t() runs for every failure. Only states 4, 5 and 6 log and call e(), and never for a
        // CancellationException.
        synchronized((target as h1_2).a_5) {
            (target as h1_2).d.t()
            val state = v.y_2.n((target as h1_2).j_2)
            if ((state == 4 || state == 5 || state == 6) && error !is CancellationException) {
                ua.q_2.E("CaptureSession", "Opening session with fail " + v.y_2.p((target as h1_2).j_2), error)
                (target as h1_2).e()
            }
        }
    }

    override fun onFullscreenBackground(view: MediaView) {}

    override fun onFullscreenForeground(view: MediaView) {}

    override fun onPause(view: MediaView) {}

    override fun onPlay(view: MediaView) {}

    override fun onSuccess(result: Any?) {}

    override fun onVolumeChange(view: MediaView, volume: Float) {}
    */
}
