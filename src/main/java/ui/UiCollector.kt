package ui

import app.ui.PremiumStateCollector

/** The premium-state collector of a screen's [views] ([kind] as PremiumStateCollector's). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun UiCollector(views: Any, completion: Any?, kind: Int) = PremiumStateCollector(views, kind)
