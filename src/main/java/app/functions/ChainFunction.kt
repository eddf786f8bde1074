package app.functions

import app.navigation.Destination
import app.navigation.DestinationGraph

/**
 * The next link of a destination chain for BannerActionLambda kind 2: kind 8 walks up to the
 * parent graph, kind 9 walks down to a graph's start destination; the chain ends with null.
 */
class ChainFunction(private val kind: Int) : (Any) -> Any? {
    override fun invoke(link: Any): Any? = when (kind) {
        8 -> (link as Destination).parent
        else -> (link as? DestinationGraph)?.start
    }
}
