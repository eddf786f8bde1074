package app.common

/** Holds the repository a use case or view model works on; kind tells the use. */
class RepositoryFactory(@JvmField val repository: Any, @JvmField val kind: Int)
