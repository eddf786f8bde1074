/*
 * Checks choosing a dial style and a background from the compass screen. Each test opens the
 * compass through openCompass, then moves to a chooser screen with reach. It taps a tile and
 * returns to the compass. It then reads both the saved preference and the centre pixel of the
 * compass images. A local catalogue server on port 8089 is started before every test and stopped
 * after it. The failure test stops the server early to force the error path, then restarts it to
 * recover.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.compass

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.levelmeter.adapter.CompassBgAdapter
import com.lanlelio.smart.compass.qibla.digial.compass.direction.AppDriver
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Dial styles and backgrounds, chosen from the compass screen's buttons and shown on the compass. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DialAndBackgroundTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule
    val contexts = AppDriver.ActivityContexts()

    @Before
    fun setUp() {
        // Runs before every test. The catalogue-failure test stops it itself before opening the
        // screen.
        stubserver.CatalogueServer.start(8089)
    }

    @After
    fun tearDown() {
        stubserver.CatalogueServer.stop()
    }

    private fun openCompass(): MainActivity {
        AppDriver.compassSensor()
        val activity = AppDriver.home(20000)
        activity.findViewById<View>(R.id.compass_card).performClick()
        reach(activity, R.id.compassFragment)
        return activity
    }

    /** Waits until the screen [id] shows and its view is made. */
    private fun reach(activity: MainActivity, id: Int) {
        assertTrue(AppDriver.until(8000) { AppDriver.destination(activity) == id })
        AppDriver.idle(500)
    }

    /**
     * Depth-first walk of the view tree that collects every RecyclerView: the given view first,
     * then its children in order. Lists nested inside a found RecyclerView are collected too.
     */
    private fun recyclers(view: View): List<RecyclerView> =
        (if (view is RecyclerView) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { recyclers(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aChosenDialShowsOnTheCompass() {
        val activity = openCompass()
        activity.findViewById<View>(R.id.dialStyleBtn).performClick()
        reach(activity, R.id.dialStyleFragment)
        val grid = activity.findViewById<RecyclerView>(R.id.dialRv)
        // Waiting for a holder at position 2 ensures at least three tiles are laid out before the
        // grid is read or clicked.
        assertTrue(AppDriver.until(8000) { grid.findViewHolderForAdapterPosition(2) != null })
        // The tree has 4 dials (all within the first 14 free ones): none is locked.
        assertEquals(4, grid.adapter!!.itemCount)
        AppDriver.screenshot(activity.window.decorView, "dial_grid")
        // Tapping position 2 must save that index as newCompassStylePosition and return to the
        // compass.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        reach(activity, R.id.compassFragment)
        assertEquals(2, AppDriver.prefs().getInt("newCompassStylePosition", -1))
        val rose = activity.findViewById<ImageView>(R.id.compass_rose_image)
        // The telescope dial's placeholder colour.
        assertTrue(AppDriver.until(8000) { rose.drawable != null && AppDriver.centre(rose) == 0xFF3949AB.toInt() })
        AppDriver.screenshot(activity.window.decorView, "dial_chosen")
    }

    @Test
    fun aFreeBackgroundShowsBehindTheCompassAndALockedOneAsksToUnlock() {
        val activity = openCompass()
        activity.findViewById<View>(R.id.compassBackgroundBtn).performClick()
        reach(activity, R.id.chooseBgFragment)
        var list: RecyclerView? = null
        // The chooser can hold several lists. The first shown list with a CompassBgAdapter is
        // taken, and the search is repeated on every poll because the list may appear only after
        // the catalogue loads. The 15-second limit allows for the server round trip.
        assertTrue(AppDriver.until(15000) {
            list = recyclers(activity.window.decorView).firstOrNull { it.adapter is CompassBgAdapter && it.isShown }
            list?.findViewHolderForAdapterPosition(1) != null
        })
        AppDriver.screenshot(activity.window.decorView, "bg_choose")
        // The user scrolls the first category down to its fourth tile.
        list!!.scrollToPosition(3)
        assertTrue(AppDriver.until(8000) { list!!.findViewHolderForAdapterPosition(3) != null })
        // Position 3 (past the default tile and two free images) is locked: the unlock dialog.
        list!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick(); AppDriver.idle(300)
        // Robolectric's record of the most recently created dialog.
        val unlock = ShadowDialog.getLatestDialog()
        assertNotNull(unlock); assertTrue(unlock.isShowing)
        AppDriver.screenshot(unlock.window!!.decorView, "bg_unlock")
        // Closing the dialog must leave the chooser in place, so a free tile can still be chosen.
        unlock.findViewById<View>(R.id.closeButton).performClick(); AppDriver.idle(200)
        list!!.scrollToPosition(1)
        assertTrue(AppDriver.until(8000) { list!!.findViewHolderForAdapterPosition(1) != null })
        // Position 1 is the first free image after the default tile. Choosing it must store a name
        // ending in .png under bgImage.
        list!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        reach(activity, R.id.compassFragment)
        val saved = AppDriver.prefs().getString("bgImage", "")!!
        assertTrue(saved, saved.endsWith(".png"))
        val background = activity.findViewById<ImageView>(R.id.bgImageCompass)
        // Ten seconds allow the chosen image to load before its centre pixel is compared.
        assertTrue(AppDriver.until(10000) { background.drawable != null && AppDriver.centre(background) == 0xFF1B5E20.toInt() })
        AppDriver.screenshot(activity.window.decorView, "bg_chosen")
    }

    @Test
    fun aCatalogueFailureOffersTryAgainWhichLoadsIt() {
        // Stopped before the screen opens, so the first catalogue load fails and shows the
        // try-again button.
        stubserver.CatalogueServer.stop()
        val activity = openCompass()
        activity.findViewById<View>(R.id.compassBackgroundBtn).performClick()
        reach(activity, R.id.chooseBgFragment)
        val tryAgain = activity.findViewById<View>(R.id.tryAgainBtn)
        assertTrue(AppDriver.until(15000) { tryAgain.isShown })
        AppDriver.screenshot(activity.window.decorView, "bg_try_again")
        // Restarted before the click, so the retry can load the catalogue.
        stubserver.CatalogueServer.start(8089)
        tryAgain.performClick()
        // Success means a shown background list with at least one item. The try-again button must
        // then be hidden.
        assertTrue(AppDriver.until(15000) { recyclers(activity.window.decorView).any { it.adapter is CompassBgAdapter && it.isShown && it.adapter!!.itemCount > 0 } })
        assertTrue(!tryAgain.isShown)
    }
}
