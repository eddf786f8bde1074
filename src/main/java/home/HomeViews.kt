package home

/** The home screen's premium views, handed on to PremiumStateCollector. */
typealias HomeViews = Any
