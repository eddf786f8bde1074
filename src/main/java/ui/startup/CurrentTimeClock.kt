/*
 * Supplies the current wall-clock time in milliseconds through invoke.
 */
package ui.startup

import gg.a_2

object CurrentTimeClock : a_2 {
    override fun invoke(): Long = System.currentTimeMillis()
}
