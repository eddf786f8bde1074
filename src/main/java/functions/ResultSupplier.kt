package functions

/**
 * A no-argument producer (the view-model owner, store, factory or extras lambdas): a Kotlin
 * `() -> Any?` that Java classes can implement by name.
 */
interface ResultSupplier : () -> Any?
