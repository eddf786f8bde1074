package source

/** The source a kind-1 TaggedValue caches values for. */
class Source
