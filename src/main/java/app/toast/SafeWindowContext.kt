/*
 * Passes every service request through to the wrapped context, except the window service, which
 * comes back as a SafeWindowManager tied to the owner.
 */
package app.toast

import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager

class SafeWindowContext(val owner: SafeToastContext, base: Context) : ContextWrapper(base) {
	override fun getSystemService(name: String): Any =
		if (name == Context.WINDOW_SERVICE)
			/* Only the window service is wrapped */
			SafeWindowManager(owner, baseContext.getSystemService(name) as WindowManager)
		else super.getSystemService(name)!!
}
