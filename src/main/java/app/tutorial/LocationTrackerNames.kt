package app.tutorial

import app.ads.LocationTracker

/** The location tracker's IO dispatcher under the name TutorialSuspendLambda's location case uses. */
internal val LocationTracker.dispatcher get() = ioDispatcher
