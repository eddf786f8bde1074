package app.navigation

import android.os.Bundle

/*
 * The navigation-library shapes BannerActionLambda kinds 2 and 3 work on (the "pop to start when
 * leaving the graph" option step and the navigate-with-defaults step copied in from
 * androidx.navigation). The served navigation 2.3.5 keeps those steps internal, and nothing in the
 * app builds kinds 2 and 3, so these hold just what the two bodies read.
 */

/** A destination with its id ([impl]) and the graph it belongs to. */
open class Destination(val impl: DestinationImpl = DestinationImpl(0)) {
    var parent: DestinationGraph? = null

    /** The arguments as navigation hands them on; no defaults are declared here. */
    fun withDefaults(args: Bundle?): Bundle? = args
}

class DestinationImpl(val id: Int)

/** A graph destination; [start] is its start destination. */
class DestinationGraph(impl: DestinationImpl = DestinationImpl(0)) : Destination(impl) {
    var start: Destination? = null
}

/** What the back stack knows: the current destination and the root graph. */
class RouteState {
    var current: Destination? = null
    var root: DestinationGraph? = null

    fun currentDestination(): Destination? = current

    fun graph(): Any? = root
}

class RouteController(val state: RouteState = RouteState())

class AnimOptions {
    var enter = -1
    var exit = -1
}

/** The navigate options being built: animations and the pop-up target. */
class RouteOptionsBuilder {
    val anim = AnimOptions()
    var popUpToId = -1
    var inclusive = false
}

class NavRequest

class RouteArgs(private val bundle: Bundle? = null) {
    fun toBundle(): Bundle? = bundle
}

class RouteEntry(val destination: Destination?, val args: RouteArgs)

/** Navigates to a destination and gives the new entry, if any. */
interface RouteNavigator {
    fun navigate(destination: Destination, args: Bundle?): RouteEntry?
}

/** A navigator's stack: finds the destination a request resolves to. */
interface NavStack {
    fun findDestination(destination: Destination, args: Bundle?, request: NavRequest): Destination?

    fun navigator(): RouteNavigator
}
