package lazy

/** A lazily resolved value (the owner producers read `.value`): Kotlin's Lazy. */
typealias LazyValue<T> = Lazy<T>
