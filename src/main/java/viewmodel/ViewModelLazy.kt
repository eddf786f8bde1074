package viewmodel

/** A reference to the object that billing answers are routed to (BillingCallbackAdapter.owner). */
class ViewModelLazy(@JvmField val instance: Any?)
