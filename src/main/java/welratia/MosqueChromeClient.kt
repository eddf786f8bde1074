/*
 * Mirrors the WebView's page-load progress onto the owning fragment's progress bar, so that
 * fragment's binding must be non-null.
 */
package welratia

import android.webkit.WebChromeClient
import android.webkit.WebView

class MosqueChromeClient(
    private val fragment: WelraTiaFragment
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        fragment.binding!!.progressBar.progress = newProgress
    }
}
