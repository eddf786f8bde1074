package views

/** The Morse screen's name for the bindings' child lookup. */
typealias ViewFinder = ViewLookup
