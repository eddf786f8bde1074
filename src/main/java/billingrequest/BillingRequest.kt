package billingrequest

/** The name the splash screen uses for a product-details answer. */
typealias BillingRequest = app.billing.BillingRequest
