package app.result

/** The name the purchase screen uses for a product-details answer. */
typealias BillingRequest = app.billing.BillingRequest
