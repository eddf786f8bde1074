/*
 * Gives the bubble level screen top-level functions and one property that forward straight to
 * AdUtils and AnalyticsLogger, so its calls read as plain names. Nothing here keeps state of its
 * own.
 */
package util

import android.app.Activity
import android.view.View
import app.ads.AdUtils
import app.ads.AnalyticsLogger
import com.google.android.material.imageview.ShapeableImageView
import model.ColorItem

/*
 * The names the bubble level screen uses for AdUtils and AnalyticsLogger members.
 */

fun applyStatusBarTheme(view: View, activity: Activity) = AdUtils.applyStatusBarTheme(view, activity)

/**
 * An extension on the image view, so the view passes itself to AdUtils along with the drawable id.
 */
fun ShapeableImageView.loadImageResource(resId: Int) = AdUtils.loadImageResource(this, resId)

/** The app's accent colours ("mColor" indexes them). */
fun getInfoList(): List<ColorItem> = AdUtils.getColors()

/** An accent colour as "#RRGGBB". */
val ColorItem.code: String
    get() = hexColor

fun logEvent(message: String) = AnalyticsLogger.logEvent(message)

fun logScreenView(screenName: String?, screenClass: String?) = AnalyticsLogger.logScreenView(screenName, screenClass)
