/*
 * Shows a web page inside a fragment. onCreateView builds a PrivacyBinding from the layout's
 * progress bar and WebView. onViewCreated sets up the WebView, installs its clients and loads one
 * of two pages, chosen by the isFromTerm argument. The binding is shared state: onCreateView sets
 * it, onPause and onResume use it to pause and resume the WebView, and onDestroyView clears it
 * after destroying the WebView. A lifecycle call after onDestroyView therefore fails on the
 * non-null assertion. Back presses go to navigation or to the fragment manager, depending on the
 * host activity.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import base.BaseFragment
import android.webkit.WebChromeClient
import app.ads.AdUtils
import app.callbacks2.LambdaDispatcher
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import bindingutil.ViewLookup
import bindings.PrivacyBinding
import app.ads.AnalyticsLogger
import welratia.PrivacyWebViewClient

class PrivacyFragment : BaseFragment() {
    var binding: PrivacyBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_privacy, container, false)
        // missingId follows each lookup, so the exception below names the first required view that
        // was not found.
        var missingId = R.id.progressBar
        val progressBar = ViewLookup.findChildViewById(R.id.progressBar, view) as LinearProgressIndicator?
        if (progressBar != null) {
            missingId = R.id.webView
            val webView = ViewLookup.findChildViewById(R.id.webView, view) as WebView?
            if (webView != null) {
                val root = view as ConstraintLayout
                binding = PrivacyBinding(root, progressBar, webView, 15)
                return root
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the WebView while binding still refers to it; binding becomes null at the end,
        // so onPause or onResume after this would throw.
        binding!!.webView.destroy()
        try {
            binding!!.progressBar.visibility = View.GONE
        } catch (e: Exception) {
        }
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding!!.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.webView.onResume()
        AdUtils.applyStatusBarTheme(binding!!.root, requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enable back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Opened from PurchaseActivity (containerPremium) there is no nav host: the fragment
            // manager pops it instead (LambdaDispatcher kind 23).
            if (requireActivity() is MainActivity) {
                // findNavControllerSafely can yield null, in which case navigateUp is skipped and
                // the press does nothing.
                this@PrivacyFragment.findNavControllerSafely()?.navigateUp()
            } else {
                LambdaDispatcher(this@PrivacyFragment, 23).invoke(null)
            }
        }
        AnalyticsLogger.logScreenView("PrivacyScreen", "PrivacyFragment")


        // Setup WebView
        val webView = binding!!.webView
        // An exception while applying settings is swallowed, so the page still loads with whatever
        // settings were applied before the failure.
        try {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptEnabled = true
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportMultipleWindows(true)
            webSettings.javaScriptCanOpenWindowsAutomatically = false
        } catch (e: Exception) {
        }

        try {
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = PrivacyWebViewClient(this)

            // A missing arguments bundle or an absent or false isFromTerm flag both lead to the
            // second page.
            if (arguments?.getBoolean("isFromTerm") == true)
                webView.loadUrl("https://docs.example/terms")
            else
                webView.loadUrl("https://docs.example/privacy")
        } catch (e: Exception) {
        }
    }
}
