/*
 * Wraps a context so its application context hands out a window manager that swallows failed view
 * additions.
 */
package app.toast

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

class SafeToastContext(base: Context, toast: Toast) : ContextWrapper(base) {
	
	companion object {
		const val DEFAULT_TYPE = 0
	}
	
	override fun getApplicationContext(): Context =
		SafeWindowContext(this, baseContext.applicationContext)
}
