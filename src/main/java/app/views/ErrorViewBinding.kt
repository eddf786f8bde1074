package app.views

import android.view.View

/** The try-again block of the background catalogue (layout_try_again): its root is [container]. */
class ErrorViewBinding(val container: View)
