package l1

/** No subscription is being replaced, so the purchase flow carries no update parameters. */
fun n_2(): Any? = null
