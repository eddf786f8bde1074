/*
 * Supplies two WebView clients. The mosque-map client hides the page while it loads and shows it
 * when done, sends intent links to their browser fallback URL, and expands short Maps links. The
 * privacy-page client only hides its progress bar once loading finishes.
 */
package welratia

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.privacy.PrivacyFragment
import databinding.ActivityNearMosquesBinding
import java.net.URISyntaxException

class MosqueWebViewClient(
    private val binding: ActivityNearMosquesBinding
) : WebViewClient() {

    // Intent links open their browser fallback URL; short Maps links are rewritten to the full Maps URL
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            when {
                url.startsWith("intent://") -> {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        // When the intent has no browser fallback, control falls through to return
                        // false, and the WebView handles the original URL itself.
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            view?.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                }

                url.startsWith("https://maps.app.goo.gl") -> {
                    val updatedUrl = url.replace(
                        "maps.app.goo.gl",
                        "google.com/maps"
                    )
                    view?.loadUrl(updatedUrl)
                    return true
                }
            }
        }
        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The page stays hidden until onPageFinished makes it visible again, so a page that is
        // still loading is not shown.
        binding.webView.visibility = View.GONE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.webView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }
}

class PrivacyWebViewClient(
    private val fragment: PrivacyFragment
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        try {
            fragment.binding!!.progressBar.visibility = View.GONE
        } catch (e: Exception) {
            // The binding may already be cleared
        }
    }
}
