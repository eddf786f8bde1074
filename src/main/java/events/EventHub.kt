package events

import app.viewmodel.LocationViewModel
import kotlinx.coroutines.channels.SendChannel

/** The location view model as the place SuspendBlockContinuation kind 15 sends each location to. */
typealias EventHub = LocationViewModel

/** Its location channel. */
@Suppress("UNCHECKED_CAST")
val LocationViewModel.events: SendChannel<Any?> get() = locationChannel as SendChannel<Any?>
