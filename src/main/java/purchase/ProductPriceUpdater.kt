/*
 * Writes one product's prices into the purchase screen's views, with mode choosing which views get
 * them: 0 fills the lifetime price, 1 fills the yearly plan and its per-month equivalent, and any
 * other value fills the monthly plan. All the work happens in run(), which reads amounts from the
 * product's pricing entries and divides them by one million. After updating the yearly or monthly
 * views, it calls the activity's updateBadge and refreshPlanViews so the plan views match the new
 * text.
 */
package purchase

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.premium.PurchaseActivity
import timeutils.PeriodFormatter
import y5.k_2
import java.time.Period

class ProductPriceUpdater(
    val activity: PurchaseActivity,
    val productDetails: k_2,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {

            0 -> {
                // Nothing is written when a() gives null, so the lifetime text keeps whatever it
                // showed before.
                val item = productDetails.a()

                if (item != null) {
                    val price = item.a
                    activity.getBinding().lifetimePriceText.text = price
                }
            }

            1 -> {
                val offerDetails = productDetails.h
                // price and currency stay null until a pricing entry with a positive amount is
                // found, and duration defaults to 12 months for the per-month split.
                var price: Long? = null
                var currency: String? = null
                var duration = 12

                offerDetails?.forEach { offer ->
                    offer.b.b.forEach { pricing ->
                        val priceAmount = pricing.a
                        val priceCurrency = pricing.b
                        val billingPeriod = pricing.c

                        if (priceAmount == 0L) {
                            try {
                                val period = Period.parse(billingPeriod)
                                when {
                                    period.days > 0 -> {
                                        PeriodFormatter.formatDays(period)
                                    }

                                    period.months > 0 -> {
                                        PeriodFormatter.formatMonths(period)
                                    }

                                    period.years > 0 -> {
                                        PeriodFormatter.formatYears(period)
                                    }
                                }
                            } catch (e: Exception) {
                                // ignore parse issue
                            }
                        }

                        // Only the first positive-priced entry across all offers is used; a
                        // zero-amount entry ahead of it and any later paid entries never become
                        // the displayed price.
                        if (priceAmount > 0 && price == null) {
                            price = priceAmount
                            currency = priceCurrency

                            // detect duration
                            duration = try {
                                // The billing period is parsed as an ISO-8601 period: "P1Y" gives
                                // 12 months and "P3M" gives 3. "P1Y6M" gives 12 because years are
                                // checked first, and a weekly or daily period or an unparsable
                                // string falls back to 12.
                                val period = Period.parse(billingPeriod)
                                when {
                                    period.years > 0 -> period.years * 12
                                    period.months > 0 -> period.months
                                    else -> 12
                                }.coerceAtLeast(1)
                            } catch (e: Exception) {
                                12
                            }
                        }
                    }
                }

                // If no positive-priced entry was found, the yearly views are left untouched and
                // neither updateBadge nor refreshPlanViews is called.
                if (price != null && currency != null) {
                    // Amounts are divided by one million, so 29,990,000 becomes 29.99.
                    val priceInDollars = price!! / 1_000_000.0

                    activity.getBinding().yearlyPriceText.text =
                        PurchaseActivity.formatPrice(currency!!, priceInDollars)
                    activity.getBinding().yearlyPriceTextAlt.text =
                        PurchaseActivity.formatPrice(currency!!, priceInDollars)
                    activity.updateBadge()
                    // The per-month figure divides the total by the detected duration, so 29.99 /
                    // 12 ≈ 2.4992 goes to formatPrice, while a six-month period would give 29.99 /
                    // 6 ≈ 4.998.
                    val monthlyNoCent = PurchaseActivity.formatPrice(currency!!, priceInDollars / duration)
                    val full = "$monthlyNoCent/month"
                    activity.getBinding().yearlyMonthlyPriceText.text = full
                    activity.getBinding().yearlyMonthlyPriceTextAlt.text = full
                    activity.refreshPlanViews()
                }
            }

            else -> {
                val offerDetails = productDetails.h
                offerDetails?.forEach { offer ->
                    offer.b.b.forEach { pricing ->

                        val billingPeriod = pricing.c
                        val priceAmount = pricing.a
                        // Each entry's amount is converted the same way, but the text is built
                        // with plain string templates instead of formatPrice, so 5,000,000 appears
                        // as "5.0" after the currency.
                        val price = priceAmount / 1_000_000.0
                        val priceCurrency = pricing.b
                        if (priceAmount == 0L) {
                            try {
                                val period = Period.parse(billingPeriod)
                                when {
                                    period.days > 0 -> {
                                        PeriodFormatter.formatDays(period)
                                    }

                                    period.months > 0 -> {
                                        PeriodFormatter.formatMonths(period)
                                    }

                                    period.years > 0 -> {
                                        PeriodFormatter.formatYears(period)
                                    }
                                }
                            } catch (e: Exception) {
                                // ignore parse issue
                            }

                        }

                        // These writes run once per pricing entry of every offer, so the last
                        // entry processed is what stays on screen, and updateBadge and
                        // refreshPlanViews are called once per entry.
                        activity.getBinding().monthlyPriceText.text = "$priceCurrency $price"
                        activity.getBinding().monthlyPerMonthText.text =
                            "$priceCurrency $price${activity.getString(R.string.per_month)}"
                        activity.updateBadge()
                        activity.refreshPlanViews()
                    }
                }
            }
        }
    }
}
