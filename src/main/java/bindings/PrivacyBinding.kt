package bindings

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Views of R.layout.fragment_privacy: the page's WebView and the progress bar that
 * welratia.PrivacyWebViewClient hides once the page has loaded. The kind argument is kept because
 * the caller passes it.
 */
class PrivacyBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val progressBar: LinearProgressIndicator,
    @JvmField val webView: WebView,
    @JvmField val kind: Int
)
