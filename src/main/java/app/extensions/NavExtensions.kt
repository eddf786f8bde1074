package app.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.location.BaseAdFragment

/**
 * The nav controller of the host this fragment sits in (navigation-fragment-ktx's extension is
 * not served); null while the fragment is not attached to a nav host.
 */
fun Fragment.findNavController(): NavController? = BaseAdFragment.findNavController(this)
