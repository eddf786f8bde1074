/*
 * Delegates each WindowManager call to the wrapped manager. addView catches any Throwable it
 * raises, including a bad window token, so a failed view addition returns quietly instead of
 * crashing the caller.
 */
package app.toast

import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

class SafeWindowManager(val owner: SafeToastContext, val windowManager: WindowManager) : WindowManager by windowManager {
	override fun addView(view: View, params: ViewGroup.LayoutParams) {
		try {
			windowManager.addView(view, params)
		} catch (e: WindowManager.BadTokenException) {
			/* A bad window token is ignored */
			SafeToastContext.DEFAULT_TYPE
			owner::class
		} catch (e: Throwable) {
			/* Any other failure is ignored as well */
		}
	}
	
	override fun getDefaultDisplay(): Display =
		windowManager.defaultDisplay
	
	/**
	 * Removal is not guarded: unlike addView, an exception from the wrapped manager reaches the
	 * caller.
	 */
	override fun removeView(view: View) =
		windowManager.removeView(view)
	
	override fun removeViewImmediate(view: View) =
		windowManager.removeViewImmediate(view)
	
	override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) =
		windowManager.updateViewLayout(view, params)
}
