package ui.camera

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.splash.SplashFragment

/*
 * The name TaggedDelegate's splash ad listener (kind 18) calls SplashFragment's move to the next
 * screen by, so the branch reads as it was written.
 */

/** Moves the splash [fragment] on to the next screen (SplashFragment.navigateNext). */
internal fun SplashFragment.Companion.navigateNext(fragment: SplashFragment) = fragment.navigateNext()
