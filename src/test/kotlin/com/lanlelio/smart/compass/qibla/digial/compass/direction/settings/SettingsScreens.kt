/*
 * Shared helpers the settings tests use to move between settings screens and find views by the
 * text they show. Navigation goes through AppDriver.open, which taps a view and waits for a
 * destination, and back checks where Back lands. texts flattens the visible text of a view tree,
 * and row and switchOf build on it to find a list row by its string-resource title.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.settings

import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.Assert.assertEquals

/** How the settings tests reach and read the settings screens, as a user does from home. */
object SettingsScreens {
    /** Taps the home settings icon ("me"). */
    fun openSettings(activity: MainActivity) {
        AppDriver.open(activity, R.id.navigation_me, R.id.settingFragment, 500, millis = 3000)
    }

    /** Taps the general-settings card of the settings screen. */
    fun openGeneral(activity: MainActivity) {
        AppDriver.open(activity, R.id.settingCard, R.id.settingMainFragment, 500, millis = 3000)
    }

    /**
     * Presses Back through the dispatcher, idles 800 ms for the transition, then asserts the
     * destination, so a wrong Back target fails here rather than in a later lookup.
     */
    fun back(activity: MainActivity, expected: Int) {
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle(800)
        assertEquals(expected, AppDriver.destination(activity))
    }

    /** Saves the screen, its switches and boxes drawn in their final state rather than mid-animation. */
    fun screenshot(root: View, name: String) {
        root.jumpDrawablesToCurrentState()
        AppDriver.screenshot(root, name)
    }

    /**
     * Collects the text of visible TextViews depth first into one shared list. A view that is not
     * VISIBLE is skipped together with its whole subtree, so hidden labels never match a row
     * title.
     */
    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /** The row of list [list] that shows the text [title]. */
    fun row(activity: MainActivity, list: Int, title: Int): View {
        val rows = activity.findViewById<RecyclerView>(list)
        val text = activity.getString(title)
        // Only rows currently laid out as children are searched, so a row scrolled out of view is
        // not found; the failure message lists every visible text of the list.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
            ?: throw AssertionError("no row \"$text\" in ${texts(rows)}")
    }

    /** The switch of the general-settings row titled [title]. */
    fun switchOf(activity: MainActivity, title: Int): Switch =
        row(activity, R.id.genRv, title).findViewById(R.id.switchCompat)
}
