/*
 * Shows nearby mosques by loading a map search centred on the current coordinates into a WebView,
 * with an offline overlay shown instead when there is no connection. onCreateView builds the
 * binding by hand, and every other method reads it with !!, so they must run between onCreateView
 * and onDestroyView, which clears it. onViewCreated starts collectors for connectivity, parent
 * location and premium state, then loads the map once. Location updates, reconnecting after the
 * overlay was shown, and resuming after a pause each call loadMosqueMap again.
 */
package welratia

import views.ViewLookup
import app.ui.PremiumStateCollector
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import databinding.ActivityNearMosquesBinding
import kotlinx.coroutines.launch
import app.purchase.BillingRequest

class WelraTiaFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; the web clients and the collectors reach
     * the views through it.
     */
    var binding: ActivityNearMosquesBinding? = null
    lateinit var mNetworkMonitorImp: BillingRequest

    /**
     * The parent location collector writes both values, and each starts at 0.0, so a load before
     * the first location update searches around 0,0.
     */
    var latitude = 0.0
    var longitude = 0.0

    /**
     * Lets onResume reload the map only after a real pause, not on the first resume that follows
     * the load in onViewCreated.
     */
    var wasPaused = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AdUtils.permissionRequested = true
        val view = inflater.inflate(R.layout.activity_near_mosques, container, false)
        // Look up the required child views; the first missing one is reported
        var missingId = R.id.checkInternet
        val checkInternet = ViewLookup.findChildViewById(R.id.checkInternet, view) as MaterialTextView?
        if (checkInternet != null) {
            missingId = R.id.progressBar
            val progressBar = ViewLookup.findChildViewById(R.id.progressBar, view) as LinearProgressIndicator?
            if (progressBar != null) {
                missingId = R.id.viewWeb
                val webView = ViewLookup.findChildViewById(R.id.viewWeb, view) as WebView?
                if (webView != null) {
                    missingId = R.id.wifiLayout_off
                    val wifiLayoutOff = ViewLookup.findChildViewById(R.id.wifiLayout_off, view) as ConstraintLayout?
                    if (wifiLayoutOff != null) {
                        missingId = R.id.wifi_off
                        // The wifi_off view must exist but is not kept in the binding.
                        if (ViewLookup.findChildViewById(R.id.wifi_off, view) as ShapeableImageView? != null) {
                            val root = view as ConstraintLayout
                            binding = ActivityNearMosquesBinding(root, checkInternet, progressBar, webView, wifiLayoutOff)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logScreenView("WelraTia", "WelraTiaFragment")

        viewLifecycleOwner.lifecycleScope.launch {
            launch { MosqueFlowCollector(this@WelraTiaFragment).collectInternetStatus() }
            launch { MosqueFlowCollector(this@WelraTiaFragment).collectParentLocation() }
            // The page is locked for users without premium (PremiumStateCollector kind 10).
            launch { PremiumStateCollector(this@WelraTiaFragment, 10).invoke(premiumManager().isPremium()) }
        }
        loadMosqueMap()
    }

    fun loadMosqueMap() {
        val webView = binding!!.webView
        val checkInternet = binding!!.checkInternet


        // Apply theme
        if (themePreferences().isAppTheme) {
            checkInternet.setTextColor(ContextCompat.getColor(hostActivity(), R.color.white))
        } else {
            checkInternet.setTextColor(ContextCompat.getColor(hostActivity(), R.color.black))
        }

        try {
            // The clients and settings are assigned again on every call, because loadMosqueMap
            // runs again on location changes, reconnections and resumes.
            webView.webViewClient = MosqueWebViewClient(binding!!)


            val webSettings = webView.settings
            webSettings.javaScriptCanOpenWindowsAutomatically = false
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webView.webChromeClient = MosqueChromeClient(this)

            WebView.setWebContentsDebuggingEnabled(false)

            // Load map if internet is available
            if (networkState().isConnected()) {
                binding!!.wifiLayoutOff.visibility = View.GONE
                // Example: latitude 21.4 and longitude 39.8 give the path
                // /maps/search/mosque/@21.4,39.8.
                webView.loadUrl("https://www.google.com/maps/search/mosque/@$latitude,$longitude")
            } else {
                binding!!.wifiLayoutOff.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            // Any failure while setting up the WebView closes the whole host activity rather than
            // showing an error.
            hostActivity().finish()
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Pauses the WebView's own processing while the fragment is not in the foreground.
        binding!!.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            wasPaused = false
            loadMosqueMap()
        }
        binding!!.webView.onResume()

        hostActivity().apply {
            AdUtils.applyStatusBarTheme(
                binding!!.root,
                this
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is cleared, because once the binding is
        // cleared the WebView can no longer be reached.
        binding!!.webView.destroy()
        binding = null
    }
}
