package billing

/** The name the splash screen uses for the billing helper. */
typealias BillingManager = app.billing.BillingHelper

/** The billing adapter's name for a product-details answer. */
typealias BillingRequest = app.billing.BillingRequest
