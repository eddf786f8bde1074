package binding

/** A screen's premium views, handed on to PremiumStateCollector (its binding or host). */
typealias ScreenViews = Any
